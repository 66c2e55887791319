/*
 * Draws the theme's listDivider drawable after each visible RecyclerView child, along its bottom
 * edge in vertical mode or its right edge in horizontal mode. getItemOffsets reserves the same
 * thickness so the divider never overlaps the next item. onDraw chooses drawVertical or
 * drawHorizontal from the orientation stored by setOrientation. The margin, given in dp, insets
 * each divider by the same amount at both ends across the list.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private Context context;
    private int dividerMargin;
    private int orientation;
    /**
     * A one-entry attribute array, which is why the constructor reads the drawable at index 0.
     */
    private static final int[] attrs = new int[]{ android.R.attr.listDivider };

 
    public DividerItemDecoration(Context context, int orientation, int margin) {
        this.context = context;
        dividerMargin = margin;
        // Resolves the attribute against the context's theme, then recycles the TypedArray once
        // the drawable has been taken from it.
        final TypedArray a = context.obtainStyledAttributes(attrs);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    
    /**
     * Accepts only the two LinearLayoutManager constants and throws IllegalArgumentException for
     * anything else, so a bad orientation passed to the constructor fails at construction.
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
 
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin. For a child bottom of 300, a
            // bottomMargin of 8 and a divider 2 px tall, it covers y 308 to 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            // The dp margin is converted on every draw and taken off both ends. With a 16 dp
            // margin at density 2, zero padding and a width of 1080, the divider spans x 32 to
            // 1048.
            divider.setBounds(dpToPx(dividerMargin) + left, top, right - dpToPx(dividerMargin), bottom);
            divider.draw(c);
        }
    }

    
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
 
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the vertical case: the divider starts right of the child's right margin and
            // is as wide as the drawable's intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, dpToPx(dividerMargin) + top, right, bottom - dpToPx(dividerMargin));
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect r, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets exactly one divider thickness of extra space
            // below it.
            r.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            r.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * Multiplies dp by the display density and rounds. For example, 5 dp at density 1.5 gives 7.5,
     * which rounds to 8 px.
     */
    private int dpToPx(int dp) {
        Resources r = context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
