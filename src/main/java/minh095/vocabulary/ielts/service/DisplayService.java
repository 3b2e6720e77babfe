/*
 * Runs a quiz overlay as a started service. On creation it inflates a layout over the device
 * wallpaper, builds one two-option question from all stored words, and adds the view to the window
 * manager. Tapping the button whose text equals the answer dismisses the overlay; a wrong tap
 * relabels that button and leaves the overlay up. An incoming ring also dismisses it, through a
 * call-state listener registered in onCreate and released in onDestroy. A third button asks for
 * confirmation, then opens LessonActivity and dismisses.
 */
package minh095.vocabulary.ielts.service;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import minh095.vocabulary.ielts.R;
import minh095.vocabulary.ielts.activity.LessonActivity;
import minh095.vocabulary.ielts.model.IeltsWordQuery;
import minh095.vocabulary.ielts.model.QuizBuilder;
import minh095.vocabulary.ielts.model.pojo.Question;

@SuppressWarnings("deprecation")
public class DisplayService extends Service implements View.OnClickListener {

  /**
   * Set in onCreate; dismissLock checks it for null before removing the view.
   */
  WindowManager windowManager;
  View lockView;

  private Button buttonOne;
  private Button buttonTwo;
  private Button buttonDisable;
  private TextView questionView;
  private Question currentQuestion;
  private CallStateListener phoneListener;

  /**
   * Returning null means the service cannot be bound and runs only when started.
   */
  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Order matters: initViews must create lockView before the immersive flags are set on it and
   * before addView, and the call listener is registered only once the overlay is shown.
   */
  @Override public void onCreate() {
    super.onCreate();
    initViews();
    enableImmersiveMode();
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    // The three-argument constructor makes the window fill the screen; FLAG_NOT_TOUCH_MODAL passes
    // touches outside the view to windows behind it, and FLAG_WATCH_OUTSIDE_TOUCH still reports
    // them to the view.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        PixelFormat.TRANSLUCENT);
    params.gravity = Gravity.TOP | Gravity.RIGHT;
    windowManager.addView(lockView, params);
    registerCallListener();
  }

  /**
   * Sticky immersive mode exists only from KitKat up, so older versions keep their system bars.
   */
  private void enableImmersiveMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
  }

  /**
   * LISTEN_NONE unregisters phoneListener; otherwise it would stay registered after the service
   * stops.
   */
  @Override public void onDestroy() {
    ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
        PhoneStateListener.LISTEN_NONE);
    super.onDestroy();
  }

  private class CallStateListener extends PhoneStateListener {
    @Override public void onCallStateChanged(int state, String callingNumber) {
      super.onCallStateChanged(state, callingNumber);
      // Only RINGING is handled; idle and off-hook states match no case and do nothing.
      switch (state) {
        case TelephonyManager.CALL_STATE_RINGING:
          dismissLock();
      }
    }
  }

  private void registerCallListener() {
    phoneListener = new CallStateListener();
    TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
  }

  private void initViews() {
    // Inflated with a null root because the view is attached directly to the window manager, not
    // to a parent layout.
    lockView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
        R.layout.activity_lockscreen, null);
    buttonOne = (Button) lockView.findViewById(R.id.btnLockOne);
    buttonTwo = (Button) lockView.findViewById(R.id.btnLockTwo);
    buttonDisable = (Button) lockView.findViewById(R.id.btnDisableLockScreen);
    questionView = (TextView) lockView.findViewById(R.id.tvQuestionLockScreen);
    ImageView wallpaper = (ImageView) lockView.findViewById(R.id.wallpaper);
    wallpaper.setBackground(WallpaperManager.getInstance(this).getDrawable());
    buttonOne.setOnClickListener(this);
    buttonTwo.setOnClickListener(this);
    buttonDisable.setOnClickListener(this);

    // buildQuiz needs at least two stored words and returns exactly two shuffled meanings, so
    // either button may hold the answer.
    currentQuestion = QuizBuilder.buildQuiz(IeltsWordQuery.getAllWords());
    questionView.setText(currentQuestion.getPrompt());

    buttonOne.setText(currentQuestion.getOptions().get(0));
    buttonTwo.setText(currentQuestion.getOptions().get(1));
  }

  /**
   * Same flags without HIDE_NAVIGATION, so the navigation bar returns before the view is removed.
   */
  private void disableImmersiveMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
  }

  /**
   * A second call, such as a ring after a correct tap, finds a null window token and skips
   * removal; an IllegalArgumentException from removeView is ignored, and stopSelf runs in every
   * case.
   */
  public void dismissLock() {
    if (windowManager != null && lockView != null) {
      disableImmersiveMode();
      if (lockView.getWindowToken() != null) {
        try {
          windowManager.removeView(lockView);
        } catch (IllegalArgumentException e) {
        }
      }
    }
    stopSelf();
  }

  /**
   * Answers are checked by comparing a button's current text with the answer, so once a wrong
   * button is relabeled it can never match and further taps on it stay wrong.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnLockOne:
        if (buttonOne.getText().toString().equals(currentQuestion.getAnswer())) {
          dismissLock();
        } else {
          buttonOne.setText("Wrong ^^!");
          buttonOne.setBackground(ContextCompat.getDrawable(this, R.drawable.border_question_false));
        }

        break;
      case R.id.btnLockTwo:
        if (buttonTwo.getText().toString().equals(currentQuestion.getAnswer())) {
          dismissLock();
        } else {
          buttonTwo.setText("Wrong ^^!");
          buttonTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.border_question_false));
        }
        break;

      case R.id.btnDisableLockScreen:
        DialogInterface.OnClickListener dialogClickListener =
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                  case DialogInterface.BUTTON_POSITIVE:
                    Intent intent = new Intent(DisplayService.this, LessonActivity.class);
                    // NEW_TASK is required to start an activity from a service context; CLEAR_TASK
                    // replaces any task already holding the activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("open_drawer", true);
                    startActivity(intent);
                    dismissLock();
                    break;

                  case DialogInterface.BUTTON_NEGATIVE:
                    //close dialog
                    break;
                }
              }
            };

        AlertDialog dialog =
            new AlertDialog.Builder(this, R.style.myDialog).setTitle("5000 IELTS VOCABULARY")
                .setIcon(R.drawable.logo_ielts)
                .setMessage(
                    "\nYou can enable / disable in the application .OK to confirm redirected "
                        + ".")
                .setPositiveButton("OK", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).create();
        // A service has no activity window to attach a dialog to, so the dialog is given a system
        // alert window type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        break;
      default:
        break;
    }
  }
}
