/*
 * Gives every RecyclerView item a gap: half the spacing on the left and right and the full spacing
 * on the top and bottom.
 */
package applock.fingerprint.com.example.browser.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: spacing 10 puts 5 + 5 = 10 px between side-by-side items and 20 px between
        // stacked items.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }

}
