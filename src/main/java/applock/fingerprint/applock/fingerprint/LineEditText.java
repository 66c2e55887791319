/*
 * EditText that draws a ruled line in text_brown_light one pixel under each text baseline, filling
 * the view's height even when it holds little text.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import applock.fingerprint.R;

public class LineEditText extends EditText {
	private Paint linePaint;
	private Rect textBounds = new Rect();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		linePaint.setColor(context.getResources().getColor(R.color.text_brown_light));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Enough lines to fill the height, or more when the text is longer: height 400 with line
		// height 40 gives 10 lines, and 12 lines of text give 12.
		int numberOfLines = this.getHeight() / this.getLineHeight();
		if (this.getLineCount() > numberOfLines) {
			numberOfLines = this.getLineCount();
		}
		Rect r = textBounds;
		Paint paint = linePaint;
		// getLineBounds returns the first line's baseline and fills r with its left and right
		// edges, which every line reuses.
		int baseline = this.getLineBounds(0, r);
		for (int i = 0; i < numberOfLines; i++) {
			canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint); // 1 is space between text and line
			baseline += this.getLineHeight();
		}
		// Called after the lines are drawn so the text sits on top of them.
		super.onDraw(canvas);
	}
}
