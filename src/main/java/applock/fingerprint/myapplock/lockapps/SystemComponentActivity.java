/*
 * Shows a "System Lock(Labs)" dialog listing five system components, each with its icon and an
 * enabled state read from a boolean preference. onCreate builds the list, looking up icons by keys
 * 1 to 5 in the map from EventIcons. It then opens the dialog, whose RecyclerView hands the list
 * to ComponentAdapter. OK, CANCEL or any dismissal finishes this activity and also finishes the
 * AppLockActivity, LockActivity, LockActivityPattern and VaultMainActivityReal static instances
 * that are non-null.
 */
package applock.fingerprint.myapplock.lockapps;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.LockActivityPattern;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.com.model.ComponentItem;
import applock.fingerprint.com.helper.EventIcons;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemComponentActivity extends AppCompatActivity {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Icon map keyed by the loop index used in onCreate, so key 1 is Recent Task and key 5 is USB
     * Connections.
     */
    HashMap<Integer, Drawable> icons = new HashMap<Integer, Drawable>();
    ArrayList<ComponentItem> items = new ArrayList<ComponentItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        icons= EventIcons.buildIconMap(this);

        // i runs from 1 to 5. It is both the row's position in items and its icon key, and the
        // final else covers i equal to 5.
        for(int i = 1; i <6; i++) {
            ComponentItem item = new ComponentItem();
            // Add Recent Task
            if (i == 1) {
                item.setTitle("Recent Task");
                item.setIcon(icons.get(i));
                // A missing key reads as false, so the row starts disabled until the preference
                // has been set.
                if(!prefs.getBoolean("recent_task", false))
                    item.setEnabled(false);
                else
                    item.setEnabled(true);

            }
            // Add Wifi
            else if (i == 2) {
                item.setTitle("Wi-Fi");
                item.setIcon(icons.get(i));
                if(!prefs.getBoolean("wifiLock", false))
                    item.setEnabled(false);
                else
                    item.setEnabled(true);
            }
            // Add Bluetooth
            else if (i == 3) {
                item.setTitle("Bluetooth");
                item.setIcon(icons.get(i));
                if(!prefs.getBoolean("btLock", false))
                    item.setEnabled(false);
                else
                    item.setEnabled(true);
            }
            // Lock New Apps
            else if (i == 4) {
                item.setTitle("Lock New Apps");
                item.setIcon(icons.get(i));
                // Unlike the other rows, this one defaults to true, so Lock New Apps shows as
                // enabled when its key has never been written.
                if(!prefs.getBoolean(EventIcons.newAppLockKey, true))
                    item.setEnabled(false);
                else
                    item.setEnabled(true);
            }
            // Add USB Connectivity
            else {
                item.setTitle("USB Connections");
                item.setIcon(icons.get(i));
                if(!prefs.getBoolean(EventIcons.usbConnectionsKey, false))
                    item.setEnabled(false);
                else
                    item.setEnabled(true);
            }

            items.add(item);
        }

        // The dialog opens only after all five items are in the list the adapter will receive.
        showSystemLockDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    public void showSystemLockDialog() {
        AlertDialog.Builder builder = null;
        // The Material light dialog theme is passed only on API 21+, where it exists; older
        // devices use the default dialog theme.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        } else{
            builder = new AlertDialog.Builder(this);
        }

        LayoutInflater inflater = LayoutInflater.from(SystemComponentActivity.this);
        View dialogMainView = inflater.inflate(R.layout.system_components_main_view, null);
        builder.setView(dialogMainView);


        ComponentAdapter recyclerViewAdapter = new ComponentAdapter(SystemComponentActivity.this, items);
        // A span count of 1 makes the grid a single-column list.
        RecyclerView.LayoutManager recyclerViewlayoutManager = new GridLayoutManager(SystemComponentActivity.this, 1);

        RecyclerView recyclerView = (RecyclerView) dialogMainView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);


        builder.setTitle("System Lock(Labs)");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogView, int id) {
                // dismiss also fires the OnDismissListener set below, which repeats this
                // activity's finish and the same instance checks.
                dialogView.dismiss();
                SystemComponentActivity.this.finish();
                // Each static instance is null-checked before finish is called on it, and
                // exceptions from these calls are ignored.
                try {
                    if (AppLockActivity.activeInstance != null)

                        AppLockActivity.activeInstance.finish();

                    if (LockActivity.createdInstance != null)
                        LockActivity.createdInstance.finish();

                    if (LockActivityPattern.instance != null)
                        LockActivityPattern.instance.finish();

                    if (VaultMainActivityReal.instance != null)
                        VaultMainActivityReal.instance.finish();
                } catch (Exception e) {
                }
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogView, int id) {
                dialogView.dismiss();
                SystemComponentActivity.this.finish();

                try{
                    if (AppLockActivity.activeInstance != null)
                        AppLockActivity.activeInstance.finish();

                    if (LockActivity.createdInstance != null)
                        LockActivity.createdInstance.finish();

                    if (LockActivityPattern.instance != null)
                        LockActivityPattern.instance.finish();

                    if (VaultMainActivityReal.instance != null)
                        VaultMainActivityReal.instance.finish();
                }catch (Exception e){}
            }
        });

        // This listener covers dismissal by back press or an outside touch as well as the two
        // buttons, so every way out of the dialog closes the same screens.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                SystemComponentActivity.this.finish();
                try {

                    if (AppLockActivity.activeInstance != null)
                        AppLockActivity.activeInstance.finish();

                    if (LockActivity.createdInstance != null)
                        LockActivity.createdInstance.finish();

                    if (LockActivityPattern.instance != null)
                        LockActivityPattern.instance.finish();

                    if (VaultMainActivityReal.instance != null)
                        VaultMainActivityReal.instance.finish();
                }catch (Exception e){}
            }
        });

        builder.create().show();

    }

}
