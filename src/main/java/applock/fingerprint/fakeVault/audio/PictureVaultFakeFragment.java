/*
 * Shows the decoy picture vault: it scans a pictures folder in the background and pages one cover
 * image per non-empty subdirectory through a cycling view pager, or shows an empty-state panel
 * that opens the local picture screen. Beside it, it requests one large ad from Facebook, AdMob or
 * MoPub, but only if no-ads has not been purchased and the large-banner slot is enabled. The
 * network comes from the first large-banner priority, and each display method shows only its own
 * network's container. onCreateView wires the ad containers and starts the ad, and onViewCreated
 * finds the pager and starts PictureLoadTask, whose onPostExecute fills the views found there.
 * Facebook and AdMob hand failures to each other once through adFallbackUsed, a MoPub failure goes
 * to Facebook, and the lifecycle callbacks pause, resume and destroy the ad objects.
 */
package applock.fingerprint.fakeVault.audio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.adapter.PicturePagerAdapter2;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.applock.fingerprint.ActivityLocalPicture;
import applock.fingerprint.fakeVault.activity.VaultMainActivityFake;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every constructor call and every onCreateView call stores the object in the static instance
 * field, so other classes reach the most recently made fragment.
 */
public class PictureVaultFakeFragment extends Fragment {




    /**
     * Stays null until onViewCreated assigns it, so a loadImages call made before then starts no
     * task.
     */
    HorizontalInfiniteCycleViewPager viewPager;

    RelativeLayout googleAdsLayout;

    /**
     * for mopub sdk
     */
    RelativeLayout mopubAdsLayout;
    /**
     * displayMopubAds looks up the same view id again as adsCustomizationContainer and adds each
     * loaded MoPub ad view to it.
     */
    RelativeLayout adsCustomizationView;
    /**
     * Holds the most recently constructed or inflated fragment; it is reassigned in the
     * constructor and in onCreateView(...).
     */
    public static PictureVaultFakeFragment instance;

    public PictureVaultFakeFragment() {
        instance = this;
    }

