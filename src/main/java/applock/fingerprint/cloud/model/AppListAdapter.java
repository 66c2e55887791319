/*
 * Adapts a list of installed apps to plain TextView rows built in code. Each row shows the app's
 * icon on the left and its label, both loaded through the given PackageManager. The layout id 0
 * passed to the superclass is never inflated, because getView builds every row itself.
 */
package applock.fingerprint.cloud.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List of apps (icon and name) to pick the app that the face-down action opens.
 */
public class AppListAdapter extends ArrayAdapter<ApplicationInfo> {

    private final PackageManager packageManager;

    public AppListAdapter(Context context, List<ApplicationInfo> apps, PackageManager packageManager) {
        super(context, 0, apps);
        this.packageManager = packageManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        ApplicationInfo app = getItem(position);
        // 40 dp converted to pixels. With density 2.0 this gives 80, so the icon is 80x80, the gap
        // beside it is 26 px, and the row padding is 26 px horizontally and 20 px vertically.
        int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        Drawable icon = app.loadIcon(packageManager);
        // setCompoundDrawables draws the drawable at its own bounds, so without explicit bounds
        // the icon would not show at the intended size.
        icon.setBounds(0, 0, size, size);
        row.setCompoundDrawables(icon, null, null, null);
        row.setCompoundDrawablePadding(size / 3);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(size / 3, size / 4, size / 3, size / 4);
        row.setText(app.loadLabel(packageManager));
        return row;
    }
}
