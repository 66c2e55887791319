/*
 * Shows the videos kept under the vault video folder as pages in a cycling pager, one page per
 * subfolder, above a single native or banner ad from Facebook, Google AdMob or MoPub. onCreateView
 * inflates the layout, reads the default SharedPreferences and picks the ad network from the
 * large-banner priority setting unless the no-ads purchase is recorded. onViewCreated finds the
 * pager and starts a VideoLoadTask, which scans subfolders on a pool thread and then, on the main
 * thread, shows either the empty-state layout or an adapter over the found files. Each ad method
 * shows its own container, hides the other two and loads asynchronously; Facebook and Google hand
 * over to each other on failure, guarded by adFallbackUsed, and MoPub falls back to Facebook. The
 * pause, resume and destroy callbacks forward to whichever ad objects were created.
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
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.adapter.VideoPagerAdapter2;
import applock.fingerprint.applock.fingerprint.ActivityLocalVideo;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.fakeVault.activity.VaultMainActivityFake;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAdBase;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FakeVideoVaultFragment extends Fragment
{
    /**
     * Default SharedPreferences, loaded in onCreateView; the ad methods read the
     * "facebook_large_banner_id" and "admob_large_banner_id" ad unit ids from it, falling back to
     * string resources.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Empty-state layout and count label, found in onViewCreated and written only by
     * VideoLoadTask.showResult.
     */
    RelativeLayout noVideoLayout;
    TextView countText;
    /**
     * Public static handle to the most recently constructed or created fragment; both the
     * constructor and onCreateView overwrite it, so it points at the last instance to reach
     * either.
     */
    public static FakeVideoVaultFragment instance;
    HorizontalInfiniteCycleViewPager cyclePager;
    public View rootView;
    RelativeLayout adsCustomizationView,googleAdsLayout,mopubAdsLayout;
    LinearLayout facebookAdContainer;
    public FakeVideoVaultFragment() {
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_video_vault_fake, container,
                false);
        preferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferencesEditor=preferences.edit();
        instance=this;
        mopubAdsLayout=(RelativeLayout)rootView.findViewById(R.id.mopubAdsLayout);
        adsCustomizationView=(RelativeLayout)rootView.findViewById(R.id.adsCustomizationView);
        facebookAdContainer = (LinearLayout) rootView.findViewById(R.id.facebook_native_ad_container);
        // The Facebook ad unit view is inflated and attached up front, so a later onAdLoaded only
        // has to bind ad data into it; the AdChoicesView is later inserted at index 0, above it.
        facebookAdView = (LinearLayout) getLayoutInflater().inflate(applock.fingerprint.R.layout.native_ad_unit,  facebookAdContainer, false);
        facebookAdContainer.addView(facebookAdView);
        googleAdsLayout = (RelativeLayout)rootView.findViewById(R.id.googleAdsLayout);
        // The Google layout starts hidden and only showGoogleAds makes it visible; the Facebook
        // and MoPub containers keep their layout-defined visibility until a network is chosen.
        googleAdsLayout.setVisibility(View.GONE);
        mopubAdsLayout=(RelativeLayout)rootView.findViewById(R.id.mopubAdsLayout);
        // When the no-ads purchase is recorded, no network is chosen and no ad request is made.
        if (!NoAdsPreferences.isNoAdsPurchased(VaultMainActivityFake.instance)) {
            if(AdsConfig.isLargeBannerEnabled(VaultMainActivityFake.instance))
            {

                // The first large-banner priority is mapped to an index: 1 goes to the Facebook
                // branch, 2 to Google, and any other value, such as 0 or 3, to MoPub.
                int typeAd= AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(VaultMainActivityFake.instance));
                if (typeAd==1)
                {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        // Facebook is used only when FileUtils.isFacebookInstalled reports true;
                        // otherwise the same slot is given to a Google ad.
                        if(FileUtils.isFacebookInstalled(getActivity())){
                        showFacebookAds();
                    }
                    else{
                       showGoogleAds();
                    }
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }

                }
                else if(typeAd==2)
                {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                    try {
                        showGoogleAds();
                    } catch (Exception e) {
                    }
                }
                else
                {
                    try {
                        Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + typeAd);
                        showMopubAds();
                    } catch (Exception e) {
                    }
                    Log.e("typeAd", "========typeAd   CUSTOM---------------- " + typeAd);


                }

            }
            else
            {
                // With the large banner disabled all three ad containers are hidden, leaving no ad
                // space.
                googleAdsLayout.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
            }
        }
       try{
           if(getActivity()!=null)
           {
               // SCREEN_ORIENTATION_NOSENSOR stops the activity from rotating with the device; the
               // null check and try block cover a fragment that is no longer attached.
               getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
           }
       }
       catch (Exception e)
       {

       }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager must be found before loadVideos, which does nothing while cyclePager is null.
        cyclePager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);

        // Loading runs asynchronously; noVideoLayout and countText are looked up just after, but
        // onPostExecute is posted to the main thread and cannot run before this method returns, so
        // both are set by the time showResult reads them.
        loadVideos();

        noVideoLayout = (RelativeLayout) view.findViewById(R.id.layoutNoVideoLocal);
        countText = (TextView) view.findViewById(R.id.tvCountLocal);

        // Tapping the empty-state layout shows a short toast and opens ActivityLocalVideo with the
        // "isFake" extra set to true.
        noVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "layoutNoVideoLocal", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(getActivity(), ActivityLocalVideo.class);

                intent1.putExtra("isFake", true);
                getActivity().startActivity(intent1);
            }
        });


    }

    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF  PictureFragmentVaultReal-------- ");

        super.onResume();
        // adMobView stays null unless showGoogleAds has run, so other networks skip this resume.
        if(adMobView!=null)
        {
            adMobView.resume();
        }

    }

    /**
     * Each call creates a new task with its own file list, so repeated calls never accumulate
     * files; THREAD_POOL_EXECUTOR lets tasks run in parallel instead of queueing on the serial
     * default executor, and the task that finishes last sets the pager.
     */
    public void loadVideos() {
        if(cyclePager!=null) {
            VideoLoadTask videoLoadTask = new VideoLoadTask(cyclePager);
            videoLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    /**
     * Raw AsyncTask whose background step delegates to collectVideoFiles and whose main-thread
     * step delegates to showResult; the "done" or "error" result string is passed along but
     * showResult decides only from videoFiles.
     */
    public class VideoLoadTask extends AsyncTask {
        HorizontalInfiniteCycleViewPager pager;
        ArrayList<File> videoFiles = new ArrayList<>();
        public int folderCount=0;
        @Override
        protected Object doInBackground(Object[] params) {
            // The cast to String[] holds because loadVideos executes the task with a String[];
            // collectVideoFiles does not read the values.
            return collectVideoFiles((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            showResult((String) s);
        }

        public VideoLoadTask(HorizontalInfiniteCycleViewPager pager) {
            this.pager=pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Each subfolder of the video vault path adds only its first video file, which becomes
         * that folder's page in the pager; a subfolder with no video files is skipped. Any
         * exception ends the scan and returns "error", but files added before it stay in
         * videoFiles and are still shown.
         */
        protected String collectVideoFiles(String... params) {
            try {

                // Root folder whose direct subdirectories each hold one group of videos.
                String path = FileUtils.getFVaultVideosPath(getActivity());
                Log.e("wwwwwwww","--------path--------------"+path);
                ArrayList<File> dataDirecory = FileUtils.listSubdirectories(path);
                Log.e("wwwwwwww","------dataDirecory.length--------"+dataDirecory.size());
                // folderCount is set before the loop, so the label counts every subfolder even if
                // one is skipped as empty or the scan stops early. For example, 3 subfolders show
                // "3 D" even when only 2 files were collected.
                folderCount=dataDirecory.size();
                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("wwwwwwww","---------sub FileFolder------"+dataDirecory.get(i));// this line is for checking  purpose
                    if (FileUtils.listVideoFiles(getActivity(),dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        continue;
                    }
                    // listVideoFiles runs three times per folder, once for the empty check, once for
                    // the log and once for the add, so each folder is scanned three times.
                    Log.d("wwwwwwww","---------0 index file path------"+FileUtils.listVideoFiles(getActivity(),dataDirecory.get(i).getAbsolutePath()).get(0));// this line is for checking  purpose
                    videoFiles.add(FileUtils.listVideoFiles(getActivity(),dataDirecory.get(i).getAbsolutePath()).get(0));
                }
                return "done";
            }
            catch (Exception e)
            {

            }

            return "error";
        }

        protected void showResult(String s) {
            super.onPostExecute(s);
            // Emptiness is judged by collected files, not by folderCount; for example, 2
            // subfolders that hold no videos give the label "0" and the empty layout, while 2
            // subfolders with videos give "2 D" and two pages.
            if(videoFiles.size()==0)
            {
                countText.setText("0");
                noVideoLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            }
            else {
                countText.setText(String.valueOf(folderCount)+" D");
                noVideoLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // The adapter receives the activity, its context, the first-file-per-folder list
                // and a true flag.
                VideoPagerAdapter2 videoPagerAdapter = new VideoPagerAdapter2(getActivity(), getContext(), videoFiles,true);
                pager.setAdapter(videoPagerAdapter);
            }

        }

    }


    ////////////----------------- Facebook AdView

    private com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * AdChoicesView created on the first Facebook load and reused afterwards, because onAdLoaded
     * only creates it while this field is null.
     */
    private AdChoicesView facebookAdContent;
    /**
     * Looked up in showFacebookAds from the root view.
     */
    private LinearLayout adChoicesContainer;
    /**
     * Ad unit view inflated in onCreateView into facebookAdContainer; onAdLoaded returns early
     * while it is null.
     */
    private LinearLayout facebookAdView;

    /**
     * Fills the ad unit view from a loaded native ad: text fields, the call-to-action button and
     * the sponsored label, then registers which child views respond to clicks and tags each
     * component type; any missing or mistyped view throws and is swallowed, leaving the binding
     * partly done.
     */
    public static void bindFacebookAdView(com.facebook.ads.NativeAd nativeAd, View adView, Context context) {
        try {
            AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);

            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView sponosredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
            // The media listener only logs playback events and changes nothing on screen.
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
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between ads with and without a call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            sponosredLabel.setText(nativeAd.getSponsoredTranslation());

            // Only the icon, the media view and the call-to-action button are registered as
            // clickable; the title and body text are not.
            List<View> clickableViewsList = new ArrayList<View>();
            clickableViewsList.add(nativeAdIcon);
            clickableViewsList.add(nativeAdMedia);
            clickableViewsList.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon,  clickableViewsList);


            // Tags mark each view's role for the Facebook SDK; the media view and sponsored label
            // are not tagged here.
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);


        } catch (Exception e) {

        }
    }

    /**
     * Needs VaultMainActivityFake.instance as the ad context; any existing AdMob view is destroyed
     * first so only one network's ad is live, and the ad id comes from preferences with the
     * fb_native_ad_id resource as default.
     */
    public void showFacebookAds()
    {
        try {
            if (VaultMainActivityFake.instance != null) {
                Log.e("checkup", "========displayFacebookAds()-------------- ");
                Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdContainer);
                if (facebookAdContainer != null) {

                    if(adMobView!=null)
                    {
                        adMobView.destroy();
                    }
                    facebookAdContainer.setVisibility(View.VISIBLE);
                    googleAdsLayout.setVisibility(View.GONE);
                    mopubAdsLayout.setVisibility(View.GONE);
                    adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);

                    facebookNativeAd = new com.facebook.ads.NativeAd(VaultMainActivityFake.instance,
                            preferences.getString("facebook_large_banner_id",getResources().getString(R.string.fb_native_ad_id)));


                    facebookNativeAd.setAdListener(new NativeAdListener() {

                        @Override
                        public void onError(Ad ad, AdError error) {
                            Log.e("checkup", "-----onError-------------| " + error.getErrorMessage());
                            // A Facebook error switches to Google, and a Google failure switches
                            // back to Facebook, but only once: adFallbackUsed allows a single
                            // handover.
                            if (!adFallbackUsed) {
                                adFallbackUsed = true;
                                showGoogleAds();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                            Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);
                            // The identity check ignores callbacks from an older NativeAd that a
                            // later showFacebookAds call has replaced.
                            if (facebookNativeAd != null && facebookNativeAd == ad) {
                                if (facebookAdView == null) return;

                                // Any earlier registration is cleared before bindFacebookAdView
                                // registers the view for this ad.
                                facebookNativeAd.unregisterView();
                                if (facebookAdContent == null && facebookAdContainer != null && facebookNativeAd != null) {
                                    try {
                                        facebookAdContent = new AdChoicesView(VaultMainActivityFake.instance, facebookNativeAd, true);
                                        facebookAdContainer.addView(facebookAdContent, 0);
                                        Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
                                    } catch (Exception viewError) {
                                        Log.e("checkup", "========FacebookNativeAd viewError-------------- " + viewError.getMessage());
                                    }
                                }
                                bindFacebookAdView(facebookNativeAd, facebookAdView, VaultMainActivityFake.instance);
                                // The touch listener only logs which component was touched and
                                // returns false, so the touch still reaches the ad's own click
                                // handling.
                                facebookNativeAd.setOnTouchListener(new View.OnTouchListener() {

                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            int viewId = v.getId();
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
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.e("checkup", "-----Ad Clicked-----------");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.e("checkup", "-----Ad onLoggingImpression-----------");
                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {

                            // Same identity check as onAdLoaded, so only the current ad logs its
                            // media download.
                            if (facebookNativeAd == ad) {
                                Log.e("checkup", "-----Ad onMediaDownloaded-----------");
                            }
                        }

                    });
                    // loadAd returns at once; the result arrives through onAdLoaded or onError.
                    facebookNativeAd.loadAd();
                }
                else {
                    Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookAdContainer);

                }

            }
        } catch (Exception e) {

        }
    }

    private AdView adMobView;
    /**
     * Starts false and is only ever set to true, so each fragment instance gets one
     * Facebook-to-Google or Google-to-Facebook handover in total.
     */
    private boolean adFallbackUsed;
    /**
     * Destroys any Facebook ad, shows the Google layout and builds a new MEDIUM_RECTANGLE AdView
     * on every call, with the unit id from preferences and the google_medium_rectangle_ad_id
     * resource as default.
     */
    public void showGoogleAds() {
        try {
            // ===============Google Medium Rectangle Ad==========================
            if (googleAdsLayout != null) {
                if(facebookNativeAd!=null)
                {
                    facebookNativeAd.destroy();
                }

                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.VISIBLE);
                mopubAdsLayout.setVisibility(View.GONE);
                adMobView = new AdView(VaultMainActivityFake.instance);
                adMobView.setBackgroundColor(getResources().getColor(R.color.transparent));
                Log.e("GOOGLETest", "adId----- " + (preferences.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id))));
                adMobView.setAdUnitId(preferences.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                final AdRequest adRequest = new AdRequest.Builder()
                        .build();

                adMobView.loadAd(adRequest);

                adMobView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.e("GOOGLETest","-----onAdLoaded-----| ");
                        try {
                            // The AdView joins the layout only once loaded, and removeAllViews
                            // first keeps a repeated load from stacking a second view.
                            googleAdsLayout.removeAllViews();
                        } catch (Exception e) { }
                        try {
                            googleAdsLayout.addView(adMobView);
                        } catch (Exception e) { }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
                        // A Google failure hands over to Facebook only while no handover has
                        // happened yet.
                        if (!adFallbackUsed) {
                            adFallbackUsed = true;
                            showFacebookAds();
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
        } catch (Exception e) {

        }
    }

    private AdapterHelper adapterHelper;
    private NativeAd.MoPubNativeEventListener moPubEventListener;
    private MoPubAdRenderer adRenderer;
    private ViewBinder viewBinder;
    /**
     * Host views for the MoPub ad, looked up from the root view in showMopubAds.
     */
    private RelativeLayout adsCustomizationLayout,moPubNativeAdView;

    /**
     * Shows the MoPub container, hides the other two and requests a native ad; the ad view is
     * built on load through adapterHelper and placed into adsCustomizationLayout.
     */
    public void showMopubAds() {
        try {
            if (VaultMainActivityFake.instance != null) {
                Log.e("myMopub", "--------------displayMopUbAds-----------| ");
                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.VISIBLE);
                Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsLayout);
                moPubNativeAdView = (RelativeLayout) rootView.findViewById(R.id.nativeAdView);
                adsCustomizationLayout = (RelativeLayout) rootView.findViewById(R.id.adsCustomizationView);
                adapterHelper = new AdapterHelper(VaultMainActivityFake.instance, 0, 3);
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

                moPubListener = new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        Log.e("MOPUp", "onNativeLoad");

                        // The built view gets the impression and click logger and is added to
                        // adsCustomizationLayout each time a native ad loads.
                        View view = adapterHelper.getAdView(null, moPubNativeAdView, nativeAd, new ViewBinder.Builder(0).build());
                        nativeAd.setMoPubNativeEventListener(moPubEventListener);
                        adsCustomizationLayout.addView(view);
                        Log.e("myMopub", "--------------onNativeLoad-----------| " + view);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
                        // Goes to Facebook without touching adFallbackUsed; for example, MoPub
                        // fails, Facebook then errors and hands over to Google, and a Google
                        // failure then stops because the flag is already set.
                        showFacebookAds();

                    }
                };
                // Maps the native_ad_layout views to MoPub's static ad fields; the renderer built
                // from it is registered before makeRequest so a loaded ad can be drawn.
                viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                       .textId(R.id.native_text)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();
                // The MoPub ad unit id comes only from the mopub_native_ad_id resource, not from
                // preferences.
                moPubNative = new MoPubNative(VaultMainActivityFake.instance, getResources().getString(R.string.mopub_native_ad_id), moPubListener);
                adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative.registerAdRenderer(adRenderer);

                // The request is asynchronous; moPubListener receives onNativeLoad or
                // onNativeFail.
                moPubNative.makeRequest();
            }
        } catch (Exception e) {

        }
    }
    private MoPubNative moPubNative;
    private MoPubNative.MoPubNativeNetworkListener moPubListener;

    /**
     * Releases each ad object that exists; the null checks cover networks that were never chosen.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(moPubNative!=null)
        {
            moPubNative.destroy();
        }
        if(facebookNativeAd!=null)
        {
            facebookNativeAd.destroy();
        }
        if(adMobView!=null)
        {
            adMobView.destroy();
        }
    }
    /**
     * Runs the same releases when the fragment's view is torn down.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if(moPubNative!=null)
        {
            moPubNative.destroy();
        }
        if(facebookNativeAd!=null)
        {
            facebookNativeAd.destroy();
        }
        if(adMobView!=null)
        {
            adMobView.destroy();
        }
    }
    /**
     * Pauses the AdMob view; onResume resumes it. The ad objects are released in onDestroy and
     * onDestroyView.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if(adMobView!=null)
        {
            // Only the AdMob view is paused; the Facebook and MoPub objects get no pause call.
            adMobView.pause();
        }
    }

}
