/*
 * Reserves a gap under each row that equals the divider drawable's intrinsic height, and paints
 * the drawable in that gap across the list's padded width. getItemOffsets and onDraw must use the
 * same height, or the line overlaps the next row.
 */
package minh095.vocabulary.ielts.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the theme's list divider below every row but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Looks up android:listDivider in attrs, with the context's theme as fallback.
        TypedArray styled = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = styled.getDrawable(0);
        // A TypedArray must be recycled after use; the drawable taken from it stays valid.
        styled.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the bottom gap, the last one included, although onDraw paints no line
        // there.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The loop stops at childCount - 1: with 4 visible children, lines go under children 0, 1
        // and 2. The children are visible views, not adapter items, so the last visible row gets
        // no line even when more items follow.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            int top = parent.getChildAt(i).getBottom();
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
