/*
 * Shows a full-screen dialog that asks whether to lock a newly installed app, whose package name
 * arrives as the "packName" intent extra, and shows a small banner ad inside that dialog. onCreate
 * inflates the layout once into dialogView, and showDialog and setupDialogContent both work on
 * that same view. The lock button records the package through AppLockManager, then either adds it
 * to MyAccessibilityService's static collection or broadcasts a refresh. Cancel, back and onStop
 * only close windows. Ad choice reads three priority slots from AdsConfig through displayAdOfType,
 * and each network's failure callback reads the slots again in its own order to try another
 * network.
 */
package applock.fingerprint.applock.fingerprint;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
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
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.com.bg.processes.NetworkUtils;
import applock.fingerprint.myapplock.lockapps.MyAccessibilityService;

import com.facebook.ads.AdIconView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

public class NewAppActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Created in showDialog and dismissed by cancel, lock, back and onStop. Each of those paths
     * checks for null because construction can throw inside showDialog's catch and leave this
     * unset.
     */
    Dialog dialog;
    /**
     * Inflated once in onCreate with no parent. It is the dialog's content and the root for every
     * view lookup, including the buttons and all ad containers.
     */
    View dialogView;


    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;



    com.google.android.gms.ads.AdView googleAdView;
    /**
     * Assigned in setupDialogContent just before displayAds runs. The display methods switch their
     * visibility so the chosen network's container is the one shown.
     */
    RelativeLayout adsContainer, googleAdsContainer, facebookAdsContainer, mopubAdsContainer;


    private com.facebook.ads.NativeBannerAd facebookBannerAd;

    private LinearLayout nativeBannerAdView;

    private RelativeLayout nativeBannerAdContainer;

    private RelativeLayout adChoicesContainer;

    /**
     * Created on the first successful Facebook load and reused on later loads, so only one
     * AdChoices view is added to adChoicesContainer.
     */
    private com.facebook.ads.AdChoicesView facebookAdChoicesView;

    /**
     * Makes sure the inflated native banner view is added to its container only once, even if
     * onAdLoaded fires more than once.
     */
    private boolean facebookAdAdded;



    private MoPubView mopubView;


    @Override
    protected void onDestroy() {
        // Each ad object exists only if its network was chosen during this activity's life, so
        // each one is checked for null before it is destroyed.
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        if (mopubView != null) {
            mopubView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("NewAppDialogActivity", "NewAppActivity inside------------------ ");

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();


        // Must run before showDialog and setupDialogContent, since both use dialogView. With a
        // null parent, the root layout params from the XML are not applied, and the window size is
        // set separately in showDialog.
        dialogView=((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.new_app_installed_dialog_layout, null);

        Log.e("NewAppDialogActivity", "tttt dialogView-------- "+dialogView);


        // The dialog is shown before its text and listeners are filled in. This works because
        // setupDialogContent changes the same view object that is already set as the dialog's
        // content.
        showDialog();
        setupDialogContent();

    }


    /**
     * Returns early if a dialog is already showing, so a second call does not stack another
     * dialog. Any failure is logged and swallowed, which can leave dialog unset or not shown while
     * the activity keeps running.
     */
    void showDialog(){
        try{
            if(dialog != null && dialog.isShowing()){
                return;
            }
            dialog = new Dialog(this,R.style.CustomDialogTheme);

            Log.e("NewAppDialogActivity", "1111111-------- "+dialog);

            // The dialog itself ignores outside touches and cancel requests, so it closes only
            // through the dismiss calls in this class.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Window features must be requested before setContentView, which is why this comes
            // before the content is set further down.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);



            Log.e("NewAppDialogActivity", "2222222-------- "+dialog);

            Log.e("NewAppDialogActivity", "3333333-------- "+dialog);
            // MATCH_PARENT in both directions together with the transparent background below lets
            // the layout draw over the whole screen without a visible dialog frame.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.MATCH_PARENT);

            Log.e("NewAppDialogActivity", "4444444 dialogView-------- "+ dialogView);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            Log.e("NewAppDialogActivity", "4444444 dialog.show()-------- ");

        }
        catch (Exception e){
            Log.e("NewAppDialogActivity", "sssssssss-------- "+e.getMessage());
        }
    }


    /**
     * setup the section for dialog
     */
    public void setupDialogContent(){
        Intent intent=getIntent();
        final String packName=intent.getStringExtra("packName");
        Log.e("NewAppDialogActivity", "NewAppActivity packName-------- "+packName);
        PackageManager pkgManager=this.getPackageManager();
        ApplicationInfo aInfo=null;
        try{
            // If the package cannot be found, the exception is logged and aInfo stays null, so the
            // label below falls back to "(unknown)".
            aInfo=pkgManager.getApplicationInfo(packName, 0);
        }catch (PackageManager.NameNotFoundException e) {
            Log.e("NewAppDialogActivity", "NewAppActivity NameNotFoundException-------- "+e.getMessage());
        }
        // For example, an app labelled Camera gives appName "Camera", and the text becomes the
        // lock_new_app_desc string followed by " 'Camera' ?".
        String appName=aInfo!=null?(String)pkgManager.getApplicationLabel(aInfo):"(unknown)";

        TextView desc=(TextView)dialogView.findViewById(R.id.desc);
        desc.setText(getResources().getString(R.string.lock_new_app_desc)+" '"+appName+"' ?");

        // Container lookups and ad setup are wrapped so that a missing view or an ad error is only
        // logged. The buttons below still get their listeners.
        try {
            adsContainer = (RelativeLayout) dialogView.findViewById(R.id.parentAdsContainer);
            googleAdsContainer = (RelativeLayout) dialogView.findViewById(R.id.googleAdsLayout);
            facebookAdsContainer = (RelativeLayout) dialogView.findViewById(R.id.facebookAdsLayout);
            mopubAdsContainer = (RelativeLayout) dialogView.findViewById(R.id.mopubAdsLayout);
            displayAds(dialogView);
            Log.e("wow","dialog testing displayAds----------------------");
        }
        catch (Exception e){
            Log.e("wow","dialog testing first exceptions--------------- "+e.getMessage());
        }


        // Cancel finishes the MainActivity and VaultMainActivityReal instances held in their
        // static fields, if set, then dismisses the dialog and finishes this activity. The package
        // is not locked. Each step has its own try so one failure does not skip the rest.
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(MainActivity.instance!=null){
                        MainActivity.instance.finish();
                    }
                }catch (Exception e){}


                try {
                    if(VaultMainActivityReal.instance != null){
                        VaultMainActivityReal.instance.finish();
                    }
                }catch (Exception e){}


                try {
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                }catch (Exception e){}

                finish();
            }
        });


        // Lock does the same closing steps as cancel, then records the package. finish() comes
        // last, after the lock state and the notification below.
        dialogView.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(MainActivity.instance!=null){
                        MainActivity.instance.finish();
                    }
                }catch (Exception e){}


                try {
                    if(VaultMainActivityReal.instance != null){
                        VaultMainActivityReal.instance.finish();
                    }
                }catch (Exception e){}


                try {
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                }catch (Exception e){}




                // Records packName with the value 1 through the AppLockManager singleton.
                AppLockManager.getInstance(NewAppActivity.this).setLocked(packName, 1);


                // If the "isAccess" preference is true, the package is appended directly to
                // MyAccessibilityService's static lockedPackages, and this is skipped when that
                // collection is null. Otherwise a broadcast with AppLockUtils.refreshListAction
                // goes out for any receiver listening for it.
                if(prefs.getBoolean("isAccess", false)){
                    if(MyAccessibilityService.lockedPackages!=null) {
                        MyAccessibilityService.lockedPackages.add(packName);
                    }
                }else {
                    Intent intent = new Intent(AppLockUtils.refreshListAction);
                    sendBroadcast(intent);
                }
                finish();
            }
        });

    }


    /**
     * If the no-ads purchase is absent, takes the first of priority slots 1, 2 and 3 whose value
     * is not "disable" and passes it to displayAdOfType. For example, slot 1 "disable" and slot 2
     * "admob" shows Google. If all three are disabled, nothing is loaded. If the purchase exists,
     * the whole ad area is hidden. Exceptions are swallowed.
     */
    public void displayAds(View adView) {
        try {

            if (!NoAdsPreferences.isNoAdsPurchased(this)) {

                String typeAdPriority = AdsConfig.getSmallBannerPriority1(this);
                Log.e("typeAd", "AdPriorityString------------- " + typeAdPriority);

                if (!typeAdPriority.equals("disable")) {

                    displayAdOfType(adView, typeAdPriority);

                } else {
                    typeAdPriority = AdsConfig.getSmallBannerPriority2(this);

                    if (!typeAdPriority.equals("disable")) {

                        displayAdOfType(adView, typeAdPriority);

                    } else {
                        typeAdPriority = AdsConfig.getSmallBannerPriority3(this);
                        if (!typeAdPriority.equals("disable")) {
                            displayAdOfType(adView, typeAdPriority);

                        }
                    }
                }
            }
            else {
                adsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Fills the native banner layout from the loaded ad: advertiser name as title, social context,
     * and sponsored label. The call-to-action button goes INVISIBLE, keeping its space, when the
     * ad has no call to action. Only that button is registered as clickable, and the icon view is
     * passed as the ad's icon.
     */
    private void populateNativeAd(com.facebook.ads.NativeBannerAd nativeAd, View nativeAdPlacement, Context mContext) {

        // Setting the Text
        TextView nativeAdTitle = (TextView) nativeAdPlacement.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) nativeAdPlacement.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = (TextView) nativeAdPlacement.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) nativeAdPlacement.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) nativeAdPlacement.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Registering a touch
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(nativeAdPlacement, nativeAdIcon, clickableViews);

    }


    /**
     * Shows only the MoPub container and hides the Google and Facebook ones. Fallback to other
     * networks happens in onBannerFailed.
     */
    public void displayMopubBannerAds(final View adView) {

        googleAdsContainer.setVisibility(View.GONE);
        facebookAdsContainer.setVisibility(View.GONE);
        mopubAdsContainer.setVisibility(View.VISIBLE);

        mopubView = (MoPubView) adView.findViewById(R.id.banner_mopubview);
        // Uses the ad unit id stored under "mopub_small_banner_id" and falls back to the bundled
        // resource id when that preference is absent.
        mopubView.setAdUnitId(prefs.getString("mopub_small_banner_id", getResources().getString(R.string.mopub_small_banner_ad)));
        mopubView.loadAd();
        mopubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {

            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // Checks slots 1, 2 and 3 in order and takes the first that is "fan" or "admob",
                // so this retry never chooses MoPub again. For example, slot 1 "mopub" and slot 2
                // "fan" leads to Facebook. If no slot matches, no other ad is tried.
                try {
                    Log.e("typeAd", "========mopub onError---------------- " + errorCode);
                    String typeAdPriority = AdsConfig.getSmallBannerPriority1(NewAppActivity.this);
                    Log.e("typeAd", "AdPriorityString------------- " + typeAdPriority);

                    if (typeAdPriority.equals("fan") || typeAdPriority.equals("admob")) {

                        displayAdOfType(adView, typeAdPriority);

                    } else {
                        typeAdPriority = AdsConfig.getSmallBannerPriority2(NewAppActivity.this);

                        if (typeAdPriority.equals("fan") || typeAdPriority.equals("admob")) {

                            displayAdOfType(adView, typeAdPriority);

                        } else {
                            typeAdPriority = AdsConfig.getSmallBannerPriority3(NewAppActivity.this);
                            if (typeAdPriority.equals("fan") || typeAdPriority.equals("admob")) {
                                displayAdOfType(adView, typeAdPriority);

                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onBannerClicked(MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });

    }


    /**
     * Shows the Facebook container and hides Google's, leaving the MoPub container as it was. A
     * previous NativeBannerAd is destroyed first, so only the newest one receives loads. The
     * banner layout is inflated without attaching and is added to its container only once an ad
     * loads.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void displayFacebookBannerAds(final View adView) {

        try {

            googleAdsContainer.setVisibility(View.GONE);
            facebookAdsContainer.setVisibility(View.VISIBLE);



            if (facebookBannerAd != null) {
                facebookBannerAd.destroy();
            }

            nativeBannerAdContainer = (RelativeLayout) adView.findViewById(R.id.native_banner_ad_container);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            nativeBannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit_white_background_small, nativeBannerAdContainer, false);
            adChoicesContainer = (RelativeLayout) nativeBannerAdView.findViewById(R.id.ad_choices_container);
            facebookBannerAd = new com.facebook.ads.NativeBannerAd(this, prefs.getString("facebook_small_banner_id", getResources().getString(R.string.fb_small_banner_ad)));

            facebookBannerAd.setAdListener(new com.facebook.ads.NativeAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                    try {
                        Log.e("typeAd", "========facebook onAdLoaded---------------- ");
                        // Ignores callbacks from an ad object that a later call has since replaced
                        // or destroyed.
                        if (facebookBannerAd == null || facebookBannerAd != ad) {
                            return;
                        }
                        if (!facebookAdAdded) {
                            facebookAdAdded = true;
                            nativeBannerAdContainer.addView(nativeBannerAdView);
                        }
                        // Clears the previous view registration before populateNativeAd registers
                        // the views again for this load.
                        facebookBannerAd.unregisterView();

                        if (facebookAdChoicesView == null) {
                            facebookAdChoicesView = new com.facebook.ads.AdChoicesView(NewAppActivity.this, facebookBannerAd, true);
                            adChoicesContainer.addView(facebookAdChoicesView, 0);
                        }


                        populateNativeAd(facebookBannerAd, nativeBannerAdView, NewAppActivity.this);
                        // Returns false, so touches are not consumed and reach the ad's own click
                        // handling.
                        facebookBannerAd.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    switch (v.getId()) {

                                    }
                                }
                                return false;
                            }
                        });
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    try {
                        Log.e("typeAd", "========facebook onError---------------- " + adError.getErrorMessage());
                        // Checks slots 2, 3 and 1 in that order and takes the first that is
                        // neither "disable" nor "fan". For example, slot 2 "fan" and slot 3
                        // "mopub" leads to MoPub. If every slot is excluded, nothing else is
                        // loaded.
                        String typeAdPriority = AdsConfig.getSmallBannerPriority2(NewAppActivity.this);
                        Log.e("typeAd", "AdPriorityString------------- " + typeAdPriority);

                        if (!typeAdPriority.equals("disable") && !typeAdPriority.equals("fan")) {

                            displayAdOfType(adView, typeAdPriority);

                        } else {
                            typeAdPriority = AdsConfig.getSmallBannerPriority3(NewAppActivity.this);

                            if (!typeAdPriority.equals("disable") && !typeAdPriority.equals("fan")) {

                                displayAdOfType(adView, typeAdPriority);

                            } else {
                                typeAdPriority = AdsConfig.getSmallBannerPriority1(NewAppActivity.this);
                                if (!typeAdPriority.equals("disable") && !typeAdPriority.equals("fan")) {
                                    displayAdOfType(adView, typeAdPriority);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onMediaDownloaded(final com.facebook.ads.Ad ad) {
                    Log.e("typeAd", "========facebook onMediaDownloaded---------------- " + ad);
                }
            });

            // Initiate a request to load an ad.
            facebookBannerAd.loadAd(com.facebook.ads.NativeAdBase.MediaCacheFlag.ALL);

        } catch (Exception e) {
        }
    }

    /**
     * Builds a new AdView on every call and shows the Google container while hiding Facebook's.
     * The view is placed into the container only after it loads.
     */
    public void displayGoogleBannerAds(final View adView) {

        googleAdsContainer.setVisibility(View.VISIBLE);
        facebookAdsContainer.setVisibility(View.GONE);

        googleAdView = new com.google.android.gms.ads.AdView(NewAppActivity.this);
        googleAdView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Read here for logging only. The same preference lookup, with the same fallback, supplies
        // the unit id on the next line.
        String adId = prefs.getString("admob_small_banner_id", NewAppActivity.this.getString(R.string.google_small_banner_ad_id));
        Log.e("GOOGLETest", "adId----- " + adId);
        googleAdView.setAdUnitId(prefs.getString("admob_small_banner_id", NewAppActivity.this.getString(R.string.google_small_banner_ad_id)));
        googleAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);


        // Build the ad request.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Start loading the ad.
        googleAdView.loadAd(adRequest);


        googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                try {
                    // Clears the container before adding, so a view from an earlier load is not
                    // left beside the new one. A view added without params gets
                    // RelativeLayout.LayoutParams from this container, which is what makes the
                    // cast and CENTER_IN_PARENT rule work.
                    googleAdsContainer.removeAllViews();
                    googleAdsContainer.addView(googleAdView);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) googleAdView.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    googleAdView.setLayoutParams(params);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("GOOGLETest", "adId----- " + "onAdFailedToLoad" + "---errorCode-----| " + errorCode);
                try {
                    // Checks slots 3, 2 and 1 in that order and takes the first that is neither
                    // "disable" nor "admob". For example, slot 3 "disable" and slot 2 "mopub"
                    // leads to MoPub.
                    String typeAdPriority = AdsConfig.getSmallBannerPriority3(NewAppActivity.this);
                    Log.e("typeAd", "AdPriorityString------------- " + typeAdPriority);

                    if (!typeAdPriority.equals("disable") && !typeAdPriority.equals("admob")) {

                        displayAdOfType(adView, typeAdPriority);

                    } else {
                        typeAdPriority = AdsConfig.getSmallBannerPriority2(NewAppActivity.this);

                        if (!typeAdPriority.equals("disable") && !typeAdPriority.equals("admob")) {

                            displayAdOfType(adView, typeAdPriority);

                        } else {
                            typeAdPriority = AdsConfig.getSmallBannerPriority1(NewAppActivity.this);
                            if (!typeAdPriority.equals("disable") && !typeAdPriority.equals("admob")) {
                                displayAdOfType(adView, typeAdPriority);

                            }
                        }
                    }
                } catch (Exception e) {
                }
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
     * An ad is shown only when small banners, the network check in NetworkUtils and the
     * surprise-interstitial flag all pass. "fan" selects Facebook and "admob" selects Google. Any
     * other value, even an unknown one, goes to MoPub.
     */
    public void displayAdOfType(View adView, String typeAdPriority) {

        if (AdsConfig.isSmallBannerEnabled(this)) {

            if (NetworkUtils.isNetworkConnected(this)) {

                if (AdsConfig.isSurpriseInterstitialEnabled(this)) {

                    // Each branch catches its own exception, so a failing network setup ends
                    // quietly here without trying another network. For example, "admob" shows
                    // Google, while "mopub" or any unexpected string goes to MoPub.
                    if (typeAdPriority.equals("fan")) {
                        Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + typeAdPriority);
                        try {
                            displayFacebookBannerAds(adView);
                        } catch (Exception e) {
                            Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                        }
                    } else if (typeAdPriority.equals("admob")) {
                        Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAdPriority);

                        try {
                            displayGoogleBannerAds(adView);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            displayMopubBannerAds(adView);
                            Log.e("typeAd", "========typeAd   MOPUB---------------- " + typeAdPriority);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }




    /**
     * Does the same closing steps as cancel and leaves the package unlocked.
     */
    @Override
    public void onBackPressed() {
        try {
            if(MainActivity.instance!=null){
                MainActivity.instance.finish();
            }
        }catch (Exception e){}


        try {
            if(VaultMainActivityReal.instance != null){
                VaultMainActivityReal.instance.finish();
            }
        }catch (Exception e){}


        try {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e){}
        finish();
    }

    /**
     * Leaving the foreground, for example by pressing Home, also closes the prompt and the two
     * other activities without locking. This also runs after lock or cancel has called finish, and
     * the null and isShowing checks make those repeated steps do nothing the second time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if(MainActivity.instance!=null){
                MainActivity.instance.finish();
            }
        }catch (Exception e){}


        try {
            if(VaultMainActivityReal.instance != null){
                VaultMainActivityReal.instance.finish();
            }
        }catch (Exception e){}


        try {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e){}
        finish();
    }
}
