/*
 * Draws a flat button with a bottom shadow strip: each background is a LayerDrawable of two
 * rounded rectangles, the shadow layer behind and the face layer inset from the bottom by
 * shadowHeight. Construction loads resource defaults and then XML attributes; onFinishInflate and
 * every setter call refreshState, which rebuilds the pressed and released drawables and applies
 * the released one. The button listens to its own touches and swaps the two drawables so the face
 * appears to drop by shadowHeight while held, returning false so ordinary click handling still
 * runs.
 */
package applock.fingerprint.com.helper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import applock.fingerprint.R;

public class FButton extends Button implements View.OnTouchListener {
    private int buttonColor;
    private int shadowColor;
    private int shadowHeight;
    private int cornerRadius;
    private boolean shadowEnabled = true;
    /**
     * Set once a shadow colour comes from XML or setShadowColor; while false, refreshState derives
     * the shadow from buttonColor on every call.
     */
    boolean customShadowColor = false;
    /**
     * Base padding from XML; shadowHeight is added when padding is applied, so these hold the
     * values without it.
     */
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    private Drawable pressedDrawable, releasedDrawable;

    public FButton(Context context) {
        super(context);

        loadDefaults();
        setOnTouchListener(this);
    }

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadDefaults();
        readAttributes(context, attrs);
        setOnTouchListener(this);
    }

    public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadDefaults();
        readAttributes(context, attrs);
        setOnTouchListener(this);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshState();
    }

    public boolean onTouch(View v, MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                applyBackground(pressedDrawable);
                // Pressed: the bottom padding loses shadowHeight, matching the pressed drawable
                // whose face now covers the strip the shadow occupied.
                setPadding(paddingLeft, paddingTop+shadowHeight, paddingRight, paddingBottom);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                applyBackground(releasedDrawable);
                setPadding(paddingLeft, paddingTop+shadowHeight, paddingRight, paddingBottom+shadowHeight);
                break;
            case MotionEvent.ACTION_MOVE:
                Rect r = new Rect();
                v.getLocalVisibleRect(r);
                // Drops the pressed look once the finger strays far vertically: the point still
                // counts if shifting it up or down by three shadow heights lands in the visible
                // rect. With shadowHeight 4, a finger 12 px above the top keeps the press and 13
                // px releases it; no horizontal slack is given.
                if(!r.contains((int) e.getX(), (int) e.getY() + (shadowHeight * 3)) &&
                        !r.contains((int) e.getX(), (int) e.getY() - (shadowHeight * 3))) {
                    applyBackground(releasedDrawable);
                    setPadding(paddingLeft, paddingTop+shadowHeight, paddingRight, paddingBottom+shadowHeight);
                }
                break;
        }

        return false;
    }

    private void loadDefaults() {
        shadowEnabled = true;

        Resources res = getResources();
        // Without resources the colour, height and radius fields keep zero and shadowEnabled stays
        // true.
        if (res == null) return;

        buttonColor = res.getColor(R.color.fbutton_default_color);
        shadowColor = res.getColor(R.color.fbutton_default_shadow_color);
        shadowHeight = res.getDimensionPixelSize(R.dimen.fbutton_default_shadow_height);
        cornerRadius = res.getDimensionPixelSize(R.dimen.fbutton_default_conner_radius);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FButton);
        if (typedArray == null) return;
        // Only attributes actually set in XML are visited, so anything absent keeps the value
        // loadDefaults gave it.
        for (int i=0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);

            if (index == R.styleable.FButton_shadowEnabled) {
                shadowEnabled = typedArray.getBoolean(index, true);
            } else if (index == R.styleable.FButton_buttonColor) {
                buttonColor = typedArray.getColor(index, R.color.fbutton_default_color);
            } else if (index == R.styleable.FButton_shadowColor) {
                shadowColor = typedArray.getColor(index, R.color.fbutton_default_shadow_color);
                // Marks the colour as explicit so refreshState does not replace it with a darkened
                // button colour.
                customShadowColor = true;
            } else if (index == R.styleable.FButton_shadowHeight) {
                shadowHeight = typedArray.getDimensionPixelSize(index, R.dimen.fbutton_default_shadow_height);
            } else if (index == R.styleable.FButton_cornerRadius) {
                cornerRadius = typedArray.getDimensionPixelSize(index, R.dimen.fbutton_default_conner_radius);
            }
        }
        typedArray.recycle();

        // padding attributes
        {
            // Padding is read as two pairs, left/right then top/bottom, each array in ascending
            // attribute-id order as obtainStyledAttributes expects. A padding missing from XML
            // reads as 0, and the general android:padding attribute is not consulted.
            typedArray = context.obtainStyledAttributes(attributeSet, new int[]{
                    android.R.attr.paddingLeft,
                    android.R.attr.paddingRight,
            });
            if (typedArray == null) return;
            paddingLeft = typedArray.getDimensionPixelSize(0, 0);
            paddingRight = typedArray.getDimensionPixelSize(1, 0);
            typedArray.recycle();

            typedArray = context.obtainStyledAttributes(attributeSet, new int[]{
                    android.R.attr.paddingTop,
                    android.R.attr.paddingBottom,
            });
            if (typedArray == null) return;
            paddingTop = typedArray.getDimensionPixelSize(0, 0);
            paddingBottom = typedArray.getDimensionPixelSize(1, 0);
            typedArray.recycle();
        }
    }

    public void refreshState() {
        // Keeps the button colour's alpha so the derived shadow is as transparent as the face.
        int alpha = Color.alpha(buttonColor);
        float[] buttonColorHSV = new float[3];
        Color.colorToHSV(buttonColor, buttonColorHSV);
        // Darkens by scaling the HSV value: pure red 0xFFFF0000 (value 1.0) gives a shadow of
        // value 0.8, 0xFFCC0000.
        buttonColorHSV[2] *= 0.8f; // value component
        if(!customShadowColor) shadowColor = Color.HSVToColor(alpha, buttonColorHSV);

        if (isEnabled()) {
            if (shadowEnabled) {
                pressedDrawable = createButtonDrawable(cornerRadius, 0, buttonColor);
                releasedDrawable = createButtonDrawable(cornerRadius, buttonColor, shadowColor);
            } else {
                // With the shadow off the height field itself is zeroed, so the strip and extra
                // padding vanish and stay 0 until setShadowHeight is called; a press is then shown
                // by filling the face with shadowColor instead of moving it.
                shadowHeight = 0;
                pressedDrawable = createButtonDrawable(cornerRadius, shadowColor, 0);
                releasedDrawable = createButtonDrawable(cornerRadius, buttonColor, 0);
            }
        } else {
            // Recomputes HSV from buttonColor, undoing the darkening above, then cuts saturation
            // to a quarter: red becomes about 0xFFFFBFBF. Both drawables use this one flat colour,
            // so a disabled button shows no colour change when touched.
            Color.colorToHSV(buttonColor, buttonColorHSV);
            buttonColorHSV[1] *= 0.25f;
            shadowColor = Color.HSVToColor(alpha, buttonColorHSV);
            pressedDrawable = createButtonDrawable(cornerRadius, shadowColor, 0);
            releasedDrawable = createButtonDrawable(cornerRadius, shadowColor, 0);
        }

        // The released look is the resting state; this padding matches what onTouch restores on
        // ACTION_UP.
        applyBackground(releasedDrawable);
        setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
    }

    private void applyBackground(Drawable drawable) {
        // Null can arrive when onTouch runs before refreshState has built the drawables; it is
        // ignored.
        if (drawable == null) return;

        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            FButton.this.setBackground(drawable);
        } else {
            FButton.this.setBackgroundDrawable(drawable);
        }
    }

    private LayerDrawable createButtonDrawable(int radius, int color, int shadowDrawableColor) {
        // Eight values give the x and y radius of each of the four corners, all equal here.
        float[] outerRadii = new float[8];
        outerRadii[0] = radius;
        outerRadii[1] = radius;
        outerRadii[2] = radius;
        outerRadii[3] = radius;
        outerRadii[4] = radius;
        outerRadii[5] = radius;
        outerRadii[6] = radius;
        outerRadii[7] = radius;

        RoundRectShape shape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);

        RoundRectShape shape2 = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(shape2);
        shapeDrawable2.getPaint().setColor(shadowDrawableColor);

        Drawable[] layers = new Drawable[2];
        layers[0] = shapeDrawable2;
        layers[1] = shapeDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // The shadow layer fills the whole bounds for a shadowed button with a visible face;
        // otherwise it starts shadowHeight down, which is how the pressed drawable, with its
        // transparent face, shows the colour lowered.
        if(shadowEnabled && color != Color.TRANSPARENT) {
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        }else{
            layerDrawable.setLayerInset(0, 0, shadowHeight, 0, 0);
        }


        // The face always stops shadowHeight above the bottom, leaving that strip of the shadow
        // layer visible.
        layerDrawable.setLayerInset(1, 0, 0, 0, shadowHeight);
        return layerDrawable;
    }

    public void setShadowEnabled(boolean enabled) {
        this.shadowEnabled = enabled;
        // Zeroes the height whichever way the flag goes, so a visible shadow after this needs a
        // later setShadowHeight; the drawables are rebuilt twice, once inside setShadowHeight and
        // once below.
        setShadowHeight(0);
        refreshState();
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        refreshState();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // Marking it custom keeps refreshState from deriving the shadow from buttonColor while
        // enabled.
        customShadowColor = true;
        refreshState();
    }

    public void setShadowHeight(int shadowHeight) {
        this.shadowHeight = shadowHeight;
        refreshState();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        refreshState();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Rebuilds the drawables so the desaturated disabled look, or the normal one, takes effect
        // at once.
        refreshState();
    }

    public int getButtonColor() {
        return buttonColor;
    }

    @Override
    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowHeight() {
        return shadowHeight;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
