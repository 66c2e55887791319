// Stand-in for the pattern lock view (eftimoff android-patternview, served by no registry) copied under the app's package as PatternViewForLock: a grid of dots the user joins; reports the pattern as "RRR-CCC" cells joined by "&".
package applock.fingerprint.patternViewState;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import applock.fingerprint.R;

public class PatternViewForLock extends View {
    public interface PatternListener {
        void onPatternDetected();
    }

    private int columns;
    private int rows;
    private final List<Integer> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean tactileFeedback = true;
    private PatternListener listener;
    private boolean drawing;
    private float touchX;
    private float touchY;

    public PatternViewForLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatternViewForLock);
        columns = a.getInt(R.styleable.PatternViewForLock_gridColumns, 3);
        rows = a.getInt(R.styleable.PatternViewForLock_gridRows, 3);
        a.recycle();
        dotPaint.setColor(Color.WHITE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setGridSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        clearPattern();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setPathColor(int color) {
        pathPaint.setColor(color);
        invalidate();
    }

    public void setDotColor(int color) {
        dotPaint.setColor(color);
        invalidate();
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setOnPatternDetectedListener(PatternListener listener) {
        this.listener = listener;
    }

    public String getPatternString() {
        StringBuilder builder = new StringBuilder();
        for (int cell : pattern) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(String.format(Locale.US, "%03d-%03d", cell / columns, cell % columns));
        }
        return builder.toString();
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) columns;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) rows;
    }

    private float centerX(int cell) {
        return getPaddingLeft() + (cell % columns + 0.5f) * cellWidth();
    }

    private float centerY(int cell) {
        return getPaddingTop() + (cell / columns + 0.5f) * cellHeight();
    }

    private int cellAt(float x, float y) {
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        if (x < getPaddingLeft() || y < getPaddingTop() || column >= columns || row >= rows) {
            return -1;
        }
        int cell = row * columns + column;
        float reach = Math.min(cellWidth(), cellHeight()) * 0.35f;
        return Math.hypot(x - centerX(cell), y - centerY(cell)) <= reach ? cell : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                // fall through: the first touch may already hit a dot
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCell(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
        }
        return false;
    }

    private void addCell(float x, float y) {
        int cell = cellAt(x, y);
        if (cell >= 0 && !pattern.contains(cell)) {
            pattern.add(cell);
            if (tactileFeedback) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(cellWidth(), cellHeight());
        circlePaint.setStrokeWidth(size * 0.04f);
        pathPaint.setStrokeWidth(size * 0.06f);
        for (int cell = 0; cell < rows * columns; cell++) {
            canvas.drawCircle(centerX(cell), centerY(cell), size * 0.08f, dotPaint);
            if (pattern.contains(cell)) {
                canvas.drawCircle(centerX(cell), centerY(cell), size * 0.3f, circlePaint);
            }
        }
        if (pattern.isEmpty()) {
            return;
        }
        path.reset();
        path.moveTo(centerX(pattern.get(0)), centerY(pattern.get(0)));
        for (int i = 1; i < pattern.size(); i++) {
            path.lineTo(centerX(pattern.get(i)), centerY(pattern.get(i)));
        }
        if (drawing) {
            path.lineTo(touchX, touchY);
        }
        canvas.drawPath(path, pathPaint);
    }
}
