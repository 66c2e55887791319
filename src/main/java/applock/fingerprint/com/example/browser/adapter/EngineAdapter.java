/*
 * Fills a list of search engines from two parallel arrays, names and icon resource ids, and shows
 * a marker on the row at selectedIndex. setSelectedIndex moves the marker and redraws every row.
 */
package applock.fingerprint.com.example.browser.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.util.BrowserUtils;

@SuppressLint("NewApi")
public class EngineAdapter extends BaseAdapter {

    private Activity activity;
    private String[] names;
    private int[] icons;

    /**
     * A value outside 0 to getCount() - 1 matches no row, so no marker shows.
     */
    int selectedIndex;

    public EngineAdapter(Activity activity, String[] names, int[] icons, int selectedIndex) {
        this.activity = activity;
        this.names = names;
        this.icons = icons;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // The count comes from icons, so names must have at least as many entries, or getView
        // fails on the name lookup.
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the name or icon at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflating with a null parent ignores the item root's layout_ attributes.
            convertView = activity.getLayoutInflater().inflate(R.layout.engine_item_layout, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tvName);
        // The theme comes from MainActivity.instance rather than the activity field.
        textView.setTypeface(AppUtils.typeface);
        // Only night mode sets a text colour; otherwise the layout's colour applies.
        if(BrowserUtils.isNightMode(MainActivity.instance)) {
            textView.setTextColor(MainActivity.instance.getResources().getColor(R.color.night_text));
        }
        textView.setText(names[position]);

        ImageView imageView =  (ImageView) convertView.findViewById(R.id.ivIcon);

        // Visibility is set in both branches because convertView may be a recycled row that had
        // the marker.
        if(position == selectedIndex) {
            convertView.findViewById(R.id.ivSelected).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.ivSelected).setVisibility(View.GONE);
        }

        imageView.setImageResource(icons[position]);

        return convertView;
    }

    /**
     * Redraws all rows so the old marker is hidden and the new one shown.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
