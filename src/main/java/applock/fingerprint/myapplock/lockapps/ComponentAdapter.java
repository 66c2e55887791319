/*
 * Binds a list of lockable system components into RecyclerView rows, each with a title, icon and
 * switch. A row's position decides which preference key it controls. Tapping a row flips its
 * switch and commits the new state to the default SharedPreferences through one editor shared by
 * all rows. The starting switch state comes from each item's enabled flag, not from the
 * preferences. The caller must therefore order the list like the keys: recent_task, wifiLock,
 * btLock, EventIcons.newAppLockKey and EventIcons.usbConnectionsKey.
 */
package applock.fingerprint.myapplock.lockapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.com.helper.EventIcons;
import applock.fingerprint.com.model.ComponentItem;

import java.util.ArrayList;

public class ComponentAdapter extends RecyclerView.Adapter<ComponentAdapter.ComponentViewHolder> {

    Context context;
    ArrayList<ComponentItem> components;
    SharedPreferences prefs;
    /**
     * One editor is created per adapter and reused by every row's click, and each write is
     * committed at once.
     */
    SharedPreferences.Editor prefsEditor;


    /**
     * Keeps the caller's list reference, so later changes to that list show once the caller
     * notifies the adapter.
     */
    public ComponentAdapter(Context context, ArrayList<ComponentItem> components) {
        this.context=context;
        this.components=components;
        prefs= PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor=prefs.edit();
    }

    @Override
    public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which attaches the view itself.
        View itemView= LayoutInflater.from(context).inflate(R.layout.system_lock_component_view,parent,false);
        Log.e("rrrrrr","view2------- "+itemView);

        return new ComponentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ComponentViewHolder holder, final int position) {

        holder.titleText.setText(components.get(position).getTitle());
        holder.icon.setImageDrawable(components.get(position).getIcon());

        Log.e("componenets","-----/ "+position+"-------------/ "+components.get(position).getTitle());

        // Positions 0 to 4 (cases 1 to 5) copy the item's enabled flag into the switch, and a
        // holder bound at any later position keeps the switch state it already had.
        switch (position + 1) {

            case 1:
                holder.toggle.setChecked(components.get(position).isEnabled());
                break;
            case 2:
                holder.toggle.setChecked(components.get(position).isEnabled());
                break;
            case 3:
                holder.toggle.setChecked(components.get(position).isEnabled());
                break;
            case 4:
                holder.toggle.setChecked(components.get(position).isEnabled());
                break;
            case 5:
                holder.toggle.setChecked(components.get(position).isEnabled());
                break;
        }

        // The listener captures the position at bind time and reads the switch from the view, so a
        // tap inverts whatever is on screen. For example, tapping index 2 while its switch shows
        // on turns it off and commits btLock = false.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder.toggle.isChecked()) {

                    holder.toggle.setChecked(false);

                    // Position 0 maps to recent_task, 1 to wifiLock, 2 to btLock, 3 to
                    // newAppLockKey and 4 to usbConnectionsKey. Taps on later rows flip the switch
                    // but store nothing.
                    switch (position + 1) {
                        case 1:
                            prefsEditor.putBoolean("recent_task", false);
                            prefsEditor.commit();
                            break;

                        case 2:
                            prefsEditor.putBoolean("wifiLock", false);
                            prefsEditor.commit();
                            break;
                        case 3:
                            prefsEditor.putBoolean("btLock", false);
                            prefsEditor.commit();
                            break;
                        case 4:
                            prefsEditor.putBoolean(EventIcons.newAppLockKey, false);
                            prefsEditor.commit();
                            break;
                        case 5:
                            prefsEditor.putBoolean(EventIcons.usbConnectionsKey, false);
                            prefsEditor.commit();
                            break;

                    }
                } else {

                    holder.toggle.setChecked(true);
                    // Mirrors the branch above, storing true under the same key for each position.
                    switch (position + 1) {
                        case 1:
                            prefsEditor.putBoolean("recent_task", true);
                            prefsEditor.commit();
                            break;
                        case 2:
                            prefsEditor.putBoolean("wifiLock", true);
                            prefsEditor.commit();
                            break;
                        case 3:
                            prefsEditor.putBoolean("btLock", true);
                            prefsEditor.commit();
                            break;
                        case 4:
                            prefsEditor.putBoolean(EventIcons.newAppLockKey, true);
                            prefsEditor.commit();
                            break;
                        case 5:
                            prefsEditor.putBoolean(EventIcons.usbConnectionsKey, true);
                            prefsEditor.commit();
                            break;

                    }
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return components.size();
    }


    /**
     * Looks up the four child views once per inflated row so rebinding reuses them, and the casts
     * require those ids to hold these widget types.
     */
    public static class ComponentViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainView;
        public TextView titleText;
        public SwitchCompat toggle;
        public ImageView icon;

        public ComponentViewHolder(View itemView) {
            super(itemView);

            mainView = (LinearLayout) itemView.findViewById(R.id.main_view);
            titleText = (TextView) itemView.findViewById(R.id.tvComponent);
            toggle = (SwitchCompat) itemView.findViewById(R.id.switchCompat);
            icon = (ImageView) itemView.findViewById(R.id.icon);

        }

    }
}
