/*
 * Shows each LabeledFlag as one label row and picks the check-correct or check-wrong background
 * from its flag, in list order. PracticeTestTest expects the result dialog's rows in answer order.
 */
package minh095.vocabulary.ielts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import minh095.vocabulary.ielts.R;
import minh095.vocabulary.ielts.model.pojo.LabeledFlag;

/**
 * One row per answered question: its label on green when answered right, on red when wrong.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    private ArrayList<LabeledFlag> results;

    public ResultAdapter(ArrayList<LabeledFlag> results) {
        this.results = results;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so unlike LessonAdapter it keeps no context of its
        // own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LabeledFlag result = results.get(position);
        holder.label.setText(result.getLabel());
        // Both branches set a background on every bind, so a recycled row that was red never stays
        // red for a right answer.
        holder.label.setBackgroundResource(result.isCorrect()
                ? R.drawable.background_button_check_correct : R.drawable.background_button_check_wrong);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tvResultLabel);
        }
    }
}
