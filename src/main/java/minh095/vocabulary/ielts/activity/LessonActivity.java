/*
 * Each creation reads every word once to find the largest lesson number, and that number sets how
 * many lessons the list fragment shows. The drawer switch shows and writes the LOCK_SCREEN flag
 * that UnlockReceiver checks on each unlock.
 */
package minh095.vocabulary.ielts.activity;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import minh095.vocabulary.ielts.R;
import minh095.vocabulary.ielts.fragment.LessonFragment;
import minh095.vocabulary.ielts.model.IeltsWordQuery;
import minh095.vocabulary.ielts.model.pojo.IeltsWord;
import minh095.vocabulary.ielts.util.PreferenceHelper;

/**
 * The launcher: lists lessons 1 to the highest lesson number in the word table. Its drawer holds
 * the lock-screen quiz switch, and extra "open_drawer" opens the drawer.
 */
public class LessonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        // Starting at 0 means an empty word table gives the range 1 to 0, which LessonScreenTest
        // expects to show no rows; words in lessons 1, 3 and 2 give 3.
        int lastLesson = 0;
        for (IeltsWord word : IeltsWordQuery.getAllWords()) {
            lastLesson = Math.max(lastLesson, word.getLessonNumber());
        }
        // Replaced at once, also after a restore, so the list follows the word table.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lessonContainer, LessonFragment.newInstance(1, lastLesson))
                .commitNow();

        SwitchCompat lockSwitch = (SwitchCompat) findViewById(R.id.switchLockScreen);
        // The saved state is applied before the listener is attached, so this first setChecked
        // does not write the flag back.
        lockSwitch.setChecked(PreferenceHelper.getPreferences(this).getBoolean(PreferenceHelper.LOCK_SCREEN, false));
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on every toggle. It writes the same key in the same default preferences
                // that UnlockReceiver reads on each unlock.
                PreferenceHelper.getPreferences(LessonActivity.this)
                        .edit()
                        .putBoolean(PreferenceHelper.LOCK_SCREEN, isChecked)
                        .commit();
            }
        });
        // The extra is read only here in onCreate, so it works when the activity is created with
        // that intent; LockScreenQuizTest starts it this way from the lock-screen dialog.
        if (getIntent().getBooleanExtra("open_drawer", false)) {
            ((DrawerLayout) findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START);
        }
    }
}
