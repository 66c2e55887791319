/*
 * Main menu shown after an unlock. A launch without a true "value" extra is sent to LockActivity
 * instead; otherwise each of six tiles opens its own screen. When no-ads was not bought and a
 * network is up, it asks AdsConfig for slides and a banner. If the large banner is enabled, it
 * also fetches a Flurry native ad, and a Flurry failure falls back to a Facebook native ad in
 * facebookAdContainer. loadCustomBannerAd and loadBannerAd fill bannerImage and are public,
 * reachable through instance. On stop, a one-second timer decides whether to close the app's
 * screens, and on destroy both native ads are released.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.com.bg.processes.NetworkUtils;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.ListApplicationActivity;
import applock.fingerprint.myapplock.lockapps.Temporary_view_Service;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The main screen after unlock: one entry for each part of the app, a custom banner and a
 * native ad.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate only after the "value" check passes, so an instance that redirects to
     * LockActivity never replaces it; nothing in this class clears it.
     */
    public static MainActivity instance;

    SharedPreferences prefs;
    /**
     * Left null when onCreate redirects early, which is why onStop checks it before scheduling its
     * timer.
     */
    TelephonyManager telephonyManager;
    PowerManager powerManager;
    ImageView bannerImage;
    LinearLayout facebookAdContainer;
    /**
     * Both ad fields stay null until their loader runs; onDestroy checks each before destroying
     * it, and the Facebook listener compares against this field to drop callbacks from a replaced
     * ad.
     */
    com.facebook.ads.NativeAd facebookNativeAd;
    FlurryAdNative flurryNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened only by an unlock or by the first-run setup, which pass "value".
        if (!getIntent().getBooleanExtra("value", false)) {
            // The early return skips setContentView and all field setup, so later lifecycle
            // methods run with null views and services.
            startActivity(new Intent(getApplicationContext(), LockActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        instance = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        findViewById(R.id.main_applock).setOnClickListener(this);
        findViewById(R.id.main_vault).setOnClickListener(this);
        findViewById(R.id.main_cabinet).setOnClickListener(this);
        findViewById(R.id.main_cloud).setOnClickListener(this);
        findViewById(R.id.main_settings).setOnClickListener(this);
        findViewById(R.id.main_permissions).setOnClickListener(this);

        bannerImage = (ImageView) findViewById(R.id.bannerImage);
        facebookAdContainer = (LinearLayout) findViewById(R.id.facebook_native_ad_container);

        // Ads load only when no-ads was not bought and a network is up; otherwise bannerImage and
        // the ad containers keep whatever visibility the layout gives them.
        if (!NoAdsPreferences.isNoAdsPurchased(this) && NetworkUtils.isNetworkConnected(this)) {
            // Any exception from starting either loader is swallowed, and if the first throws the
            // second is not started; the Flurry check below still runs.
            try {
                new AdsConfig.SlidesLoader(this).execute();
                new AdsConfig.MainBannerLoader(this).execute();
            } catch (Exception e) {
            }
            // Flurry is fetched only when the large banner is enabled, and Facebook is reached
            // only through a Flurry error, so with this setting off neither native ad loads.
            if (AdsConfig.isLargeBannerEnabled(this)) {
                loadFlurryAd();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the six tiles registered in onCreate opens one screen using the application
        // context; any other id does nothing.
        switch (view.getId()) {
            case R.id.main_applock:
                startActivity(new Intent(getApplicationContext(), ListApplicationActivity.class));
                break;
            case R.id.main_vault:
                startActivity(new Intent(getApplicationContext(), VaultMainActivityReal.class));
                break;
            case R.id.main_cabinet:
                startActivity(new Intent(getApplicationContext(), CabinetActivity.class));
                break;
            case R.id.main_cloud:
                startActivity(new Intent(getApplicationContext(), CloudDataActivity.class));
                break;
            case R.id.main_settings:
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                break;
            case R.id.main_permissions:
                startActivity(new Intent(getApplicationContext(), PermitiveActivity.class));
                break;
        }
    }

    /**
     * Opens the usage access settings, with the bar that shows the app icon to look for.
     */
    public void requestUsageAccess() {
        // Both starts share one try, so if the settings screen cannot be opened the icon service
        // is not started either, and the failure is silent.
        try {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            startService(new Intent(getApplicationContext(), Temporary_view_Service.class).putExtra("showIcon", true));
        } catch (Exception e) {
        }
    }

    /**
     * Shows one of the custom slides that AdsConfig.SlidesLoader downloaded.
     */
    public void loadCustomBannerAd() {
        ArrayList<KeyValue> slides = AdsConfig.slides;
        if (slides != null && slides.size() > 0) {
            // nextInt(size) gives 0 to size-1, so with 3 slides any of indexes 0, 1 or 2 may be
            // shown; a null or empty list shows nothing.
            KeyValue slide = slides.get(new Random().nextInt(slides.size()));
            loadBannerAd(slide.getKey(), slide.getValue());
        }
    }

    /**
     * Shows the banner image; a tap opens the store page of the app with the given id.
     */
    public void loadBannerAd(final String itemId, String itemImage) {
        // Either value null returns before touching the view, leaving bannerImage with its
        // previous image, visibility and click handler.
        if (itemId == null || itemImage == null) {
            return;
        }
        bannerImage.setVisibility(View.VISIBLE);
        Glide.with(this).load(itemImage).into(bannerImage);
        // Each call replaces the listener, so a tap always uses the latest itemId; e.g. itemId
        // "a.b.c" opens the details page with id=a.b.c, and if no app can handle the link the
        // exception is ignored.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + itemId)));
                } catch (Exception ignored) {
                }
            }
        });
    }

    void loadFlurryAd() {
        // Views are looked up once here and captured as finals by the listener, which fills them
        // when the fetch finishes.
        final TextView sourceView = (TextView) findViewById(R.id.flurrySource);
        final TextView headlineView = (TextView) findViewById(R.id.flurryHeadline);
        final TextView summaryView = (TextView) findViewById(R.id.flurrySummary);
        final ViewGroup videoContainer = (ViewGroup) findViewById(R.id.flurryVideo);
        final ImageView primaryImage = (ImageView) findViewById(R.id.flurryPrimaryImage);
        final ImageView brandingLogo = (ImageView) findViewById(R.id.flurryBrandingLogo);
        final ImageView ratingImage = (ImageView) findViewById(R.id.flurryRatingImage);
        // Assigned before setListener and fetchAd so the callbacks, which read this field rather
        // than their ad argument, find it set; "MainNative" is the ad space name passed to Flurry.
        flurryNativeAd = new FlurryAdNative(this, "MainNative");
        flurryNativeAd.setListener(new FlurryAdListener() {
            @Override
            public void onFetched(FlurryAdNative ad) {
                super.onFetched(ad);
                // Any exception skips every binding after it and is only logged, so the ad may be left
                // partly filled.
                try {
                    Log.e("AdsError","--------- onFetched------------- "+ad);
                    // Unlike the image assets below, these three and the branding logo are not
                    // null-checked before use.
                    flurryNativeAd.getAsset("source").loadAssetIntoView(sourceView);
                    flurryNativeAd.getAsset("headline").loadAssetIntoView(headlineView);
                    flurryNativeAd.getAsset("summary").loadAssetIntoView(summaryView);
                    if (flurryNativeAd.isVideoAd()) {
                        flurryNativeAd.getAsset("videoUrl").loadAssetIntoView(videoContainer);
                    }
                    // secHqImage is preferred over secImage; when both are null, primaryImage is left
                    // untouched.
                    if (flurryNativeAd.getAsset("secHqImage") != null) {
                        flurryNativeAd.getAsset("secHqImage").loadAssetIntoView(primaryImage);
                    } else if (flurryNativeAd.getAsset("secImage") != null) {
                        flurryNativeAd.getAsset("secImage").loadAssetIntoView(primaryImage);
                    }
                    flurryNativeAd.getAsset("secHqBrandingLogo").loadAssetIntoView(brandingLogo);
                    // Null is checked before equals, and only the exact string "true" shows the rating
                    // image.
                    if (flurryNativeAd.getAsset("showRating") != null && "true".equals(flurryNativeAd.getAsset("showRating").getValue())) {
                        flurryNativeAd.getAsset("secHqRatingImg").loadAssetIntoView(ratingImage);
                    }
                } catch (Exception e) {
                    Log.e("AdsError","s1111111111111--------- " + e.getMessage());
                }
            }

            @Override
            public void onError(FlurryAdNative ad, FlurryAdErrorType errorType, int errorCode) {
                super.onError(ad, errorType, errorCode);
                Log.e("AdsError","errorCode ||---------- "+errorCode);
                Log.e("AdsError","flurryAdErrorType ||---------- "+errorType.name());
                // Every error, whatever its type or code, falls back to displayFacebookAds.
                displayFacebookAds();
            }
        });
        // Starts the asynchronous fetch; results arrive through onFetched or onError above.
        flurryNativeAd.fetchAd();
    }

    /**
     * The Facebook native ad, shown when the Flurry ad fails.
     */
    void displayFacebookAds() {
        // The placement id comes from the "facebook_large_banner_id" preference, falling back to
        // the fb_native_ad_id string resource when that preference is unset.
        facebookNativeAd = new com.facebook.ads.NativeAd(this, prefs.getString("facebook_large_banner_id", getString(R.string.fb_native_ad_id)));
        facebookNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.e("AdsError", "facebook onError---------- " + adError.getErrorMessage());
                // A failure hides the container, so no empty ad space is left on screen.
                facebookAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // A callback from an ad that is no longer the one held in facebookNativeAd is
                // dropped, so only the latest request fills the container.
                if (facebookNativeAd != ad) {
                    return;
                }
                // Inflated with attachToRoot false and then added by hand after removeAllViews, so
                // a second load replaces the previous unit rather than stacking under it.
                View adUnit = getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
                facebookAdContainer.removeAllViews();
                facebookAdContainer.addView(adUnit);
                facebookAdContainer.setVisibility(View.VISIBLE);
                ((TextView) adUnit.findViewById(R.id.native_ad_title)).setText(facebookNativeAd.getAdvertiserName());
                ((TextView) adUnit.findViewById(R.id.native_ad_body)).setText(facebookNativeAd.getAdBodyText());
                ((TextView) adUnit.findViewById(R.id.native_ad_sponsored_label)).setText(facebookNativeAd.getSponsoredTranslation());
                Button callToAction = (Button) adUnit.findViewById(R.id.native_ad_call_to_action);
                callToAction.setText(facebookNativeAd.getAdCallToAction());
                // Only the call-to-action button is registered as clickable; the media and icon
                // views are passed separately for the ad to fill.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(callToAction);
                facebookNativeAd.registerViewForInteraction(adUnit, (MediaView) adUnit.findViewById(R.id.native_ad_media),
                        (AdIconView) adUnit.findViewById(R.id.native_ad_icon), clickableViews);
            }

            // The remaining callbacks are required by NativeAdListener but do nothing here.
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }
        });
        facebookNativeAd.loadAd();
    }

    @Override
    protected void onStop() {
        // One second after stop: a ringing call, another app in front or a screen that is off
        // closes the screens; only the screen-off case opens the lock again.
        if (telephonyManager != null) {
            // The TimerTask runs on the Timer's background thread, not the main thread, one second
            // after stop.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    try {
                        // Another app in front, e.g. the home screen, closes screens without
                        // relocking; the screen-off check below runs regardless, so both calls can
                        // happen in one pass.
                        if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                            AppLockUtils.finishAllScreens(MainActivity.this, false);
                        }
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            AppLockUtils.finishAllScreens(MainActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cancelling in finally ends the timer's thread after this single run,
                        // even when a check throws.
                        timer.cancel();
                    }
                }
            }, 1000);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Each ad is destroyed only if it was created; neither exists after an early redirect or
        // when ads were skipped.
        if (flurryNativeAd != null) {
            flurryNativeAd.destroy();
        }
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Flurry's native-ad listener with empty callbacks; the ad above overrides the two it uses.
     */
    class FlurryAdListener implements FlurryAdNativeListener {
        /**
         * No-op defaults, so the super calls in the anonymous subclass above do nothing.
         */
        public void onFetched(FlurryAdNative ad) {
        }

        public void onError(FlurryAdNative ad, FlurryAdErrorType errorType, int errorCode) {
        }
    }
}
