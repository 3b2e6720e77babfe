/*
 * Runs PracticeTestActivity for lesson 1 against five lesson-1 words and one lesson-2 word. It
 * checks prompts, option sets, button colours after a tap, the question counter, the final score
 * dialog and its back action, what happens after pause and resume, and the result dialog. Both
 * sounds are registered as 200 ms long. playSound idles the looper that long, after which the test
 * expects the next question.
 */
package minh095.vocabulary.ielts;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import minh095.vocabulary.ielts.activity.PracticeTestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeTestTest {

    /**
     * The four answer buttons; every option check walks all four.
     */
    private static final int[] BUTTONS = {R.id.btnAnswerOne, R.id.btnAnswerTwo, R.id.btnAnswerThree, R.id.btnAnswerFour};

    private ActivityController<PracticeTestActivity> controller;
    private PracticeTestActivity activity;

    /** Lesson 1 holds words w0..w4, each with its own annotation a0..a4 and meaning m0..m4. */
    @Before
    public void putWords() {
        for (int i = 0; i < 5; i++) {
            StartApp.putWord("w" + i, "a" + i, "m" + i, 1);
        }
        // The lesson-2 word must never appear: "other meaning" fails the option pattern "m\d", and
        // the five questions are expected to cover only lesson 1.
        StartApp.putWord("other", "x", "other meaning", 2);
        // ShadowMediaPlayer rejects data sources that have no registered MediaInfo, so the answer
        // sounds must be registered before the activity creates its players.
        StartApp.registerSounds();
    }

    private void start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeTestActivity.class)
                .putExtra("lesson_number", 1).putExtra("type_practice", type);
        // setup() runs the activity from create through resume and makes it visible.
        controller = Robolectric.buildActivity(PracticeTestActivity.class, intent).setup();
        activity = controller.get();
        // Runs any work posted during startup before the first question is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // getCreatedFromResId gives the drawable resource that a background was loaded from, so
        // colours are compared by resource id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Taps the right option, or a wrong one; returns the tapped button's id. */
    private int answer(String rightAnswer, boolean right) {
        for (int id : BUTTONS) {
            // With right = true this picks the button that shows the answer; with false it picks
            // the first button that does not.
            if (text(id).equals(rightAnswer) == right) {
                activity.findViewById(id).performClick();
                return id;
            }
        }
        throw new AssertionError("no such option");
    }

    /** Lets the sound be prepared and played, after which the next question shows. */
    private void playSound() {
        // 200 ms matches the duration that registerSounds gives both sounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void assertOptions(String rightAnswer, String pattern) {
        boolean found = false;
        for (int id : BUTTONS) {
            assertTrue(text(id), text(id).matches(pattern));
            // |= keeps found true once any of the four buttons holds the answer.
            found |= text(id).equals(rightAnswer);
        }
        assertTrue(found);
    }

    @Test
    public void wordToMeaningTestGivesFeedbackAndEnds() {
        start(0);
        for (int question = 1; question <= 5; question++) {
            assertEquals(question + "/5", text(R.id.tvNumberQuestion));
            String prompt = text(R.id.tvQuestion);
            assertTrue(prompt, prompt.matches("w(\\d) \\(a\\1\\)"));
            String meaning = "m" + prompt.charAt(1);
            assertOptions(meaning, "m\\d");

            // Questions 1, 3 and 5 are answered right and 2 and 4 wrong, which gives the expected
            // "Result : 3/5".
            boolean right = question % 2 == 1;
            int tapped = answer(meaning, right);
            for (int id : BUTTONS) {
                // After a right tap only the answer turns green and the others keep the circle
                // background. After a wrong tap the answer is green and every other button, not
                // only the tapped one, is red: on question 2, one green and three red.
                int expected = text(id).equals(meaning) ? R.drawable.background_button_check_correct
                        : right ? R.drawable.background_button_circle : R.drawable.background_button_check_wrong;
                assertEquals(expected, background(id));
            }
            // A second tap on the same button must not record another answer; the count must still
            // equal the question number.
            activity.findViewById(tapped).performClick();
            assertEquals(question, activity.answers.size());
            playSound();
        }
        assertEquals("Hoàn thành", text(R.id.tvNumberQuestion));
        assertEquals("Result : 3/5", text(R.id.alertTitle, ShadowDialog.getLatestDialog()));
        // snackbar_action is the id of a Snackbar's action button.
        Button back = (Button) activity.findViewById(R.id.snackbar_action);
        assertEquals("Quay lại", back.getText().toString());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void meaningToWordTestShowsEachWordWithItsOwnAnnotation() {
        start(1);
        for (int question = 1; question <= 5; question++) {
            String prompt = text(R.id.tvQuestion);
            assertTrue(prompt, prompt.matches("m\\d"));
            // A prompt "m3" gives the expected option "w3 (a3)".
            String word = "w" + prompt.charAt(1) + " (a" + prompt.charAt(1) + ")";
            assertOptions(word, "w(\\d) \\(a\\1\\)");
            int tapped = answer(word, true);
            assertEquals(R.drawable.background_button_check_correct, background(tapped));
            playSound();
        }
        assertEquals("Hoàn thành", text(R.id.tvNumberQuestion));
    }

    @Test
    public void leavingWhileTheSoundPlaysMovesOnOnReturn() {
        start(0);
        answer("m" + text(R.id.tvQuestion).charAt(1), true);
        // The click's posted work runs before the pause, so the sound's 200 ms then pass while the
        // activity is paused.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        playSound();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After resume the activity must show question 2 even though the sound finished while it
        // was paused.
        assertEquals("2/5", text(R.id.tvNumberQuestion));
        answer("m" + text(R.id.tvQuestion).charAt(1), true);
        // Two answers after two taps means nothing was recorded twice across the pause.
        assertEquals(2, activity.answers.size());
    }

    @Test
    public void resultDialogListsEachAnswerAfterTheFirst() {
        start(0);
        shadowOf(activity).clickMenuItem(R.id.action_show_result);
        // Before any answer, the result menu item must open no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        answer("m" + text(R.id.tvQuestion).charAt(1), true);
        playSound();
        answer("m" + text(R.id.tvQuestion).charAt(1), false);
        shadowOf(activity).clickMenuItem(R.id.action_show_result);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Result : 1/2", text(R.id.alertTitle, dialog));
        RecyclerView rows = (RecyclerView) dialog.findViewById(R.id.rcvResultPractice);
        // Lets the dialog's RecyclerView lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        assertEquals(R.drawable.background_button_check_correct,
                shadowOf(rows.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.background_button_check_wrong,
                shadowOf(rows.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    private static String text(int id, android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
