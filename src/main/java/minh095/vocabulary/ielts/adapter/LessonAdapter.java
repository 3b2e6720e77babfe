/*
 * Binds a list of lesson numbers to rows and turns a tap into a dialog of practice types. The
 * chosen item's index and the row's lesson go to PracticeTestActivity as the "type_practice" and
 * "lesson_number" extras. The one context is used both to inflate rows and to show the dialog, and
 * AlertDialog needs an activity context.
 */
package minh095.vocabulary.ielts.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import minh095.vocabulary.ielts.R;
import minh095.vocabulary.ielts.activity.PracticeTestActivity;

/**
 * One row per lesson number. A tap asks for the practice type (0 word to meaning, 1 meaning to
 * word) and starts that lesson's test.
 */
public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is held as given, so later changes to it show only after the adapter is notified.
     */
    private List<Integer> lessons;

    public LessonAdapter(Context context, List<Integer> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listener keeps this row's lesson, not a position that may change after
        // rebinding; position 1 of [1, 2, 3] keeps 2.
        final int lesson = lessons.get(position);
        holder.title.setText(context.getString(R.string.lesson_title, lesson));
        // A fresh listener replaces the one from the holder's last binding, so a recycled row
        // never opens a stale lesson.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePracticeType(lesson);
            }
        });
    }

    private void choosePracticeType(final int lesson) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.lesson_title, lesson))
                .setItems(R.array.practice_types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, PracticeTestActivity.class);
                        intent.putExtra("lesson_number", lesson);
                        // "which" is the tapped item's index in practice_types, so the order of
                        // that array fixes the type codes the test activity receives.
                        intent.putExtra("type_practice", which);
                        // An activity context is needed here; a non-activity context would need
                        // FLAG_ACTIVITY_NEW_TASK to start an activity.
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvLessonTitle);
        }
    }
}
