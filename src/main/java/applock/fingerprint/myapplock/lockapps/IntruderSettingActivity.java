/*
 * Settings screen for the intruder detector: it reads and writes its options in the default
 * SharedPreferences, shows ad banners, and reacts to the phone being turned face down. In onCreate
 * the stored values fill the labels and switches, and the screen registers click and check
 * listeners. Every row tap or dialog choice is written back at once through one shared editor. The
 * accelerometer listener is registered only when the "faceDown" preference is on; onResume and
 * onStop register and unregister it again, and onStop also starts a one-second check that can
 * close the app's other screens. Ads load through a priority chain read from AdsConfig, and each
 * ad network's failure callback moves on to another network.
 */
package applock.fingerprint.myapplock.lockapps;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.com.bg.processes.NetworkUtils;
import applock.fingerprint.applock.fingerprint.SettingActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the rows and as the check listener for both switches, so a row
 * tap and a direct switch toggle end in the same onCheckedChanged save.
 */
public class IntruderSettingActivity extends SwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	SwitchCompat enableSwitch;
	SwitchCompat shutterSwitch;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	TextView mailText;
	TextView tryCountText;
	TextView intruderStatusText;
	MediaPlayer shutterPlayer;
	View enableRow;
	View soundRow;
	/**
	 * Face-down action read from "selectedPos": 0 goes to the home screen, 1 launches a stored
	 * package, 2 opens a stored URL; it is set only when "faceDown" is on.
	 */
	public int selectedPosition;
	/**
	 * Set on the first face-down reading and cleared in onResume, so the action runs at most once
	 * per visit.
	 */
	boolean faceDownTriggered;
	String targetUrl;

	private LinearLayout nativeBannerAd;
	private NativeBannerAd facebookAd;
	RelativeLayout adsContainer;
	AdView googleAdView;
	private MoPubView mopubBanner;
	private RelativeLayout adChoicesContainer;
	private RelativeLayout nativeBannerContainer;
	private AdChoicesView adChoicesView;
	RelativeLayout googleAdsContainer;
	RelativeLayout facebookAdsContainer;
	RelativeLayout mopubAdsContainer;
	/**
	 * Set after the first Facebook load adds its layout to the container, so later loads do not
	 * add it again.
	 */
	private boolean facebookAdAdded;

	TelephonyManager telephonyManager;
	PowerManager powerManager;
	SensorManager sensorManager;
	Sensor sensor;

	/**
	 * Email-shaped account names, with duplicates removed; filled once in onCreate and used both
	 * for the default mail label and as the first entries of the mailbox dialog.
	 */
	ArrayList<String> mailAccounts = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applock_intruder_setting);
		
		// Restricts the swipe-to-go-back gesture to drags that start at the left edge.
		getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The power and telephony managers are kept for the delayed check in onStop, which asks
		// whether the screen is on and whether a call is active.
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Initialize preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// One editor is shared by every handler here; each change is committed right away, so the
		// values survive even if the screen is killed.
		prefsEditor = prefs.edit();

		mailText = (TextView) findViewById(R.id.tvMailId);
		mailText.setTypeface(AppUtils.typeface);
		// Initialize email id
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		AccountManager accountManager = AccountManager.get(getApplicationContext());
		Account[] accounts = accountManager.getAccounts();
		// Only names that match the platform email pattern are kept, which drops accounts whose
		// names are not addresses.
		try {
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					mailAccounts.add(account.name);
				}
			}
			// get rid of duplicate mail ids
			Set<String> uniqueEmails = new HashSet<String>(mailAccounts);
			// Going through a HashSet removes duplicates, but the list then follows hash order,
			// not account order, so get(0) below is not always the first account.
			mailAccounts.clear();
			mailAccounts.addAll(uniqueEmails);
		} catch (Exception ee) {

		}

		// Label choice: with "mailIntru" false it shows "none"; otherwise a saved "regEmail"
		// longer than one character wins, then "mailIdIntru", then the first listed account, and
		// with no accounts "none". Example: mailIntru true, regEmail empty, mailIdIntru unset, and
		// one matching account gives that account's name.
		mailText.setText(prefs.getBoolean("mailIntru", true) ? prefs.getString("regEmail", "").length() > 1
				? prefs.getString("regEmail", "") : prefs.getString("mailIdIntru", mailAccounts.size() > 0 ? mailAccounts.get(0) : "none") : "none");
		TextView tvEnable = (TextView) findViewById(R.id.tvEnable);
		tvEnable.setTypeface(AppUtils.typeface);

		intruderStatusText = (TextView) findViewById(R.id.tvIntruder);
		intruderStatusText.setTypeface(AppUtils.typeface);
		// "isSelfie" defaults to true, so a fresh install shows the detector as ON and the enable
		// switch as checked.
		intruderStatusText
				.setText("Intruder Detector is turned " + (prefs.getBoolean("isSelfie", true) ? "ON" : "OFF"));

		tryCountText = (TextView) findViewById(R.id.tvCount);
		tryCountText.setTypeface(AppUtils.typeface);
		// The stored count defaults to 3 and is shown as "3 times"; the dialog below only ever
		// saves values from 1 to 10.
		tryCountText.setText(prefs.getInt("tryCount", 3) + " times");

		TextView tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setTypeface(AppUtils.typeface);

		TextView tvSound = (TextView) findViewById(R.id.tvSound);
		tvSound.setTypeface(AppUtils.typeface);

		TextView tvHelp = (TextView) findViewById(R.id.tvHelp);
		tvHelp.setTypeface(AppUtils.typeface);

		TextView textView50 = (TextView) findViewById(R.id.textView50);
		textView50.setTypeface(AppUtils.typeface);

		enableSwitch = (SwitchCompat) findViewById(R.id.enable_btn);
		shutterSwitch = (SwitchCompat) findViewById(R.id.shutter_btn);
		enableSwitch.setChecked(prefs.getBoolean("isSelfie", true));
		shutterSwitch.setChecked(prefs.getBoolean("isMute", true));
		// Listeners are attached after setChecked, so loading the initial state does not fire
		// onCheckedChanged or commit anything.
		enableSwitch.setOnCheckedChangeListener(this);
		shutterSwitch.setOnCheckedChangeListener(this);

		enableRow = findViewById(R.id.rlEnable);
		soundRow = findViewById(R.id.rlSound);
		findViewById(R.id.rl_tryCount).setOnClickListener(this);
		findViewById(R.id.rl_help).setOnClickListener(this);
		findViewById(R.id.rlMail).setOnClickListener(this);
		// Tapping anywhere on these rows flips the matching switch; the switch's own listener then
		// does the save.
		enableRow.setOnClickListener(this);
		soundRow.setOnClickListener(this);

		// Failures are swallowed, so a device with no accelerometer (get(0) on an empty list) just
		// leaves sensorManager null and the face-down feature off.
		try {
			if (prefs.getBoolean("faceDown", false)) {
				selectedPosition = prefs.getInt("selectedPos", 0);
				sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
		}

		adsContainer = (RelativeLayout) findViewById(R.id.parentAdsContainer);
		googleAdsContainer = (RelativeLayout) findViewById(R.id.googleAdsLayout);
		facebookAdsContainer = (RelativeLayout) findViewById(R.id.facebookAdsLayout);
		mopubAdsContainer = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
		// Ads are requested last, once every container field is bound, because the load methods
		// change those containers' visibility.
		loadAds();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Home is handled as Back, and the item is still passed to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each switch writes only its own key; "isSelfie" also updates the status line so it
		// matches the switch.
		switch (buttonView.getId()) {
		case R.id.enable_btn:
			prefsEditor.putBoolean("isSelfie", isChecked);
			intruderStatusText.setText("Intruder Detector is turned " + (isChecked ? "ON" : "OFF"));
			break;
		case R.id.shutter_btn:
			prefsEditor.putBoolean("isMute", isChecked);
			break;
		default:
			break;
		}
		// Commits on every call, the default branch included, even though nothing was changed
		// there.
		prefsEditor.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rlEnable:
			enableSwitch.setChecked(!enableSwitch.isChecked());
			break;
		case R.id.rlSound:
			shutterSwitch.setChecked(!shutterSwitch.isChecked());
			break;
		case R.id.rlMail: {
			AlertDialog.Builder dialog;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
			} else {
				dialog = new AlertDialog.Builder(this);
			}
			// The list is copied so the two extra entries go only into this dialog and not into
			// mailAccounts.
			final ArrayList<String> options = new ArrayList<>(mailAccounts);
			dialog.setTitle("Select a mailbox");
			options.add("Enter your email");
			options.add("None");
			dialog.setItems(
					options.toArray(new CharSequence[options.size()]),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The last two entries are always "None" and "Enter your email", so
							// they are found from the end. Example: with two accounts the list has
							// 4 items, where which 3 turns mail off, which 2 opens the input
							// dialog, and 0 or 1 saves that account.
							if (which == options.size() - 1) {
								prefsEditor.putBoolean("mailIntru", false);
								prefsEditor.commit();
								mailText.setText("none");
							} else if (which==options.size()-2){
								showEmailInputDialog();
							}else {
								prefsEditor.putBoolean("mailIntru", true);
								prefsEditor.putString("mailIdIntru", options.get(which));
								mailText.setText("" + options.get(which));
								prefsEditor.commit();
							}
						}
					});
			AlertDialog alertDialog = dialog.create();
			alertDialog.show();

			break;
		}
		case R.id.rl_help: {
			// Any earlier player is released before a new one is created, so repeated taps hold at
			// most one MediaPlayer; onDestroy releases the last one.
			if (shutterPlayer != null) {
				shutterPlayer.release();
			}
			shutterPlayer = MediaPlayer.create(getApplicationContext(), R.raw.capturesound);
			shutterPlayer.start();
			final Dialog dialog = new Dialog(IntruderSettingActivity.this, R.style.CustomDialogTheme);
			LayoutInflater inflater = getLayoutInflater();
			final View layout = inflater.inflate(R.layout.selfie_dialog, null);

			TextView textView1 = (TextView) layout.findViewById(R.id.textView1);
			textView1.setTypeface(AppUtils.typeface);

			layout.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(layout);
			dialog.show();
			// The dialog layout fades out and, in onAnimationEnd, fades back in, so the content
			// blinks once after the capture sound starts.
			Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_fade_out);
			animFadeOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Animation fade_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_fade_in);
					layout.startAnimation(fade_in);
				}
			});
			layout.startAnimation(animFadeOut);
			break;
		}
		case R.id.rl_tryCount: {
			// Item index n stands for n+1 attempts, which is why the handler adds one.
			final CharSequence[] items = { "1 times", "2 times", "3 times", "4 times", "5 times", "6 times",
					"7 times", "8 times", "9 times", "10 times" };
			AlertDialog.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
			} else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setTitle("Wrong Password attempts");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Example: tapping "4 times" gives which 3, so the label shows "4 times" and
					// "tryCount" is saved as 4.
					tryCountText.setText((which + 1) + " times");
					prefsEditor.putInt("tryCount", which + 1);
					prefsEditor.commit();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (shutterPlayer != null) {
			shutterPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// The sensor listener is removed whenever the screen stops; onResume registers it again if
		// sensorManager was set up.
		try {
			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);
			}
		} catch (Exception e) {

		}
		// The check runs on a Timer thread one second after onStop, which gives a switch to
		// another of the app's screens time to reach the foreground before it is tested.
		if (telephonyManager != null) {
			final Timer timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					try {
						// If a call is active or another app's package is in the foreground, the
						// app's other screens still held in static instance fields are finished
						// and finishAllScreens is called with false.
						if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils
								.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
							try {
								if (ListApplicationActivity.instance != null) {
									ListApplicationActivity.instance.finish();
								}
								if (AppIntruderActivity.instance != null) {
									AppIntruderActivity.instance.finish();
								}
								if (SettingActivity.instance != null) {
									SettingActivity.instance.finish();
								}
								if (applock.fingerprint.applock.fingerprint.VaultMainActivityReal.instance != null) {
									applock.fingerprint.applock.fingerprint.VaultMainActivityReal.instance.finish();
								}
							} catch (Exception e) {

							}
							AppLockUtils.finishAllScreens(IntruderSettingActivity.this, false);
						}
						// A screen-off state is checked on its own, so both branches can run in
						// one pass; this one passes true to finishAllScreens.
						if (!AppLockUtils.isScreenOn(powerManager)) {
							try {
								if (ListApplicationActivity.instance != null) {
									ListApplicationActivity.instance.finish();
								}
								if (AppIntruderActivity.instance != null) {
									AppIntruderActivity.instance.finish();
								}
								if (SettingActivity.instance != null) {
									SettingActivity.instance.finish();
								}
								if (applock.fingerprint.applock.fingerprint.VaultMainActivityReal.instance != null) {
									applock.fingerprint.applock.fingerprint.VaultMainActivityReal.instance.finish();
								}
							} catch (Exception e) {

							}
							AppLockUtils.finishAllScreens(IntruderSettingActivity.this, true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Cancelling in finally stops the Timer's thread even if a check above
						// throws.
						timer.cancel();
					}
				}
			};
			// Each onStop creates a new Timer for a single delayed run, cancelled once it has run.
			timer.schedule(timerTask, 1000);
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Clearing the flag lets one more face-down action happen after the user comes back to
		// this screen.
		faceDownTriggered = false;
		try {
			if (sensorManager != null) {
				// Registers again what onStop removed; sensorManager is non-null only if the
				// face-down setup in onCreate worked.
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {

		}

		super.onResume();
	}

	private void showEmailInputDialog() {
		android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new
				android.support.v7.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
		alertDialogBuilder.setTitle("Set up your email");
		final EditText input = new EditText(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		input.setHint("username@example.com");
		input.setTextColor(Color.BLACK);
		input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		alertDialogBuilder.setView(input);
		// The positive button gets an empty handler here because its real listener is set after
		// show(); the builder's own handler would close the dialog every time.
		alertDialogBuilder
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
		alertDialogBuilder.setNegativeButton(
				"Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		// getButton returns the button only after the dialog is shown, so show() has to come
		// before the listener is replaced.
		final android.support.v7.app.AlertDialog dialog = alertDialogBuilder.create();
		dialog.show();
		// Positive button is handled here so an invalid address keeps the dialog open
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String mail = input.getText().toString().trim();
				// On a valid address mail is turned on and saved as "mailIdIntru", the label
				// changes and the dialog closes; on any other input only a toast is shown and the
				// dialog stays open.
				if (mail.length() >= 1 && isValidEmail(mail)) {
					prefsEditor.putBoolean("mailIntru", true);
					prefsEditor.putString("mailIdIntru", mail);
					prefsEditor.commit();
					mailText.setText("" + mail);
					dialog.dismiss();
				} else {
					Toast.makeText(getApplicationContext(), "Please enter valid mail address", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	private boolean isValidEmail(String email)
	{
		String ePattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
		java.util.regex.Matcher m = p.matcher(email);
		return m.matches();
	}

	private SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			try {
				// The z axis of the accelerometer reads close to +9.8 (gravity) when the screen
				// faces up and close to -9.8 when it faces down; readings outside the two bands do
				// nothing.
				float zSensor = event.values[2];
				if (zSensor > 9 && zSensor < 10) {
					// Face up: nothing to do
				} else if (zSensor > -10 && zSensor < -9) {
					// faceDownTriggered is cleared in onResume, so the face-down action runs at
					// most once per visit to this screen.
					if (faceDownTriggered) {
						return;
					}
					faceDownTriggered = true;
					// Launches the package saved as "Package_Name" through AppUtils.launchApp.
					if (selectedPosition == 1) {
						String packageName = prefs.getString("Package_Name", null);
						AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
					}
					// Opens the address saved as "URL_Name" with a view intent; the catch below
					// absorbs the failure if that value cannot be opened.
					if (selectedPosition == 2) {
						targetUrl = prefs.getString("URL_Name", null);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
						startActivity(intent);
					}
					// Sends the user to the home screen; NEW_TASK puts the launcher in its own
					// task.
					if (selectedPosition == 0) {
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startMain);
					}
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	protected void onPause() {
		// Replaces the default exit transition with the app's exit animation and no enter
		// animation, for every pause of this screen.
		overridePendingTransition(0, R.anim.activity_exit_anim);
		super.onPause();
	}


	// = Ad Loading methods = //

	public void loadAds() {

		// Users who bought the no-ads option get the whole ad area hidden, and no request is made.
		boolean isNoAdsPurchased = NoAdsPreferences.isNoAdsPurchased(this);
		if(!isNoAdsPurchased)
		{
			String AdPriority1 = AdsConfig.getSmallBannerPriority1(this);
			Log.e("typeAd", "AdPriorityString------------- " + AdPriority1);

			// Only the first priority that is not "disable" is tried here; the later ones are used
			// only when all earlier ones are disabled, or later by the failure callbacks.
			if(!AdPriority1.equals("disable"))
			{
				loadAdForType(AdPriority1);
			}
			else
			{
				String AdPriority2 = AdsConfig.getSmallBannerPriority2(this);
				if(!AdPriority2.equals("disable"))
				{
					loadAdForType(AdPriority2);
				}
				else
				{
					String AdPriority3 = AdsConfig.getSmallBannerPriority3(this);
					if(!AdPriority3.equals("disable"))
					{
						loadAdForType(AdPriority3);
					}
				}
			}
		}
		else
		{
			adsContainer.setVisibility(View.GONE);
		}


	}

	/**
	 * Fills the banner's text from the loaded ad and registers the whole view with the icon; only
	 * the call-to-action button is passed as clickable.
	 */
	private void bindFacebookNativeAd(NativeBannerAd nativeAd, View view, Context context) {
		final TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
		final TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
		final TextView sponsoredLabel = (TextView) view.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeAdIconView = (AdIconView) view.findViewById(R.id.native_icon_view);
		final Button nativeAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
		// the ad has no call to action.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(view, nativeAdIconView, clickableViews);
	}

	public void loadMopubAd() {

		// Shows only the MoPub container; the other two are hidden so at most one network's slot
		// is visible.
		googleAdsContainer.setVisibility(View.GONE);
		facebookAdsContainer.setVisibility(View.GONE);
		mopubAdsContainer.setVisibility(View.VISIBLE);

		mopubBanner = (MoPubView) findViewById(R.id.banner_mopubview);
		// Each network reads its ad unit id from preferences first and falls back to the id in
		// string resources.
		mopubBanner.setAdUnitId(prefs.getString("mopub_small_banner_id",
				getResources().getString(R.string.mopub_small_banner_ad)));
		mopubBanner.loadAd();

		mopubBanner.setBannerAdListener(new MoPubView.BannerAdListener() {
			@Override
			public void onBannerLoaded(MoPubView moPubView) {

			}

			@Override
			public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {

				try {
					Log.e("typeAd", "========mopub onError---------------- " + errorCode);

					// After a MoPub failure the chain starts again from priority 1, which can pick
					// the same network again.
					String AdPriority1 = AdsConfig.getSmallBannerPriority1(IntruderSettingActivity.this);
					Log.e("typeAd", "AdPriorityString------------- " + AdPriority1);
					if(!AdPriority1.equals("disable"))
					{
						loadAdForType(AdPriority1);
					}
					else
					{
						String AdPriority2 = AdsConfig.getSmallBannerPriority2(IntruderSettingActivity.this);
						if(!AdPriority2.equals("disable"))
						{
							loadAdForType(AdPriority2);
						}
						else
						{
							String AdPriority3 = AdsConfig.getSmallBannerPriority3(IntruderSettingActivity.this);
							if(!AdPriority3.equals("disable"))
							{
								loadAdForType(AdPriority3);
							}
						}
					}
				}
				catch (Exception exception)
				{

				}

			}

			@Override
			public void onBannerClicked(MoPubView moPubView) {

			}

			@Override
			public void onBannerExpanded(MoPubView moPubView) {

			}

			@Override
			public void onBannerCollapsed(MoPubView moPubView) {

			}
		});

	}

	public void loadFacebookAd() {

		// The MoPub container's visibility is not changed here, unlike in loadMopubAd.
		googleAdsContainer.setVisibility(View.GONE);
		facebookAdsContainer.setVisibility(View.VISIBLE);

		// Any earlier Facebook ad object is destroyed before a new one replaces it in the field.
		if (facebookAd != null) {
			facebookAd.destroy();
		}


		// = Facebook Ads = //

		nativeBannerContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
		nativeBannerAd = (LinearLayout) getLayoutInflater().inflate(R.layout.native_banner_ad_unit_white_background,
				nativeBannerContainer, false);

		adChoicesContainer = (RelativeLayout) nativeBannerAd.findViewById(R.id.ad_choices_container);
		// The layout is inflated without being attached; onAdLoaded adds it to the container only
		// when an ad arrives.
		facebookAd = new NativeBannerAd(this, prefs.getString("facebook_small_banner_id",
				getString(R.string.fb_small_banner_ad)));

		facebookAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad fbAd) {
				Log.e("typeAd", "========facebook onMediaDownloaded---------------- " + fbAd);
			}

			@Override
			public void onError(Ad fbAd, AdError error) {

				try {
					Log.e("typeAd", "========facebook onError---------------- " + error.getErrorMessage());

					// On a Facebook failure the order tried is priority 2, then 3, then 1.
					String AdPriority1 = AdsConfig.getSmallBannerPriority2(IntruderSettingActivity.this);
					Log.e("typeAd", "AdPriorityString------------- " + AdPriority1);
					if(!AdPriority1.equals("disable"))
					{
						loadAdForType(AdPriority1);
					}
					else
					{
						String AdPriority2 = AdsConfig.getSmallBannerPriority3(IntruderSettingActivity.this);
						if(!AdPriority2.equals("disable"))
						{
							loadAdForType(AdPriority2);
						}
						else
						{
							String AdPriority3 = AdsConfig.getSmallBannerPriority1(IntruderSettingActivity.this);
							if(!AdPriority3.equals("disable"))
							{
								loadAdForType(AdPriority3);
							}
						}
					}
				}
				catch (Exception exception)
				{

				}




			}

			@Override
			public void onAdLoaded(Ad fbAd) {

				try {
					Log.e("typeAd", "========facebook onAdLoaded---------------- " );
					// Ignores callbacks from an ad that has since been replaced by a newer load,
					// since facebookAd always holds the latest one.
					if (facebookAd == null || facebookAd != fbAd) {
						return;
					}
					if (!facebookAdAdded) {
						facebookAdAdded = true;
						nativeBannerContainer.addView(nativeBannerAd);
					}

					// Clears any earlier view registration before bindFacebookNativeAd registers
					// the view again.
					facebookAd.unregisterView();
					// The AdChoices view is created once, for the ad current at that time, and
					// placed first in its container.
					if (adChoicesView == null) {
						adChoicesView = new AdChoicesView(IntruderSettingActivity.this, facebookAd, true);

						adChoicesContainer.addView(adChoicesView, 0);
					}

					bindFacebookNativeAd(facebookAd, nativeBannerAd, IntruderSettingActivity.this);


					facebookAd.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View view, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								view.getId();
							}
							return false;
						}
					});
				}
				catch (Exception exception)
				{

				}

			}

			@Override
			public void onLoggingImpression(Ad fbAd) {

			}

			@Override
			public void onAdClicked(Ad fbAd) {

			}
		});

		facebookAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);


	}

	public void loadGoogleAd() {
		googleAdsContainer.setVisibility(View.VISIBLE);
		facebookAdsContainer.setVisibility(View.GONE);

		// A new AdView is built on every call, and it reaches the layout only in onAdLoaded.
		googleAdView = new AdView(IntruderSettingActivity.this);
		googleAdView.setBackgroundColor(getResources().getColor(R.color.transparent));


		Log.e("GOOGLETest", "adId----- "+ prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));
		googleAdView.setAdUnitId(prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));
		googleAdView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();

		googleAdView.loadAd(adRequest);

		googleAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("GOOGLETest", "-----onAdLoaded-----| ");
				try {
					// The container is emptied first so that a repeated load shows one banner and
					// not a stack of them.
					googleAdsContainer.removeAllViews();
					googleAdsContainer.addView(googleAdView);
				} catch (Exception exception) {

				}
			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdFailedToLoad(int i) {

				Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| "+ i);
				try {

					// On a Google failure the order tried is priority 3, then 2, then 1.
					String AdPriority1 = AdsConfig.getSmallBannerPriority3(IntruderSettingActivity.this);
					Log.e("typeAd", "AdPriorityString------------- " + AdPriority1);
					if(!AdPriority1.equals("disable"))
					{
						loadAdForType(AdPriority1);
					}
					else
					{
						String AdPriority2 = AdsConfig.getSmallBannerPriority2(IntruderSettingActivity.this);
						if(!AdPriority2.equals("disable"))
						{
							loadAdForType(AdPriority2);
						}
						else
						{
							String AdPriority3 = AdsConfig.getSmallBannerPriority1(IntruderSettingActivity.this);
							if(!AdPriority3.equals("disable"))
							{
								loadAdForType(AdPriority3);
							}
						}
					}

				}
				catch (Exception exception)
				{

				}

			}

			@Override
			public void onAdClosed() {

			}

		});

	}

	/**
	 * Maps a priority value to a network loader; every exception thrown while loading is caught
	 * and dropped here.
	 */
	public void loadAdForType(String AdType)
	{


		// Nothing loads unless small banners are enabled and a network is connected. "fan" picks
		// Facebook only when FileUtils reports it installed and otherwise falls back to Google,
		// "admob" picks Google, and any other value picks MoPub.
		if(AdsConfig.isSmallBannerEnabled(this) && NetworkUtils.isNetworkConnected(this)) {

			if (AdType.equals("fan")) {
				Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + AdType);
				try {
					if(FileUtils.isFacebookInstalled(this)) {
						loadFacebookAd();
					}
					else{
						loadGoogleAd();
					}
				} catch (Exception exception) {
					Log.e("typeAd", "========facebookAdsExceptions------------- " + exception.getMessage());
				}
			} else if (AdType.equals("admob")) {
				Log.e("typeAd", "========typeAd   GOOGLE---------------- " + AdType);
				try {
					loadGoogleAd();
				} catch (Exception exception) {
				}
			} else {
				try {
					loadMopubAd();
					Log.e("typeAd", "========typeAd   MOPUB---------------- " + AdType);
				} catch (Exception exception) {

				}
			}

		}
	}


}
