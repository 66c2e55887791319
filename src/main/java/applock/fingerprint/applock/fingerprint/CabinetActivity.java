/*
 * Runs the vault's cabinet screen, with entry points to the in-app browser and the intruder log, a
 * "new" badge for intruders, optional face-down actions and one rotating native or banner ad slot.
 * onCreate reads the default shared preferences, starts the accelerometer listener when the
 * face-down option is on, and picks one ad network from the large-banner priority in AdsConfig.
 * The show methods for each network hide the other ad containers, and failure callbacks hand the
 * slot to another network. onResume and onStop re-register and unregister the sensor listener, and
 * onStop also schedules a one-shot check that closes vault screens once the app has left the
 * foreground.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppIntruderActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CabinetActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Badge shown next to the intruder entry; its visibility is persisted under the
     * "tvNewIntruder" preference key.
     */
    TextView newIntruderLabel;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static CabinetActivity instance;
    NoAdsPreferences noAdsPreferences;
    TelephonyManager telephonyManager;
    PowerManager powerManager;
    /**
     * Default shared preferences, read for face-down settings, ad unit ids and the interstitial
     * counter.
     */
    SharedPreferences prefs;
    /**
     * One editor shared by the whole screen; every write through it is followed by commit(), which
     * saves synchronously.
     */
    SharedPreferences.Editor prefsEditor;
    boolean suppressPause;
    /**
     * Latch that stops repeated sensor events from firing the face-down action more than once
     * while the device stays face down.
     */
    boolean faceDownTriggered;
    String browserUrl;
    /**
     * Face-down action chosen in settings: 0 goes to the home screen, 1 launches a stored app
     * package, 2 opens a stored URL.
     */
    public int selectedPosition;
    boolean browserOpened = false;

    private MoPubNative mopubNative;
    private MoPubNative.MoPubNativeNetworkListener mopubNetworkListener;
    private RelativeLayout mopubNativeAdView;
    private ViewBinder mopubViewBinder;
    private RelativeLayout adsCustomizationContainer;
    private AdapterHelper mopubAdapterHelper;
    private NativeAd.MoPubNativeEventListener mopubEventListener;
    private MoPubAdRenderer mopubAdRenderer;
    private LinearLayout adChoicesContainer;
    private LinearLayout fbNativeAdUnit;
    /**
     * Current Facebook native ad; onAdLoaded compares callbacks against it to drop results from
     * ads that have been replaced.
     */
    private com.facebook.ads.NativeAd fbNativeAd;
    /**
     * AdChoices view, created at most once and kept across reloads.
     */
    private AdChoicesView fbAdView;
    /**
     * StartApp native ad loader; its loaded list is read back in startAppAdListener.
     */
    private StartAppNativeAd startAppNativeAd;
    private RelativeLayout startAppNativeView;

    RelativeLayout googleAdsLayout;
    AdView googleAdView;
    RelativeLayout mopubAdsLayout;
    RelativeLayout fbAdLayout;
    LinearLayout facebookAdContainer;
    RelativeLayout adsCustomizationLayout;
    LinearLayout startAppBannerContainer;
    RelativeLayout startAppBigBannerLayout;

    /**
     * Stays null unless the face-down option was enabled when onCreate ran, so onResume and onStop
     * skip the sensor calls in that case.
     */
    SensorManager sensorManager;
    Sensor sensor;
    RelativeLayout mainLayout;

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Receives StartApp native ad results requested by showStartAppBigBanner.
     */
    private AdEventListener startAppAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad ad) {
            Log.e("StartNative", "onReceiveAd*-----------------| "+ad.toString());
            NativeAdDetails nativeAd = null;
            // Only one ad is requested, so just the first entry is used; an empty list leaves
            // nativeAd null and nothing is bound.
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
            if (ads.size() > 0)
                nativeAd = ads.get(0);

            // bind data to view
            if (nativeAd == null)
                return;
            // Binds into the view that onCreate inflated into the StartApp banner container.
            bindStartAppAd(nativeAd, startAppNativeView, CabinetActivity.this);
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            Log.e("StartNative", "onFailedToReceiveAd*-----------------| "+ad.getErrorMessage());
            try {
                // On a StartApp failure the slot falls back to a Google banner; any exception from
                // that is swallowed.
                showGoogleAds();
            } catch (Exception e) {
            }
        }

    };

    /**
     * Fills the StartApp layout's icon, title, description and rating text from the ad, then
     * registers the whole layout for click tracking. The whole body is in one try block, so a
     * missing view or a null field stops binding at that point and is only logged.
     */
    public void bindStartAppAd(NativeAdDetails ad, View layout, Context context) {

        try {
            ImageView mainIcon = (ImageView) layout.findViewById(R.id.mainIcon);
            TextView mainTitle = (TextView) layout.findViewById(R.id.mainTitle);
            TextView mainDescriptions = (TextView) layout.findViewById(R.id.mainDescriptions);
            TextView mainRating = (TextView) layout.findViewById(R.id.mainRating);
            String title_native = ad.getTitle();
            Log.e("nativeBind", "title ----------------------" + title_native);
            String desc_native = ad.getDescription();
            Log.e("nativeBind", "description ----------------------" + desc_native);
            float rate_native = ad.getRating();
            Log.e("nativeBind", "rateValue ----------------------" + rate_native);
            Bitmap bitmap_icon = ad.getImageBitmap();
            Log.e("nativeBind", "mainIconBitmap ----------------------" + bitmap_icon);
            Log.e("nativeBind", "secondaryIconBitmap ----------------------" + ad.getImageBitmap());
            mainTitle.setText(title_native);
            mainDescriptions.setText(desc_native);
            // The rating is shown as raw float text, so a rating of 4.5 reads "Rating: 4.5".
            mainRating.setText("Rating: " + String.valueOf(rate_native));
            mainIcon.setImageBitmap(bitmap_icon);
            // Registration comes after the views are filled, so the tracked layout already shows
            // the ad content.
            ad.registerViewForInteraction(layout);

            Log.e("nativeBind", "Done || -------------------------------");
        } catch (Exception a) {
            // Failures are logged, not rethrown, so a bad ad leaves the layout partly filled
            // instead of crashing the screen.
            Log.e("nativeBind", "(Exception a) ----------------------" + a.getMessage());
        }

    }

    /**
     * Sets up the toolbar, preferences, optional face-down sensor, menu entries and ad slot, asks
     * for camera permission if needed, and bumps the interstitial counter. Each risky block has
     * its own empty catch, so one failing part does not stop the ones after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cabinet_activity);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        // Only a swipe from the left edge can drag this screen away.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // Published before anything else can fail, so other code sees this instance even if later
        // setup throws.
        instance = this;
        noAdsPreferences = new NoAdsPreferences(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.cabinet));
        setSupportActionBar(toolbar);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // The face-down listener is only registered when the "faceDown" preference is on; the
            // chosen action is read once here into selectedPosition.
            if (prefs.getBoolean("faceDown", false)) {
                selectedPosition = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // Uses the first accelerometer listed; on a device with none, get(0) throws, the
                // empty catch swallows it and sensorManager stays set while sensor is null.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            }
        } catch (Exception e) {
        }



        findViewById(R.id.rl_intruder).setOnClickListener(this);
        findViewById(R.id.browser).setOnClickListener(this);

        // The three labels take the shared typeface from AppUtils.
        TextView filesTitle = (TextView) findViewById(R.id.tvFiles);
        filesTitle.setTypeface(AppUtils.typeface);

        TextView filesDescription = (TextView) findViewById(R.id.tvDesc);
        filesDescription.setTypeface(AppUtils.typeface);

        TextView tvIntruder = (TextView) findViewById(R.id.tvIntruder);
        tvIntruder.setTypeface(AppUtils.typeface);

        newIntruderLabel = (TextView) findViewById(R.id.tvNewIntruder);
        // The "tvNewIntruder" flag defaults to true, so the badge shows until the intruder screen
        // has been opened once.
        newIntruderLabel.setVisibility(prefs.getBoolean("tvNewIntruder", true) ? View.VISIBLE : View.GONE);

        //Check for ads to show and load them-------------------------------------------------------------
        try {
            mopubAdsLayout = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
            adsCustomizationLayout = (RelativeLayout) findViewById(R.id.adsCustomizationView);
            facebookAdContainer = (LinearLayout) findViewById(R.id.facebook_native_ad_container);
            // Inflated without attaching (false) and then added by hand, so the container's layout
            // params apply while the unit is added only once.
            fbNativeAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
            facebookAdContainer.addView(fbNativeAdUnit);
            googleAdsLayout = (RelativeLayout) findViewById(R.id.googleAdsLayout);
            // The Google layout starts hidden; only showGoogleAds makes it visible.
            googleAdsLayout.setVisibility(View.GONE);
            mopubAdsLayout = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
            fbAdLayout = (RelativeLayout) findViewById(R.id.fbAdView);

            startAppNativeAd = new StartAppNativeAd(this);
            startAppBigBannerLayout = (RelativeLayout) findViewById(R.id.startAppBigBannerAdsLayout1);
            startAppBannerContainer = (LinearLayout) findViewById(R.id.startAppBigBannerAdsLayout);
            // The StartApp native view is inflated up front, whether or not StartApp is chosen, so
            // bindStartAppAd always has a target.
            startAppNativeView = (RelativeLayout) getLayoutInflater().inflate(R.layout.native_startapp_ad_layout, startAppBannerContainer, false);
            startAppBannerContainer.addView(startAppNativeView);

            // When no-ads has been purchased, nothing in this block runs and no ad network is
            // contacted.
            if (!NoAdsPreferences.isNoAdsPurchased(this)) {
                if (AdsConfig.isLargeBannerEnabled(this)) {
                    // The first-priority network name maps to an index: 1 Facebook, 2 Google, 5
                    // StartApp; any other value goes to MoPub.
                    int typeAd_position_1 = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(this));
                    if (typeAd_position_1 == 1) {
                        Log.e("checkup", "========typeAd   FACEBOOK-------------- "+typeAd_position_1);
                        try {
                            // Facebook native ads are only tried when FileUtils reports the
                            // Facebook app as installed; otherwise the slot goes straight to
                            // Google.
                            if (FileUtils.isFacebookInstalled(this)) {
                                showFacebookAds();
                            } else {
                                showGoogleAds();
                            }
                        } catch (Exception e) {
                            Log.e("typeAd", "========facebookAdsExceptions------------- "+ e.getMessage());
                        }

                    } else if (typeAd_position_1 == 2) {
                        Log.e("typeAd", "========typeAd   GOOGLE---------------- "+typeAd_position_1);
                        showGoogleAds();

                    } else if (typeAd_position_1 == 5) {
                        Log.e("myMopub","--------------Display StartApp Big Banner Ad----------| "+typeAd_position_1);
                        showStartAppBigBanner();
                    }else {
                        // Default branch, so an unknown or unmatched priority still ends up with
                        // MoPub.
                        try {
                            Log.e("myMopub","--------------typeAd------ mo Pub-----------| "+typeAd_position_1);
                            showMopubAds();
                        } catch (Exception e) {
                        }
                        Log.e("typeAd", "========typeAd   CUSTOM---------------- "+typeAd_position_1);
                    }
                } else {
                    // With large banners disabled, all four ad containers are hidden.
                    googleAdsLayout.setVisibility(View.GONE);
                    facebookAdContainer.setVisibility(View.GONE);
                    mopubAdsLayout.setVisibility(View.GONE);
                    startAppBigBannerLayout.setVisibility(View.GONE);
                }
            }
        }catch (Exception localException) {
        }

        // Camera permission is requested on every visit until granted; the reply arrives in
        // onRequestPermissionsResult.
        if (!hasCameraPermission()) {
            requestCameraPermission();
        }
        try {
            // Reads the stored counter, defaulting to the number in the interstial_count_default
            // string resource, then adds one; for example a stored 4 becomes 5. A resource that is
            // not an integer makes parseInt throw, and the catch skips the update.
            int currentCount = prefs.getInt(CloudSettings.interstitialCounterLocalKey, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- "+currentCount);
            currentCount++;
            prefsEditor.putInt(CloudSettings.interstitialCounterLocalKey, currentCount);
            // commit() writes at once, so the new count is saved before the screen goes on.
            prefsEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- "+currentCount);

        } catch (Exception e) {
        }

    }

    /**
     * Go back to previous screen
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Sensor Face down Listner
    private SensorEventListener faceDownListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Index 2 is the accelerometer's z axis, in m/s², which is about -9.8 when the screen
            // faces the ground.
            float currentVaule = event.values[2];
            // Fires only when z lies strictly between -10 and -9; for example -9.6 triggers, while
            // -8.5 (tilted) or +9.8 (face up) does not.
            if (!(currentVaule > 9 && currentVaule < 10) && currentVaule > -10 && currentVaule < -9) {
                if (faceDownTriggered) {
                    return;
                }
                // onResume clears this flag, so the face-down action runs once per visit,
                // however long the device stays face down.
                faceDownTriggered = true;

                // The three checks are separate ifs on the same value, so at most one of them
                // matches for a given selectedPosition.
                if (selectedPosition == 1) {
                    // The package name comes from the "Package_Name" preference, with null as its
                    // default; AppUtils.launchApp gets whatever value is stored.
                    String applicationPackageName = prefs.getString("Package_Name", null);
                    AppUtils.launchApp(getApplicationContext(), getPackageManager(), applicationPackageName);
                }
                if (selectedPosition == 2) {
                    browserUrl = prefs.getString("URL_Name", null);
                    // Opens the stored "URL_Name" preference in whatever app handles ACTION_VIEW
                    // for that URI.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl));
                    startActivity(browserIntent);
                    browserOpened = true;
                    selectedPosition = 2;
                }
                if (selectedPosition == 0) {
                    // Sends the user to the launcher's home screen, which leaves this screen and
                    // starts the onStop lock check.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);

                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onResume() {
        // Re-arms the face-down action for this visit.
        faceDownTriggered = false;
        suppressPause = false;
        try {
            if (sensorManager != null) {
                // Registration is repeated on every resume because onStop unregisters the
                // listener; on first start this runs after onCreate has already registered it.
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stops accelerometer updates while the screen is not visible.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(faceDownListener);
            }
        } catch (Exception e) {
        }

        // Schedules a one-shot check instead of acting at once, so the foreground app and screen
        // state have time to change after this screen stops.
        if (telephonyManager != null) {
            final Timer lockCheckTimer = new Timer();
            TimerTask lockCheckTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not the main thread.
                    try {
                        // If a call is active, or another package is now in the foreground, the
                        // vault and settings screens are closed and finishAllScreens runs with
                        // false.
                        if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                SettingActivity.instance.finish();
                                AppLockUtils.finishAllScreens(CabinetActivity.this, false);
                            } catch (Exception e) {
                            }
                        }
                        // A screen that is off also closes both screens and then runs
                        // finishAllScreens with true; both conditions can be true, so both
                        // branches may run.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                SettingActivity.instance.finish();
                            } catch (Exception e) {
                            }
                            // Unlike the branch above, this call is outside the inner try, so an
                            // exception from it reaches the outer catch, which prints the stack
                            // trace.
                            AppLockUtils.finishAllScreens(CabinetActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancelling after the single run ends the Timer's thread; without it the
                    // thread would stay alive.
                    lockCheckTimer.cancel();
                }
            };
            // The check runs once, 1000 ms after onStop.
            lockCheckTimer.schedule(lockCheckTask, 1000);
        }

        super.onStop();
    }

    // on Click listners
    @Override
    public void onClick(View v) {
        // Handles the two menu entries that onCreate wired to this listener.
        switch (v.getId()) {

            // Browser
            case R.id.browser:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;

            case R.id.rl_intruder:
                // Set before leaving for the intruder screen; onResume clears it again.
                suppressPause = true;
                startActivity(new Intent(getApplicationContext(), AppIntruderActivity.class));
                // Hiding the badge and saving false together keeps it hidden on later visits as
                // well.
                if (newIntruderLabel.getVisibility() == View.VISIBLE) {
                    newIntruderLabel.setVisibility(View.GONE);
                    prefsEditor.putBoolean("tvNewIntruder", false);
                    prefsEditor.commit();
                }
                break;

        }

    }
    /**
     * Fills a Facebook native ad unit and registers its icon, media view and call-to-action button
     * as the only clickable parts. Static so it uses only its arguments; the context parameter is
     * not read. Any exception, such as a missing view id in the layout, is swallowed silently.
     */
    public static void bindFacebookAd(com.facebook.ads.NativeAd ad, View adUnit, Context context) {

        try {
            AdIconView nativeAdIcon = (AdIconView) adUnit.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adUnit.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) adUnit.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) adUnit.findViewById(R.id.native_ad_media);
            TextView sponsoredLabel = (TextView) adUnit.findViewById(R.id.native_ad_sponsored_label);
            // The media listener only logs playback and fullscreen events and changes nothing on
            // screen.
            nativeAdMedia.setListener(new MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {
                    //This callback is invoked when the volume state for the mediaview is changed.
                    //volume is the percentage of the device's volume that this mediaview is using.
                    //mediaview is the view that has the change
                    Log.e("FBAds", "MediaViewEvent: Volume-----------"+volume);
                }

                @Override
                public void onPause(MediaView mediaView) {
                    //This callback is invoked when video playback for the mediaview is paused
                    Log.e("FBAds", "MediaViewEvent: Paused----------------");
                }

                @Override
                public void onPlay(MediaView mediaView) {
                    //This callback is invoked when video playback for the mediaview is started by the user
                    Log.e("FBAds", "MediaViewEvent: Play---------------");
                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {
                    //This callback is invoked when the user is going to background while in full screen mode for this mediaview.
                    Log.e("FBAds", "MediaViewEvent: FullscreenBackground---------------");
                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                    //This callback is invoked when the user has returned to the app while in full screen mode for this mediaview.
                    Log.e("FBAds", "MediaViewEvent: FullscreenForeground---------------");
                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {
                    //This callback is invoked when the mediaview exits full screen mode.
                    Log.e("FBAds", "MediaViewEvent: ExitFullscreen---------------");
                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {
                    //This callback is invoked when the mediaview enters full screen mode.
                    Log.e("FBAds", "MediaViewEvent: EnterFullscreen---------------");
                }

                @Override
                public void onComplete(MediaView mediaView) {
                    //This callback is invoked when video playback for the mediaview is completed
                    Log.e("FBAds", "MediaViewEvent: Completed---------------");
                }

            });
            TextView nativeAdSocialContext = (TextView) adUnit.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) adUnit.findViewById(R.id.native_ad_call_to_action);
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when an ad has no call to action.
            nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdBody.setText(ad.getAdBodyText());
            sponsoredLabel.setText(ad.getSponsoredTranslation());

            // Only these three views react to clicks; the title, body and sponsored label are not
            // in the list.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);

            // Registration takes the whole unit for impression tracking plus the separate media
            // and icon views the ad fills with its own content.
            ad.registerViewForInteraction(adUnit, nativeAdMedia, nativeAdIcon, clickableViews);
            // Each text and icon view is tagged with its native component type for the ad SDK.
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdBody, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

        }catch (Exception ex){

        }
    }
    /**
     * Hides the Google and MoPub layouts, shows the Facebook container and starts an asynchronous
     * Facebook native ad load, with results handled in the listener below. Nothing happens when
     * the container was never found, and any exception while setting up is swallowed.
     */
    public void showFacebookAds() {
        try {
            Log.e("checkup", "========displayFacebookAds()-------------- ");
            Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdContainer);
            if (facebookAdContainer != null) {
                // The earlier Google banner is destroyed before Facebook takes over the slot.
                if (googleAdView != null) {
                    googleAdView.destroy();
                }
                facebookAdContainer.setVisibility(View.VISIBLE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
                fbAdLayout.setVisibility(View.VISIBLE);

                adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                // The placement id comes from the "facebook_large_banner_id" preference, falling
                // back to the fb_native_ad_id resource.
                fbNativeAd = new com.facebook.ads.NativeAd(this, prefs.getString("facebook_large_banner_id", getResources().getString(R.string.fb_native_ad_id)));
                fbNativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError error) {
                        Log.e("checkup", "-----onError-------------| " + error.getErrorMessage());
                        // A Facebook failure falls back to Google, and a Google failure
                        // falls back to Facebook. If both networks keep failing, each failure
                        // starts a new load on the other.
                        showGoogleAds();

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);
                        // Drops callbacks for any ad other than the current fbNativeAd, such as an
                        // older one replaced by a later call.
                        if (null == fbNativeAd || fbNativeAd != ad) {
                            return;
                        }
                        if (null == fbNativeAdUnit) {
                            return;
                        }
                        // Clears earlier view registrations before bindFacebookAd registers the
                        // unit again.
                        fbNativeAd.unregisterView();
                        // The AdChoices view is created only once and put at index 0, above the ad
                        // unit in the container.
                        if (fbAdView == null && facebookAdContainer != null && fbNativeAd != null) {
                            try {
                                fbAdView = new AdChoicesView(CabinetActivity.this, fbNativeAd, true);
                                facebookAdContainer.addView(fbAdView, 0);
                                Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
                            } catch (Exception viewError) {
                                Log.e("checkup", "========FacebookNativeAd viewError-------------- " + viewError.getMessage());
                            }
                        }
                        CabinetActivity.bindFacebookAd(fbNativeAd, fbNativeAdUnit, CabinetActivity.this);
                        // Returning false leaves the touch unconsumed, so the SDK still handles
                        // the click; the listener only logs which part was pressed.
                        fbNativeAd.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    if (v.getId() == R.id.native_ad_call_to_action) {
                                        Log.e("checkup", "-----Call to action button clicked----------");
                                    } else if (v.getId() == R.id.native_ad_media) {
                                        Log.e("checkup", "-----Main image clicked----------");
                                    } else {
                                        Log.e("checkup", "-----Other ad component clicked----------");
                                    }
                                }
                                return false;
                            }
                        });
                        return;
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        Log.e("checkup", "-----Ad Clicked-----------");
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        Log.e("checkup", "-----Ad onLoggingImpression-----------");
                    }

                    @Override
                    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                        if (fbNativeAd == ad) {
                            Log.e("checkup", "-----Ad onMediaDownloaded-----------");
                        }
                    }

                });

                // The load is asynchronous; results arrive through the listener set above.
                fbNativeAd.loadAd();
            }else {
                Log.e("checkup", "========FacebooknativeAdContainer null--------- "+ facebookAdContainer);
            }


        } catch (Exception localException) {
        }
    }
    /**
     * Destroys any Facebook native ad and earlier Google banner, shows the Google layout and loads
     * a new medium-rectangle banner, adding it to the layout once it has loaded. Nothing happens
     * when googleAdsLayout was never found.
     */
    public void showGoogleAds() {

        try {
            if (googleAdsLayout != null) {
                if (fbNativeAd != null) {
                    fbNativeAd.destroy();
                }
                if (googleAdView != null) {
                    googleAdView.destroy();
                }
                // Hides every other ad container, so the Google layout is the only one shown.
                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.VISIBLE);
                fbAdLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);

                // Each call builds a new AdView. The loaded handler therefore clears the layout
                // before adding it, so only the newest banner is shown.
                googleAdView = new AdView(this);
                googleAdView.setBackgroundColor(getResources().getColor(R.color.transparent));
                Log.e("GOOGLETest", "adId----- " + prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                // The ad unit id comes from the "admob_large_banner_id" preference, falling back
                // to the google_medium_rectangle_ad_id resource.
                googleAdView.setAdUnitId(prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                // A medium rectangle is a fixed 300x250 dp banner.
                googleAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                AdRequest request = new AdRequest.Builder()
                        .build();
                // The request is sent before the listener below is attached.
                googleAdView.loadAd(request);
                googleAdView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                        // Clear the container before adding the ad view.
                        try {
                            googleAdsLayout.removeAllViews();
                        } catch (Exception e) {
                        }
                        // Show Ads (GoogleAdView)
                        try {
                            googleAdsLayout.addView(googleAdView);
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
                        // On a Google failure the slot hands over to showFacebookAds.
                        showFacebookAds();
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }
                });
            }
        } catch (Exception localException) {
        }
    }
    /**
     * Shows the MoPub layout, builds event and network listeners and a static native renderer, and
     * sends one request for the native ad unit in the mopub_native_ad_id resource. The loaded ad
     * view is added to the ads customization container; a failure falls back to Facebook.
     */
    public void showMopubAds() {

        try {

            Log.e("myMopub", "--------------displayMopUbAds-----------| ");
            // The StartApp layout is not hidden here, unlike the other three containers.
            facebookAdContainer.setVisibility(View.GONE);
            googleAdsLayout.setVisibility(View.GONE);
            fbAdLayout.setVisibility(View.GONE);
            mopubAdsLayout.setVisibility(View.VISIBLE);
            Log.e("myMopub", "--------------mopubAdsLayout-----------| "+mopubAdsLayout);
            mopubNativeAdView = (RelativeLayout) findViewById(R.id.nativeAdView);
            adsCustomizationContainer = (RelativeLayout) findViewById(R.id.adsCustomizationView);
            mopubAdapterHelper = new AdapterHelper(this, 0, 3);
            mopubEventListener = new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(final View view) {
                    Log.e("MOPUp", "onImpression");
                }

                @Override
                public void onClick(final View view) {
                    // Log a click event here.
                    Log.e("MOPUp", "onClick");
                }
            };
            mopubNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    Log.e("MOPUp", "onNativeLoad");
                    // The AdapterHelper creates the ad view from the registered renderer; the
                    // ViewBinder built here with layout 0 is only passed through.
                    View newView = mopubAdapterHelper.getAdView(null,
                            mopubNativeAdView, nativeAd,
                            new ViewBinder.Builder(0).build());
                    // The event listener set on the native ad only logs impressions and clicks.
                    nativeAd.setMoPubNativeEventListener(mopubEventListener);
                    // Each load adds a new view to the container without removing earlier ones.
                    adsCustomizationContainer.addView(newView);
                    Log.e("myMopub", "--------------onNativeLoad-----------| "+newView);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    Log.e("myMopub", "-----onNativeFail-------"+errorCode.toString());
                    // MoPub failures hand the slot to Facebook rather than Google.
                    showFacebookAds();
                }
            };
            // Maps the native_ad_layout views to the ad's main image, icon, title, body text and
            // privacy icon for the static renderer.
            mopubViewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();

            mopubNative = new MoPubNative(this, getResources().getString(R.string.mopub_native_ad_id), mopubNetworkListener);
            mopubAdRenderer = new MoPubStaticNativeAdRenderer(mopubViewBinder);
            // The renderer must be registered before makeRequest, or a loaded ad would have no way
            // to draw itself.
            mopubNative.registerAdRenderer(mopubAdRenderer);

            // Call makeRequest() to load the ad from the MoPub ad server
            mopubNative.makeRequest();
        } catch (Exception localException) {
        }

    }
    /**
     * Runs the task right away on the calling thread; no other thread is used.
     */
    private void runTask(Runnable task) {
        task.run();
    }
    /**
     * Shows the StartApp layout and requests one native ad, with the result bound by
     * startAppAdListener or falling back to Google.
     */
    public void showStartAppBigBanner(){
        startAppBigBannerLayout.setVisibility(View.VISIBLE);
        runTask(new Runnable() {
            @Override
            public void run() {
                // Images are downloaded along with the ad, so bindStartAppAd can read a ready
                // bitmap from getImageBitmap.
                startAppNativeAd.loadAd(new NativeAdPreferences()
                                .setAdsNumber(1)                // Number of ads to preload.
                                .setAutoBitmapDownload(true)    // If set to true, images object will be created.
                                .setPrimaryImageSize(2)            //set the image size, in advance, according to your layout
                                .setSecondaryImageSize(1),      //set the image size , in advance, according to your layout that you going to use
                        startAppAdListener);
            }
        });

    }
    /**
     * Checked against the application context.
     */
    private boolean hasCameraPermission() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        // The request code 200 is the one onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.CAMERA},
                200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as can happen when the request is interrupted, shows nothing;
        // only the first (camera) result is read.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                // The snackbar is attached to the root layout found in onCreate.
                Snackbar.make(mainLayout, "Permission Granted, Next we detect every intuder selfie who try to attemp vault with wrong pin", Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(mainLayout, "Permission Denied, Unable to detect intruder selfie", Snackbar.LENGTH_LONG).show();
            }
        }
    }

}
