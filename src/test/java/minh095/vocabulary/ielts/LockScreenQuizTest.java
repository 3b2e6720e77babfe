/*
 * Exercises the lock-screen quiz on Robolectric. DisplayService shows one overlay view holding a
 * word prompt and two meaning buttons. A right answer should remove the overlay and stop the
 * service, and a ringing call should remove it. The disable button's dialog should lead to
 * LessonActivity with its drawer open. UnlockReceiver should start the service only while the
 * switch is on. The overlays helper stands for what is on screen: it lists the views the shadow
 * window manager holds.
 */
package minh095.vocabulary.ielts;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import minh095.vocabulary.ielts.activity.LessonActivity;
import minh095.vocabulary.ielts.model.IeltsWordQuery;
import minh095.vocabulary.ielts.model.QuizBuilder;
import minh095.vocabulary.ielts.model.pojo.IeltsWord;
import minh095.vocabulary.ielts.model.pojo.Question;
import minh095.vocabulary.ielts.service.DisplayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenQuizTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by createService and used later to check whether the service stopped itself.
     */
    private DisplayService service;

    /** Words w0..w2, each with its own annotation a0..a2 and meaning m0..m2. */
    @Before
    public void putWords() {
        for (int i = 0; i < 3; i++) {
            // All three words are in lesson 1; quizDrawsFromEveryWord passes every word, whatever
            // its lesson, to QuizBuilder.
            StartApp.putWord("w" + i, "a" + i, "m" + i, 1);
        }
    }

    private List<View> overlays() {
        // The shadow window manager records views added through it and drops removed ones, so its
        // list is the set of overlays now shown.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private View createService() {
        // Only create() runs, not onStartCommand, so the overlay must already exist after
        // onCreate.
        service = Robolectric.buildService(DisplayService.class).create().get();
        assertEquals(1, overlays().size());
        return overlays().get(0);
    }

    @Test
    public void rightAnswerRemovesTheOverlayAndWrongOneSaysSo() {
        View lock = createService();
        String prompt = ((TextView) lock.findViewById(R.id.tvQuestionLockScreen)).getText().toString();
        // The backreference \1 makes the annotation's digit match the word's: "w2 (a2)" passes and
        // "w2 (a1)" fails, so each word must show its own annotation.
        assertTrue(prompt, prompt.matches("w(\\d) \\(a\\1\\)"));
        // charAt(1) is the digit of "w2 (a2)", which gives the expected meaning "m2".
        String meaning = "m" + prompt.charAt(1);
        Button one = (Button) lock.findViewById(R.id.btnLockOne);
        Button two = (Button) lock.findViewById(R.id.btnLockTwo);
        assertTrue(one.getText().toString().matches("m\\d") && two.getText().toString().matches("m\\d"));
        // Two different meanings, so the wrong button shows another word's meaning.
        assertNotEquals(one.getText(), two.getText());
        // The right button is found by its text, so the test does not depend on which button holds
        // the answer.
        Button right = one.getText().toString().equals(meaning) ? one : two;
        Button wrong = right == one ? two : one;
        assertEquals(meaning, right.getText().toString());

        wrong.performClick();
        // A wrong tap only relabels the tapped button and keeps the overlay, so the right answer
        // can still be tapped afterwards.
        assertEquals("Wrong ^^!", wrong.getText().toString());
        assertEquals(1, overlays().size());
        right.performClick();
        assertTrue(overlays().isEmpty());
        // isStoppedBySelf is true only if the service itself called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void quizDrawsFromEveryWord() {
        List<IeltsWord> words = IeltsWordQuery.getAllWords();
        Set<String> prompts = new HashSet<>();
        // If each of the three prompts has chance 1/3 per draw, the chance that some prompt never
        // appears in 200 draws is about 3 × (2/3)^200, below 1e-34. A failure therefore means a
        // word is never drawn.
        for (int i = 0; i < 200; i++) {
            Question question = QuizBuilder.buildQuiz(words);
            assertEquals(2, question.getOptions().size());
            // Every quiz must offer its own answer among its two options.
            assertTrue(question.getOptions().contains(question.getAnswer()));
            prompts.add(question.getPrompt());
        }
        assertEquals(3, prompts.size());
    }

    @Test
    public void disableDialogOkOpensTheLessonScreenWithItsDrawerOpen() {
        createService().findViewById(R.id.btnDisableLockScreen).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // alertTitle is the title view of the AppCompat dialog.
        assertEquals("5000 IELTS VOCABULARY", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the OK click posted, including removing the overlay and
        // starting the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays().isEmpty());

        // The activity was started from the service, so the start is recorded on the application's
        // shadow and not on an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), started.getComponent().getClassName());
        // Building the activity from the captured intent carries its "open_drawer" extra into
        // LessonActivity.onCreate.
        LessonActivity activity = Robolectric.buildActivity(LessonActivity.class, started).setup().get();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void ringingCallRemovesTheOverlay() {
        createService();
        // The shadow hands the new call state to registered listeners, and the looper idle below
        // delivers it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void destroyedServiceIgnoresLaterCalls() {
        createService();
        // onDestroy is called directly, so a service that still listened for calls would react to
        // the ring below; the test expects it not to stop itself.
        service.onDestroy();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void unlockStartsTheQuizOnlyWhileTheSwitchIsOn() {
        // A fresh preference store makes the switch start off, since the stored flag defaults to
        // false.
        SwitchCompat lockSwitch = (SwitchCompat) Robolectric.setupActivity(LessonActivity.class)
                .findViewById(R.id.switchLockScreen);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // With the switch off, the unlock must start no service.
        assertNull(shadowOf(app).getNextStartedService());

        // performClick turns the switch on, and its listener writes true to LOCK_SCREEN before the
        // next broadcast.
        lockSwitch.performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DisplayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
