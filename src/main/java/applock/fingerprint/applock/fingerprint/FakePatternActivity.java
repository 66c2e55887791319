/*
 * Settings screen for a fake pattern, driven by the default shared preferences. A switch writes
 * "fake_pattern_enable"; when neither that key nor "fake_pattern" is true, turning it on opens
 * SetFakePatternActivity to create a pattern instead. onResume rebuilds the whole screen from
 * those two keys each time the screen returns. When "faceDown" is set, an accelerometer listener
 * runs one chosen action per visit once the phone lies face down. onStop unregisters that listener
 * and, one second later, closes the app's screens if a call is active, another package is in
 * front, or the screen is off.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.fakeVault.activity.VaultMainActivityFake;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the preference handles, views and sensor state shared by the lifecycle methods, the switch
 * listener and the sensor listener below.
 */
public class FakePatternActivity extends SwipeBackActivity implements View.OnClickListener {
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	LinearLayout buttonsLayout, hintLayout;
	/**
	 * Points at the most recently created instance; assigned in onCreate so other screens can
	 * reach it.
	 */
	public static FakePatternActivity instance;
	public boolean enabledFlag = false;
	Button changePasswordButton;

	TelephonyManager telephonyManager;
	PowerManager powerManager;

	protected void onPause() {
		super.onPause();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fake_pattern);
		// Only drags that begin at the left edge start the swipe-back gesture.
		this.getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Every key used on this screen lives in the app's default preferences; prefsEditor is
		// taken from them once and reused for every write.
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		buttonsLayout = (LinearLayout) findViewById(R.id.llbtns);
		hintLayout = (LinearLayout) findViewById(R.id.llHint);
		instance = this;
		prefsEditor = prefs.edit();
		// A missing "fakePin" reads as "0001", so the button row is hidden both when no pin is
		// stored and when "0001" is stored; onResume later overrides these visibilities.
		buttonsLayout.setVisibility((prefs.getString("fakePin", "0001").equals("0001")) ? View.GONE : View.VISIBLE);
		// The hint is only forced visible here; when the buttons show, the hint keeps its layout
		// visibility until onResume sets it.
		if (buttonsLayout.getVisibility() == View.GONE) {
			hintLayout.setVisibility(View.VISIBLE);
		}
		changePasswordButton = (Button) findViewById(R.id.btnChangePassword);
		// Starts from the "FakePattern" key, default false; onResume recomputes the enabled state
		// from "fake_pattern_enable" and "fake_pattern".
		changePasswordButton.setEnabled(prefs.getBoolean("FakePattern", false));
		findViewById(R.id.btnChangePassword).setOnClickListener(this);
		findViewById(R.id.flEnable).setOnClickListener(this);
		findViewById(R.id.rl_view).setOnClickListener(this);
		enableSwitch = (SwitchCompat) findViewById(R.id.btnEnable);
		enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking enables at once when a pattern exists ("fake_pattern") or the feature
				// was already enabled; both branches persist true with commit, which writes
				// synchronously before the label changes.
				if (isChecked) {
					if (prefs.getBoolean("fake_pattern", false)) {
						changePasswordButton.setEnabled(true);
						changePasswordButton.setAlpha(1f);
						prefsEditor.putBoolean("fake_pattern_enable", true);
						prefsEditor.commit();
						TextView tvEnable = (TextView) findViewById(R.id.textView3);
						tvEnable.setText("Enabled");
					} else if (prefs.getBoolean("fake_pattern_enable", false)) {
						changePasswordButton.setEnabled(true);
						changePasswordButton.setAlpha(1f);
						prefsEditor.putBoolean("fake_pattern_enable", true);
						prefsEditor.commit();
						TextView tvEnable = (TextView) findViewById(R.id.textView3);
						tvEnable.setText("Enabled");
					} else {
						Intent i = new Intent(getApplicationContext(), SetFakePatternActivity.class);
						i.putExtra("ByFake", true);
						i.putExtra("change", false);
						startActivity(i);
					}
				} else {
					// Unchecking disables the change button, dims it to half opacity and persists
					// false.
					changePasswordButton.setEnabled(false);
					changePasswordButton.setAlpha(0.5f);
					prefsEditor.putBoolean("fake_pattern_enable", false);
					prefsEditor.commit();
					TextView tvEnable = (TextView) findViewById(R.id.textView3);
					tvEnable.setText("Disabled");
				}
			}
		});
		// Kept for the delayed check scheduled in onStop.
		powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		TextView txtTitle = (TextView) findViewById(R.id.textView2);
		txtTitle.setTypeface(AppUtils.typeface);
		TextView tvEnable = (TextView) findViewById(R.id.textView3);
		tvEnable.setTypeface(AppUtils.typeface);
		changePasswordButton.setTypeface(AppUtils.typeface);
		TextView textView4 = (TextView) findViewById(R.id.textView4);
		textView4.setTypeface(AppUtils.typeface);
		TextView textView6 = (TextView) findViewById(R.id.textView6);
		textView6.setTypeface(AppUtils.typeface);
		// Face-down actions run only when "faceDown" is set; "selectedPos" picks the action (0
		// home screen, 1 launch an app, 2 open a URL, default 0). Any exception, such as an empty
		// accelerometer list making get(0) fail, is swallowed and the listener stays unregistered.
		try {
			if (prefs.getBoolean("faceDown", false)) {
				selectedAction = prefs.getInt("selectedPos", 0);
				sensorManager = (SensorManager) getSystemService(Activity.SENSOR_SERVICE);
				sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the pattern setup in change mode (change=true), unlike the switch path, which
		// creates one.
		case R.id.btnChangePassword:
			Intent i = new Intent(getApplicationContext(), SetFakePatternActivity.class);
			i.putExtra("ByFake", true);
			i.putExtra("change", true);
			startActivity(i);
			break;
		// The whole row toggles the switch, which in turn runs the switch listener exactly as a
		// direct tap would.
		case R.id.flEnable:
			enableSwitch.setChecked(!enableSwitch.isChecked());
			break;
		case R.id.rl_view:
			Log.e("goingTo", "--------------" + "VaultMainActivityFake" + "| ");
			startActivity(new Intent(getApplicationContext(), VaultMainActivityFake.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Assigned in onCreate before any listener or lifecycle method reads it.
	 */
	SwitchCompat enableSwitch;

	/**
	 * Only request code 121 is handled: success reveals the buttons and enables the change button;
	 * any other result unchecks the switch, which makes its listener persist "fake_pattern_enable"
	 * as false.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 121) {
			hintLayout.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.VISIBLE);
			changePasswordButton.setEnabled(true);
			changePasswordButton.setAlpha(1f);
		} else if (!(resultCode == Activity.RESULT_OK) && requestCode == 121) {
			enableSwitch.setChecked(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Unregistering here stops face-down actions while the screen is hidden; onResume registers
	 * the listener again.
	 */
	protected void onStop() {
		try {
			if (sensorManager != null)
				sensorManager.unregisterListener(sensorListener);
		} catch (Exception e) {
		}
		if (this.telephonyManager != null) {
			// A one-shot timer runs the check 1000 ms after the stop; the finally block cancels
			// the timer so its thread ends after the single run, even when the check throws.
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					try {
						// A call in progress or a different foreground package closes the settings
						// and real-vault screens and calls finishAllScreens with false, keeping
						// this screen.
						if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
							try {
								if (SettingActivity.instance != null) {
									SettingActivity.instance.finish();
								}
								if (VaultMainActivityReal.instance != null) {
									VaultMainActivityReal.instance.finish();
								}
							} catch (Exception e) {
							}
							AppLockUtils.finishAllScreens(FakePatternActivity.this, false);
						}
						// Independently of the first check, a screen that is off also finishes
						// this activity and calls finishAllScreens with true; both checks can act
						// in the same run.
						if (!AppLockUtils.isScreenOn(FakePatternActivity.this.powerManager)) {
							try {
								FakePatternActivity.this.finish();
								if (SettingActivity.instance != null) {
									SettingActivity.instance.finish();
								}
								if (VaultMainActivityReal.instance != null) {
									VaultMainActivityReal.instance.finish();
								}
							} catch (Exception e) {
							}
							AppLockUtils.finishAllScreens(FakePatternActivity.this, true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						timer.cancel();
					}
				}
			};
			timer.schedule(task, 1000);
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Cleared on every resume so the next face-down reading in this visit can run an action
		// again.
		actionFired = false;
		try {
			// Non-null only when onCreate registered for face-down, so the listener comes back
			// only in that case.
			if (sensorManager != null)
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
		}
		// setChecked fires the switch listener when the state changes; since the value comes from
		// the same key, the listener just writes that value back.
		enableSwitch.setChecked(prefs.getBoolean("fake_pattern_enable", false));

		// Hiding the buttons because no Pattern set and
		// visible also for disabled Fake Pattern.
		if (prefs.getBoolean("fake_pattern_enable", false)) {
			findViewById(R.id.imageView1).setVisibility(View.GONE);
			findViewById(R.id.textView4).setVisibility(View.GONE);
			findViewById(R.id.textView6).setVisibility(View.GONE);
			findViewById(R.id.llHint).setVisibility(View.GONE);
			findViewById(R.id.llbtns).setVisibility(View.VISIBLE);
			findViewById(R.id.btnChangePassword).setVisibility(View.VISIBLE);
			findViewById(R.id.btnChangePassword).setEnabled(true);
			findViewById(R.id.rl_view).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_view).setEnabled(true);
			Button change = (Button) findViewById(R.id.btnChangePassword);
			change.setEnabled(true);
			change.setAlpha(1f);
			enableSwitch.setChecked(true);
			TextView tvEnable = (TextView) findViewById(R.id.textView3);
			tvEnable.setText("Enabled");
		} else if (!prefs.getBoolean("fake_pattern", false)) {
			findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
			findViewById(R.id.textView4).setVisibility(View.VISIBLE);
			findViewById(R.id.textView6).setVisibility(View.VISIBLE);
			findViewById(R.id.llHint).setVisibility(View.VISIBLE);
			findViewById(R.id.btnChangePassword).setVisibility(View.GONE);
			findViewById(R.id.rl_view).setVisibility(View.GONE);
			findViewById(R.id.llbtns).setVisibility(View.GONE);
			Button change = (Button) findViewById(R.id.btnChangePassword);
			change.setEnabled(true);
			change.setAlpha(1f);
			TextView tvEnable = (TextView) findViewById(R.id.textView3);
			tvEnable.setText("Disabled");
		} else {
			findViewById(R.id.imageView1).setVisibility(View.GONE);
			findViewById(R.id.textView4).setVisibility(View.GONE);
			findViewById(R.id.textView6).setVisibility(View.GONE);
			findViewById(R.id.llHint).setVisibility(View.GONE);
			findViewById(R.id.llbtns).setVisibility(View.VISIBLE);
			findViewById(R.id.btnChangePassword).setVisibility(View.VISIBLE);
			findViewById(R.id.btnChangePassword).setEnabled(true);
			findViewById(R.id.rl_view).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_view).setEnabled(true);
			Button change = (Button) findViewById(R.id.btnChangePassword);
			change.setEnabled(false);
			change.setAlpha(0.5f);
			enableSwitch.setChecked(false);
			TextView tvEnable = (TextView) findViewById(R.id.textView3);
			tvEnable.setText("Disabled");
		}
		super.onResume();
	}

	/**
	 * The toolbar's up arrow behaves like the back button; the call still reaches the superclass
	 * and its return value is passed on.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			try {
				// values[2] is the acceleration along the axis out of the screen, in m/s². Lying
				// face down, gravity gives about -9.81, inside the open window (-10, -9); a tilted
				// phone reading -8.5, or an upright one near 0, returns here.
				float z = event.values[2];
				// Only reacts when the device lies face down
				if (!(z > -10 && z < -9)) {
					return;
				}
				// onResume clears the flag, so only the first face-down reading of a visit
				// triggers an action.
				if (actionFired)
					return;
				// Set before the action runs, so an action that throws still counts as fired for
				// this visit.
				actionFired = true;
				// Values of selectedAction other than 0, 1 and 2 run nothing but still use up the
				// flag.
				if (selectedAction == 1) {
					// The package stored under "Package_Name" is handed to AppUtils.launchApp.
					String packageToUnlock = prefs.getString("Package_Name", null);
					AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageToUnlock);
				}
				if (selectedAction == 2) {
					// The URL from "URL_Name" is opened with an ACTION_VIEW intent; any failure
					// here is swallowed by the outer catch.
					targetUrl = prefs.getString("URL_Name", null);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
					startActivity(intent);
				}
				if (selectedAction == 0) {
					// Starting the home intent with FLAG_ACTIVITY_NEW_TASK shows the launcher.
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
				}
			} catch (Exception e) {
			}
		}
	};
	/**
	 * Read once from "selectedPos" in onCreate.
	 */
	public int selectedAction;
	/**
	 * Null unless "faceDown" was set in onCreate; onResume and onStop check for null before using
	 * it.
	 */
	SensorManager sensorManager;
	Sensor sensor;
	/**
	 * True after an action ran in this visit; reset in onResume.
	 */
	boolean actionFired;
	/**
	 * Last URL read for action 2.
	 */
	String targetUrl;
}
