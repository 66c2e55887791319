/*
 * Shows a permissions screen that lists only the setup steps the app still lacks and sends the
 * user to the matching system screen, dialog or activity for each. onCreate wires every row and
 * switch to this activity as its listener. onResume re-checks each condition in turn (an
 * auto-start flag on certain manufacturers, device admin, a saved email, usage access, the
 * accessibility service and overlay drawing), hides the rows already satisfied, and shows a
 * placeholder when none remain. Returning from any of those screens resumes this activity, so the
 * list refreshes itself. The auto-start state is kept in default shared preferences under
 * "autostart", written by the dialog buttons and read on resume.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import applock.fingerprint.R;
import applock.fingerprint.com.deviceadmin.MyAdmin;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils;
import applock.fingerprint.myapplock.lockapps.Temporary_view_Service;
import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Serves as its own click and checked-change listener, so a single switch on the view id handles
 * every row and every switch.
 */
public class PermitiveActivity extends AppCompatActivity
        implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    /**
     * Set on each resume; true only when the MyAdmin component is an active device admin.
     */
    boolean isAdminActive;
    /**
     * One clickable row per requirement; onResume toggles each between VISIBLE and GONE.
     */
    FrameLayout autoStartLayout, overDrawLayout,emailLayout, usageAccessLayout, uninstallPermissionLayout,accessibilityLayout;
    SharedPreferences prefs;
    /**
     * Created once in onCreate and reused by every auto-start dialog button; commit writes
     * synchronously before the settings screen opens.
     */
    SharedPreferences.Editor prefsEditor;
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;
    /**
     * Each switch acts only when turned on; onResume and the dialog dismiss listeners turn them
     * back off.
     */
    Switch uninstallSwitch, usageAccessSwitch, autoStartSwitch, overDrawSwitch,accessibilitySwitch;

    /**
     * After onResume exactly one of these two is visible: the list when something is missing, the
     * placeholder otherwise.
     */
    LinearLayout permissionContainer;
    RelativeLayout noPermissionView;
    /**
     * Cached on each resume and read by the accessibility row and switch handlers, so it reflects
     * the state at the last resume, not the current one.
     */
    boolean isAccessibilityEnabled;
    android.content.Context context ;
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_permitive_layout);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Permissions");
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();

        permissionContainer = (LinearLayout)findViewById(R.id.permissionView);
        noPermissionView = (RelativeLayout)findViewById(R.id.noPermission);
        uninstallPermissionLayout = (FrameLayout) findViewById(R.id.permissionPreventUninstall);
        uninstallPermissionLayout.setOnClickListener(this);
        usageAccessLayout = (FrameLayout) findViewById(R.id.permissionUsageAccess);
        usageAccessLayout.setOnClickListener(this);

        autoStartLayout = (FrameLayout) findViewById(R.id.permissionAutoStart);
        autoStartLayout.setOnClickListener(this);
        overDrawLayout = (FrameLayout) findViewById(R.id.permissionOverDraw);
        overDrawLayout.setOnClickListener(this);
        emailLayout = (FrameLayout)findViewById(R.id.permissionEmailExists);
        emailLayout.setOnClickListener(this);
        accessibilityLayout = (FrameLayout)findViewById(R.id.permissionAccessibility);
        accessibilityLayout.setOnClickListener(this);

        uninstallSwitch = (Switch) findViewById(R.id.switchUninstallProtection);
        usageAccessSwitch = (Switch) findViewById(R.id.switchAppUsageAccess);
        autoStartSwitch = (Switch) findViewById(R.id.switchAutoStart);
        overDrawSwitch = (Switch) findViewById(R.id.switchOverDraw);
        accessibilitySwitch = (Switch)findViewById(R.id.switchAccessibility);
        // Listeners are attached here, so the setChecked(false) calls in onResume also fire
        // onCheckedChanged, but with false, which every case there ignores.
        accessibilitySwitch.setOnCheckedChangeListener(this);
        uninstallSwitch.setOnCheckedChangeListener(this);
        usageAccessSwitch.setOnCheckedChangeListener(this);
        autoStartSwitch.setOnCheckedChangeListener(this);
        overDrawSwitch.setOnCheckedChangeListener(this);
    }
    @Override
    protected void onResume() {
        // Each check below sits in its own try block, so a failure leaves that row's visibility as
        // it was, does not change isAnyPermissionMissing, and does not stop the remaining checks.
        super.onResume();
        // Turns true whenever a row is shown; it alone decides between the list and the
        // placeholder at the end.
        boolean isAnyPermissionMissing =false;
        boolean oemFlag = false;
        try{
            String manufacturer = android.os.Build.MANUFACTURER;
            Log.e("manufacturer","manufacturer= "+manufacturer);
            // Case-insensitive match against a fixed set of five manufacturer names, the same set
            // openAutoStartSettings maps to settings screens; any other value leaves oemFlag false
            // and the auto-start row hidden.
            if("xiaomi".equalsIgnoreCase(manufacturer) )
            {
                oemFlag = true;
            }
            else if("oppo".equalsIgnoreCase(manufacturer))
            {
                oemFlag = true;
            }
            else if("vivo".equalsIgnoreCase(manufacturer))
            {
                oemFlag = true;
            }
            else if("Letv".equalsIgnoreCase(manufacturer))
            {
                oemFlag = true;
            }
            else if("Honor".equalsIgnoreCase(manufacturer))
            {
                oemFlag = true;
            }else
            {
                oemFlag=false;
            }
        }catch(Exception c){
            Log.e("exc", String.valueOf(c));
        }

        try{
            if(oemFlag){
                // 0 is the default when the key was never written, so a fresh install shows the
                // row; only the ENABLE button stores 1, and CANCEL stores 0 again.
                if(prefs.getInt("autostart",0) == 0){
                    //autostart permission not given
                    Log.e("permittive","------------------AutoStart required");
                    autoStartLayout.setVisibility(View.VISIBLE);
                    autoStartSwitch.setChecked(false);
                    isAnyPermissionMissing = true;
                }else{
                    autoStartLayout.setVisibility(View.GONE);
                }

            }else{
                    autoStartLayout.setVisibility(View.GONE);
            }
        }catch(Exception c){
        }


        try {
            // A null DevicePolicyManager is treated the same as an inactive admin, so the
            // uninstall protection row is shown.
            devicePolicyManager = (DevicePolicyManager) this.getSystemService(Context.DEVICE_POLICY_SERVICE);
            this.adminComponent = new ComponentName(this, MyAdmin.class);

            if ((this.devicePolicyManager != null) && (this.devicePolicyManager.isAdminActive(this.adminComponent))) {

                this.isAdminActive = true;
                //set uninstall permission gone
                Log.e("permittive","------------------App Uninstall protection not required");
                uninstallPermissionLayout.setVisibility(View.GONE);

            } else {
                this.isAdminActive = false;
                //permission not given show
                Log.e("permittive","------------------App Uninstall protection required");
                uninstallPermissionLayout.setVisibility(View.VISIBLE);
                uninstallSwitch.setChecked(false);
                isAnyPermissionMissing = true;
            }
        } catch (Exception el) {
        }

        try {
            // A stored email counts as set only when longer than two characters; with the key
            // missing the default has length 0, so the row shows, while any value of three or more
            // characters hides it.
            if (prefs.getString("regEmail","").length() > 2) {
                //set email permitive view gone
                emailLayout.setVisibility(View.GONE);
            } else {
                //setEmail permitive is visible
                emailLayout.setVisibility(View.VISIBLE);
                isAnyPermissionMissing = true;
            }
        } catch (Exception e2) {
        }

        try {
            // Usage access is decided by DialogUtils.hasUsageStatsAccess; the row appears only
            // when it reports no access.
            if (!(DialogUtils.hasUsageStatsAccess(this))) {
                usageAccessLayout.setVisibility(View.VISIBLE);
                usageAccessSwitch.setChecked(false);
                isAnyPermissionMissing = true;
            } else{
                usageAccessLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        try{
            // Stored in the field so the accessibility handlers can skip opening settings when the
            // service was already on at this resume.
            isAccessibilityEnabled = AppLockUtils.isAccessibilityServiceEnabled(this);

            if (!isAccessibilityEnabled) {
                accessibilityLayout.setVisibility(View.VISIBLE);
                accessibilitySwitch.setChecked(false);
                isAnyPermissionMissing = true;
            } else {
                accessibilityLayout.setVisibility(View.GONE);
            }
            }catch(Exception v){

        }
        try {
            // Overlay permission is checked only from Android M on; on older versions this method
            // leaves the overlay row's visibility untouched.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {

                    overDrawLayout.setVisibility(View.VISIBLE);
                    overDrawSwitch.setChecked(false);
                    isAnyPermissionMissing = true;


                } else {
                    overDrawLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }


        // With nothing missing the whole list is hidden and the placeholder shown instead;
        // otherwise the list shows only the rows made visible above.
        if (!isAnyPermissionMissing) {
            noPermissionView.setVisibility(View.VISIBLE);
            permissionContainer.setVisibility(View.GONE);
        } else {
            noPermissionView.setVisibility(View.GONE);
            permissionContainer.setVisibility(View.VISIBLE);
        }


    }
/**
 * Returns true when at least one activity matches the intent as a default-category match; the
 * usage access handlers use it so a device without that settings screen gets no dialog.
 */
public boolean canResolveIntent(Intent intent)
{
    List<ResolveInfo> resolveInfo = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    return resolveInfo.size()>0;
}
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item is reported as handled, but only the toolbar home arrow acts, by going back.
        if(menuItem.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        try {
            // Row clicks act directly, with no checked state to test, while onCheckedChanged
            // repeats most of the same actions only for a switch turned on.
            switch (view.getId()) {
                case R.id.permissionAccessibility:
                    // Relies on the value cached at the last resume; when it is false the
                    // accessibility settings open and Temporary_view_Service is started alongside
                    // them.
                    if(!isAccessibilityEnabled){
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        startActivity (intent);
                        startService(new Intent(getApplicationContext(), Temporary_view_Service.class));
                    }
                    break;
                case R.id.permissionPreventUninstall:
                    // AdminPermissionActivity handles the admin request; once the admin is active,
                    // the next onResume hides this row.
                    startActivity(new Intent(getApplicationContext(), AdminPermissionActivity.class));
                    break;
                case R.id.permissionUsageAccess:
                    // A delay of 0 posts the check to the main looper, so it runs after the click
                    // dispatch has returned rather than inside it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(canResolveIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)))
                            {
                                // The row path uses the dialog from DialogUtils, whereas the
                                // switch path uses showUsageAccessDialog in this class.
                                DialogUtils.showUsagePermissionDialog(PermitiveActivity.this);
                            }
                        }
                    }, 0);

                    break;
                case R.id.permissionAutoStart:

                    // Declared final so the button callbacks can dismiss it. ENABLE stores 1
                    // before opening the manufacturer screen, which is the value onResume reads to
                    // hide the row; CANCEL stores 0, which keeps the row showing.
                    final PrettyDialog dialog = new PrettyDialog(this);
                    dialog.setTitle(getResources().getString(R.string.auto_start_title))
                            .setMessage(getResources().getString(R.string.auto_start_descriptions))
                            .setIcon(R.drawable.ic_error_dialog, R.color.primary, null)
                            .addButton("ENABLE", R.color.white, R.color.primary, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    prefsEditor.putInt("autostart",1);
                                    prefsEditor.commit();
                                    String manufacturer = android.os.Build.MANUFACTURER;
                                    openAutoStartSettings(manufacturer);
                                }
                            }).addButton("CANCEL", R.color.pdlg_color_white, R.color.pdlg_color_red, new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            prefsEditor.putInt("autostart",0);
                            prefsEditor.commit();
                        }
                    });
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                    // Any dismissal, whichever button caused it, turns the auto-start switch off;
                    // that reaches onCheckedChanged with false, which does not reopen the dialog.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            autoStartSwitch.setChecked(false);
                        }
                    });
                    break;

                case R.id.permissionEmailExists:
                    startActivity(new Intent(this, SetEmailActivity.class));
                    break;
                case R.id.permissionOverDraw:
                    // Waits one second before checking; before Android M, or when overlays are
                    // already allowed, the runnable does nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                } else if (Settings.canDrawOverlays(PermitiveActivity.this)) {

                                } else {
                                    // The package URI points the overlay settings at this app's
                                    // own entry; after the user returns, onResume checks
                                    // canDrawOverlays again.
                                    final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 1222);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, 1000);

                    break;
            }
        } catch (Exception eo) {
        }
    }











    /**
     * Handles switch changes. Each case acts only when the switch goes on, so the programmatic
     * setChecked(false) calls elsewhere pass through without side effects. Any exception is
     * swallowed, leaving the switch in its new state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean onSwitch) {
        try{
        switch (compoundButton.getId()) {
            case R.id.switchAccessibility:
                // Same action as the accessibility row click, and likewise gated by the value
                // cached at the last resume.
                if(onSwitch && !isAccessibilityEnabled){
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivity (intent);
                    startService(new Intent(getApplicationContext(), Temporary_view_Service.class));
                }
                break;
            case R.id.switchAutoStart:
                if (onSwitch) {
                    // Builds the same auto-start dialog as the row click, with the same preference
                    // writes and the same dismiss behaviour.
                    final PrettyDialog dialog = new PrettyDialog(this);
                    dialog.setTitle(getResources().getString(R.string.auto_start_title))
                            .setMessage(getResources().getString(R.string.auto_start_descriptions))
                            .setIcon(R.drawable.ic_error_dialog, R.color.primary, null)
                            .addButton("ENABLE", R.color.white, R.color.primary, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    prefsEditor.putInt("autostart",1);
                                    prefsEditor.commit();
                                    String manufacturer = android.os.Build.MANUFACTURER;
                                    openAutoStartSettings(manufacturer);
                                }
                            }).addButton("CANCEL", R.color.pdlg_color_white, R.color.pdlg_color_red, new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            prefsEditor.putInt("autostart",0);
                            prefsEditor.commit();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            autoStartSwitch.setChecked(false);
                        }
                    });
                }
                break;
            case R.id.switchAppUsageAccess:
                if (onSwitch) {
                    // Checks access live rather than from a cached value, and the dialog is posted
                    // only when access is still missing and the usage access settings screen
                    // resolves on this device.
                    if ((!(DialogUtils.hasUsageStatsAccess(this)))) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (canResolveIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))) {
                                    showUsageAccessDialog(PermitiveActivity.this);
                                }
                            }
                        }, 0);
                    }

                }
                break;

            case R.id.switchOverDraw:
                if (onSwitch) {
                    // Same one-second overlay check as the row click, run only when the switch is
                    // turned on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                } else if (Settings.canDrawOverlays(PermitiveActivity.this)) {

                                } else {
                                    final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 1222);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, 1000);
                }
                break;
            case R.id.switchUninstallProtection:
                // Turning this switch on opens AdminPermissionActivity; once the admin is active,
                // the next resume hides the whole row.
                if (onSwitch)
                  startActivity(new Intent(getApplicationContext(), AdminPermissionActivity.class));
                break;
        }
        }catch(Exception e){}
    }
    /**
     * Builds an explicit intent for the auto-start screen of the given manufacturer, matched
     * case-insensitively as in onResume. For any other manufacturer the intent gets no component
     * and no action. The query guards startActivity, so a screen absent on this device is silently
     * skipped instead of throwing; other exceptions are logged.
     */
    public void openAutoStartSettings(String manufacturer){
        try{
        Intent intent = new Intent();

            if("xiaomi".equalsIgnoreCase(manufacturer))
        {
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        }
        else if("oppo".equalsIgnoreCase(manufacturer))
        {
            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        }
        else if("vivo".equalsIgnoreCase(manufacturer))
        {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        }

        else if("Letv".equalsIgnoreCase(manufacturer))
        {
            intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
        }

        else if("Honor".equalsIgnoreCase(manufacturer))
        {
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        }

            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // startActivity runs only when the package manager reports a matching activity for the
            // built intent.
            if (list.size() > 0)
            {
                startActivity(intent);
            }
        }catch(Exception e){
            Log.e("exc", String.valueOf(e));
        }


    }

//show dialog to turn on/off usage access
    public   void showUsageAccessDialog(final Activity activity) {
        // The activity argument supplies the dialog theme context and inflater, but dismissal
        // always resets this activity's usageAccessSwitch field.
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent; the dialog's setContentView then holds the view.
        View view = inflater.inflate(R.layout.usage_permission_dialog, null);
        ((ImageView) view.findViewById(R.id.appIcon)).setBackgroundResource(R.drawable.ic_launcher_one);
        ((TextView) view.findViewById(R.id.appName)).setText(activity.getResources().getString(R.string.lock_name));
        dialog.setContentView(view);
        // The button closes the dialog and hands off to MainActivity.instance.requestUsageAccess;
        // when that static reference is null, the button only closes the dialog.
        view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (MainActivity.instance != null)
                    MainActivity.instance.requestUsageAccess();
            }
        });

        // A failure while showing is swallowed, and the dismiss listener below is still attached
        // afterwards.
        try {
            dialog.show();
        } catch (Exception e) {

        }


        // Attached after show; every dismissal turns the usage access switch off, which reaches
        // onCheckedChanged with false and does nothing more.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                usageAccessSwitch.setChecked(false);
            }
        });
    }




}
