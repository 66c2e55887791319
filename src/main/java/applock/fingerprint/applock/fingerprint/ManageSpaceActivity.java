/*
 * Works as a pass-through screen that draws nothing. It reads flags from the launching intent,
 * copies the change-mode, security-route and byFake flags onto an intent for LockActivity,
 * finishes itself and starts LockActivity in a fresh task.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

public class ManageSpaceActivity extends Activity{
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean byFake = false;
    boolean animationEnabled,changeMode;
    String changeFakePasscode = "NO";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.e("TESTINGGGG","------------ManageSpaceActivity-------------------");

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        // A missing boolean extra falls back to false, so a bare launch opens LockActivity with
        // CHANGE and byFake both false.
        byFake = getIntent().getBooleanExtra("byFake", false);
        animationEnabled = getIntent().getBooleanExtra("animEnable",false);
        changeMode = getIntent().getBooleanExtra("CHANGE", false);
        changeFakePasscode = getIntent().getStringExtra("CHANGE_FAKE_PASSCODE");
        boolean isFromSecurityWay = getIntent().getBooleanExtra("FromSecurityWay",false);


        Intent manageSpace = new Intent(getApplicationContext(), LockActivity.class);
        if (changeMode)
        {

            manageSpace.putExtra("CHANGE",true);

        }else {
            manageSpace.putExtra("CHANGE",false);
        }
        // FromSecurityWay is put only when true; otherwise the forwarded intent has no such extra
        // at all, rather than an explicit false.
        if (isFromSecurityWay){
            manageSpace.putExtra("FromSecurityWay",true);
        }
        if (byFake) {
            manageSpace.putExtra("byFake", true);
        }
        else {
            manageSpace.putExtra("byFake", false);
        }
        finish();
        try {
            // CLEAR_TASK takes effect only together with NEW_TASK, added below, so the pair makes
            // LockActivity the sole activity of its task. EXCLUDE_FROM_RECENTS and NO_HISTORY keep
            // it out of recents and off the back stack once the user leaves it.
            manageSpace.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            manageSpace.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            manageSpace.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            manageSpace.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(manageSpace);
        }
        catch (Exception e)
        {

        }

        super.onCreate(savedInstanceState);
    }
}