    private AdView googleAdView;
    /**
     * Starts false for each fragment object and is only ever set to true, so once one handover
     * between Facebook and AdMob has happened, later failures on either side request nothing more.
     */
    private boolean adFallbackUsed;
    private MoPubNative mopubNative;
    private MoPubAdRenderer mopubRenderer;
    private ViewBinder viewBinder;
    private AdapterHelper adapterHelper;
    private RelativeLayout nativeAdView;
    private RelativeLayout adsCustomizationContainer;
    RelativeLayout noImageLayout;
    TextView countTextView;
    public View rootView;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_picture_vault_fake, container,
                false);

        // Supplies the ad unit ids read under "facebook_large_banner_id" and
        // "admob_large_banner_id", with string resources used when a key is absent.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferencesEditor = preferences.edit();


        instance =this;
        mopubAdsLayout = (RelativeLayout)rootView.findViewById(R.id.mopubAdsLayout);
        adsCustomizationView = (RelativeLayout)rootView.findViewById(R.id.adsCustomizationView);





        /**
         * for Facebook ads
         */
        facebookAdContainer = (LinearLayout) rootView.findViewById(R.id.facebook_native_ad_container);
        // The native ad unit is inflated and added once here, and bindFacebookAdView later fills
        // its children by id. The AdChoices view is inserted above it at index 0 when an ad loads.
        facebookAdUnitView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
        facebookAdContainer.addView(facebookAdUnitView);


        googleAdsLayout = (RelativeLayout) rootView.findViewById(R.id.googleAdsLayout);
        // The AdMob layout starts hidden, and only displayAdMobAds makes it visible again.
        googleAdsLayout.setVisibility(View.GONE);

        // When no-ads has been purchased, nothing in this block runs, so the Facebook and MoPub
        // containers keep whatever visibility the layout gives them.
        if(!NoAdsPreferences.isNoAdsPurchased(VaultMainActivityFake.instance)) {



            if (AdsConfig.isLargeBannerEnabled(VaultMainActivityFake.instance)) {

                // typeAd 1 picks Facebook and 2 picks AdMob, and any other index, for example 0 or
                // 3, falls to the MoPub branch.
                final int typeAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(VaultMainActivityFake.instance));


                if (typeAd == 1) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);

                    try {

                        // Without the Facebook app, AdMob is requested directly and adFallbackUsed
                        // stays false, so an AdMob failure can still hand over to Facebook once.
                        if (FileUtils.isFacebookInstalled(getActivity()))
                        {

                            displayFacebookAds();


                        } else {

                            displayAdMobAds();
                        }

                    } catch (Exception facebookAdsExceptions) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());

                    }


                } else if (typeAd == 2) {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);

                    try {
                        displayAdMobAds();
                    } catch (Exception e) {
                    }


                } else {
                    try {

                        Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + typeAd);
                        displayMopubAds();
                    } catch (Exception e) {

                    }
                    Log.e("typeAd", "========typeAd   CUSTOM---------------- " + typeAd);

                }

            } else {

                // With the slot disabled, all three ad containers are hidden.
                googleAdsLayout.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
            }
        }


        try {

        // Locks the host activity's orientation. The surrounding try swallows any failure, so
        // rootView is still returned.
        if(getActivity()!=null)
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        }catch (Exception e)
        {

        }


        return rootView;



    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);
        //Assign the component
        viewPager = (HorizontalInfiniteCycleViewPager) v.findViewById(R.id.hicvp1);


        // Runs only after viewPager is assigned; loadImages() skips when it is null.
        // noImageLayout and countTextView are assigned below, and the task's onPostExecute cannot
        // run on the main thread until this method returns, so both are set before updateView
        // reads them.
        loadImages();

        noImageLayout = (RelativeLayout)v.findViewById(R.id.layoutNoImageLocal);
        countTextView = (TextView)v.findViewById(R.id.tvCountLocal);
        // With no pictures, tapping the empty state opens ActivityLocalPicture with "isFake"
        // set to true.
        noImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), ActivityLocalPicture.class);
                in.putExtra("isFake",true);
                getActivity().startActivity(in);

            }
        });






    }




    //customize the on resume method
    @Override
    public void onResume() {

        Log.e("resumeOf","---------   onResume() OFFFF  PictureFragmentVaultFake-------- ");

        super.onResume();
        // googleAdView is non-null only after displayAdMobAds has run, so this resume pairs with
        // the pause in onPause.
        if (googleAdView != null) {
            googleAdView.resume();
        }


    }


    /**
     * Each call starts a new task on the thread pool, so several calls can run at once, and the
     * one that finishes last sets the adapter.
     */
    public void loadImages() {
        if (viewPager != null) {
            new PictureLoadTask(viewPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    LinearLayout facebookAdContainer;
    private com.facebook.ads.AdChoicesView facebookAdView;
    private com.facebook.ads.NativeAd facebookNativeAd;

    /**
     * Fills the inflated ad unit from nativeAd and registers the icon, the media view and the
     * call-to-action button as its clickable views. Any exception, such as a view id missing from
     * the layout, is caught and dropped, which leaves the unit partly filled.
     */
    public static void bindFacebookAdView(com.facebook.ads.NativeAd nativeAd, View view , Context mContext) {


        try{

            AdIconView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.native_ad_media);
            TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);




            // Handle user interactions with the media view
            nativeAdMedia.setListener(new MediaViewListener() {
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
            TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);

            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);



            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());



            List<View> clickableViews = new ArrayList<>();

            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);


            // The whole unit view is registered, but only the three views in clickableViews
            // receive the ad's click handling.
            nativeAd.registerViewForInteraction(
                    view,
                    nativeAdMedia,
                    nativeAdIcon, clickableViews);





            // Tag each ad view with its component type
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);


        }catch (Exception e)
        {

        }
    }










    /**
     * Needs VaultMainActivityFake.instance and facebookAdContainer to be non-null. It destroys any
     * AdMob view, shows only the Facebook container, builds a NativeAd from the stored id and
     * starts an asynchronous load whose outcome arrives in the listener.
     */
    public void displayFacebookAds() {

        try{

            if (VaultMainActivityFake.instance != null) {

                Log.e("checkup", "========displayFacebookAds()-------------- ");
                Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdContainer);

                if (facebookAdContainer != null) {


                    if (googleAdView != null) {

                        // Releases the AdMob view when Facebook takes over, for example after the
                        // AdMob failure handover.
                        googleAdView.destroy();
                    }

                    facebookAdContainer.setVisibility(View.VISIBLE);
                    googleAdsLayout.setVisibility(View.GONE);
                    mopubAdsLayout.setVisibility(View.GONE);

                    adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);

                    // The unit id comes from preferences, and the fb_native_ad_id resource is used
                    // when the key has not been stored.
                    facebookNativeAd = new com.facebook.ads.NativeAd(VaultMainActivityFake.instance, preferences.getString("facebook_large_banner_id",getResources().getString(R.string.fb_native_ad_id)));

                    facebookNativeAd.setAdListener(new NativeAdListener() {

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {

                            Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);


                            // Ignores callbacks for any ad other than the current one, for example
                            // an earlier NativeAd replaced by a later call to this method.
                            if (facebookNativeAd == null || facebookNativeAd != ad) {
                                return;
                            }

                            if (facebookAdUnitView == null) {
                                return;
                            }

                            // Clears an earlier registration before bindFacebookAdView registers
                            // the unit view again.
                            facebookNativeAd.unregisterView();


                            // The AdChoices view is created and inserted only once, because
                            // facebookAdView stays set after the first successful load.
                            if (facebookAdView == null && facebookAdContainer != null && facebookNativeAd != null) {
                                try {
                                    facebookAdView = new com.facebook.ads.AdChoicesView(VaultMainActivityFake.instance, facebookNativeAd, true);
                                    facebookAdContainer.addView(facebookAdView, 0);
                                    Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
                                } catch (Exception e) {
                                    Log.e("checkup", "========FacebookNativeAd viewError-------------- " + e.getMessage());
                                }
                            }

                            bindFacebookAdView(facebookNativeAd, facebookAdUnitView , VaultMainActivityFake.instance);
                            // The touch listener only logs which component was pressed, and it
                            // returns false so the touch event is not consumed.
                            facebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {

                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        int vId = v.getId();
                                        if (vId == R.id.native_ad_call_to_action) {
                                            Log.e("checkup", "-----Call to action button clicked----------");

                                        } else if (vId == R.id.native_ad_media) {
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
        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    // On a Facebook error, the handover below runs only if neither network has
                    // handed over yet.
                    Log.e("checkup", "-----onError-------------| "+adError.getErrorMessage());

                    // A Facebook error falls back to AdMob, and an AdMob failure falls back to
                    // Facebook, but only one handover is made if both keep failing.
                    if (!adFallbackUsed) {
                        adFallbackUsed = true;
                        displayAdMobAds();
                    }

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

            // Logs the media download only for the current ad.
            if(facebookNativeAd == ad )
            {   Log.e("checkup", "-----Ad onMediaDownloaded-----------");


            }
        }




    });

    // The listener is set before this call, so the load's callbacks reach it.
    facebookNativeAd.loadAd();


}else{

        // With no container, no Facebook request is made and the ad area stays as it is.
        Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookAdContainer );
        }



        }


        }catch (Exception e)
        {

        }
    }





    /**
     * Needs VaultMainActivityFake.instance and googleAdsLayout to be non-null. It destroys any
     * Facebook ad, shows only the AdMob layout and requests a medium rectangle; the view is added
     * to the layout only in onAdLoaded, and any exception in setup is swallowed.
     */
    public void displayAdMobAds() {


        try {

            if (VaultMainActivityFake.instance != null && googleAdsLayout != null ) {


                if(facebookNativeAd != null)
                {
                    facebookNativeAd.destroy();
                }

                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.VISIBLE);
                mopubAdsLayout.setVisibility(View.GONE);


                // A new AdView is built on each call and replaces the field, so pause, resume and
                // destroy act on the latest one.
                googleAdView = new AdView(VaultMainActivityFake.instance);



                googleAdView.setBackgroundColor(getResources().getColor(R.color.transparent));

                Log.e("GOOGLETest", "adId----- "+ preferences.getString("admob_large_banner_id",getString(R.string.google_medium_rectangle_ad_id)));
                // Uses the id stored under "admob_large_banner_id", or the medium rectangle
                // resource when that key is absent.
                googleAdView.setAdUnitId(preferences.getString("admob_large_banner_id",getString(R.string.google_medium_rectangle_ad_id)));



                googleAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);



                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                googleAdView.loadAd(adRequest);
                // Set an AdListener on the AdView to wait for the ad to load
                // and then display the AdView.
                googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {


                        Log.e("GOOGLETest", "-----onAdLoaded-----| ");


                        try {

                            // Clearing the layout first keeps one ad view in it. It also detaches
                            // googleAdView when onAdLoaded runs again, since addView throws for a
                            // child that already has a parent.
                            googleAdsLayout.removeAllViews();


                        } catch (Exception ex) {

                        }

                        try {
                            googleAdsLayout.addView(googleAdView);
                        } catch (Exception ex) {


                        }


                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| "+errorCode);

                        // Fallback to Facebook, if no fallback has happened yet; see the error path
                        // in displayFacebookAds for the reverse direction.
                        if (!adFallbackUsed) {
                            adFallbackUsed = true;
                            displayFacebookAds();
                        }
                    }

                    // The closed, opened and left-application events need no handling here.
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
        } catch (Exception e) {


        }


    }

    private LinearLayout adChoicesContainer;
    private LinearLayout facebookAdUnitView;
    private MoPubNative.MoPubNativeNetworkListener mopubNetworkListener;
    private NativeAd.MoPubNativeEventListener mopubEventListener;




    /**
     * Needs VaultMainActivityFake.instance to be non-null. It shows only the MoPub layout, builds
     * the listeners, the ViewBinder and the renderer, then makes one native request whose result
     * arrives in mopubNetworkListener.
     */
    public void displayMopubAds() {


        try {

            if (VaultMainActivityFake.instance != null) {


                Log.e("myMopub", "--------------displayMopUbAds-----------| ");


                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.VISIBLE);
                Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsLayout);

                nativeAdView = (RelativeLayout)rootView.findViewById(R.id.nativeAdView);
                adsCustomizationContainer = (RelativeLayout)rootView.findViewById(R.id.adsCustomizationView);

                adapterHelper = new AdapterHelper(VaultMainActivityFake.instance, 0, 3);

                mopubEventListener = new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {
                        Log.e("MOPUp", "onImpression");
                    }

                    @Override
                    public void onClick(View view) {
                        Log.e("MOPUp", "onClick");
                    }
                };

                mopubNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {

                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        Log.e("MOPUp", "onNativeLoad");
                        // The rendered ad view is added to adsCustomizationContainer, and the
                        // event listener attached here only logs impressions and clicks.
                        View adView = adapterHelper.getAdView(null, nativeAdView, nativeAd, new ViewBinder.Builder(0).build());
                        nativeAd.setMoPubNativeEventListener(mopubEventListener);


                        adsCustomizationContainer.addView(adView);

                        Log.e("myMopub", "--------------onNativeLoad-----------| " + adView);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode nativeErrorCode) {

                        Log.e("myMopub", "-----onNativeFail-------" + nativeErrorCode.toString());

                        // A MoPub failure goes straight to Facebook without reading or setting
                        // adFallbackUsed, so a later Facebook error can still hand over to AdMob
                        // once.
                        displayFacebookAds();
                    }
                };

                // Maps each native field to an id in native_ad_layout, and the static renderer
                // uses these ids to fill the ad view.
                viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();

                // Unlike the other two networks, the MoPub unit id is read only from the string
                // resource, not from preferences.
                mopubNative = new MoPubNative(VaultMainActivityFake.instance, getResources().getString(R.string.mopub_native_ad_id), mopubNetworkListener);
                mopubRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                mopubNative.registerAdRenderer(mopubRenderer);
                mopubNative.makeRequest();
            }
        } catch (Exception e) {


        }


    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // The same three releases run in onDestroy() and onDestroyView(). Each is null-guarded because a
        // network's object exists only if that network was requested.
        if (mopubNative != null) {
            mopubNative.destroy();
        }

        if(facebookNativeAd != null)
        {
            facebookNativeAd.destroy();
        }

        if(googleAdView!=null)
        {

            googleAdView.destroy();
        }

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();


        // These releases repeat the ones in onDestroy and run when the view is torn down, so the
        // ad objects are released along with rootView.
        if (mopubNative != null) {
            mopubNative.destroy();
        }

        if(facebookNativeAd != null)
        {
            facebookNativeAd.destroy();
        }

        if(googleAdView!=null)
        {

            googleAdView.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();



        // Pauses only the AdMob view, which is the counterpart of the resume in onResume.
        if(googleAdView!=null)
        {

            googleAdView.pause();
        }
    }




    /**
     * Asyntask for Loading Picture
     */

    public class PictureLoadTask extends AsyncTask<String, String, String> {
        /**
         * PictureLoadTask is an inner class, so it reads the fragment's activity, countTextView
         * and noImageLayout. doInBackground runs on a pool thread and returns the scan's result
         * string unchanged.
         */
        @Override
        protected String doInBackground(String... strings) {
            return scanPictureFolders(strings);
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the main thread, which is why updateView can change views.
            updateView(s);
        }

        HorizontalInfiniteCycleViewPager viewPager;
        /**
         * Holds one cover file per non-empty subdirectory, in the order returned by
         * listSubdirectories.
         */
        ArrayList<File> pictureFiles = new ArrayList<>();
        public int fileCount = 0;

        public PictureLoadTask(HorizontalInfiniteCycleViewPager pager) {

            viewPager = pager;
        }




        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the scan starts, so the list begins empty.
            pictureFiles.clear();
        }

        /**
         * Returns "done" after a full pass, or "error" if any step throws; in that case the covers
         * added so far are kept. updateView does not branch on this string.
         */
        protected String scanPictureFolders(String... arg0) {

           try {
               // listSubdirectories
               String path = FileUtils.getFVaultPicturesPath(getActivity());
               Log.e("fakePicture", "--------path--------------" + path);
               ArrayList<File> directories = FileUtils.listSubdirectories(path);
               Log.e("fakePicture", "------dataDirecory.length--------" + directories.size());
               // fileCount is the number of subdirectories and is set before the loop, so it can
               // exceed pictureFiles.size() when a folder is skipped as empty or the loop stops
               // early.
               fileCount = directories.size();

               for (int i = 0; i < directories.size(); i++) {
                   Log.d("fakePicture", "---------sub FileFolder------"+ directories.get(i));
                   // Empty folders are skipped before get(0), which would throw on an empty list.
                   if (FileUtils.listPhotoFiles(getActivity(),directories.get(i).getAbsolutePath()).isEmpty()) {
                       continue;
                   }
                   Log.d("fakePicture", "---------0 index file path------"+ String.valueOf(FileUtils.listPhotoFiles(getActivity(),directories.get(i).getAbsolutePath()).get(0)));

                   // Only the first photo of each subdirectory is kept as its cover. A folder with
                   // no photos is skipped.
                   pictureFiles.add(FileUtils.listPhotoFiles(getActivity(),directories.get(i).getAbsolutePath()).get(0));
               }

                // Reaching this line means every subdirectory was visited.
                return "done";
            }catch(Exception ex)
            {
                return "error";
            }

        }

        protected void updateView(String result) {

            super.onPostExecute(result);

            // Trace: with three subdirectories of which two hold photos, pictureFiles has two
            // entries and the count reads "3 D". With no photos anywhere, or an error before the
            // first cover, the count reads "0", the empty state shows and the pager is hidden.
            if (pictureFiles.size() == 0) {
                countTextView.setText("0");
                noImageLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            } else {

                countTextView.setText(String.valueOf(fileCount)+" D");
                noImageLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);


                //Init the Adapter and Configure the HICViewPager

                PicturePagerAdapter2 myAdapter = new PicturePagerAdapter2(getActivity(), getContext(), pictureFiles, true);
                // A fresh adapter over the cover list replaces any earlier one, so a repeated load
                // redraws the pager from the new scan.
                viewPager.setAdapter(myAdapter);

            }
        }
    }



}
