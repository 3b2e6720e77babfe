/*
 * Lists a range of lesson numbers in a RecyclerView: newInstance stores the range in the fragment
 * arguments, onCreateView inflates the layout and reads that list back, and onViewCreated, which
 * runs after it, attaches a LessonAdapter with dividers.
 */
package minh095.vocabulary.ielts.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import minh095.vocabulary.ielts.R;
import minh095.vocabulary.ielts.adapter.LessonAdapter;
import minh095.vocabulary.ielts.util.DividerItemDecoration;

public class LessonFragment extends Fragment {

    RecyclerView recyclerView;
    List<Integer> numbers;

    public static LessonFragment newInstance(int start, int end) {
        ArrayList<Integer> numbers = new ArrayList<>();

        // Inclusive on both ends, e.g. start 1 and end 3 give [1, 2, 3]; a start above end gives
        // an empty list.
        for (int i = start; i <= end; i++) {
            numbers.add(i);
        }
        LessonFragment fragment = new LessonFragment();
        Bundle arguments = new Bundle();
        arguments.putIntegerArrayList("numbers", numbers);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having set recyclerView and numbers, since the framework calls it
        // first.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new LessonAdapter(getActivity(), numbers));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcvLesson);
        // Read from the arguments, which the framework keeps when it recreates the fragment.
        numbers = getArguments().getIntegerArrayList("numbers");
        return view;
    }
}
