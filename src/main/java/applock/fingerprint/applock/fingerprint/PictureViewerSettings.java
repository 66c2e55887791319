/*
 * Runs the slideshow settings screen, where the user picks a slide interval and a transition from
 * dialogs. Both choices are stored in the default SharedPreferences: "interval" holds seconds and
 * "trans" holds an index into transitionNames. When "faceDown" is set, an accelerometer listener
 * waits for the phone to be turned face down and then goes home, launches a stored app or opens a
 * stored URL, as "selectedPos" says. onStop schedules a check one second later that finishes the
 * vault screens. Unless ad removal was bought, one large ad from Facebook, Google or MoPub is
 * shown, picked by AdsConfig priority, with load failures handing over to another network.
 */
package applock.fingerprint.applock.fingerprint;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.widget.ViewDragHelper;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import applock.fingerprint.R;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

/**
 * Extends the swipe-back base, so onCreate's left-edge tracking lets the user close the screen by
 * swiping in from the left border as well as with back or the toolbar arrow.
 */
public class PictureViewerSettings extends SwipeBackActivity implements View.OnClickListener {
    boolean sensorTriggered;
    TextView intervalText, transitionText;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Action for the face-down gesture: 0 goes to the home screen, 1 launches the package stored
     * under "Package_Name", 2 opens "URL_Name". It is read from preferences only when "faceDown"
     * is enabled; otherwise no listener is registered and the value is never used.
     */
    public int selectedPos;
    String url;


    RelativeLayout googleAdsLayout;
    /**
     * Created anew by each displayGoogleAds call and destroyed when Facebook takes over or the
     * activity is destroyed.
     */
    com.google.android.gms.ads.AdView googleAdView;

    /**
     * Created only in displayMopubAds; onDestroy uses its non-null state to decide whether the
     * MoPub objects need releasing.
     */
    private MoPubNative moPubNative;
    private AdapterHelper moPubAdapterHelper;
    private RelativeLayout mopubNativeAdView;

    private RelativeLayout mopubAdsContainer;
    // interaction listener for click-through and impressions
    private NativeAd.MoPubNativeEventListener moPubEventListener;

    private MoPubNative.MoPubNativeNetworkListener moPubNetworkListener;
    private MoPubAdRenderer moPubAdRenderer;


    RelativeLayout mopubAdsLayout;
    private ViewBinder moPubViewBinder;


    RelativeLayout facebookAdLayout;

    private LinearLayout adChoicesContainer;
    /**
     * Replaced on every displayFacebookAds call; onAdLoaded compares the callback's ad against
     * this field to drop results from an older request.
     */
    private com.facebook.ads.NativeAd facebookNativeAd;

    LinearLayout facebookAdContainer;
    /**
     * Inflated once in onCreate and reused for every Facebook load, so repeated loads rebind the
     * same views instead of stacking new ones.
     */
    private LinearLayout nativeAdUnitView;


