/*
 * Runs a four-option vocabulary quiz for one lesson. onCreate builds the question list and posts
 * the first question through scheduleNextQuestion. Each tap in onClick grades the pick, colours
 * the buttons and records a LabeledFlag. It then plays a sound whose prepared callback schedules
 * the next question after the sound's length. Shared state is currentIndex, correctCount, answers
 * and the latest handler and delayRunnable, which onPause cancels and onResume posts again. After
 * the last question the runnable shows a finish label, a back Snackbar and the result dialog,
 * which the menu action can also open at any time.
 */
package minh095.vocabulary.ielts.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import minh095.vocabulary.ielts.R;
import minh095.vocabulary.ielts.adapter.ResultAdapter;
import minh095.vocabulary.ielts.model.QuizBuilder;
import minh095.vocabulary.ielts.model.pojo.LabeledFlag;
import minh095.vocabulary.ielts.model.pojo.Question;
import minh095.vocabulary.ielts.util.AdsHelper;
import minh095.vocabulary.ielts.util.AudioFactory;

public class PracticeTestActivity extends AppCompatActivity implements View.OnClickListener {

    //UI
    TextView questionView;
    TextView questionNumberView;
    Button answerOneButton;
    Button answerTwoButton;
    Button answerThreeButton;
    Button answerFourButton;
    /**
     * 0 selects buildQuizzes and labels results by prompt; any other value selects
     * buildReversedQuizzes and labels them by the expected answer.
     */
    int practiceType;
    /**
     * Set only when a question is shown; onClick and both mark methods compare button texts
     * against its answer.
     */
    Question currentQuestion;
    RecyclerView resultRecycler;
    AlertDialog resultDialog;
    //Logic
    protected int currentIndex = -1;
    /**
     * Counts correct picks only; answers.size() is the number answered, and the pair forms the
     * score in the dialog title.
     */
    protected int correctCount = 0;
    private ArrayList<Question> questions = new ArrayList<>();
    /**
     * One entry per answered question, in answer order, handed to ResultAdapter by
     * showResultDialog.
     */
    public ArrayList<LabeledFlag> answers = new ArrayList<>();
    protected Handler handler;
    protected Runnable delayRunnable;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_show_result:
                showResultDialog();
                break;
        }
        // Both handled ids still fall through to the superclass, whose return value is what this
        // method reports.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_practice_result,menu);
        // Returning true lets the inflated result menu appear in the toolbar.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_test);
        setupToolbar();
        questionView = (TextView) findViewById(R.id.tvQuestion);
        questionNumberView = (TextView) findViewById(R.id.tvNumberQuestion);
        answerOneButton = (Button) findViewById(R.id.btnAnswerOne);
        answerTwoButton = (Button) findViewById(R.id.btnAnswerTwo);
        answerThreeButton = (Button) findViewById(R.id.btnAnswerThree);
        answerFourButton = (Button) findViewById(R.id.btnAnswerFour);
        // Both extras fall back to 0 when absent, giving lesson 0 and the forward quiz type.
        int lessonNumber = getIntent().getIntExtra("lesson_number",0);
        practiceType = getIntent().getIntExtra("type_practice",0);
        setTitle("Test "+lessonNumber);
        if(practiceType==0) {
            questions.addAll(QuizBuilder.buildQuizzes(lessonNumber));
        }else{
            questions.addAll(QuizBuilder.buildReversedQuizzes(lessonNumber));
        }
        // A delay of 0 still goes through the handler, so the first question appears after
        // onCreate returns rather than inside it.
        scheduleNextQuestion(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsHelper.loadAds(this);
        // Posts again an advance that onPause cancelled; a run clears delayRunnable.
        if (handler != null && delayRunnable != null) {
            handler.removeCallbacks(delayRunnable);
            handler.post(delayRunnable);
        }
    }

    @Override
    protected void onPause() {
        if (handler != null && delayRunnable != null) {
            // Only removes the post; delayRunnable stays set, so onResume posts it again and it
            // then runs at once, without the rest of the sound's delay.
            handler.removeCallbacks(delayRunnable);
        }
        super.onPause();
    }

    protected void setQuestionText(String text) {
        questionView.setText(text);
    }

    protected void setQuestionNumber(String text) {
        questionNumberView.setText(text);
    }

    /**
     * Each call replaces handler and delayRunnable, so onPause can cancel the latest pending
     * advance and onResume can post it again. While questions remain, the run moves to the next
     * one and re-arms the buttons. After the last question, or straight away for an empty list, it
     * shows the finish state and the result dialog.
     */
    public void scheduleNextQuestion(int duration) {
        handler = new Handler();
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared first so a later onResume does not post again a run that already
                // happened.
                delayRunnable = null;
                // With 10 questions, runs move currentIndex from -1 up to 9; on the run after
                // index 9 the test 9 < 9 fails and the finish branch is taken.
                if (currentIndex < questions.size() - 1) {
                    // Re-attaches the listeners that disableAnswerButtons removed and restores the
                    // plain background before the new texts are set.
                    resetAnswerButtons();
                    currentIndex++;
                    // Shown one-based, e.g. index 0 of 10 questions gives 1/10.
                    setQuestionNumber((currentIndex+1)+"/"+questions.size());
                    currentQuestion = questions.get(currentIndex);
                    setQuestionText(currentQuestion.getPrompt());
                    // Each question needs at least four options; the buttons take the first four
                    // in list order.
                    answerOneButton.setText(currentQuestion.getOptions().get(0));
                    answerTwoButton.setText(currentQuestion.getOptions().get(1));
                    answerThreeButton.setText(currentQuestion.getOptions().get(2));
                    answerFourButton.setText(currentQuestion.getOptions().get(3));
                } else {
                    // Replaces the counter with a fixed finished label; the indefinite Snackbar
                    // stays up and its action leaves through onBackPressed.
                    setQuestionNumber("Hoàn thành");
                    Snackbar.make(findViewById(android.R.id.content), " ", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Quay lại", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            })
                            .show();
                    showResultDialog();
                }
            }
        };
        handler.postDelayed(delayRunnable, duration);
    }

    /**
     * Makes all four buttons answerable again with the default circle background, undoing both
     * disableAnswerButtons and the check colours.
     */
    public void resetAnswerButtons() {
        answerOneButton.setOnClickListener(this);
        answerTwoButton.setOnClickListener(this);
        answerThreeButton.setOnClickListener(this);
        answerFourButton.setOnClickListener(this);
        answerOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_circle));
        answerTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_circle));
        answerThreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_circle));
        answerFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_circle));
    }

    /**
     * Removing the listeners stops a second tap from grading the same question while the sound
     * plays and the next question is pending.
     */
    public void disableAnswerButtons() {
        answerOneButton.setOnClickListener(null);
        answerTwoButton.setOnClickListener(null);
        answerThreeButton.setOnClickListener(null);
        answerFourButton.setOnClickListener(null);
    }

    /**
     * The next question is scheduled only from onPrepared, with a delay equal to the clip's
     * duration, so the feedback colours stay visible while it plays; the player is released once
     * playback completes.
     */
    public void playCorrectSound() {
        disableAnswerButtons();
        MediaPlayer soundPlayer = AudioFactory.createCorrectPlayer(this);
        soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                scheduleNextQuestion(mediaPlayer.getDuration());
            }
        });
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

    /**
     * Same flow as playCorrectSound, using the wrong-answer clip.
     */
    public void playWrongSound() {
        disableAnswerButtons();
        MediaPlayer soundPlayer = AudioFactory.createWrongPlayer(this);
        soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                scheduleNextQuestion(mediaPlayer.getDuration());
            }
        });
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

    /**
     * Grades by comparing the tapped button's text with the question's answer as plain strings, so
     * the result depends on option texts, not button positions.
     */
    @Override
    public void onClick(View v) {
        String answer = "";
        switch (v.getId()) {
            case R.id.btnAnswerFour:
                answer = answerFourButton.getText().toString();
                break;
            case R.id.btnAnswerOne:
                answer = answerOneButton.getText().toString();
                break;
            case R.id.btnAnswerThree:
                answer = answerThreeButton.getText().toString();
                break;
            case R.id.btnAnswerTwo:
                answer = answerTwoButton.getText().toString();
                break;
        }
        // Runs before grading so the right option is highlighted whether the pick was right or
        // wrong.
        markCorrectAnswers();
        if (answer.equals(currentQuestion.getAnswer())) {
            correctCount++;
            playCorrectSound();
            // Type 0 labels the entry with the prompt, other types with the expected answer; the
            // flag records whether the pick was correct.
            if (practiceType == 0) {
                answers.add(new LabeledFlag(currentQuestion.getPrompt(), true));
            } else {
                answers.add(new LabeledFlag(currentQuestion.getAnswer(), true));
            }
        } else {
            // Paints every option other than the correct one, not only the tapped button.
            markWrongAnswers();
            playWrongSound();
            if (practiceType == 0) {
                answers.add(new LabeledFlag(currentQuestion.getPrompt(), false));
            } else {
                answers.add(new LabeledFlag(currentQuestion.getAnswer(), false));
            }
        }
    }

    /**
     * The four checks are independent: the button whose text matches the answer is left alone and
     * the other three get the wrong background; if no text matches, nothing changes.
     */
    private void markWrongAnswers() {
        if (answerFourButton.getText().toString().equals(currentQuestion.getAnswer())) {
            answerOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
            answerTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
            answerThreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
        }
        if (answerThreeButton.getText().toString().equals(currentQuestion.getAnswer())) {
            answerOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
            answerTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
            answerFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
        }
        if (answerTwoButton.getText().toString().equals(currentQuestion.getAnswer())) {
            answerOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
            answerFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
            answerThreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
        }
        if (answerOneButton.getText().toString().equals(currentQuestion.getAnswer())) {
            answerFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
            answerTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
            answerThreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_wrong));
        }
    }

    /**
     * Gives the correct background to every button whose text equals the answer, so duplicate
     * texts turn more than one button correct.
     */
    private void markCorrectAnswers() {
        if (answerFourButton.getText().toString().equals(currentQuestion.getAnswer())) {
            answerFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_correct));
        }
        if (answerThreeButton.getText().toString().equals(currentQuestion.getAnswer())) {
            answerThreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_correct));
        }
        if (answerTwoButton.getText().toString().equals(currentQuestion.getAnswer())) {
            answerTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_correct));
        }
        if (answerOneButton.getText().toString().equals(currentQuestion.getAnswer())) {
            answerOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_button_check_correct));
        }
    }

    public void showResultDialog(){
        // Does nothing until at least one question is answered, so the menu action before the
        // first tap shows no dialog.
        if(answers.size()>0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_result_practice, null);
            builder.setView(view);
            // Score is correct picks over answered questions, e.g. 3 right of 5 answered gives
            // Result : 3/5 even while questions remain.
            builder.setTitle("Result : " + correctCount + "/" + answers.size());
            resultRecycler = (RecyclerView) view.findViewById(R.id.rcvResultPractice);
            resultRecycler.setHasFixedSize(true);
            resultRecycler.setLayoutManager(new LinearLayoutManager(this));
            resultRecycler.setAdapter(new ResultAdapter(answers));
            // Each call builds a new dialog and overwrites resultDialog.
            resultDialog = builder.create();
            resultDialog.show();
        }
    }
}
