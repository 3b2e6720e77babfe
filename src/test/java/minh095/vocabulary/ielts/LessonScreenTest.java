/*
 * Drives LessonActivity against a word table that StartApp.putWord fills. One word in each of
 * lessons 1 to 3 should give three rows. Tapping the second row and picking dialog item 1 should
 * start PracticeTestActivity with lesson 2 and type 1. With no words the list should be empty.
 */
package minh095.vocabulary.ielts;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import minh095.vocabulary.ielts.activity.LessonActivity;
import minh095.vocabulary.ielts.activity.PracticeTestActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonScreenTest {

    @Test
    public void listsTheLessonsAndTapOpensTheChosenPracticeType() {
        // Only lesson_number decides the row count; one word per lesson is enough.
        for (int lesson = 1; lesson <= 3; lesson++) {
            StartApp.putWord("w" + lesson, "n", "m" + lesson, lesson);
        }
        LessonActivity activity = Robolectric.setupActivity(LessonActivity.class);
        RecyclerView lessons = (RecyclerView) activity.findViewById(R.id.rcvLesson);
        assertEquals(3, lessons.getChildCount());
        // The cast means each row view is itself the title TextView.
        assertEquals("Lesson 2", ((TextView) lessons.getChildAt(1)).getText().toString());

        lessons.getChildAt(1).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 in the dialog's list arrives in LessonAdapter as which = 1.
        types.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeTestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("lesson_number", 0));
        assertEquals(1, started.getIntExtra("type_practice", 0));
    }

    @Test
    public void emptyWordTableOpensAnEmptyList() {
        LessonActivity activity = Robolectric.setupActivity(LessonActivity.class);
        RecyclerView lessons = (RecyclerView) activity.findViewById(R.id.rcvLesson);
        // The adapter's count is checked rather than the children, because with no words the
        // fragment gets the range 1 to 0.
        assertEquals(0, lessons.getAdapter().getItemCount());
    }
}
