/*
 * Shows a switch that turns device-administrator protection against uninstallation on or off, and
 * fills the rest of the screen with one large ad. The switch starts from what DevicePolicyManager
 * reports, and each change is saved under the "uninstall" preference. Turning it on goes through a
 * disclosure dialog and then the system add-admin screen, whose result can turn the switch back
 * off. onCreate picks the ad network once. When a load fails, Facebook and StartApp fall back to
 * AdMob, while AdMob and MoPub fall back to Facebook. onPause schedules a one-second check that
 * closes this and related screens, and onDestroy releases the ad objects.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.com.deviceadmin.MyAdmin;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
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

/**
 * The activity is its own OnCheckedChangeListener, so every change to the uninstall switch lands
 * in onCheckedChanged, whether the user flips it or code calls setChecked. The swipe-back base
 * lets a drag from the left edge close the screen.
 */
public class AdminPermissionActivity extends SwipeBackActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * These are per-network ad containers. Each show method except showStartAppAds hides the other
     * networks' containers before loading its own ad.
     */
    RelativeLayout googleAdsContainer, mopubAdsContainer, fbAdContainer;
    /**
     * Identifies the MyAdmin receiver. It is used for the isAdminActive check, the add-admin
     * intent extra and removeActiveAdmin.
     */
    ComponentName adminComponent;
    /**
     * A new AdView is built on every showGoogleAds call. It is destroyed when a Facebook ad is
     * shown and in onDestroy.
     */
    private com.google.android.gms.ads.AdView adMobView;

    /**
     * Holds fbAdUnitView, which is inflated in onCreate. Once a Facebook ad loads, it also holds
     * an AdChoicesView inserted at index 0.
     */
    LinearLayout fbNativeAdContainer;
    RelativeLayout customizationContainer;
    LinearLayout startAppBannerContainer;
    RelativeLayout startAppBigBannerLayout;
    private RelativeLayout nativeAdContainer;
    private ViewBinder moPubViewBinder;
    private RelativeLayout customizationView;
    private AdapterHelper moPubAdapterHelper;
    private MoPubNative moPubNative;
    private MoPubAdRenderer moPubRenderer;
    private NativeAd.MoPubNativeEventListener moPubEventListener;
    private MoPubNative.MoPubNativeNetworkListener moPubNetworkListener;
    /**
     * True from requestDeviceAdmin until onActivityResult. It stops the onPause check from closing
     * screens while the system admin screen is in front, because that screen makes the foreground
     * package differ from this app's.
     */
    boolean awaitingAdminResult;
    PowerManager powerManager;
    SwitchCompat uninstallToggle;
    DevicePolicyManager devicePolicyManager;
    SharedPreferences preferences;
    TelephonyManager telephonyManager;
    /**
     * A single editor is taken in onCreate. onCheckedChanged puts values into it and commits on
     * each call.
     */
    SharedPreferences.Editor preferencesEditor;
    /**
     * Replaced on every showFacebookAds call. The listener compares incoming ads against it, so
     * callbacks from a replaced ad object are ignored.
     */
    private com.facebook.ads.NativeAd fbNativeAd;
    private LinearLayout adChoicesContainer;
    private LinearLayout fbAdUnitView;
    /**
     * Created at most once, the first time a Facebook ad loads while this field is still null.
     */
    private com.facebook.ads.AdChoicesView fbAdChoicesView;
    // START APP NATIVE AD
    private StartAppNativeAd startAppNativeAd;
    /**
     * This inflated StartApp unit is added to startAppBannerContainer in onCreate and filled by
     * fillStartAppAd.
     */
    private RelativeLayout startAppAdUnitView;
    /**
     * Receives the result of the load started in showStartAppAds, which requests a single ad.
     */
    private AdEventListener startAppAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            Log.e("StartNative", "onReceiveAd*-----------------| " + ad.toString());
            NativeAdDetails details = null;

            // Only the first ad is used. With an empty list, details stays null and the method
            // returns, so the unit stays unfilled and no other network is tried.
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
            // check if a NativeAds were received
            if (ads.size() > 0) {
                details = ads.get(0);
            }
            if (details == null) {
                return;
            }

            fillStartAppAd(details, startAppAdUnitView, AdminPermissionActivity.this);

        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // A StartApp failure falls back to AdMob. Any exception from that call is swallowed.
            Log.e("StartNative", "onFailedToReceiveAd*-----------------| " + ad.getErrorMessage());

            try {
                showGoogleAds();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Copies the ad's title, description, rating and image into the four views found by id inside
     * adView. For example, a rating of 4.5 shows as "Rating: 4.5". Any exception, such as a
     * missing view, is only logged, so the views can end up partly filled.
     */
    public void fillStartAppAd(NativeAdDetails ad, View adView, Context mContext) {
        try {
            ImageView mainIcon = (ImageView) adView.findViewById(R.id.mainIcon);
            TextView mainTitle = (TextView) adView.findViewById(R.id.mainTitle);


            TextView mainDescriptions = (TextView) adView.findViewById(R.id.mainDescriptions);
            TextView mainRating = (TextView) adView.findViewById(R.id.mainRating);

            String title = ad.getTitle();
            Log.e("StartAppAdView", "title ----------------------" + title);
            String desctipion = ad.getDescription();
            Log.e("StartAppAdView", "description ----------------------" + desctipion);
            float rateValue = ad.getRating();
            Log.e("StartAppAdView", "rateValue ----------------------" + rateValue);
            Bitmap mainIconBitmap = ad.getImageBitmap();
            Log.e("StartAppAdView", "mainIconBitmap ----------------------" + mainIconBitmap);
            Log.e("StartAppAdView", "secondaryIconBitmap ----------------------" + ad.getImageBitmap());

            // Name
            mainTitle.setText(title);

            // Description
            mainDescriptions.setText(desctipion);

            // Rating
            mainRating.setText("Rating: " + rateValue);

            // Image
            mainIcon.setImageBitmap(mainIconBitmap);

            // Hands the whole unit view to the StartApp SDK, so interaction with it is tracked as
            // interaction with this ad.
            ad.registerViewForInteraction(adView);

            Log.e("StartAppAdView", "Done || -------------------------------");
        } catch (Exception e) {
            Log.e("StartAppAdView", "(Exception a) ----------------------" + e.getMessage());
        }
    }

    /**
     * The check is scheduled only when a TelephonyManager was obtained. It runs once on the
     * Timer's own thread, not on the UI thread.
     */
    @Override
    protected void onPause() {
        if (telephonyManager != null) {
            final Timer t = new Timer();
            TimerTask task ;
            task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The inner if is the whole body of this unbraced if. When a call is
                        // active or another app is in the foreground, and no admin request is
                        // pending, SettingActivity, VaultMainActivityReal (if present) and the
                        // screens handled by finishAllScreens are closed with false.
                        if ((AppLockUtils.isCallActive(telephonyManager)) || (!AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())))
                            if (!awaitingAdminResult) {
                                SettingActivity.instance.finish();
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                AppLockUtils.finishAllScreens(AdminPermissionActivity.this, false);
                            }

                        // This check is independent of the one above and ignores
                        // awaitingAdminResult. With the screen off, it also finishes this activity
                        // and calls finishAllScreens with true instead of false.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            SettingActivity.instance.finish();
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            finish();

                            AppLockUtils.finishAllScreens(AdminPermissionActivity.this, true);
                        }
                    } catch (Exception e) {
                        // Exceptions are only printed. The finally block still cancels the timer,
                        // so its thread ends after the single run.
                        e.printStackTrace();

                    } finally {
                        t.cancel();
                    }
                }
            };
            // The one-second delay means the foreground package and screen state are sampled after
            // the pause has taken effect, not at the moment of pausing.
            t.schedule(task, 1000);// for running task once.
        }
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_admin_protection);
        // Swipe-back is started only by a drag from the left edge.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, MyAdmin.class);
        // Reads as false when the policy service is unavailable, so the switch then starts off.
        boolean adminState = devicePolicyManager != null && devicePolicyManager.isAdminActive(adminComponent);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        uninstallToggle = (SwitchCompat) findViewById(R.id.uninstall_toggle);
        // The initial state is set before the listener is attached. This keeps it from opening the
        // disclosure dialog or writing the preference.
        uninstallToggle.setChecked(adminState);
        uninstallToggle.setOnCheckedChangeListener(this);

        // Tapping anywhere on the row flips the switch, which then goes through onCheckedChanged
        // just like a direct tap.
        findViewById(R.id.rlStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstallToggle.setChecked(!uninstallToggle.isChecked());
            }
        });
        ((TextView) findViewById(R.id.textView4)).setTypeface(AppUtils.typeface);
        ((TextView) findViewById(R.id.textView2)).setTypeface(AppUtils.typeface);
        ((TextView) findViewById(R.id.textView3)).setTypeface(AppUtils.typeface);

        mopubAdsContainer = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
        customizationContainer = (RelativeLayout) findViewById(R.id.adsCustomizationView);
        fbNativeAdContainer = (LinearLayout) findViewById(R.id.facebook_native_ad_container);
        // Inflated with attachToRoot false and then added explicitly, so the unit is a child of
        // the Facebook container from the start.
        fbAdUnitView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, fbNativeAdContainer, false);
        fbNativeAdContainer.addView(fbAdUnitView);

        googleAdsContainer = (RelativeLayout) findViewById(R.id.googleAdsLayout);
        // Stays hidden until showGoogleAds makes it visible.
        googleAdsContainer.setVisibility(View.GONE);

        mopubAdsContainer = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
        fbAdContainer = (RelativeLayout) findViewById(R.id.fbAdView);


        // The StartApp ad object is always created, but an ad is only requested in
        // showStartAppAds.
        startAppNativeAd = new StartAppNativeAd(this);
        startAppBigBannerLayout = (RelativeLayout) findViewById(R.id.startAppBigBannerAdsLayout1);
        startAppBannerContainer = (LinearLayout) findViewById(R.id.startAppBigBannerAdsLayout);
        startAppAdUnitView = (RelativeLayout) getLayoutInflater().inflate(R.layout.native_startapp_ad_layout, startAppBannerContainer, false);
        startAppBannerContainer.addView(startAppAdUnitView);


        // After a no-ads purchase, this whole block is skipped. Beyond hiding the AdMob container
        // above, no visibility is changed and no ad is requested.
        if (!NoAdsPreferences.isNoAdsPurchased(this)) {
            // With large banners turned off, all four ad containers are hidden and nothing is
            // loaded.
            if (!AdsConfig.isLargeBannerEnabled(this)) {
                googleAdsContainer.setVisibility(View.GONE);
                fbNativeAdContainer.setVisibility(View.GONE);
                mopubAdsContainer.setVisibility(View.GONE);
                startAppBigBannerLayout.setVisibility(View.GONE);

            } else {
                // The network index comes from the first-priority large-banner setting. Any index
                // other than 1, 2 or 5 reaches the default branch.
                final int typeAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(this));
                switch (typeAd) {
                    case 1: { // Facebook
                        Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                        try {
                            // Facebook ads are requested only when FileUtils reports Facebook
                            // installed. Otherwise AdMob is used directly.
                            if (FileUtils.isFacebookInstalled(this)) {
                                showFacebookAds();
                            } else {
                                showGoogleAds();
                            }
                        } catch (Exception e) {
                            Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                        }
                        break;
                    }
                    case 2: { // Google AdMob
                        Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                        try {
                            showGoogleAds();
                        } catch (Exception e) {
                        }
                        break;
                    }
                    case 5: { // StartApp

                        try {
                            Log.e("myMopub", "--------------Display StartApp Big Banner Ad----------| " + typeAd);
                            showStartAppAds();

                        } catch (Exception e) {
                        }

                        break;
                    }

                    // For example, index 0 or 3 lands here and loads MoPub. Exceptions are
                    // swallowed and no fallback is started from this branch.
                    default: { // MoPub
                        try {
                            Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + typeAd);
                            showMopubAds();
                        } catch (Exception e) {
                        }
                        Log.e("typeAd", "========typeAd   CUSTOM---------------- " + typeAd);
                    }
                }
            }
        }
    }


    /**
     * The pending flag is cleared for every result, including requests other than the admin one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        awaitingAdminResult = false;
        // Request code 1 is the one used by requestDeviceAdmin. Other codes go to the superclass
        // unchanged.
        if (requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // RESULT_OK leaves the switch on. Any other result shows the toast and unchecks it, which
        // re-enters onCheckedChanged with false, saves false and calls removeActiveAdmin.
        if (resultCode == Activity.RESULT_OK) {
            return;
        }
        Toast.makeText(this, "without permission App protection not gonna work", Toast.LENGTH_LONG).show();
        uninstallToggle.setChecked(false);

    }

    /**
     * The flag is set before the system screen opens, so the onPause check triggered by leaving
     * this activity does not close the screens.
     */
    private void requestDeviceAdmin() {
        awaitingAdminResult = true;

        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(R.string.admin_policy));
        // Launched with request code 1, which onActivityResult matches.
        startActivityForResult(intent, 1);
    }

    /**
     * The new value is stored under "uninstall" before any admin grant is known. The commit below
     * sits outside the id check, so it runs for every button that reports here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        if (buttonView.getId() == R.id.uninstall_toggle) {
            preferencesEditor.putBoolean("uninstall", isChecked);
            if (isChecked) {
                // The dialog has only a positive button. Agreeing starts the admin request, while
                // back or an outside tap cancels and unchecks the switch.
                AlertDialog.Builder builder = new AlertDialog.Builder(AdminPermissionActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                builder.setTitle("Disclosure");
                builder.setMessage("To prevent Vault being uninstalled, " +
                        "Vault needs Device Administrator Permission " +
                        "and Vault never use any other Device Administrator permission except uninstallation prevention." +
                        "\n\nYou can disable Device Administrator Permission for this app anytime. You can go to Settings->Security->Device administrators Or Turn off Switch from this app.");
                builder.setPositiveButton("I AGREE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestDeviceAdmin();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Unchecking here re-enters onCheckedChanged with false, which writes
                        // false and reaches the removeActiveAdmin branch.
                        uninstallToggle.setChecked(false);


                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                // This branch is also reached through setChecked(false) after a cancelled dialog
                // or a refused admin request, not only when the user turns the switch off.
                devicePolicyManager.removeActiveAdmin(adminComponent);
            }
        }
        // commit writes synchronously, so the stored value is current once this method returns.
        preferencesEditor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back. The call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills a Facebook native unit from the ad's fields and registers the icon, media and
     * call-to-action views as clickable. Any exception, including one from a missing view id, is
     * swallowed silently.
     */
    public static void bindFacebookAd(com.facebook.ads.NativeAd fbNativeAd, View adUnitView, Context mContext) {
        try {
            AdIconView fbNativeAdIcon = (AdIconView) adUnitView.findViewById(R.id.native_ad_icon);
            TextView fbNativeAdTitle = (TextView) adUnitView.findViewById(R.id.native_ad_title);
            TextView fbNativeAdBody = (TextView) adUnitView.findViewById(R.id.native_ad_body);
            MediaView fbNativeAdMedia = (MediaView) adUnitView.findViewById(R.id.native_ad_media);
            TextView nativeAdSponsoredLabel = (TextView) adUnitView.findViewById(R.id.native_ad_sponsored_label);


            // The media listener only logs playback and fullscreen events.
            fbNativeAdMedia.setListener(new com.facebook.ads.MediaViewListener() {

                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {
                    Log.e("FBAds", "MediaViewEvent: Volume-----------" + volume);
                }

                @Override
                public void onPause(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: Paused----------------");
                }

                @Override
                public void onPlay(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: Play---------------");
                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: FullscreenBackground---------------");
                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: FullscreenForeground---------------");
                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: ExitFullscreen---------------");
                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: EnterFullscreen---------------");
                }

                @Override
                public void onComplete(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: Completed---------------");
                }

            });

            TextView fbNativeAdSocialContext = (TextView) adUnitView.findViewById(R.id.native_ad_social_context);
            Button fbNativeAdCallToAction = (Button) adUnitView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            fbNativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
            fbNativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            fbNativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            fbNativeAdTitle.setText(fbNativeAd.getAdvertiserName());
            fbNativeAdBody.setText(fbNativeAd.getAdBodyText());

            nativeAdSponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());
            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(fbNativeAdIcon);
            clickableViews.add(fbNativeAdMedia);
            clickableViews.add(fbNativeAdCallToAction);

            // Registration passes the media and icon views separately from the clickable list, so
            // the SDK renders into them as well as tracking clicks.
            fbNativeAd.registerViewForInteraction(adUnitView, fbNativeAdMedia, fbNativeAdIcon, clickableViews);

            // Tags mark each view's role within the ad for the Facebook SDK.
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(fbNativeAdIcon, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(fbNativeAdTitle, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(fbNativeAdBody, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(fbNativeAdSocialContext, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(fbNativeAdCallToAction, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

        } catch (Exception e) {
        }
    }

    /**
     * Destroys any AdMob view, shows the Facebook containers and hides the AdMob and MoPub ones.
     * It then creates a new native ad, whose placement comes from the "facebook_large_banner_id"
     * preference and defaults to a string resource. Binding happens later in onAdLoaded, and
     * exceptions anywhere here are swallowed.
     */
    public void showFacebookAds() {
        try {
            Log.e("checkup", "========displayFacebookAds()-------------- ");
            Log.e("checkup", "========FacebooknativeAdContainer--------- " + fbNativeAdContainer);
            if (fbNativeAdContainer != null) {
                if (adMobView != null) {
                    adMobView.destroy();
                }

                fbNativeAdContainer.setVisibility(View.VISIBLE);
                googleAdsContainer.setVisibility(View.GONE);
                mopubAdsContainer.setVisibility(View.GONE);
                fbAdContainer.setVisibility(View.VISIBLE);

                adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                fbNativeAd = new com.facebook.ads.NativeAd(this, preferences.getString("facebook_large_banner_id", getResources().getString(R.string.fb_native_ad_id)));

                fbNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("checkup", "-----onError-------------| " + adError.getErrorMessage());

                        // Falls back to AdMob, whose own failure calls showFacebookAds again. The
                        // two can therefore keep alternating while both fail.
                        AdminPermissionActivity.this.showGoogleAds();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);

                        // Ignores a load for an ad object that a later showFacebookAds call has
                        // already replaced.
                        if (fbNativeAd == null || fbNativeAd != ad) {
                            return;
                        }
                        if (fbAdUnitView == null) {
                            return;
                        }

                        // Clears any earlier view registration before bindFacebookAd registers the
                        // unit again.
                        fbNativeAd.unregisterView();

                        // Create ad choices icon
                        if (fbAdChoicesView == null && fbNativeAdContainer != null && fbNativeAd != null) {
                            try {
                                // Inserting at index 0 places the AdChoices view before the ad
                                // unit in the container.
                                fbAdChoicesView = new com.facebook.ads.AdChoicesView(AdminPermissionActivity.this, fbNativeAd, true);
                                fbNativeAdContainer.addView(fbAdChoicesView, 0);
                                Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");

                            } catch (Exception error) {
                                Log.e("checkup", "========FacebookNativeAd viewError-------------- " + error.getMessage());
                            }
                        }
                        // Setting the Text
                        bindFacebookAd(fbNativeAd, fbAdUnitView, AdminPermissionActivity.this);

                        // The listener only logs which part was pressed. Returning false leaves
                        // the touch to be handled normally.
                        fbNativeAd.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                    int viewId = view.getId();
                                    if (viewId == R.id.native_ad_call_to_action) {
                                        Log.e("checkup", "-----Call to action button clicked----------");
                                    } else if (viewId == R.id.native_ad_media) {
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
                        // Events from a replaced ad object are ignored.
                        if (fbNativeAd != ad) {
                            return;
                        }
                        Log.e("checkup", "-----Ad onMediaDownloaded-----------");
                    }
                });
                fbNativeAd.loadAd();
            } else {
                Log.e("checkup", "========FacebooknativeAdContainer null--------- " + fbNativeAdContainer);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Destroys any Facebook ad, shows only the AdMob container and builds a new medium-rectangle
     * AdView. The ad unit comes from the "admob_large_banner_id" preference and defaults to a
     * string resource. The view enters the layout only in onAdLoaded.
     */
    public void showGoogleAds() {
        try {
            if (googleAdsContainer != null) {
                if (fbNativeAd != null) {

                    fbNativeAd.destroy();
                }
                fbNativeAdContainer.setVisibility(View.GONE);
                googleAdsContainer.setVisibility(View.VISIBLE);
                fbAdContainer.setVisibility(View.GONE);
                mopubAdsContainer.setVisibility(View.GONE);
                adMobView = new com.google.android.gms.ads.AdView(this);
                adMobView.setBackgroundColor(getResources().getColor(R.color.transparent));
                Log.e("GOOGLETest", "adId----- " + preferences.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                adMobView.setAdUnitId(preferences.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                adMobView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);

                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

                adMobView.loadAd(adRequest);
                adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                        try {
                            // The container is emptied first, so it holds only the newest loaded
                            // AdView.
                            googleAdsContainer.removeAllViews();
                        } catch (Exception e) {
                        }

                        try {
                            googleAdsContainer.addView(adMobView);

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
                        // An AdMob failure falls back to Facebook.
                        AdminPermissionActivity.this.showFacebookAds();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows only the MoPub container and sets up the listeners, view binder and renderer before
     * making a single request. Exceptions are swallowed.
     */
    public void showMopubAds() {
        try {
            Log.e("myMopub", "--------------displayMopUbAds-----------| ");
            fbNativeAdContainer.setVisibility(View.GONE);
            googleAdsContainer.setVisibility(View.GONE);
            fbAdContainer.setVisibility(View.GONE);
            mopubAdsContainer.setVisibility(View.VISIBLE);

            Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsContainer);

            nativeAdContainer = (RelativeLayout) findViewById(R.id.nativeAdView);
            customizationView = (RelativeLayout) findViewById(R.id.adsCustomizationView);

            moPubAdapterHelper = new AdapterHelper(this, 0, 3);
            moPubEventListener = new NativeAd.MoPubNativeEventListener() {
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
                public void onNativeLoad(NativeAd nativeAd) {

                    Log.e("MOPUp", "onNativeLoad");
                    // The view built from the loaded ad is added to customizationView. Each load
                    // adds one more child there.
                    View nativeView = moPubAdapterHelper.getAdView(null, nativeAdContainer, nativeAd, new ViewBinder.Builder(0).build());
                    nativeAd.setMoPubNativeEventListener(moPubEventListener);
                    customizationView.addView(nativeView);
                    Log.e("myMopub", "--------------onNativeLoad-----------| " + nativeView);

                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
                    // A MoPub failure falls back to Facebook.
                    AdminPermissionActivity.this.showFacebookAds();
                }
            };

            // Maps the MoPub static renderer's fields onto the view ids in native_ad_layout.
            moPubViewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();

            // Unlike the Facebook and AdMob ids, this ad unit id comes only from a string
            // resource, not from preferences.
            moPubNative = new MoPubNative(this, getResources().getString(R.string.mopub_native_ad_id), moPubNetworkListener);

            moPubRenderer = new MoPubStaticNativeAdRenderer(moPubViewBinder);
            // The renderer is registered before makeRequest, so a loaded ad has a renderer to
            // build its view.
            moPubNative.registerAdRenderer(moPubRenderer);

            moPubNative.makeRequest();
        } catch (Exception e) {
        }
    }

    /**
     * Runs the task synchronously on the calling thread.
     */
    private void runTask(Runnable taskToRun) {
        taskToRun.run();
    }


    // Show StartApp -----------------------------------------------------------------------------------------
    public void showStartAppAds() {
        // Only the StartApp layout is made visible, and other containers keep their current
        // visibility. The load asks for one ad with images downloaded automatically, and its
        // result goes to startAppAdListener.
        startAppBigBannerLayout.setVisibility(View.VISIBLE);

        runTask(new Runnable() {
            @Override
            public void run() {
                startAppNativeAd
                        .loadAd(new NativeAdPreferences()
                                        .setAdsNumber(1) // Load 1 Native Ad
                                        .setAutoBitmapDownload(true) // Retrieve images
                                        .setPrimaryImageSize(2)
                                        .setSecondaryImageSize(1),
                                startAppAdListener);
            }
        });
    }


    /**
     * Releases whichever ad objects were created. The MoPub fields are also nulled, so this
     * activity no longer references them or their listeners.
     */
    @Override
    protected void onDestroy() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        if (moPubNative != null) {
            moPubNative.destroy();
            moPubNative = null;
            moPubNetworkListener = null;
            moPubEventListener = null;
        }

        super.onDestroy();
    }

}
