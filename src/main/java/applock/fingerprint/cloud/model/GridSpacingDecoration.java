/*
 * Applies one fixed set of left, top, right and bottom offsets, in pixels, to every item, whatever
 * its position. Neighbouring items are therefore separated by the sum of their facing margins:
 * right 8 plus left 8 gives 16 px.
 */
package applock.fingerprint.cloud.model;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same margins, in pixels, around every item of a RecyclerView.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int left, top, right, bottom;

    public GridSpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
