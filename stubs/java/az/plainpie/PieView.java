// Stand-in for PlainPie's PieView (served by no registry): a ring chart that draws a percentage, with the value written in its middle.
package az.plainpie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class PieView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint percentagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percentage;
    private float angle;
    private int innerPadding;
    private int innerTextVisibility = VISIBLE;

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.LTGRAY);
        percentagePaint.setColor(Color.DKGRAY);
        innerPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setPercentageTextSize(20);
    }

    public void setPercentageBackgroundColor(int color) {
        percentagePaint.setColor(color);
        invalidate();
    }

    public void setPercentageTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setPieInnerPadding(int padding) {
        innerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics());
        invalidate();
    }

    public void setInnerTextVisibility(int visibility) {
        innerTextVisibility = visibility;
        invalidate();
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        angle = percentage * 3.6f;
        invalidate();
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPieAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawOval(bounds, backgroundPaint);
        canvas.drawArc(bounds, -90, angle, true, percentagePaint);
        canvas.drawCircle(cx, cy, Math.max(0, size / 2 - innerPadding), innerPaint);
        if (innerTextVisibility == VISIBLE) {
            canvas.drawText(Math.round(angle / 3.6f) + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
