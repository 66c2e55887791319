/*
 * Runs the security settings screen, which shows the saved recovery e-mail and security question,
 * opens the screens that edit them, and fills one large ad slot from one of four networks unless
 * the no-ads purchase is recorded. onCreate picks the first network from AdsConfig. Each display
 * method shows its own container, hides the others and starts an asynchronous load. Failure
 * callbacks hand over to another network: Facebook to Google, Google to Facebook, MoPub to
 * Facebook and StartApp to Google. The ad objects kept in fields let onDestroy release them and
 * let the fallback guards tell whether a network has already been tried.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;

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

public class SecuritySetupActivity extends SwipeBackActivity implements
        View.OnClickListener {

    /**
     * Default shared preferences, which hold the recovery values shown in onResume and the
     * optional ad unit ids read by displayFacebookAds and displayGoogleAds.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Text views filled from preferences on every onResume, not in onCreate.
     */
    TextView userEmailView, securityQuestionView;

    private LinearLayout adChoicesContainer;
    /**
     * Created in displayFacebookAds and never set back to null here. Once it is non-null, Google's
     * failure handler will not call displayFacebookAds again.
     */
    private com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * AdChoices view built on the first Facebook load and inserted at index 0 of
     * facebookAdContainer. The null check in onAdLoaded keeps it to one instance.
     */
    private com.facebook.ads.AdChoicesView facebookAdView;
    /**
     * The inflated native_ad_unit view that bindFacebookAdView fills. It is attached in onCreate,
     * before any ad can load.
     */
    private LinearLayout facebookAdUnit;

    private ViewBinder viewBinder;
    private NativeAd.MoPubNativeEventListener mopubEventListener;
    private MoPubAdRenderer mopubRenderer;

    private StartAppNativeAd startAppNativeAd;
    private RelativeLayout startAppAdLayout;

    RelativeLayout googleAdsLayout;
    RelativeLayout mopubAdsLayout;
    RelativeLayout facebookAdLayout;
    private RelativeLayout nativeAdContainer;
    /**
     * Created in displayGoogleAds and never reset to null. Once it is non-null, Facebook's onError
     * will not call displayGoogleAds again.
     */
    private com.google.android.gms.ads.AdView googleAdView;

    private RelativeLayout adsCustomizationLayout;

    LinearLayout facebookAdContainer;
    LinearLayout startAppBigBannerContainer;

    private AdapterHelper adapterHelper;


    private MoPubNative mopubNative;
    private MoPubNative.MoPubNativeNetworkListener mopubNetworkListener;

    RelativeLayout startAppBigBannerLayout;

    RelativeLayout adsCustomizationView;


    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Releases only the ad objects that were created. The fields stay null for networks that were
     * never tried, so the checks skip them.
     */
    @Override
    protected void onDestroy() {
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        if (mopubNative != null) {
            mopubNative.destroy();
        }
        super.onDestroy();
    }

    /**
     * Wires the views and the two recovery rows, attaches the Facebook and StartApp ad units, then
     * starts at most one ad network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.layout_security_setup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Security Settings");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        findViewById(R.id.rl_recovery).setOnClickListener(this);
        findViewById(R.id.rl_recovery_).setOnClickListener(this);
        userEmailView = (TextView) findViewById(R.id.tvUserEmail);
        securityQuestionView = (TextView) findViewById(R.id.tvSecurityQuestion);

        mopubAdsLayout = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
        adsCustomizationView = (RelativeLayout) findViewById(R.id.adsCustomizationView);

        facebookAdContainer = (LinearLayout) findViewById(R.id.facebook_native_ad_container);
        // The unit is inflated with attachToRoot false and then added explicitly, so the container
        // holds it before displayFacebookAds binds it.
        facebookAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
        facebookAdContainer.addView(facebookAdUnit);

        googleAdsLayout = (RelativeLayout) findViewById(R.id.googleAdsLayout);
        // The Google slot starts hidden. displayGoogleAds shows it only when that network is
        // chosen or reached as a fallback.
        googleAdsLayout.setVisibility(View.GONE);

        mopubAdsLayout = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
        facebookAdLayout = (RelativeLayout) findViewById(R.id.fbAdView);

        // The StartApp ad object is created even when ads are off, because startAppAdListener
        // reads its native ads list when a load completes.
        startAppNativeAd = new StartAppNativeAd(this);
        startAppBigBannerLayout = (RelativeLayout) findViewById(R.id.startAppBigBannerAdsLayout1);

        startAppBigBannerContainer = (LinearLayout) findViewById(R.id.startAppBigBannerAdsLayout);
        // The StartApp layout is inflated and attached here so bindStartAppAd has a target when
        // onReceiveAd runs.
        startAppAdLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.native_startapp_ad_layout, startAppBigBannerContainer, false);
        startAppBigBannerContainer.addView(startAppAdLayout);

        // When no-ads has been purchased, no ad is requested. Only googleAdsLayout has been
        // hidden, and the other containers keep their layout-defined visibility.
        boolean noAds = NoAdsPreferences.isNoAdsPurchased(this);
        if (!noAds) {
            boolean largeBanner = AdsConfig.isLargeBannerEnabled(this);

            if (largeBanner) {
                // 1 = Facebook, 2 = Google, 5 = StartApp, anything else = MoPub
                int whichAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(this));
                // Example: if the first priority maps to 1 and the Facebook check returns false,
                // Google is shown without trying Facebook. Any exception is only logged, so the
                // slot stays as it was set before the throw.
                if (whichAd == 1) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + whichAd);
                    try {
                        boolean isFacebookInstalled = FileUtils.isFacebookInstalled(this);
                        if (isFacebookInstalled) {
                            displayFacebookAds();
                        } else {
                            // Google is used directly here. If it fails, its handler still tries
                            // Facebook, because facebookNativeAd is still null.
                            displayGoogleAds();
                        }
                    } catch (Exception e) {
                        Log.e("typeAd",
                                "========facebookAdsExceptions------------- "
                                        + e.getMessage());
                    }
                } else if (whichAd == 2) {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- "
                            + whichAd);
                    try {
                        // An exception is swallowed, so the slot keeps whatever visibility was set
                        // before the failure.
                        displayGoogleAds();
                    } catch (Exception e) {
                    }
                } else if (whichAd == 5) {
                    try {
                        Log.e("myMopub", "--------------Display StartApp Big Banner Ad----------| " + whichAd);
                        displayStartAppAd();
                    } catch (Exception e) {
                    }


                } else {
                    // Every index other than 1, 2 and 5 lands here, so an unknown priority value
                    // still shows MoPub.
                    try {
                        Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + whichAd);
                        displayMopubAds();
                    } catch (Exception e) {
                    }

                    Log.e("typeAd", "========typeAd   CUSTOM---------------- " + whichAd);

                }
            } else {
                // With the large banner turned off, the Google, Facebook, MoPub and StartApp
                // containers are hidden so none of them takes space.
                googleAdsLayout.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
                startAppBigBannerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key, and the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Both rows pass fromReset true. The security question screen also gets fromSetting true,
        // which the e-mail screen does not receive.
        switch (view.getId()) {
            case R.id.rl_recovery:
                Intent intent = new Intent(getApplicationContext(),
                        SetEmailActivity.class);
                intent.putExtra("fromReset", true);
                startActivity(intent);
                break;

            case R.id.rl_recovery_:
                Intent it = new Intent(getApplicationContext(), SecurityQuestionsActivity.class);
                it.putExtra("fromReset", true);
                it.putExtra("fromSetting", true);
                startActivity(it);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The values are re-read on each resume so that changes saved in SetEmailActivity or
        // SecurityQuestionsActivity show up when the user returns. A missing key shows the default
        // text, and any exception leaves the views unchanged.
        super.onResume();

        try {
            userEmailView
                    .setText(preferences.getString("regEmail", "you did not set any e-mailId to recover password"));
            userEmailView.setTypeface(AppUtils.typeface);
            securityQuestionView.setText(preferences
                    .getString("question", "----"));
            securityQuestionView.setTypeface(AppUtils.typeface);
        } catch (Exception e) {
        }
    }

    /**
     * Fills a Facebook native ad unit from a loaded ad, registers the icon, media and
     * call-to-action views as clickable, and tags each component for the SDK. An exception, such
     * as a missing or mistyped view id, is swallowed, which can leave the unit partly filled.
     */
    public static void bindFacebookAdView(com.facebook.ads.NativeAd nativeAd, View adUnit, Context context) {
        try {

            AdIconView adIcon = (AdIconView) adUnit.findViewById(R.id.native_ad_icon);
            TextView adTitle = (TextView) adUnit.findViewById(R.id.native_ad_title);
            TextView adBody = (TextView) adUnit.findViewById(R.id.native_ad_body);
            MediaView adMedia = (MediaView) adUnit.findViewById(R.id.native_ad_media);
            TextView sponsoredLabel = (TextView) adUnit.findViewById(R.id.native_ad_sponsored_label);

            // The media listener only logs playback and fullscreen events and does not change the
            // layout.
            adMedia.setListener(new com.facebook.ads.MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float v) {
                    Log.e("FBAds", "MediaViewEvent: Volume" + "-----------" + v);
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

            TextView adSocialContext = (TextView) adUnit.findViewById(R.id.native_ad_social_context);
            Button adCallToAction = (Button) adUnit.findViewById(R.id.native_ad_call_to_action);

            adSocialContext.setText(nativeAd.getAdSocialContext());
            adCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE, not GONE, keeps the button's space, so the layout does not shift when an
            // ad has no call to action.
            adCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            adTitle.setText(nativeAd.getAdvertiserName());
            adBody.setText(nativeAd.getAdBodyText());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adIcon);
            clickableViews.add(adMedia);
            clickableViews.add(adCallToAction);
            // The whole unit is tracked for impressions, while only the icon, media and button
            // respond to taps.
            nativeAd.registerViewForInteraction(adUnit, adMedia, adIcon, clickableViews);

            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adIcon, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adTitle, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adBody, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adSocialContext, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adCallToAction, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);


        } catch (Exception e) {
        }
    }

    /**
     * Shows the Facebook container, tears down any Google view, creates a native ad with the id
     * from preferences or the string resource, and loads it. The ad is bound to the unit only when
     * onAdLoaded fires.
     */
    public void displayFacebookAds() {
        try {
            Log.e("checkup", "========displayFacebookAds()-------------- ");
            Log.e("checkup",
                    "========FacebooknativeAdContainer--------- "
                            + facebookAdContainer);
            if (facebookAdContainer != null) {

                // Any Google view is destroyed first, so a Google ad that loads late does not keep
                // running behind the Facebook slot.
                if (googleAdView != null) {
                    googleAdView.destroy();
                }

                facebookAdContainer.setVisibility(View.VISIBLE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
                facebookAdLayout.setVisibility(View.VISIBLE);

                adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);

                facebookNativeAd = new com.facebook.ads.NativeAd(
                        this,
                        preferences
                                .getString(
                                        "facebook_large_banner_id",
                                        getResources().getString(
                                                R.string.fb_native_ad_id)));
                // Load results arrive on this listener. Only onError and onAdLoaded change what is
                // on screen.
                facebookNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("checkup",
                                "-----onError-------------| "
                                        + adError.getErrorMessage());
                        // The guard stops the fallback chain from looping. For example, Facebook
                        // fails, so Google is tried; Google then fails, and because
                        // facebookNativeAd is now non-null, Google's handler stops there instead
                        // of calling Facebook again.
                        if (googleAdView == null) {
                            displayGoogleAds();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        Log.e("checkup",
                                "========FacebookNativeAd onAdLoaded-------------- "
                                        + ad);
                        // Drops callbacks from an ad that a later displayFacebookAds call has
                        // already replaced in the field.
                        if (facebookNativeAd == null
                                || facebookNativeAd != ad) {

                            return;
                        }

                        if (facebookAdUnit == null) {

                            return;
                        }

                        // Unregisters any earlier binding before bindFacebookAdView registers the
                        // unit again, so the same views are not registered twice.
                        facebookNativeAd.unregisterView();

                        // The AdChoices view is added only once. Later loads reuse it rather than
                        // stacking more copies at the top of the container.
                        if (facebookAdView == null && facebookAdContainer != null && facebookNativeAd != null) {
                            try {
                                facebookAdView = new com.facebook.ads.AdChoicesView(
                                        SecuritySetupActivity.this, facebookNativeAd, true);
                                facebookAdContainer.addView(facebookAdView, 0);
                                Log.e("checkup",
                                        "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
                            } catch (Exception e) {
                                Log.e("checkup",
                                        "========FacebookNativeAd viewError-------------- "
                                                + e.getMessage());
                            }
                        }

                        bindFacebookAdView(facebookNativeAd, facebookAdUnit, SecuritySetupActivity.this);

                        // The touch listener only logs which component was pressed. Returning
                        // false lets the touch go on to the SDK's own click handling.
                        facebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    switch (view.getId()) {
                                        case R.id.native_ad_call_to_action:
                                            Log.e("checkup",
                                                    "-----Call to action button clicked----------");
                                            break;
                                        case R.id.native_ad_media:
                                            Log.e("checkup", "-----Main image clicked----------");
                                            break;
                                        default:
                                            Log.e("checkup",
                                                    "-----Other ad component clicked----------");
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
                        Log.e("checkup",
                                "-----Ad onLoggingImpression-----------");
                    }

                    @Override
                    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                        // The identity check limits logging to the current ad, ignoring a replaced
                        // one.
                        if (facebookNativeAd == ad) {

                            Log.e("checkup", "-----Ad onMediaDownloaded-----------");
                        }
                    }
                });

                facebookNativeAd.loadAd();
            } else {
                Log.e("checkup",
                        "========FacebooknativeAdContainer null--------- "
                                + facebookAdContainer);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the Google slot, destroys any Facebook ad, and builds a medium-rectangle AdView. The
     * unit id comes from admob_large_banner_id or the string resource, and the view is added to
     * the layout only after it loads.
     */
    public void displayGoogleAds() {
        try {

            if (googleAdsLayout != null) {

                if (facebookNativeAd != null) {
                    // The Facebook ad is destroyed but the field keeps its value, so
                    // onAdFailedToLoad below still sees Facebook as already tried.
                    facebookNativeAd.destroy();
                }

                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.VISIBLE);
                facebookAdLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);

                googleAdView = new com.google.android.gms.ads.AdView(this);
                googleAdView.setBackgroundColor(getResources().getColor(R.color.transparent));
                com.google.android.gms.ads.AdRequest adRequest = null;
                Log.e("GOOGLETest", "adId----- "
                        + preferences
                        .getString(
                                "admob_large_banner_id",
                                getString(R.string.google_medium_rectangle_ad_id)));
                googleAdView.setAdUnitId(preferences
                        .getString(
                                "admob_large_banner_id",
                                getString(R.string.google_medium_rectangle_ad_id)));
                googleAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                        .build();
                googleAdView.loadAd(adRequest);
                googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                        try {
                            // Clears the layout before adding the view, so the slot holds exactly
                            // one ad view even if onAdLoaded fires again on a refresh.
                            googleAdsLayout.removeAllViews();
                        } catch (Exception e) {
                        }
                        try {
                            googleAdsLayout.addView(googleAdView);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("GOOGLETest", "adId----- "
                                + "onAdFailedToLoad---errorCode-----| " + errorCode);

                        // Facebook is tried only if it has never been created. For example, the
                        // path MoPub fails, then Facebook, then Google ends here, because
                        // facebookNativeAd is set by then.
                        if (facebookNativeAd == null) {
                            displayFacebookAds();
                        }
                    }
                });
            }

        } catch (Exception e) {
        }

    }

    /**
     * Shows the MoPub slot, prepares the event and network listeners and a static renderer bound
     * to native_ad_layout, then sends one request. A loaded ad is rendered and added to
     * adsCustomizationLayout.
     */
    public void displayMopubAds() {
        try {
            Log.e("myMopub", "--------------displayMopUbAds-----------| ");

            facebookAdContainer.setVisibility(View.GONE);
            googleAdsLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            mopubAdsLayout.setVisibility(View.VISIBLE);

            Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsLayout);

            // These lookups happen here rather than in onCreate, because only the MoPub path uses
            // these containers and the callbacks below read them.
            nativeAdContainer = (RelativeLayout) findViewById(R.id.nativeAdView);
            adsCustomizationLayout = (RelativeLayout) findViewById(R.id.adsCustomizationView);
            adapterHelper = new AdapterHelper(this, 0, 3);
            // The event listener only logs impressions and clicks.
            mopubEventListener = new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {
                    Log.e("MOPUp", "onImpression");
                }

                @Override
                public void onClick(final View view) {
                    Log.e("MOPUp", "onClick");
                }
            };

            mopubNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(final NativeAd nativeAd) {
                    Log.e("MOPUp", "onNativeLoad");
                    // The helper builds the ad view through the renderer registered below. The
                    // resulting view is then appended to the customization layout.
                    final View view = adapterHelper.getAdView(null, nativeAdContainer, nativeAd, new ViewBinder.Builder(0).build());
                    nativeAd.setMoPubNativeEventListener(mopubEventListener);

                    adsCustomizationLayout.addView(view);
                    Log.e("myMopub", "--------------onNativeLoad-----------| " + view);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());

                    // A MoPub failure always moves on to Facebook, with no guard, because nothing
                    // has created a Facebook ad on this path.
                    displayFacebookAds();
                }
            };
            viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image).titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();

            // The renderer must be registered before makeRequest, so that onNativeLoad has a
            // renderer for the static ad.
            mopubNative = new MoPubNative(this, getResources().getString(R.string.mopub_native_ad_id), mopubNetworkListener);
            mopubRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
            mopubNative.registerAdRenderer(mopubRenderer);
            mopubNative.makeRequest();
        } catch (Exception e) {
        }
    }

    /**
     * Copies a StartApp ad's title, description, rating and image into the inflated StartApp
     * layout, then registers the layout with the ad. Any exception is logged and the layout stays
     * as far as it got.
     */
    public void bindStartAppAd(NativeAdDetails ad, View adUnit, Context context) {
        try {

            ImageView mainIcon = (ImageView) adUnit.findViewById(R.id.mainIcon);
            TextView mainTitle = (TextView) adUnit.findViewById(R.id.mainTitle);
            TextView mainDescriptions = (TextView) adUnit.findViewById(R.id.mainDescriptions);
            TextView mainRating = (TextView) adUnit.findViewById(R.id.mainRating);

            String title = ad.getTitle();
            Log.e("devlog", "title ----------------------" + title);
            String description = ad.getDescription();
            Log.e("devlog", "description ----------------------" + description);
            float rateValue = ad.getRating();
            Log.e("devlog", "rateValue ----------------------" + rateValue);
            Bitmap mainIconBitmap = ad.getImageBitmap();
            Log.e("devlog", "mainIconBitmap ----------------------" + mainIconBitmap);
            Bitmap secondaryIconBitmap = ad.getImageBitmap();
            Log.e("devlog", "secondaryIconBitmap ----------------------" + secondaryIconBitmap);


            mainTitle.setText(title);
            mainDescriptions.setText(description);
            // The float rating is shown with String.valueOf. For example, a rating of 4.5f is
            // displayed as "Rating: 4.5".
            mainRating.setText("Rating: " + String.valueOf(rateValue));
            mainIcon.setImageBitmap(mainIconBitmap);

            // Registration comes after the views are filled, so the ad is tracked on the content
            // the user sees.
            ad.registerViewForInteraction(adUnit);

            Log.e("devlog", "Done || -------------------------------");

        } catch (Exception e) {
            Log.e("devlog", "(Exception a) ----------------------" + e.getMessage());
        }
    }

    /**
     * Runs the given task on the calling thread.
     */
    private void runTask(Runnable task) {
        task.run();
    }

    /**
     * Handles the result of displayStartAppAd's request. A received ad fills the StartApp layout,
     * and a failure hides it and falls back to Google.
     */
    private AdEventListener startAppAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad receivedAd) {

            Log.e("StartNative", "onReceiveAd*-----------------| " + receivedAd.toString());

            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();

            NativeAdDetails ad = null;
            // Only the first ad is used, since the request asks for one. An empty list returns
            // early and leaves the layout as inflated.
            if (ads.size() > 0) {
                ad = ads.get(0);
            }

            if (ad == null) {
                return;
            }

            bindStartAppAd(ad, startAppAdLayout, SecuritySetupActivity.this);
        }

        @Override
        public void onFailedToReceiveAd(Ad failedAd) {
            Log.e("StartNative", "onFailedToReceiveAd*-----------------| " + failedAd.getErrorMessage());

            try {
                // The banner is hidden before Google is tried. If Google also fails, its handler
                // then tries Facebook, because facebookNativeAd is still null on this path.
                startAppBigBannerLayout.setVisibility(View.GONE);
                displayGoogleAds();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Shows the StartApp banner before loading, then requests one ad with bitmaps downloaded
     * automatically, so getImageBitmap can return an image in bindStartAppAd. The load call runs
     * on the current thread, and the result comes back on startAppAdListener.
     */
    public void displayStartAppAd() {

        startAppBigBannerLayout.setVisibility(View.VISIBLE);

        runTask(new Runnable() {
            @Override
            public void run() {
                startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2).setSecondaryImageSize(1), startAppAdListener);
            }
        });
    }
}
