/*
 * Dialog-style screen that asks whether to lock the package passed in the "packName" extra, with a
 * small banner ad underneath. onCreate resolves the package label for the prompt. loadAds then
 * picks the first non-"disable" value among three small-banner priority settings and hands it to
 * loadAdByType, which dispatches to the Facebook, AdMob or MoPub loader. Each loader's failure
 * callback walks the priority settings again in its own order and calls loadAdByType, so one
 * network's failure moves on to another. Lock records the package through AppLockManager and then
 * updates listeners; Cancel only closes.
 */
package applock.fingerprint.myapplock.lockapps;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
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
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NewAppDialogActivity extends AppCompatActivity {
    /**
     * Replaced by a new AdView on each loadAdMobBanner call, and only put into googleAdsLayout
     * once an ad has loaded.
     */
    AdView adMobBanner;
    /**
     * parentAdsContainer wraps all three network layouts and is hidden outright when the no-ads
     * purchase is present. Each loader shows its own layout and hides some of the others.
     */
    RelativeLayout parentAdsContainer, googleAdsLayout, facebookAdsLayout, mopubAdsLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private MoPubView mopubBanner;
    private RelativeLayout adChoicesContainer;
    private RelativeLayout nativeBannerContainer;

    /**
     * Set on the first successful Facebook load so that nativeBannerAdView is added to
     * nativeBannerContainer at most once; nothing resets it.
     */
    private boolean isBannerAdded;
    /**
     * Inflated by loadFacebookBanner without being attached; it only enters the view tree in
     * onAdLoaded.
     */
    private LinearLayout nativeBannerAdView;

    /**
     * Current Facebook request. onAdLoaded compares against it to drop callbacks from an ad that a
     * later loadFacebookBanner call has already destroyed and replaced.
     */
    private NativeBannerAd facebookBannerAd;
    /**
     * Created on the first Facebook load and reused afterwards, bound to the ad that was current
     * at that time.
     */
    private AdChoicesView adChoicesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("NewAppDialogActivity", "NewAppDialogActivity 1------------");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_app_installed_dialog_layout);
        Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");

        Log.e("NewAppDialogActivity", "NewAppDialogActivity------------");
        // prefs also supplies the per-network ad unit ids read by the three loaders, each with a
        // string resource as fallback.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // On API 21+ the window draws its own status bar background, made transparent so the
        // dialog layout shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        final String packName = getIntent().getStringExtra("packName");
        Log.e("NewAppDialogActivity", "packName77 ------------"+packName);
        PackageManager packageManager = getApplicationContext().getPackageManager();
        // If the package cannot be found, for example because it was removed before this dialog
        // opened, the exception is ignored and applicationInfo stays null, which turns the label
        // into "(unknown)".
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        final String applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");

        TextView desc = (TextView) findViewById(R.id.desc);
        // The prompt is the localized string plus the quoted label; a label of Maps gives the
        // resource text followed by 'Maps' ?
        desc.setText(getResources().getString(R.string.lock_new_app_desc) + " '" + applicationName + "' ?");
        Log.e("NewAppDialogActivity", "applicationName------------| "+applicationName);
        // Ad setup failures are caught here so that the Cancel and Lock listeners below still get
        // attached.
        try {
            parentAdsContainer=(RelativeLayout) findViewById(R.id.parentAdsContainer);
            googleAdsLayout=(RelativeLayout) findViewById(R.id.googleAdsLayout);
            facebookAdsLayout=(RelativeLayout) findViewById(R.id.facebookAdsLayout);
            mopubAdsLayout=(RelativeLayout) findViewById(R.id.mopubAdsLayout);
            Log.e("NewAppDialogActivity","dialog testing displayAds----------------------");

            loadAds();

        }catch (Exception e){
            Log.e("NewAppDialogActivity","dialog testing first exceptions--------------- " + e.getMessage());
        }

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks packName with the value 1 in AppLockManager before, and regardless of, the
                // accessibility branch below.
                AppLockManager appLockManager = AppLockManager.getInstance(getApplicationContext());
                appLockManager.setLocked(packName,1);


                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                boolean isAccessPermissionAllowed = preferences.getBoolean("isAccess", false);

                // With "isAccess" true, the package goes straight into the accessibility service's
                // static set, but only if that set exists. Otherwise the refresh-list broadcast
                // is sent instead.
                if(isAccessPermissionAllowed) {

                    if(MyAccessibilityService.lockedPackages != null){
                        MyAccessibilityService.lockedPackages.add(packName);
                    }
                }else{
                    Intent i = new Intent(AppLockUtils.refreshListAction);
                    sendBroadcast(i);
                }

                // The dialog closes after either update path.
                finish();
            }
        });
    }
    /**
     * Priority 1 is tried first, then 2, then 3, stopping at the first value other than "disable".
     * For example, priority 1 "disable" and priority 2 "admob" loads AdMob. If all three are
     * "disable", nothing is requested. When the no-ads purchase is present, the whole ad area is
     * hidden and no network is contacted.
     */
    public void loadAds() {
        if(!NoAdsPreferences.isNoAdsPurchased(NewAppDialogActivity.this)) {

            String AdPriorityString = AdsConfig.getSmallBannerPriority1( NewAppDialogActivity.this);
            Log.e("NewAppDialogActivity","AdPriorityString------------- "+ AdPriorityString);

            if(!AdPriorityString.equals("disable"))
                loadAdByType(AdPriorityString);
            else {
                AdPriorityString= AdsConfig.getSmallBannerPriority2( NewAppDialogActivity.this);

                if(!AdPriorityString.equals("disable"))
                    loadAdByType(AdPriorityString);
                else {
                    AdPriorityString= AdsConfig.getSmallBannerPriority3( NewAppDialogActivity.this);

                    if(!AdPriorityString.equals("disable"))
                        loadAdByType(AdPriorityString);
                }
            }
        }else{
            parentAdsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the native banner's advertiser name, social context and sponsored label into adView.
     * It then registers adView with the icon view and a clickable list that holds only the
     * call-to-action button.
     */
    private void populateNativeAd(NativeBannerAd nativeAd, View adView, Context context) {
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Shows the MoPub layout and hides the Google and Facebook ones. It then loads the MoPubView
     * already in that layout, using the "mopub_small_banner_id" preference or the resource
     * default.
     */
    public void loadMopubBanner(){
        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.GONE);
        mopubAdsLayout.setVisibility(View.VISIBLE);

        mopubBanner = (MoPubView) findViewById(R.id.banner_mopubview);
        mopubBanner.setAdUnitId(prefs.getString("mopub_small_banner_id", getResources().getString(R.string.mopub_small_banner_ad)));
        mopubBanner.loadAd();

        // The listener is attached after loadAd has been called, and only its failure callback
        // does any work.
        mopubBanner.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                try {
                    Log.e("NewAppDialogActivity", "========mopub onError---------------- " + errorCode);

                    // The failure fallback follows the same 1, 2, 3 order as loadAds, so it
                    // reloads the first enabled priority, which may be MoPub itself.
                    String AdPriorityString = AdsConfig.getSmallBannerPriority1( NewAppDialogActivity.this);
                    Log.e("NewAppDialogActivity","AdPriorityString------------- "+ AdPriorityString);
                    if(!AdPriorityString.equals("disable"))
                        loadAdByType(AdPriorityString);
                    else {
                        AdPriorityString= AdsConfig.getSmallBannerPriority2( NewAppDialogActivity.this);

                        if(!AdPriorityString.equals("disable"))
                            loadAdByType(AdPriorityString);
                        else {
                            AdPriorityString= AdsConfig.getSmallBannerPriority3( NewAppDialogActivity.this);

                            if(!AdPriorityString.equals("disable"))
                                loadAdByType(AdPriorityString);
                        }
                    }

                } catch (Exception e) {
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
    /**
     * Shows the Facebook layout, hides the Google one and destroys any previous NativeBannerAd. It
     * then prepares a fresh unit view and ad object; the unit view is filled and attached only
     * when onAdLoaded fires. Exceptions anywhere in setup are swallowed, leaving no ad shown.
     */
    public void loadFacebookBanner(){
        try {
            googleAdsLayout.setVisibility(View.GONE);
            facebookAdsLayout.setVisibility(View.VISIBLE);

            if (facebookBannerAd != null) {
                facebookBannerAd.destroy();
            }

            nativeBannerContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot false, the view gets the container's layout params but is added
            // later in onAdLoaded, and only once because of isBannerAdded.
            nativeBannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit_white_background_small, nativeBannerContainer, false);
            adChoicesContainer = (RelativeLayout) nativeBannerAdView.findViewById(R.id.ad_choices_container);
            // Placement id comes from the "facebook_small_banner_id" preference, with the resource
            // string as fallback.
            facebookBannerAd = new NativeBannerAd(this, prefs.getString("facebook_small_banner_id", getResources().getString(R.string.fb_small_banner_ad)));

            facebookBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("NewAppDialogActivity", "========facebook onMediaDownloaded---------------- " + ad);
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    try {
                        Log.e("NewAppDialogActivity", "========facebook onError---------------- " + error.getErrorMessage());

                        // After a Facebook error the fallback order is priority 2, then 3, then 1,
                        // taking the first value that is not "disable".
                        String AdPriorityString = AdsConfig.getSmallBannerPriority2( NewAppDialogActivity.this);
                        Log.e("NewAppDialogActivity","AdPriorityString------------- "+ AdPriorityString);
                        if(!AdPriorityString.equals("disable"))
                            loadAdByType(AdPriorityString);
                        else {
                            AdPriorityString= AdsConfig.getSmallBannerPriority3( NewAppDialogActivity.this);

                            if(!AdPriorityString.equals("disable"))
                                loadAdByType(AdPriorityString);
                            else {
                                AdPriorityString= AdsConfig.getSmallBannerPriority1( NewAppDialogActivity.this);

                                if(!AdPriorityString.equals("disable"))
                                    loadAdByType(AdPriorityString);
                            }
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        Log.e("NewAppDialogActivity", "========facebook onAdLoaded---------------- ");
                        // Ignores the callback if the ad was destroyed or superseded by a newer
                        // request, so an old ad never fills the current view.
                        if (facebookBannerAd == null || facebookBannerAd != ad) {
                            return;
                        }
                        // Inflate Native Banner Ad into Container
                        if (!isBannerAdded) {
                            isBannerAdded = true;
                            nativeBannerContainer.addView(nativeBannerAdView);
                        }

                        // Clears any earlier interaction registration before populateNativeAd
                        // registers the view again.
                        facebookBannerAd.unregisterView();

                        // Set up the Ad Choices icon
                        if (adChoicesView == null) {
                            adChoicesView = new AdChoicesView(NewAppDialogActivity.this, facebookBannerAd, true);
                            adChoicesContainer.addView(adChoicesView, 0);
                        }

                        // Populate the Ad view with the Ad Data.
                        populateNativeAd(facebookBannerAd, nativeBannerAdView, NewAppDialogActivity.this);

                        // The listener returns false, so touches are never consumed and still
                        // reach the ad views.
                        facebookBannerAd.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        int id = v.getId();
                                        break;
                                    default:
                                        break;
                                }
                                return false;
                            }
                        });
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Initiate a request to load an ad.
            facebookBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

        }catch (Exception e){

        }
    }
    /**
     * Shows the Google layout and hides the Facebook one. It then builds a new standard
     * BANNER-size AdView whose unit id comes from "admob_small_banner_id" or the resource default.
     */
    public void loadAdMobBanner(){
        googleAdsLayout.setVisibility(View.VISIBLE);
        facebookAdsLayout.setVisibility(View.GONE);

        // Initialize the Google admobAd
        adMobBanner = new AdView(this);
        adMobBanner.setBackgroundColor(getResources().getColor(R.color.transparent));

        Log.e("NewAppDialogActivity", "adId----- "+prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));
        adMobBanner.setAdUnitId(prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));

        // Set an AdSize constant to specify the size of the admobAd.
        adMobBanner.setAdSize(AdSize.BANNER);

        // Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request starts before the listener is set. onAdLoaded places the view, and
        // onAdFailedToLoad falls back to another network.
        adMobBanner.loadAd(adRequest);
        adMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("NewAppDialogActivity", "-----onAdLoaded-----| ");
                try {
                    // removeAllViews first clears any AdView left by an earlier load, so only the
                    // latest banner sits in the layout.
                    googleAdsLayout.removeAllViews();
                    googleAdsLayout.addView(adMobBanner);

                    // After addView into a RelativeLayout the view carries
                    // RelativeLayout.LayoutParams, which is why the cast holds; the rule centres
                    // the banner in googleAdsLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adMobBanner.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    adMobBanner.setLayoutParams(layoutParams);

                } catch (Exception e) {
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("NewAppDialogActivity", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
                try {
                    // AdMob failures try priority 3 first, then 2, then 1.
                    String AdPriorityString = AdsConfig.getSmallBannerPriority3( NewAppDialogActivity.this);
                    Log.e("NewAppDialogActivity","AdPriorityString------------- "+ AdPriorityString);
                    if(!AdPriorityString.equals("disable"))
                        loadAdByType(AdPriorityString);
                    else {
                        AdPriorityString= AdsConfig.getSmallBannerPriority2( NewAppDialogActivity.this);

                        if(!AdPriorityString.equals("disable"))
                            loadAdByType(AdPriorityString);
                        else {
                            AdPriorityString= AdsConfig.getSmallBannerPriority1( NewAppDialogActivity.this);

                            if(!AdPriorityString.equals("disable"))
                                loadAdByType(AdPriorityString);
                        }
                    }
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
            public void onAdLeftApplication() {
            }
        });
    }
    /**
     * Nothing loads unless all three hold together: the small banner is enabled, the network is
     * connected and the surprise interstitial setting is enabled. "fan" means Facebook when
     * FileUtils.isFacebookInstalled is true and AdMob otherwise, and "admob" means AdMob. Any
     * other string, such as "mopub" or an unknown value, falls through to MoPub.
     */
    public void loadAdByType(String typeAd){
        if (AdsConfig.isSmallBannerEnabled( NewAppDialogActivity.this) && NetworkUtils.isNetworkConnected( NewAppDialogActivity.this) && AdsConfig.isSurpriseInterstitialEnabled( NewAppDialogActivity.this)) {

            if (typeAd.equals("fan")) {
                Log.e("NewAppDialogActivity", "========typeAd   FACEBOOK-------------- " + typeAd);
                try {
                    if (FileUtils.isFacebookInstalled(this)) {
                        loadFacebookBanner();
                    } else {
                        loadAdMobBanner();
                    }
                } catch (Exception e) {
                    Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                }
            } else if (typeAd.equals("admob")) {
                Log.e("NewAppDialogActivity", "========typeAd   GOOGLE---------------- " + typeAd);
                try {
                    loadAdMobBanner();
                } catch (Exception e) {
                }
            } else {
                try {
                    loadMopubBanner();
                    Log.e("NewAppDialogActivity", "========typeAd   MOPUB---------------- " + typeAd);
                } catch (Exception e) {

                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Passing 0 for both animations requests no transition animation.
        overridePendingTransition(0, 0);
        super.onDestroy();
    }
}
