// Stand-in for LovelyDialog's LovelyStandardDialog (yarolegovich, served by no registry): a dialog with a coloured top bar holding an icon, a title, a message and a positive button.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LovelyStandardDialog {
    public enum ButtonLayout {HORIZONTAL, VERTICAL}

    private final Dialog dialog;
    private final LinearLayout top;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final LinearLayout buttons;
    private int buttonsColor;

    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER);
        top.setPadding(0, dp(context, 16), 0, dp(context, 16));
        icon = new ImageView(context);
        top.addView(icon, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setTextSize(18);
        title.setTypeface(null, Typeface.BOLD);
        message = new TextView(context);
        buttons = new LinearLayout(context);
        buttons.setOrientation(buttonLayout == ButtonLayout.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        buttons.setGravity(Gravity.END);
        int pad = dp(context, 16);
        for (View view : new View[]{title, message, buttons}) {
            view.setPadding(pad, pad / 2, pad, pad / 2);
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(root, new ViewGroup.LayoutParams(dp(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        top.setBackgroundColor(ContextCompat.getColor(dialog.getContext(), colorRes));
        return this;
    }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = ContextCompat.getColor(dialog.getContext(), colorRes);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            ((Button) buttons.getChildAt(i)).setTextColor(buttonsColor);
        }
        return this;
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return this;
    }

    public LovelyStandardDialog setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    /**
     * Only a string resource is taken here; the library also accepts a CharSequence message.
     */
    public LovelyStandardDialog setMessage(int textRes) {
        message.setText(textRes);
        return this;
    }

    /**
     * Only positive buttons exist here; the library dialog also has negative and neutral buttons.
     */
    public LovelyStandardDialog setPositiveButton(String text, final View.OnClickListener listener) {
        Button button = new Button(dialog.getContext());
        button.setText(text);
        if (buttonsColor != 0) {
            button.setTextColor(buttonsColor);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        buttons.addView(button);
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
