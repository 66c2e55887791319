/*
 * Settings screen for the fake cover, kept in default SharedPreferences: the switch writes
 * "isFakeCover", and the two radio buttons pick the cover type stored as "isFakeCoverFinger". The
 * crash option saves at once. The fingerprint option first starts DisguiseFPTrailActivity and is
 * saved only when that returns RESULT_OK, after which showCoverType redraws the buttons from the
 * stored value.
 */
package applock.fingerprint.myapplock.lockapps;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;

/**
 * "Fake cover" settings: the lock screens hide their pad behind a fake crash dialog or, once the
 * trial in DisguiseFPTrailActivity is passed, a fake fingerprint scanner.
 */
public class DisguiseActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Static reference to the latest created screen, set in onCreate.
     */
    public static DisguiseActivity instance;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RadioButton crashOption;
    RadioButton fingerOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_disguise);
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        instance = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Fake cover");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SwitchCompat coverSwitch = (SwitchCompat) findViewById(R.id.switchFakeCover);
        // Starts from the stored value, unchecked when nothing is saved yet.
        coverSwitch.setChecked(prefs.getBoolean("isFakeCover", false));
        coverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes each toggle to storage before returning.
                prefsEditor.putBoolean("isFakeCover", isChecked).commit();
            }
        });

        crashOption = (RadioButton) findViewById(R.id.rbCrashCover);
        fingerOption = (RadioButton) findViewById(R.id.rbFingerCover);
        showCoverType();
        crashOption.setOnClickListener(this);
        fingerOption.setOnClickListener(this);
    }

    void showCoverType() {
        // Radio state comes only from the stored flag, so a click that did not save is undone
        // here; a cancelled trial puts the check back on the crash option.
        boolean finger = prefs.getBoolean("isFakeCoverFinger", false);
        crashOption.setChecked(!finger);
        fingerOption.setChecked(finger);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rbCrashCover) {
            prefsEditor.putBoolean("isFakeCoverFinger", false).commit();
        } else {
            // The fingerprint cover is kept only after the user has tried it.
            startActivityForResult(new Intent(getApplicationContext(), DisguiseFPTrailActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the trial started in onClick; any other result leaves the stored
        // type unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            prefsEditor.putBoolean("isFakeCoverFinger", true).commit();
        }
        showCoverType();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
