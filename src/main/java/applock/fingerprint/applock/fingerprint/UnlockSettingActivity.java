/*
 * Shows a settings screen where the user chooses between PIN and pattern locking and opens the
 * screens for changing the lock or setting a fake one, with one ad slot below. onCreate binds the
 * views and, unless a no-ads purchase is recorded, picks an ad network from the first large-banner
 * priority. onResume redraws the PIN/pattern choice from the shared "pattern_status" preference
 * every time the screen comes back. onClick sends taps to LockActivity, SetPatternActivity,
 * FakePasswordActivity or FakePatternActivity. Each show*Ad method changes which container is
 * visible, and its failure callback passes the slot on: Facebook to Google, Google to Facebook,
 * MoPub to Facebook and StartApp to Google.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;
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

/**
 * Extends SwipeBackActivity so the screen can be dismissed by dragging, and acts as the click
 * listener for the two mode buttons and the four option frames.
 */
public class UnlockSettingActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Change and fake option frames come in PIN/pattern pairs, and only one of each pair is
     * visible at a time. onResume chooses which one from pattern_status.
     */
    RelativeLayout frameChangePinLayout;
    RelativeLayout frameChangePatternLayout;
    RelativeLayout frameFakePinLayout;
    RelativeLayout frameFakePatternLayout;
    /**
     * Divider lines. onResume shows horizonTwo in PIN mode, shows horizonThree in pattern mode and
     * hides horizonFour in both modes. horizonOne is never changed here.
     */
    View horizonOneView;
    View horizonTwoView;
    View horizonThreeView;
    View horizonFourView;
    TextView patternTextView;
    TextView pinTextView;

    /**
     * Ad containers. Each show*Ad method makes its own container visible and hides some of the
     * others.
     */
    RelativeLayout googleAdsContainer;
    RelativeLayout mopubAdsContainer;
    RelativeLayout fbAdContainer;
    LinearLayout facebookAdContainer;
    private LinearLayout fbNativeAdUnitView;
    private LinearLayout fbAdChoicesContainer;
    RelativeLayout adsCustomizationContainer;
    LinearLayout startAppBannerContainer;
    RelativeLayout startAppBigBannerContainer;

    /**
     * Live ad objects are kept in fields so that a later network switch, and onDestroy, can
     * destroy them.
     */
    private AdView adMobView;
    private StartAppNativeAd startAppNativeAd;
    /**
     * Replaced on every showFacebookAd call. The load callbacks compare the ad they receive
     * against this field, so results from an older request are ignored.
     */
    private com.facebook.ads.NativeAd fbNativeAd;
    /**
     * Stays null until the first successful Facebook load creates it. The null check there stops
     * the AdChoices icon from being added twice.
     */
    private AdChoicesView fbAdChoicesView;

    /**
     * Default shared preferences. The code reads pattern_status and the ad unit IDs from them and
     * writes byChange to them.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    LinearLayout patternLockButton;
    LinearLayout pinLockButton;
    ImageView patternIconView;
    ImageView pinIconView;
    /**
     * The icons' original backgrounds are captured in onCreate, before onResume replaces one of
     * them. They are used to restore the icon of the option that is not selected.
     */
    private Drawable patternIconDefault;
    private Drawable pinIconDefault;
    /**
     * MoPub objects are kept as fields so onDestroy can destroy the request and drop both
     * listeners.
     */
    private MoPubNative moPubNative;
    private MoPubNative.MoPubNativeNetworkListener moPubNetworkListener;
    private ViewBinder moPubViewBinder;
    private RelativeLayout moPubNativeAdView, moPubAdContainer;
    private AdapterHelper adapterHelper;
    private MoPubAdRenderer moPubRenderer;
    private NativeAd.MoPubNativeEventListener moPubEventListener;
    /**
     * Inflated once in onCreate and filled again each time bindStartAppAdView receives an ad.
     */
    private RelativeLayout startAppNativeAdView;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_unlock_setting);

        // Only drags that start at the left edge trigger the swipe-back dismissal.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Unlock Settings");
        // The toolbar becomes the action bar, so its home arrow reaches onOptionsItemSelected.
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A single editor is created here and reused; launchPinChangeLock commits through it.
        prefsEditor = prefs.edit();

        // MoPub is initialised here whatever network is chosen later, including when ads are
        // switched off.
        MoPubRewardedVideos.initializeRewardedVideo(this);
        MoPub.onCreate(this);

        mopubAdsContainer = (RelativeLayout) findViewById(R.id.mopubAdsLayout);

        adsCustomizationContainer = (RelativeLayout) findViewById(R.id.adsCustomizationView);
        adsCustomizationContainer = (RelativeLayout) findViewById(R.id.adsCustomizationView);
        facebookAdContainer = (LinearLayout) findViewById(R.id.facebook_native_ad_container);
        // The Facebook native layout is inflated into its container in advance. bindFacebookAdView
        // later fills this view, so it must exist before any load callback fires.
        fbNativeAdUnitView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
        facebookAdContainer.addView(fbNativeAdUnitView);

        googleAdsContainer = (RelativeLayout) findViewById(R.id.googleAdsLayout);
        // The Google slot starts hidden, and only showGoogleAd makes it visible.
        googleAdsContainer.setVisibility(View.GONE);

        mopubAdsContainer = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
        fbAdContainer = (RelativeLayout) findViewById(R.id.fbAdView);

        startAppNativeAd = new StartAppNativeAd(this);

        startAppBigBannerContainer = (RelativeLayout) findViewById(R.id.startAppBigBannerAdsLayout1);
        startAppBannerContainer = (LinearLayout) findViewById(R.id.startAppBigBannerAdsLayout);
        // Same pattern for StartApp: the native layout is inflated and attached now, and filled
        // only when an ad arrives.
        startAppNativeAdView = (RelativeLayout) getLayoutInflater().inflate(R.layout.native_startapp_ad_layout, startAppBannerContainer, false);
        startAppBannerContainer.addView(startAppNativeAdView);

        // Ads are set up only when no no-ads purchase is recorded. After a purchase no network is
        // contacted, and the Google slot is the only container that was hidden explicitly.
        if (!NoAdsPreferences.isNoAdsPurchased(this)) {
            if (AdsConfig.isLargeBannerEnabled(this)) {
                // The first large-banner priority is mapped to an index. Index 1 takes the
                // Facebook path, 2 Google, 5 StartApp, and any other value goes to MoPub. For
                // example, an index of 3 reaches the final else and calls showMoPubAd.
                int typeAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(this));
                if (typeAd == 1) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        // The Facebook path is used only when FileUtils reports the Facebook app
                        // as installed; otherwise the Google ad is shown in its place.
                        if (FileUtils.isFacebookInstalled(this)) {
                            showFacebookAd();
                        } else {
                            showGoogleAd();
                        }
                    } catch (Exception facebookAdsExceptions) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());

                    }
                } else if (typeAd == 2) {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                    try {
                        showGoogleAd();
                    } catch (Exception googleAdsExceptions) {
                    }
                } else if (typeAd == 5) {
                    Log.e("myMopub", "--------------Display StartApp Big Banner Ad----------| " + typeAd);
                    try {
                        showStartAppAd();
                    } catch (Exception startAppApiExceptions) {
                    }
                } else {
                    try {
                        Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + typeAd);
                        showMoPubAd();
                    } catch (Exception custAdExcept) {
                    }
                    Log.e("typeAd", "========typeAd   CUSTOM---------------- " + typeAd);
                }
            } else {
                // When the large banner is disabled, all four ad containers are hidden.
                googleAdsContainer.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                mopubAdsContainer.setVisibility(View.GONE);
                startAppBigBannerContainer.setVisibility(View.GONE);
            }
        }

        horizonOneView = findViewById(R.id.horizonOne);
        horizonTwoView = findViewById(R.id.horizonTwo);
        horizonThreeView = findViewById(R.id.horizonThree);
        horizonFourView = findViewById(R.id.horizonFour);

        patternLockButton = (LinearLayout) findViewById(R.id.patternLock);
        pinLockButton = (LinearLayout) findViewById(R.id.pinLock);
        // Both mode buttons are handled in onClick. onResume disables the button for the mode that
        // is already active.
        patternLockButton.setOnClickListener(this);
        pinLockButton.setOnClickListener(this);

        patternTextView = (TextView) findViewById(R.id.patternText);
        pinTextView = (TextView) findViewById(R.id.pinText);
        patternIconView = (ImageView) findViewById(R.id.patternIcon);
        pinIconView = (ImageView) findViewById(R.id.pinIcon);
        patternIconDefault = patternIconView.getBackground();
        pinIconDefault = pinIconView.getBackground();

        // All four option frames are looked up and given click listeners here, whatever the mode.
        // onResume then decides which two of them are visible.
        frameChangePinLayout = (RelativeLayout) findViewById(R.id.frameChangePin);
        frameChangePinLayout.setOnClickListener(this);
        frameChangePatternLayout = (RelativeLayout) findViewById(R.id.frameChangePattern);
        frameChangePatternLayout.setOnClickListener(this);
        frameFakePinLayout = (RelativeLayout) findViewById(R.id.frameFakePin);
        frameFakePinLayout.setOnClickListener(this);
        frameFakePatternLayout = (RelativeLayout) findViewById(R.id.frameFakePattern);
        frameFakePatternLayout.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves as back. The item is still passed to the superclass, and
        // its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // This runs on every return to the screen, so a pattern_status value changed while another
        // screen was on top is picked up here.
        super.onResume();

        Log.e("sharpTest", "---pattern_status-----------| "+prefs.getBoolean("pattern_status", false));
        // pattern_status true means pattern mode. The pattern frames and horizonThree are shown,
        // and the pattern button stays at full opacity but is disabled. The PIN button is dimmed
        // to 0.2 and left enabled so the user can switch modes. A missing key reads as false,
        // which gives PIN mode.
        if (prefs.getBoolean("pattern_status", false)) {
            frameChangePinLayout.setVisibility(View.GONE);
            frameChangePatternLayout.setVisibility(View.VISIBLE);

            frameFakePinLayout.setVisibility(View.GONE);
            frameFakePatternLayout.setVisibility(View.VISIBLE);

            patternIconView.setBackgroundResource(R.drawable.ic_pattern_lock_dark);
            // Restoring the saved default removes the dark selected drawable that an earlier
            // PIN-mode resume may have set on the PIN icon.
            pinIconView.setBackgroundDrawable(pinIconDefault);
            pinLockButton.setAlpha((float) 0.2);
            patternLockButton.setAlpha((float) 1.0);
            patternTextView.setText(getString(R.string.pattern));

            patternLockButton.setEnabled(false);
            pinLockButton.setEnabled(true);

            horizonTwoView.setVisibility(View.GONE);
            horizonThreeView.setVisibility(View.VISIBLE);
            horizonFourView.setVisibility(View.GONE);
        } else {
            // PIN mode mirrors the branch above with the roles swapped: PIN frames and horizonTwo
            // shown, pattern button dimmed and enabled, PIN button disabled.
            frameChangePinLayout.setVisibility(View.VISIBLE);
            frameChangePatternLayout.setVisibility(View.GONE);

            frameFakePinLayout.setVisibility(View.VISIBLE);
            frameFakePatternLayout.setVisibility(View.GONE);

            pinIconView.setBackgroundResource(R.drawable.ic_pin_lock_dark);
            patternIconView.setBackgroundDrawable(patternIconDefault);
            patternLockButton.setAlpha((float) 0.2);
            pinLockButton.setAlpha((float) 1.0);
            pinTextView.setText(getString(R.string.pin));

            patternLockButton.setEnabled(true);
            pinLockButton.setEnabled(false);

            horizonTwoView.setVisibility(View.VISIBLE);
            horizonThreeView.setVisibility(View.GONE);
            horizonFourView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the change-PIN frame and the PIN mode button. It opens LockActivity with
     * CHANGE=true and then stores byChange=true. commit writes synchronously, so the flag is on
     * disk when this method returns.
     */
    public void launchPinChangeLock() {
        Intent intent = new Intent(getApplicationContext(), LockActivity.class);
        intent.putExtra("CHANGE", true);
        startActivity(intent);
        prefsEditor.putBoolean("byChange", true);
        prefsEditor.commit();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids that are not listed fall through to the empty
        // default.
        switch (v.getId()) {
            case R.id.frameChangePin:
                launchPinChangeLock();
                break;
            case R.id.frameChangePattern:
                Intent changeIntent = new Intent(getApplicationContext(), SetPatternActivity.class);
                // The change extra copies pattern_status: true while pattern mode is active, false
                // otherwise. ByFake is false on both paths from this screen that open
                // SetPatternActivity.
                if (prefs.getBoolean("pattern_status", false)) {
                    changeIntent.putExtra("change", true);
                } else {
                    changeIntent.putExtra("change", false);
                }
                changeIntent.putExtra("ByFake", false);
                startActivity(changeIntent);
                break;
            case R.id.frameFakePin:
                // The fake PIN and fake pattern frames open their own activities without any
                // extras.
                Intent fakeIntent = new Intent(getApplicationContext(), FakePasswordActivity.class);
                startActivity(fakeIntent);
                break;
            case R.id.frameFakePattern:
                Intent fakeIntentPattern = new Intent(getApplicationContext(), FakePatternActivity.class);
                startActivity(fakeIntentPattern);
                break;
            case R.id.patternLock:
                // Builds the same intent as the change-pattern frame. Since this button is enabled
                // only in PIN mode, a tap normally opens SetPatternActivity with change=false.
                Intent patternIntent = new Intent(getApplicationContext(), SetPatternActivity.class);
                if (prefs.getBoolean("pattern_status", false)) {
                    patternIntent.putExtra("change", true);
                } else {
                    patternIntent.putExtra("change", false);
                }
                patternIntent.putExtra("ByFake", false);
                startActivity(patternIntent);
                break;
            case R.id.pinLock:
                // Switching to PIN uses the same LockActivity change flow as the change-PIN frame.
                launchPinChangeLock();
                break;
            default:

        }
    }

    /**
     * Fills the inflated native_ad_unit view from a loaded Facebook ad and registers its icon,
     * media view and call-to-action button as the clickable parts. Any exception, such as a view
     * id missing from the layout, is swallowed, which can leave the unit only partly filled.
     */
    public static void bindFacebookAdView(com.facebook.ads.NativeAd nativeAd, View adUnit, Context context) {
        try {
            AdIconView nativeAdIcon = (AdIconView) adUnit.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adUnit.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) adUnit.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) adUnit.findViewById(R.id.native_ad_media);
            TextView nativeAdSponsoredLabel = (TextView) adUnit.findViewById(R.id.native_ad_sponsored_label);

            // The media listener only logs playback and fullscreen events; it changes no state.
            nativeAdMedia.setListener(new com.facebook.ads.MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {
                    Log.e("FBAds", "MediaViewEvent: Volume" + "-----------" + volume);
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
            TextView nativeAdSocialContext = (TextView) adUnit.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) adUnit.findViewById(R.id.native_ad_call_to_action);

            // Set the text
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            // Show the call to action button only when the ad has one
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            // Set the Text
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Register the icon, media and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            // adUnit is registered as the ad view, with nativeAdMedia and nativeAdIcon as the
            // media and icon views. Clicks are limited to the three views listed above.
            nativeAd.registerViewForInteraction(adUnit, nativeAdMedia, nativeAdIcon, clickableViews);

            // Each view is tagged with its component role for the ad library. The sponsored label
            // and the media view get no tag.
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdBody, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        } catch (Exception ignore) {
        }
    }

    /**
     * Switches the slot to Facebook. It destroys any AdMob view, shows the Facebook container and
     * starts a new native ad load. The unit ID comes from the facebook_large_banner_id preference,
     * or the fb_native_ad_id string if that preference is unset. Nothing happens if the container
     * was not found.
     */
    public void showFacebookAd() {
        try {
            if (facebookAdContainer != null) {
                if (adMobView != null)
                    adMobView.destroy();

                facebookAdContainer.setVisibility(View.VISIBLE);
                googleAdsContainer.setVisibility(View.GONE);
                fbAdChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                fbNativeAd = new com.facebook.ads.NativeAd(this, prefs.getString("facebook_large_banner_id", getString(R.string.fb_native_ad_id)));

                // set ad listener
                fbNativeAd.setAdListener(new NativeAdListener() {

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError error) {
                        Log.e("FBAds", "-----onError-------------| " + error.getErrorMessage());
                        // A Facebook error hands the slot to showGoogleAd.
                        showGoogleAd();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        try {
                            // Ignores callbacks for an ad that is no longer current, for example
                            // one replaced by a later showFacebookAd call.
                            if (fbNativeAd == null || fbNativeAd != ad) {
                                return;
                            }

                            if (fbNativeAdUnitView == null) {
                                return;
                            }

                            // Clears any earlier registration of this ad before bindFacebookAdView
                            // registers the unit again.
                            fbNativeAd.unregisterView();

                            // The AdChoices view is inserted at index 0, ahead of the ad unit in
                            // the container, and at most once per activity.
                            if (fbAdChoicesView == null && facebookAdContainer != null && fbNativeAd != null) {
                                // Add the AdChoices icon
                                try {
                                    fbAdChoicesView = new AdChoicesView(UnlockSettingActivity.this, fbNativeAd, true);
                                    facebookAdContainer.addView(fbAdChoicesView, 0);
                                } catch (Exception e) {

                                }
                            }

                            bindFacebookAdView(fbNativeAd, fbNativeAdUnitView, UnlockSettingActivity.this);
                            // Logs which part of the ad was touched
                            fbNativeAd.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View nativeAdLayout, MotionEvent touchEvent) {
                                    // Logs only ACTION_DOWN touches and returns false, so the ad's
                                    // own click handling still runs.
                                    if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                        switch (nativeAdLayout.getId()) {
                                            case R.id.native_ad_call_to_action: // CTA
                                                Log.e("FBAds", "-----Call to action button clicked----------");
                                                break;
                                            case R.id.native_ad_media: // Main Image
                                                Log.e("FBAds", "-----Main image clicked----------");
                                                break;
                                            default: // Other component
                                                Log.e("FBAds", "-----Other ad component clicked----------");
                                        }
                                    }
                                    return false;
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        Log.e("FBAds", "-----Ad Clicked-----------");
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        Log.e("FBAds", "-----Ad onLoggingImpression-----------");
                    }

                    @Override
                    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                        // Media downloads for an ad that is no longer current are ignored, as in
                        // onAdLoaded.
                        if (fbNativeAd != ad) {
                            return;
                        }

                        Log.e("FBAds", "-----Ad onMediaDownloaded-----------");
                    }
                });

                // Loading is asynchronous; the outcome arrives in the listener set above.
                fbNativeAd.loadAd();
            }
        } catch (Exception adFacebookError) {
        }
    }

    /**
     * Switches the slot to an AdMob medium rectangle. It destroys the Facebook ad and hides the
     * Facebook, fbAdView and MoPub containers. It then builds a fresh AdView whose unit ID comes
     * from admob_large_banner_id, or the google_medium_rectangle_ad_id string if that is unset.
     */
    public void showGoogleAd() {
        try {
            if (googleAdsContainer != null) {
                if (fbNativeAd != null)
                    fbNativeAd.destroy();

                facebookAdContainer.setVisibility(View.GONE);

                googleAdsContainer.setVisibility(View.VISIBLE);
                fbAdContainer.setVisibility(View.GONE);
                mopubAdsContainer.setVisibility(View.GONE);
                // Each call creates a new AdView and overwrites the field, so onDestroy only
                // destroys the most recent one.
                adMobView = new AdView(this);

                adMobView.setBackgroundColor(getResources().getColor(R.color.transparent));
                Log.e("GOOGLETest", "adId----- " + prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                adMobView.setAdUnitId(prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));

                adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                adMobView.loadAd(adRequest);

                adMobView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("GOOGLETest", "-----onAdLoaded-----| ");

                        try {
                            // Clearing the container before adding means only the newest AdView is
                            // shown, even after several loads.
                            googleAdsContainer.removeAllViews();
                        } catch (Exception ignore) {
                        }

                        try {
                            googleAdsContainer.addView(adMobView);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("GOOGLETest", "adId----- " + "onAdFailedToLoad---errorCode-----| " + errorCode);
                        // A failed AdMob load hands the slot to showFacebookAd, the same hand-off
                        // Facebook's onError makes in the other direction.
                        showFacebookAd();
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
        } catch (Exception adGoogleError) {
        }
    }

    /**
     * Shows the MoPub container and requests a native ad for the mopub_native_ad_id unit. When an
     * ad loads, its rendered view is added to adsCustomizationView; when loading fails, the slot
     * goes to Facebook. Any exception during setup is dropped.
     */
    public void showMoPubAd() {
        try {
            facebookAdContainer.setVisibility(View.GONE);
            googleAdsContainer.setVisibility(View.GONE);
            mopubAdsContainer.setVisibility(View.VISIBLE);
            /* add MoPub native ads start here */
            moPubNativeAdView = (RelativeLayout) findViewById(R.id.nativeAdView);
            moPubAdContainer = (RelativeLayout) findViewById(R.id.adsCustomizationView);
            adapterHelper = new AdapterHelper(this, 0, 3);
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
                    // The loaded ad is turned into a view through adapterHelper, with
                    // moPubNativeAdView as the parent, and appended to the container. No views are
                    // removed first, so each load adds another child.
                    View adView = adapterHelper.getAdView(null, moPubNativeAdView, nativeAd, new ViewBinder.Builder(0).build());
                    nativeAd.setMoPubNativeEventListener(moPubEventListener);
                    moPubAdContainer.addView(adView);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    Log.e("MOPUp", "onNativeFail: " + errorCode.toString());
                    showFacebookAd();
                }
            };
            // The binder maps the image, icon, title, text and privacy icon ids of
            // native_ad_layout for the static renderer.
            moPubViewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();
            moPubNative = new MoPubNative(this, getResources().getString(R.string.mopub_native_ad_id), moPubNetworkListener);
            moPubRenderer = new MoPubStaticNativeAdRenderer(moPubViewBinder);
            // The renderer is registered before makeRequest so that the loaded ad has a renderer
            // for this layout.
            moPubNative.registerAdRenderer(moPubRenderer);
            // load ad
            moPubNative.makeRequest();
            /* add MoPub native ads ends here */
        } catch (Exception e) {
        }
    }

    private void runTask(Runnable r) {
        // Runs the task immediately on the calling thread; no other thread or handler is involved.
        r.run();
    }

    public void showStartAppAd() {
        // Shows the StartApp container and requests a single native ad with bitmaps downloaded
        // automatically. The result goes to startAppAdListener, a field set up when the activity
        // object is built, so it already exists here.
        startAppBigBannerContainer.setVisibility(View.VISIBLE);
        runTask(new Runnable() {
            @Override
            public void run() {
                startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2)
                        .setSecondaryImageSize(1), startAppAdListener);
            }
        });
    }

    // Create listeners for the StartApp Native Ad
    private AdEventListener startAppAdListener = new AdEventListener() {

        // This method is called when a Native Ad is successfully loaded
        @Override
        public void onReceiveAd(Ad ad) {
            Log.e("StartNative", "onReceiveAd*-----------------| " + ad.toString());
            // After the Native Ad is loaded it appears in the Array List
            ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds(); // get NativeAds list

            // Only the first ad in the list is bound. An empty list leaves startAppNativeAdView as
            // it was inflated.
            NativeAdDetails nativeAd = null;
            if (nativeAds.size() > 0) {
                nativeAd = nativeAds.get(0);
            }

            // Show the first loaded ad, if any
            if (nativeAd != null) {
                bindStartAppAdView(nativeAd, startAppNativeAdView, UnlockSettingActivity.this);
            }

        }

        // This method is called when there was an error trying to load a Native Ad
        @Override
        public void onFailedToReceiveAd(Ad ad) {

            // A StartApp failure falls back to showGoogleAd. Any exception thrown there is
            // dropped.
            Log.e("StartNative", "onFailedToReceiveAd*-----------------| " + ad.getErrorMessage());
            try {
                showGoogleAd();
            } catch (Exception ignore) {
            }
        }

    };

    /**
     * Writes the title, description and rating into the inflated StartApp layout, shows the ad's
     * image bitmap as the icon, and registers the whole view for clicks. An exception is logged
     * and stops the binding at the point where it happened.
     */
    public void bindStartAppAdView(NativeAdDetails nativeAd, View view, Context context) {
        try {
            ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.mainIcon);
            TextView nativeAdTitle = (TextView) view.findViewById(R.id.mainTitle);
            TextView nativeAdBody = (TextView) view.findViewById(R.id.mainDescriptions);
            TextView nativeAdSponsoredLabel = (TextView) view.findViewById(R.id.mainRating);

            String title = nativeAd.getTitle();
            Log.e("woody", "title ----------------------" + title);
            String description = nativeAd.getDescription();
            Log.e("woody", "description ----------------------" + description);
            float rateValue = nativeAd.getRating();
            Log.e("woody", "rateValue ----------------------" + rateValue);
            Bitmap mainIconBitmap = nativeAd.getImageBitmap();
            Log.e("woody", "mainIconBitmap ----------------------" + mainIconBitmap);
            Bitmap secondaryIconBitmap = nativeAd.getImageBitmap();
            Log.e("woody", "secondaryIconBitmap ----------------------" + secondaryIconBitmap);

            // Set the Text
            nativeAdTitle.setText(title);
            nativeAdBody.setText(description);
            // The rating is shown as text; for example, a rating of 4.5 gives "Rating: 4.5".
            nativeAdSponsoredLabel.setText("Rating: " + String.valueOf(rateValue));

            nativeAdIcon.setImageBitmap(mainIconBitmap);

            // Register the Root view to listen for clicks.
            nativeAd.registerViewForInteraction(view);
            Log.e("woody", "Done || -------------------------------");

        } catch (Exception e) {
            Log.e("woody", "(Exception a) ----------------------" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every ad object that was created. The MoPub request and its listeners are also
        // set to null. The superclass call comes last, after this cleanup.
        if (adMobView != null)
            adMobView.destroy();

        if (fbNativeAd != null)
            fbNativeAd.destroy();

        if (moPubNative != null) {
            moPubNative.destroy();
            moPubNative = null;
            moPubNetworkListener = null;
            moPubEventListener = null;
        }

        super.onDestroy();
    }
}
