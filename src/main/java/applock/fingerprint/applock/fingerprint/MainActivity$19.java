package applock.fingerprint.applock.fingerprint;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Listener whose views are captured at construction and filled from MainActivity.flurryNativeAd
 * once a fetch completes.
 */
class MainActivity$19 extends MainActivity.FlurryAdListener {
    final /* synthetic */ MainActivity this$0;
    final /* synthetic */ TextView val$headlineView;
    final /* synthetic */ ImageView val$primaryImage;
    final /* synthetic */ ImageView val$brandingLogo;
    final /* synthetic */ ImageView val$ratingImage;
    final /* synthetic */ TextView val$sourceView;
    final /* synthetic */ TextView val$summaryView;
    final /* synthetic */ ViewGroup val$videoContainer;

    /**
     * Arguments arrive as source, headline, summary, video container, primary, branding, rating,
     * which is not the field order, so callers must pass them in this exact order.
     */
    MainActivity$19(MainActivity mainActivity, TextView textView, TextView textView2, TextView textView3, ViewGroup viewGroup, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        mainActivity.super();
        this.this$0 = mainActivity;
        this.val$sourceView = textView;
        this.val$headlineView = textView2;
        this.val$summaryView = textView3;
        this.val$videoContainer = viewGroup;
        this.val$primaryImage = imageView;
        this.val$brandingLogo = imageView2;
        this.val$ratingImage = imageView3;
    }

    @Override
    public void onFetched(com.flurry.android.a.d ad) {
        super.onFetched(ad);
        // Any exception skips every binding after it and is only logged, so the ad may be left
        // partly filled.
        try {
            Log.e("AdsError","--------- onFetched------------- "+ad);
            this.this$0.flurryNativeAd.a("source").a(this.val$sourceView);
            this.this$0.flurryNativeAd.a("headline").a(this.val$headlineView);
            this.this$0.flurryNativeAd.a("summary").a(this.val$summaryView);
            if (this.this$0.flurryNativeAd.d()) {
                this.this$0.flurryNativeAd.a("videoUrl").a(this.val$videoContainer);
            }
            // secHqImage is preferred over secImage; when both are null, primaryImage is left
            // untouched.
            if (this.this$0.flurryNativeAd.a("secHqImage") != null) {
                this.this$0.flurryNativeAd.a("secHqImage").a(this.val$primaryImage);
            } else if (this.this$0.flurryNativeAd.a("secImage") != null) {
                this.this$0.flurryNativeAd.a("secImage").a(this.val$primaryImage);
            }
            this.this$0.flurryNativeAd.a("secHqBrandingLogo").a(this.val$brandingLogo);
            // Null is checked before equals, and only the exact string "true" shows the rating
            // image.
            if (this.this$0.flurryNativeAd.a("showRating") != null && this.this$0.flurryNativeAd.a("showRating").equals("true")) {
                this.this$0.flurryNativeAd.a("secHqRatingImg").a(this.val$ratingImage);
            }
        } catch (Exception e) {
            Log.e("AdsError","s1111111111111--------- " + e.getMessage());
        }
    }

    @Override
    public void onError(com.flurry.android.a.d ad, com.flurry.android.a.c_2 errorType, int errorCode) {
        super.onError(ad, errorType, errorCode);
        Log.e("AdsError","errorCode ||---------- "+errorCode);
        Log.e("AdsError","flurryAdErrorType ||---------- "+errorType.name());
        // Every error, whatever its type or code, falls back to displayFacebookAds2.
        this.this$0.displayFacebookAds2();
    }

}