    /**
     * The AdChoices view is created on the first Facebook load only; the null check in onAdLoaded
     * keeps later loads from adding a second one.
     */
    private com.facebook.ads.AdChoicesView facebookAdViewWrapper;
    /**
     * Looks up the same layout id (adsCustomizationView) that displayMopubAds later stores in
     * mopubAdsContainer.
     */
    RelativeLayout adsCustomizationLayout;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.layout_imageviewer_settings);
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // Must run before getSupportActionBar further down, which otherwise returns null and the
        // up-arrow call would throw.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Both rows route to onClick, which opens the matching picker dialog.
        findViewById(R.id.rl_interval).setOnClickListener(this);
        findViewById(R.id.rlTrans).setOnClickListener(this);

        intervalText = (TextView) findViewById(R.id.tvIntervalTime);
        transitionText = (TextView) findViewById(R.id.tvTrans);

        intervalText.setTypeface(AppUtils.typeface);
        ((TextView) findViewById(R.id.tvInterval)).setTypeface(AppUtils.typeface);
        ((TextView) findViewById(R.id.tvTransition)).setTypeface(AppUtils.typeface);

        // The stored value is in seconds; with nothing saved the default of 2 shows "2 sec", the
        // same value as the interval dialog's second entry.
        intervalText.setText(preferences.getInt("interval", 2) + " sec");
        // Reads a position in transitionNames; the default 0 shows "None". showTransitionDialog
        // only saves positions from this same array, so saved values stay within its 17 entries.
        transitionText.setText(transitionNames[preferences.getInt("trans", 0)]);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Exceptions are swallowed here: on a device with no accelerometer, get(0) on the empty
        // list throws and no listener is registered in this block.
        try {
            if (preferences.getBoolean("faceDown", false)) {
                selectedPos = preferences.getInt("selectedPos", 0);

                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // Takes the first accelerometer the system reports.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);

                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }


        mopubAdsLayout = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
        adsCustomizationLayout = (RelativeLayout) findViewById(R.id.adsCustomizationView);

        facebookAdContainer = (LinearLayout) findViewById(R.id.facebook_native_ad_container);
        // attachToRoot is false, so the view gets layout params from the container without being
        // attached, and the explicit addView then attaches it once.
        nativeAdUnitView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
        facebookAdContainer.addView(nativeAdUnitView);

        googleAdsLayout = (RelativeLayout) findViewById(R.id.googleAdsLayout);
        // Google stays hidden until displayGoogleAds makes it visible, even on the ad-free path.
        googleAdsLayout.setVisibility(View.GONE);
        mopubAdsLayout = (RelativeLayout) findViewById(R.id.mopubAdsLayout);


        facebookAdLayout = (RelativeLayout) findViewById(R.id.fbAdView);


        // When ad removal was bought, none of the branches below run and only the Google layout
        // has been hidden explicitly.
        if (!NoAdsPreferences.isNoAdsPurchased(PictureViewerSettings.this)) {
            if(AdsConfig.isLargeBannerEnabled(this)) {
                // Type 1 is Facebook, or Google when the Facebook app isn't installed. Type 2 is Google.
                // Any other value falls through to MoPub.
                int typeAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(this));
                if (typeAd == 1) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- "+typeAd);
                    try {
                        // An exception from the install check or from showing the ad is logged,
                        // and no other network is tried from here.
                        boolean isFacebookInstalled = FileUtils.isFacebookInstalled(this);
                        if (isFacebookInstalled) {
                            displayFacebookAds();
                        } else {
                            displayGoogleAds();
                        }
                    }catch(Exception e){
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }

                } else if (typeAd == 2) {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- "+typeAd);
                    try {
                        displayGoogleAds();
                    }catch(Exception e){

                    }
                } else{
                    try {
                        Log.e("myMopub", "--------------typeAd------ mo Pub-----------| "+typeAd);
                        displayMopubAds();
                    }catch(Exception e){

                    }
                    Log.e("typeAd", "========typeAd   CUSTOM---------------- "+typeAd);
                }
            }else{
                // The large banner is turned off, so all three ad areas are hidden.
                googleAdsLayout.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like back; the superclass result is still returned.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Clearing the latch lets the face-down action fire again each time the user returns, for
        // example after coming back from the opened URL.
        sensorTriggered = false;
        try {
            // sensorManager is non-null only when onCreate enabled face-down detection; the
            // listener is re-registered here because onStop removes it.
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            // Stops sensor updates while the screen is not visible, so the gesture cannot fire
            // from the background.
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
        }

        if (telephonyManager != null) {
            // After a short delay, close the vault screens when a call is active,
            // another app is in front or the screen is off
            final Timer tm = new Timer();
            TimerTask t = new TimerTask() {

                @Override
                public void run() {
                    try {
                        // True while a call is active, or when the foreground package is not this
                        // app, for example after the user switched to another app.
                        if (AppLockUtils.isCallActive(telephonyManager)
                                || !AppLockUtils.getForegroundPackageCompat(getApplicationContext())
                                .equals(getPackageName())) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                SettingActivity.instance.finish();
                            } catch (Exception ex) {
                            }

                            // The second argument is false on the call / other-app path and true
                            // on the screen-off path below.
                            AppLockUtils.finishAllScreens(PictureViewerSettings.this, false);
                        }

                        // Checked on its own after the first test, so both finishing paths can run
                        // in the same pass.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                SettingActivity.instance.finish();
                            } catch (Exception ex) {
                            }

                            AppLockUtils.finishAllScreens(PictureViewerSettings.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tm.cancel();

                }
            };
            // The one-second delay gives the next activity or the screen-off state time to settle
            // before the foreground and screen checks read them.
            tm.schedule(t, 1000);
        }

        super.onStop();
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            // Third accelerometer axis in m/s². Lying flat it reads about +9.8 with the screen up
            // and about -9.8 face down, so for example -9.81 falls in the second range and
            // triggers the action.
            float z = event.values[2];
            if (z > 9 && z < 10)// Up
            {
            } else if (z > -10 && z < -9)// Down/Flat
            {
                // The latch is set before any action and only onResume clears it. The action
                // therefore runs once per visit, even though the sensor keeps reporting while the
                // phone stays face down.
                if (sensorTriggered)
                    return;

                sensorTriggered = true;
                // Separate ifs rather than else-if; branch 2 leaves selectedPos at 2, so the home
                // branch below never also runs. Any other value runs nothing but still sets the
                // latch.
                if (selectedPos == 1) {
                    String packageName = preferences.getString("Package_Name", null);
                    AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                }
                if (selectedPos == 2) {
                    url = preferences.getString("URL_Name", null);
                    // The stored URL is parsed as is and handed to whatever app handles
                    // ACTION_VIEW for it.
                    Intent myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(myWebLink);
                    urlOpened = true;
                    selectedPos = 2;
                }
                if (selectedPos == 0) {
                    // A HOME intent brings the launcher forward, which stops this activity and
                    // leads to the onStop timer check.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    boolean urlOpened = false;
    /**
     * Positions are what gets persisted under "trans", so reordering or inserting entries changes
     * what existing saved values mean.
     */
    CharSequence[] transitionNames = new CharSequence[]{
            "None",
            "Random",
            "Accordion",
            "Background To Foreground",
            "Cube Out",
            "Depth Page",
            "Draw From Back",
            "Flip Horizontal",
            "Flip Vertical",
            "Foreground To Background",
            "Rotate Down",
            "Rotate Up",
            "Stack",
            "Tablet Transformer",
            "Zoom In",
            "ZoomOut Slide",
            "Zoom Out",
    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showIntervalDialog() {
        // Kept parallel to intervaleValues: the label at a position maps to the seconds at the
        // same position, e.g. "1 min" at index 6 stores 60.
        final CharSequence[] intervals = new CharSequence[]{
                "1 sec", "2 sec", "4 sec",
                "8 sec", "20 sec", "40 sec",
                "1 min",

        };
        final int[] intervaleValues = new int[]{
                1, 2, 4, 8, 20, 40, 60
        };

        AlertDialog.Builder builder;
        // API 21 and up gets the Material light alert theme; older versions use the default dialog
        // theme, and @TargetApi covers the constant used in that branch.
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(PictureViewerSettings.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(PictureViewerSettings.this);
        }
        builder.setTitle("Select Slideshow Interval");

        builder.setItems(intervals, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                intervalText.setText(intervals[item]);
                // Saves seconds rather than the label; commit writes synchronously before the
                // dialog handler returns.
                preferencesEditor.putInt("interval", intervaleValues[item]).commit();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View v) {

        // Handles only the two rows registered in onCreate; clicks from any other view fall
        // through unhandled.
        switch (v.getId()) {
            case R.id.rl_interval:
                showIntervalDialog();
                break;
            case R.id.rlTrans:
                showTransitionDialog();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showTransitionDialog() {

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(PictureViewerSettings.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(PictureViewerSettings.this);
        }
        builder.setTitle("Select Transition");

        builder.setItems(transitionNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                transitionText.setText(transitionNames[item]);
                // Stores the list position itself, which onCreate later uses directly as an index
                // into transitionNames.
                preferencesEditor.putInt("trans", item).commit();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Static helper that fills the views of native_ad_unit from the Facebook ad's metadata and
     * registers them for clicks and impressions. Any exception is swallowed, so a missing view id
     * leaves the remaining fields unbound.
     */
    public static void bindFacebookAdViews(com.facebook.ads.NativeAd nativeAd, View contentView, Context context) {
        // Create native UI using the ad metadata.
        try {
            AdIconView nativeAdIcon = (AdIconView) contentView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) contentView.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) contentView.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) contentView.findViewById(R.id.native_ad_media);

            TextView sponsoredLabel = (TextView) contentView.findViewById(R.id.native_ad_sponsored_label);

            // The media listener only logs playback and fullscreen events; it does not affect the
            // layout.
            nativeAdMedia.setListener(new com.facebook.ads.MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {
                    Log.e("FBAds", "MediaViewEvent: Volume" + "-----------" + volume);
                }

                @Override
                public void onPause(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: Paused" + "----------------");
                }

                @Override
                public void onPlay(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: Play" + "---------------");
                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: FullscreenBackground" + "---------------");
                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: FullscreenForeground" + "---------------");
                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: ExitFullscreen" + "---------------");
                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: EnterFullscreen" + "---------------");
                }

                @Override
                public void onComplete(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: Completed" + "---------------");
                }


            });

            TextView nativeAdSocialContext = (TextView) contentView.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) contentView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text.
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when an ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Clickable areas of the ad
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            // Only the icon, media and call-to-action views react to clicks; title, body and
            // social text are shown but not clickable.
            nativeAd.registerViewForInteraction(contentView, nativeAdMedia, nativeAdIcon, clickableViews);

            // Tag views
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON);
            // Tags tell the Facebook SDK which view holds which ad element.
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdBody, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        } catch (Exception e) {

        }
    }


    /**
     * Switches the ad area to Facebook: destroys any Google view, shows the Facebook container and
     * hides the others, then starts loading a new native ad. Results arrive in the listener, which
     * binds the ad on success and falls back to displayGoogleAds on error.
     */
    public void displayFacebookAds() {
        try {
            {
                Log.e("checkup", "========displayFacebookAds()-------------- ");
                Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdContainer);

                if (facebookAdContainer != null) {
                    if (googleAdView != null)
                        googleAdView.destroy();
                    facebookAdContainer.setVisibility(View.VISIBLE);
                    googleAdsLayout.setVisibility(View.GONE);
                    mopubAdsLayout.setVisibility(View.GONE);

                    facebookAdLayout.setVisibility(View.VISIBLE);


                    adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);

                    // The placement id comes from preferences under "facebook_large_banner_id",
                    // with the bundled resource id as the default when none is saved.
                    facebookNativeAd = new com.facebook.ads.NativeAd(PictureViewerSettings.this, preferences.getString("facebook_large_banner_id", getResources().getString(R.string.fb_native_ad_id)));
                    facebookNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                            Log.e("checkup", "-----onError-------------| " + error.getErrorMessage());
                            // Google's own failure handler calls displayFacebookAds, so each
                            // network falls back to the other.
                            displayGoogleAds();
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);
                            // Ignore callbacks for an ad other than the current one
                            if (facebookNativeAd == null || facebookNativeAd != ad) {
                                return;
                            }
                            if (nativeAdUnitView == null) {
                                return;
                            }

                            // Clears the previous registration before bindFacebookAdViews
                            // registers the same views for this ad again.
                            facebookNativeAd.unregisterView();
                            if (facebookAdViewWrapper == null && facebookAdContainer != null && facebookNativeAd != null) {
                                try {
                                    facebookAdViewWrapper = new com.facebook.ads.AdChoicesView(PictureViewerSettings.this, facebookNativeAd, true);
                                    // Index 0 puts the AdChoices view above the already added ad
                                    // unit view in the container.
                                    facebookAdContainer.addView(facebookAdViewWrapper, 0);
                                    Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
                                } catch (Exception viewError) {
                                    Log.e("checkup", "========FacebookNativeAd viewError-------------- "+viewError.getMessage());

                                }
                            }
                            bindFacebookAdViews(facebookNativeAd, nativeAdUnitView, PictureViewerSettings.this);

                            // Only logs which part was touched; returning false leaves the touch
                            // unconsumed, so the SDK's own click handling still runs.
                            facebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                                        int id = view.getId();
                                        if (id == R.id.native_ad_call_to_action) {
                                            Log.e("checkup", "-----Call to action button clicked----------");
                                        } else if (id == R.id.native_ad_media) {
                                            Log.e("checkup", "-----Main image clicked----------");
                                        } else {
                                            Log.e("checkup", "-----Other ad component clicked----------");
                                        }
                                    }
                                    return false;
                                }
                            });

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
                            if (facebookNativeAd == ad) {
                                Log.e("checkup", "-----Ad onMediaDownloaded-----------");

                            }
                        }

                    });

                    facebookNativeAd.loadAd();


                } else {
                    Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookAdContainer);
                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Switches the ad area to Google: destroys any Facebook ad, shows the Google layout and hides
     * the others, then builds and loads a medium-rectangle AdView. The view is attached only once
     * it loads, and a failure hands over to displayFacebookAds.
     */
    public void displayGoogleAds() {

        try {
            if (googleAdsLayout != null) {

                if (facebookNativeAd != null)
                    facebookNativeAd.destroy();
                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.VISIBLE);
                facebookAdLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
                googleAdView = new com.google.android.gms.ads.AdView(PictureViewerSettings.this);
                googleAdView.setBackgroundColor(getResources().getColor(R.color.transparent));
                Log.e("GOOGLETest", "adId----- " + preferences.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                // The unit id comes from preferences under "admob_large_banner_id", defaulting to
                // the bundled medium rectangle id.
                googleAdView.setAdUnitId(preferences.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                googleAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                googleAdView.loadAd(adRequest);
                googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                        try {
                            // Removing all views first leaves only the newest ad in the layout
                            // when this method has run more than once.
                            googleAdsLayout.removeAllViews();
                            googleAdsLayout.addView(googleAdView);
                        } catch (Exception ecep) {

                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("GOOGLETest", "adId----- onAdFailedToLoad" + "---errorCode-----| " + errorCode);
                        // Falls back to Facebook, whose error handler falls back to Google in
                        // turn.
                        displayFacebookAds();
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

        } catch (Exception ex) {
        }

    }


    /**
     * Switches the ad area to MoPub: hides Facebook and Google, builds the event and network
     * listeners and the view binder, then issues a native ad request. A loaded ad is rendered and
     * added to the customization container; a failure hands over to displayFacebookAds.
     */
    public void displayMopubAds() {

        try {
            Log.e("myMopub", "--------------displayMopUbAds-----------| ");
            facebookAdContainer.setVisibility(View.GONE);
            googleAdsLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            mopubAdsLayout.setVisibility(View.VISIBLE);
            Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsLayout);
            mopubNativeAdView = (RelativeLayout) findViewById(R.id.nativeAdView);
            mopubAdsContainer = (RelativeLayout) findViewById(R.id.adsCustomizationView);
            moPubAdapterHelper = new AdapterHelper(this, 0, 3);
            moPubEventListener = new NativeAd.MoPubNativeEventListener() {
                // This is called when the ad impression is tracked.  This means the ad was actually on screen to be viewed by the user
                @Override
                public void onImpression(View view) {
                    Log.e("MOPUp", "onImpression");
                }

                @Override
                public void onClick(View view) {
                    Log.e("MOPUp", "onClick");
                }
            };

            moPubNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                    Log.e("MOPUp", "onNativeLoad");
                    // We will use the MoPubAdapterHelper to obtain a new ad view and then add it to the ads container
                    View adView = moPubAdapterHelper.getAdView(null, mopubNativeAdView, nativeAd, new ViewBinder.Builder(0).build());
                    // Attaches the impression and click logger to this ad before it is shown.
                    nativeAd.setMoPubNativeEventListener(moPubEventListener);
                    mopubAdsContainer.addView(adView);
                    Log.e("myMopub", "--------------onNativeLoad-----------| " + adView);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
                    // MoPub failure goes to Facebook, which can in turn fall back to Google.
                    displayFacebookAds();

                }
            };

            // To accommodate a variety of custom native ad layouts, MoPub provides a ViewBinder:
            moPubViewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();
            // Unlike the other networks, the MoPub unit id comes only from resources and not from
            // preferences.
            moPubNative = new MoPubNative(this, getResources().getString(R.string.mopub_native_ad_id), moPubNetworkListener);
            moPubAdRenderer = new MoPubStaticNativeAdRenderer(moPubViewBinder);
            // The renderer is registered before makeRequest so a loaded ad has a renderer matching
            // the ViewBinder layout.
            moPubNative.registerAdRenderer(moPubAdRenderer);
            moPubNative.makeRequest();
        } catch (Exception ex) {
        }

    }

    @Override
    protected void onDestroy() {
        // Releases whichever ad objects were created; the MoPub fields are also nulled so the
        // listeners no longer hold references to this activity.
        if (googleAdView != null)
            googleAdView.destroy();
        if (facebookNativeAd != null)
            facebookNativeAd.destroy();
        if (moPubNative != null) {
            moPubNative.destroy();
            moPubNative = null;
            moPubNetworkListener = null;
            moPubEventListener = null;
        }
        super.onDestroy();
    }
}
