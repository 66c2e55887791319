/*
 * Shows a screen with two looping carousels of document previews, one for cloud documents and one
 * for local ones, plus one large ad slot. onViewCreated and onResume start a background task for
 * each carousel. Each task lists the subdirectories of its root folder and keeps the first file of
 * each; back on the main thread it either fills the carousel or shows a tappable empty layout that
 * opens a document activity. Unless the no-ads purchase is recorded, onCreateView picks the ad
 * network from the configured priority, and the Facebook and Google loaders can fall back to each
 * other once through a shared flag. The ad objects are released in onDestroyView and onDestroy.
 */
package applock.fingerprint.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityDriveDocuments;
import applock.fingerprint.applock.fingerprint.ActivityLocalDocumnets;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAdListener;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VaultOtherFragment extends Fragment {
    /**
     * Static reference set in the constructor and again in onCreateView, so it points at whichever
     * instance ran either step last.
     */
    public static VaultOtherFragment instance;
    public VaultOtherFragment() {
        instance = this;
    }
    /**
     * Looked up in onViewCreated; the refresh methods do nothing while these are still null.
     */
    HorizontalInfiniteCycleViewPager cloudPager, localPager;
    /**
     * Empty-state layouts shown when a scan finds no previews; tapping them opens the drive or
     * local document activity.
     */
    RelativeLayout noImageCloudLayout, noImageLocalLayout;
    /**
     * Count labels: the local one shows fileCount followed by " D", the cloud one shows the number
     * of previews found.
     */
    TextView countCloudText, countLocalText;
    public View rootView;
    // Google
    RelativeLayout googleAdsLayout;
    /**
     * Created anew in each showGoogleAds call; paused and resumed with the fragment, destroyed
     * when Facebook ads take over the slot and when the fragment is torn down.
     */
    private com.google.android.gms.ads.AdView adMobView;
    // MoPub
    RelativeLayout mopubAdsLayout;
    /**
     * Built in showMoPubAds and destroyed in onDestroyView and onDestroy.
     */
    private MoPubNative moPubNative;
    private RelativeLayout moPubAdView;
    private ViewBinder viewBinder;
    // Layout the MoPub ad view is added to
    private RelativeLayout adsCustomizationLayout;

    // Creating a helper to do the ad rendering
    private AdapterHelper adapterHelper;

    // Creating a listener for monitoring ad loading
    private MoPubNative.MoPubNativeNetworkListener moPubListener;

    // Creating a listener for monitoring impressions and clicks for ads
    private NativeAd.MoPubNativeEventListener moPubEventListener;
    private MoPubAdRenderer moPubRenderer;

    // ****** FACEBOOK ADS****************
    LinearLayout facebookAdContainer;
    /**
     * Inflated once in onCreateView and added to the Facebook container; each loaded Facebook ad
     * is bound into this same view.
     */
    private LinearLayout facebookNativeAdView;
    private LinearLayout adChoicesContainer;     // Container for the AdChoices icon
    /**
     * The Facebook ad most recently requested; onAdLoaded compares callbacks against it to skip
     * older ads, and showGoogleAds destroys it when switching networks.
     */
    private com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * Assigned only on the first successful Facebook load and never reset, so later loads keep the
     * AdChoices view already in the container.
     */
    private AdChoicesView facebookAdView;
    RelativeLayout customizationView;
    RelativeLayout secondStartAppBannerLayout;
    // ******* START APP ADS**************
    LinearLayout startAppBannerLayout;
    /**
     * Inflated once in onCreateView into the StartApp banner layout; bindStartAppAd fills it when
     * an ad arrives.
     */
    private RelativeLayout startAppAdView;
    /**
     * Created in onCreateView; showStartAppAds loads into it and adEventListener reads its ad list
     * afterwards.
     */
    private StartAppNativeAd startAppNativeAd;
    /**
     * Only ever set to true, so within one fragment instance at most one switch between Facebook
     * and Google happens: for example Facebook fails, Google is tried, and if Google then fails
     * nothing further is requested.
     */
    private boolean adFallbackUsed;
    /**
     * Default shared preferences, read for the Facebook and AdMob ad unit ids; a missing key falls
     * back to a string resource.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the framework attaches the view
        // this method returns.
        rootView = inflater.inflate(R.layout.fragment_vault_other, container, false);
        instance = this;
        // Assigned here, so prefs is null until onCreateView runs; showFacebookAds and
        // showGoogleAds read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();

        // ********Mopub Ads**************************
        mopubAdsLayout = (RelativeLayout) rootView.findViewById(R.id.mopubAdsLayout);
        customizationView = (RelativeLayout) rootView.findViewById(R.id.adsCustomizationView);

        // *********FACEBOOK ADS********************
        facebookAdContainer = (LinearLayout) rootView.findViewById(R.id.facebook_native_ad_container);
        // The container is passed only for layout params; the view is then added explicitly, so it
        // is attached once and stays reachable through facebookNativeAdView for later binding.
        facebookNativeAdView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
        facebookAdContainer.addView(facebookNativeAdView);
        // ****** Google Ads*********
        googleAdsLayout = (RelativeLayout) rootView.findViewById(R.id.googleAdsLayout);
        // The Google slot starts hidden; showGoogleAds makes it visible when that network is
        // chosen.
        googleAdsLayout.setVisibility(View.GONE);
        mopubAdsLayout = (RelativeLayout) rootView.findViewById(R.id.mopubAdsLayout);

        //****** STARTAPP ADS************************
        startAppNativeAd = new StartAppNativeAd(VaultMainActivityReal.instance);
        startAppBannerLayout = (LinearLayout) rootView.findViewById(R.id.startAppBigBannerAdsLayout);
        startAppAdView = (RelativeLayout) getLayoutInflater().inflate(R.layout.native_startapp_ad_layout, startAppBannerLayout, false);
        startAppBannerLayout.addView(startAppAdView);
        secondStartAppBannerLayout = (RelativeLayout) rootView.findViewById(R.id.startAppBigBannerAdsLayout1);
        // The second StartApp layout stays hidden unless showStartAppAds runs.
        secondStartAppBannerLayout.setVisibility(View.GONE);
        // When the no-ads purchase is recorded the whole selection block is skipped, leaving the
        // Google and second StartApp slots hidden and the other containers at their layout
        // defaults.
        boolean isPurchasedNoAds = NoAdsPreferences.isNoAdsPurchased(VaultMainActivityReal.instance);
        if (!isPurchasedNoAds) {
            if (AdsConfig.isLargeBannerEnabled(VaultMainActivityReal.instance)) {
                // The first-priority network is turned into an index: 1 selects Facebook, 2
                // Google, 5 StartApp, and any other value, such as 3, falls to the MoPub branch.
                int typeAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(VaultMainActivityReal.instance));
                if (typeAd == 1) {
                    // Facebook
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        // Facebook is requested only when FileUtils.isFacebookInstalled returns
                        // true; otherwise the slot goes straight to Google without touching
                        // adFallbackUsed.
                        if (FileUtils.isFacebookInstalled(getActivity())) {
                            showFacebookAds();
                        } else {
                            showGoogleAds();
                        }
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else if (typeAd == 2) {
                    // Google
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                    // Exceptions from the chosen loader are swallowed in each branch, so such a
                    // failure leaves the slot empty instead of trying another network.
                    try {
                        showGoogleAds();
                    } catch (Exception e) {
                    }

                } else if (typeAd == 5) {
                    try {
                        // StartApp
                        Log.e("myMopub", "--------------Display StartApp Big Banner Ad----------| " + typeAd);
                        showStartAppAds();
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        // MoPub
                        Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + typeAd);
                        showMoPubAds();
                    } catch (Exception e) {
                    }
                    Log.e("typeAd", "========typeAd   CUSTOM---------------- " + typeAd);
                }
            } else {
                // With the large banner disabled the ad slots are hidden, except the first
                // StartApp layout, whose visibility is not changed here.
                googleAdsLayout.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
                secondStartAppBannerLayout.setVisibility(View.GONE);
            }
        }

        try {
            if (getActivity() != null) {
                // Locks the host activity to its natural orientation, ignoring the sensor; the
                // null check covers getActivity returning null.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        } catch (Exception e) {
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cloudPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp);
        // The task started here delivers its result on the main thread only after onViewCreated
        // has returned, so the empty-state layouts and count labels looked up below are assigned
        // before the result code touches them.
        refreshCloudDocuments();
        localPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);
        refreshLocalDocuments();

        noImageCloudLayout = (RelativeLayout) view.findViewById(R.id.layoutNoImageCloud);
        noImageLocalLayout = (RelativeLayout) view.findViewById(R.id.layoutNoImageLocal);
        countCloudText = (TextView) view.findViewById(R.id.tvCountCloud);
        countLocalText = (TextView) view.findViewById(R.id.tvCountLocal);

        // Tapping the cloud empty state starts ActivityDriveDocuments from the host activity.
        noImageCloudLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent driveDocal = new Intent(getActivity(), ActivityDriveDocuments.class);
                getActivity().startActivity(driveDocal);
            }
        });

        // Tapping the local empty state starts ActivityLocalDocumnets from the host activity.
        noImageLocalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent localDoc = new Intent(getActivity(), ActivityLocalDocumnets.class);
                getActivity().startActivity(localDoc);
            }
        });
    }

    @Override
    public void onResume() {
        // Both carousels are rescanned on every resume, so changes made in another activity show
        // up on return. On first display this repeats the scans onViewCreated already started, and
        // whichever task finishes last sets the adapter.
        Log.e("resumeOf", "---------   onResume() OFFFF  OtherFragmentVaultReal-------- ");

        try {
            refreshLocalDocuments();
            Log.e("resumeOf", "---------   onResume() OFFFF  OtherFragmentVaultReal refreshLocalDatas Called-------- ");

        } catch (Exception e) {
        }
        try {
            refreshCloudDocuments();
        } catch (Exception e) {
        }
        // Non-null only if Google ads were requested; onPause pauses the same view.
        if (adMobView != null) {
            adMobView.resume();
        }
        super.onResume();
    }

    /**
     * Public, and does nothing until onViewCreated has set localPager.
     */
    public void refreshLocalDocuments() {
        if (localPager != null) {
            // A fresh task per call, because an AsyncTask runs at most once. The thread-pool
            // executor lets the local and cloud scans run in parallel instead of queueing on the
            // serial default executor. The empty String[] becomes the varargs array itself, which
            // is what lets doInBackground cast it back to String[].
            new LocalDocsLoadTask(localPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    public void refreshCloudDocuments() {
        if (cloudPager != null) {
            // Same pattern as refreshLocalDocuments, scanning the cloud folder into cloudPager.
            new CloudDocsLoadTask(cloudPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    /**
     * Raw AsyncTask: the background step fills files and fileCount, and the main-thread step reads
     * them to update the local carousel, count label and empty state.
     */
    public class LocalDocsLoadTask extends AsyncTask {

        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes those writes
         * visible to the main thread.
         */
        ArrayList<File> files = new ArrayList<>();
        public int fileCount = 0;
        HorizontalInfiniteCycleViewPager pager;

        public LocalDocsLoadTask(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the scan; each task is new, so the list is already
            // empty here.
            files.clear();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because refreshLocalDocuments passes a String[] as the whole varargs
            // array; passing separate arguments would build an Object[] and throw
            // ClassCastException here.
            return loadLocalPaths((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            // The status string is passed on but not inspected, so after an error the previews
            // gathered before the exception are still shown.
            showLocalResult((String) s);
        }

        /**
         * Returns "done" after scanning every subdirectory, or "error" when any step throws; files
         * keeps whatever was added before the failure.
         */
        protected String loadLocalPaths(String... params) {
            try {
                String fullPath = FileUtils.getLockerDocumentsPath(getActivity());
                Log.e("xyyyx", "--------path--------------" + fullPath);
                // Only direct subdirectories of the locker documents path are scanned, and each
                // contributes at most one preview file.
                ArrayList<File> dataDirecory = FileUtils.listSubdirectories(fullPath);
                Log.e("xyyyx", "------dataDirecory.length--------" + dataDirecory.size());
                // Set to the number of subdirectories before any file is read. It can therefore
                // exceed files.size() if the loop below skips an empty subdirectory or stops early.
                fileCount = dataDirecory.size();
                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("xyyyx", "---------sub FileFolder------" + dataDirecory.get(i));
                    // Lists the files FileUtils.listOtherFiles selects in this subdirectory; only
                    // index 0 is used below.
                    List<File> subFiles = FileUtils.listOtherFiles(getActivity(), dataDirecory.get(i).getAbsolutePath());
                    if (subFiles.isEmpty()) {
                        continue;
                    }
                    Log.d("xyyyx", "---------0 index file path------" + subFiles.get(0));
                    // Only the first file of each subdirectory is kept as its preview. A
                    // subdirectory that lists no files is skipped.
                    files.add(subFiles.get(0));

                }
            } catch (Exception e) {
                return "error";
            }
            return "done";
        }

        protected void showLocalResult(String s) {
            super.onPostExecute(s);
            // With no previews the label reads 0 and the empty layout replaces the carousel; no
            // adapter is set, so any earlier adapter stays on the hidden pager.
            if (files.size() == 0) {
                countLocalText.setText("0");
                noImageLocalLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            } else {
                // Shows fileCount, the subdirectory count, not files.size(): with 3 subdirectories
                // of which one is empty it reads "3 D" while the carousel holds 2 previews.
                countLocalText.setText(String.valueOf(fileCount) + " D");
                noImageLocalLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // A new adapter is built on every refresh and replaces the previous one.
                pager.setAdapter(new LocalDocumentPagerAdapter(getActivity(), getContext(), files, false));
            }
        }
    }

    /**
     * Mirrors LocalDocsLoadTask for the cloud documents folder; the differences are the root path,
     * the adapter class and a count label that shows files.size().
     */
    public class CloudDocsLoadTask extends AsyncTask {

        ArrayList<File> files = new ArrayList<>();
        public int fileCount = 0;

        HorizontalInfiniteCycleViewPager pager;

        public CloudDocsLoadTask(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The same String[] cast rule as in LocalDocsLoadTask applies here.
            return loadCloudPaths((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            showCloudResult((String) s);
        }

        protected String loadCloudPaths(String... params) {
            try {
                // Scans the cloud documents root instead of the local one.
                String fullPath = FileUtils.getLockerCloudDocumentsPath(getActivity());
                Log.e("xyyyx", "--------path--------------" + fullPath);
                ArrayList<File> dataDirecory = FileUtils.listSubdirectories(fullPath);
                Log.e("xyyyx", "------dataDirecory.length--------" + dataDirecory.size());
                fileCount = dataDirecory.size();
                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("xyyyx", "---------sub FileFolder------" + dataDirecory.get(i));
                    List<File> subFiles = FileUtils.listOtherFiles(getActivity(), dataDirecory.get(i).getAbsolutePath());
                    if (subFiles.isEmpty()) {
                        continue;
                    }
                    Log.d("xyyyx", "---------0 index file path------" + subFiles.get(0));
                    // The first listed file of each non-empty subdirectory becomes its preview.
                    files.add(subFiles.get(0));

                }
            } catch (Exception e) {
                return "error";
            }
            return "done";
        }

        protected void showCloudResult(String s) {
            super.onPostExecute(s);
            if (files.size() == 0) {
                countCloudText.setText("0");
                noImageCloudLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            } else {
                // Counts previews, so 3 subdirectories with one empty show 2 here, while the local
                // label would show "3 D".
                countCloudText.setText(String.valueOf(files.size()));
                noImageCloudLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // Cloud previews use DocumentPagerAdapter rather than LocalDocumentPagerAdapter.
                pager.setAdapter(new DocumentPagerAdapter(getActivity(), getContext(), files));
            }
        }
    }

    /**
     * Fills a Facebook native ad layout. It looks up the icon, title, body, media, social-context,
     * call-to-action and sponsored views by id, sets their text from the ad, registers the view
     * for interaction and tags each component. Any exception, such as a missing view id, is
     * swallowed and leaves the binding partly done.
     */
    public static void bindFacebookAd(com.facebook.ads.NativeAd nativeAd, View adView, Context context) {

        try {


            AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            // The media listener only logs volume, playback and fullscreen events.
            nativeAdMedia.setListener(new MediaViewListener() {
                /*
                    Callback for when the media volume changes.
                */
                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {
                    if (volume >= 50) {
                        Log.e("FBAds", "MediaViewEvent: Volume-----------" + volume);
                    } else {
                        Log.e("FBAds", "MediaViewEvent: Volume-----------" + volume);
                    }
                }

                /*
                    Callback for when media player is paused.
                */
                @Override
                public void onPause(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: Paused----------------");
                }

                /*
                    Callback for when media player is playing.
                */
                @Override
                public void onPlay(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: Play---------------");
                }

                /*
                    Callback for when media player has started full screen in background.
                */
                @Override
                public void onFullscreenBackground(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: FullscreenBackground---------------");
                }

                /*
                    Callback for when media player has started full screen in foreground.
                */
                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: FullscreenForeground---------------");
                }

                /*
                    Callback for when media player has exited full screen.
                */
                @Override
                public void onExitFullscreen(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: ExitFullscreen---------------");
                }

                /*
                    Callback for when media player has entered full screen.
                */
                @Override
                public void onEnterFullscreen(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: EnterFullscreen---------------");
                }

                /*
                    Callback for when media player is completed displaying content.
                */
                @Override
                public void onComplete(MediaView mediaView) {
                    Log.e("FBAds", "MediaViewEvent: Completed---------------");
                }
            });

            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
            TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);


            // Setting the Text
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());

            nativeAdBody.setText(nativeAd.getAdBodyText());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Register the icon, media and CTA button to listen for clicks.

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);

            // The whole ad view is registered with the media and icon views; the clickable list
            // holds only the icon, media and button, so title and body are not in it.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

            // Tags each component with its role for the SDK; the sponsored label and the media
            // view are not tagged here.
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdBody, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);



        } catch (Exception e) {

        }

    }

    /**
     * Requests a Facebook native ad into the slot. It needs VaultMainActivityReal.instance and the
     * views from onCreateView. On load the ad is bound into facebookNativeAdView; on failure
     * Google is tried if adFallbackUsed allows.
     */
    public void showFacebookAds() {

        try {
            if (VaultMainActivityReal.instance != null) {
                Log.e("checkup", "========displayFacebookAds()-------------- ");
                Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdContainer);
                if (facebookAdContainer != null) {
                    // A Google AdView from an earlier attempt is destroyed first, so only one
                    // network occupies the slot.
                    if (adMobView != null) {
                        adMobView.destroy();
                    }

                    // Shows only the Facebook container; the placement id comes from the
                    // facebook_large_banner_id preference, defaulting to the fb_native_ad_id
                    // resource.
                    facebookAdContainer.setVisibility(View.VISIBLE);
                    googleAdsLayout.setVisibility(View.GONE);
                    mopubAdsLayout.setVisibility(View.GONE);

                    // Container for the AdChoices icon
                    adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);

                    // Create the Facebook native ad with the saved placement id.
                    facebookNativeAd = new com.facebook.ads.NativeAd(VaultMainActivityReal.instance, prefs.getString("facebook_large_banner_id", getResources().getString(R.string.fb_native_ad_id)));

                    // Set a listener to get notified on changes or when the user interact with the ad.
                    facebookNativeAd.setAdListener(new NativeAdListener() {

                        /**
                         * Callback for when the media for an ad has been downloaded.
                         */
                        @Override
                        public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                            // Media callbacks for any ad other than the current one are ignored.
                            if (facebookNativeAd == ad) {
                                // media downloaded
                                Log.e("checkup", "-----Ad onMediaDownloaded-----------");


                            }
                        }

                        /**
                         * Callback for when an ad load failed.
                         */
                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError error) {
                            Log.e("checkup", "-----onError-------------| " + error.getErrorMessage());
                            // Load failure falls back to Google once; Google's own failure falls
                            // back to showFacebookAds only if no fallback has happened yet.
                            if (!adFallbackUsed) {
                                adFallbackUsed = true;
                                showGoogleAds();
                            }
                        }

                        /**
                         * Callback for when the ad is clicked.
                         */
                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {
                            Log.e("checkup", "-----Ad Clicked-----------");
                        }

                        /**
                         *  Fires every time ad impression is logged.
                         */
                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {
                            Log.e("checkup", "-----Ad onLoggingImpression-----------");
                        }

                        /**
                         * Callback for when an ad is loaded successfully.
                         */
                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            // Native ad has loaded and is ready to be displayed
                            Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);

                            // Ignore callbacks for an ad other than the current one
                            if (facebookNativeAd == null || facebookNativeAd != ad) {
                                // This happens when a newer showFacebookAds call replaced
                                // facebookNativeAd before an older request finished loading.
                                return;
                            }
                            // There is nothing to bind into without the inflated ad unit.
                            if (facebookNativeAdView == null) {
                                return;
                            }

                            // Clears any previous registration before binding, so the view is
                            // registered for this ad only.
                            facebookNativeAd.unregisterView();

                            // Add adChoices icon
                            if (facebookAdView == null && facebookAdContainer != null && facebookNativeAd != null) {
                                // The AdChoices view is inserted at index 0, ahead of the ad unit,
                                // and only while facebookAdView is null; a construction error is
                                // logged and the ad is still bound.
                                try {
                                    facebookAdView = new AdChoicesView(VaultMainActivityReal.instance, facebookNativeAd, true);
                                    facebookAdContainer.addView(facebookAdView, 0);
                                    Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");

                                } catch (Exception viewError) {
                                    Log.e("checkup", "========FacebookNativeAd viewError-------------- " + viewError.getMessage());
                                }
                            }

                            // Updating Ad Views
                            bindFacebookAd(facebookNativeAd, facebookNativeAdView, VaultMainActivityReal.instance);

                            // Detect touches on the ad
                            facebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // Only ACTION_DOWN is logged, sorted by the id of the touched
                                    // view.
                                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                        switch (view.getId()) {
                                            case R.id.native_ad_call_to_action:
                                                Log.e("checkup", "-----Call to action button clicked----------");
                                                break;
                                            case R.id.native_ad_media:
                                                Log.e("checkup", "-----Main image clicked----------");
                                                break;
                                            default:
                                                Log.e("checkup", "-----Other ad component clicked----------");
                                        }

                                    }
                                    // Returning false leaves the touch unconsumed, so the ad's own
                                    // click handling still runs.
                                    return false;
                                }
                            });


                        }
                    });

                    // The request is asynchronous; the listener above handles the result.
                    facebookNativeAd.loadAd();
                } else {
                    Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookAdContainer);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests a medium-rectangle AdMob banner into the Google slot. On success the view is placed
     * in the slot; on failure Facebook is tried if adFallbackUsed allows. It reads prefs and the
     * layouts, so onCreateView must have run.
     */
    public void showGoogleAds() {

        try {
            if (VaultMainActivityReal.instance != null) {
                if (googleAdsLayout != null) {
                    // Destroys any Facebook ad so only one network occupies the slot.
                    if (facebookNativeAd != null) {
                        facebookNativeAd.destroy();
                    }
                    facebookAdContainer.setVisibility(View.GONE);
                    googleAdsLayout.setVisibility(View.VISIBLE);
                    mopubAdsLayout.setVisibility(View.GONE);
                    // A new AdView on each call; onAdLoaded clears the slot before adding it.
                    adMobView = new com.google.android.gms.ads.AdView(VaultMainActivityReal.instance);
                    adMobView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    Log.e("GOOGLETest", "adId----- " + prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                    // The ad unit id comes from the admob_large_banner_id preference, defaulting
                    // to the google_medium_rectangle_ad_id resource.
                    adMobView.setAdUnitId(prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                    adMobView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                            .build();
                    adMobView.loadAd(adRequest);
                    adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        /**
                         * Called when an ad request has successfully loaded an ad.
                         */
                        @Override
                        public void onAdLoaded() {
                            Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                            try {
                                // Clearing first keeps a single AdView in the slot, for example
                                // after a second showGoogleAds call.
                                googleAdsLayout.removeAllViews();
                            } catch (Exception ex) {
                            }
                            try {
                                googleAdsLayout.addView(adMobView);
                            } catch (Exception ex) {
                            }
                        }

                        /**
                         * Called when an ad request failed.
                         */
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
                            // Same guard as the Facebook onError handler, so a Google failure that
                            // follows a failed Facebook attempt ends the chain.
                            if (!adFallbackUsed) {
                                adFallbackUsed = true;
                                showFacebookAds();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests a MoPub native ad and adds the rendered view to the customization layout. On
     * failure it calls showFacebookAds directly, without checking or setting adFallbackUsed, so
     * that Facebook attempt can still fall back to Google once.
     */
    public void showMoPubAds() {
        try {
            if (VaultMainActivityReal.instance != null) {
                Log.e("myMopub", "--------------displayMopUbAds-----------| ");

                // Only the MoPub slot is shown; the other networks' ad objects are left as they
                // are.
                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.VISIBLE);
                Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsLayout);

                // Both views are looked up from rootView, so this must run after onCreateView
                // inflated it.
                moPubAdView = (RelativeLayout) rootView.findViewById(R.id.nativeAdView);

                adsCustomizationLayout = (RelativeLayout) rootView.findViewById(R.id.adsCustomizationView);
                // Creating a helper to do the ad rendering
                adapterHelper = new AdapterHelper(VaultMainActivityReal.instance, 0, 3);

                // Creating a listener for monitoring impressions and clicks for ads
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

                // Creating a listener for monitoring ad loading
                moPubListener = new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        // Each successful load renders the ad through adapterHelper and appends it
                        // to adsCustomizationLayout; earlier ad views there are not removed.
                        Log.e("MOPUp", "onNativeLoad");
                        // Render the loaded ad into a view.
                        View adView = adapterHelper.getAdView(null, moPubAdView, nativeAd,
                                new ViewBinder.Builder(0).build());
                        // Set the MoPubNativeEventListener on the NativeAd, in order to monitor impression and click
                        // events.
                        nativeAd.setMoPubNativeEventListener(moPubEventListener);

                        // Add the ad view to the layout.
                        adsCustomizationLayout.addView(adView);
                        Log.e("myMopub", "--------------onNativeLoad-----------| " + adView);

                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
                        // Any MoPub error goes straight to Facebook.
                        showFacebookAds();
                    }
                };

                // Assign the ViewBinder associated with native_ad_layout
                viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();

                // Creating the MoPubNative and a MoPubStaticNativeAdRenderer for rendering ads

                moPubNative = new MoPubNative(VaultMainActivityReal.instance,
                        getResources().getString(R.string.mopub_native_ad_id), moPubListener);
                // The renderer uses viewBinder's native_ad_layout ids and is registered before
                // makeRequest, so it is in place when a response arrives.
                moPubRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

                // Registering the renderer
                moPubNative.registerAdRenderer(moPubRenderer);

                // Asynchronous; the results arrive in moPubListener.
                moPubNative.makeRequest();


            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs the runnable synchronously on the calling thread; no new thread is started.
     */
    private void runTask(Runnable runnable) {
        runnable.run();
    }

    /**
     * Fills the StartApp native layout with the ad's title, description, rating and image, then
     * registers the view for clicks. Exceptions are logged and stop the binding at the step that
     * failed.
     */
    public static void bindStartAppAd(NativeAdDetails nativeAdDetails, View adView, Context context) {

        try {
            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.mainIcon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.mainTitle);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.mainDescriptions);
            TextView nativeAdRating = (TextView) adView.findViewById(R.id.mainRating);

            String mainTitleString = nativeAdDetails.getTitle();
            Log.e("devtag", "title ----------------------" + mainTitleString);
            String MainDescription = nativeAdDetails.getDescription();
            Log.e("devtag", "description ----------------------" + MainDescription);
            float rateValue = nativeAdDetails.getRating();
            Log.e("devtag", "rateValue ----------------------" + rateValue);
            // showStartAppAds turns on automatic bitmap download, which this read relies on.
            Bitmap mainIconBitmap = nativeAdDetails.getImageBitmap();
            Log.e("devtag", "mainIconBitmap ----------------------" + mainIconBitmap);
            Bitmap secondaryIconBitmap = nativeAdDetails.getImageBitmap();
            Log.e("devtag", "secondaryIconBitmap ----------------------" + secondaryIconBitmap);

            nativeAdTitle.setText(mainTitleString);

            nativeAdBody.setText(MainDescription);

            // The rating float is shown as text, so 4.5 becomes "Rating: 4.5".
            nativeAdRating.setText("Rating: " + String.valueOf(rateValue));
            nativeAdIcon.setImageBitmap(mainIconBitmap);
            // Because registration comes last, the view is registered only if every field above
            // was bound without an exception.
            nativeAdDetails.registerViewForInteraction(adView);

        } catch (Exception e) {
            Log.e("devtag", "(Exception a) ----------------------" + e.getMessage());
        }

    }

    /**
     * Shows the second StartApp layout and requests one native ad; adEventListener binds the
     * result into startAppAdView. startAppNativeAd must already exist, so this only works after
     * onCreateView.
     */
    public void showStartAppAds() {
        secondStartAppBannerLayout.setVisibility(View.VISIBLE);
        Log.e("rfrgtg", "start ads requesting------------------------------");
        runTask(new Runnable() {
            @Override
            public void run() {
                Log.e("rfrgtg", "start run()** ---------------------------");

                // Requests one ad with its bitmaps; onReceiveAd reads only the first entry of the
                // list.
                startAppNativeAd.loadAd(new NativeAdPreferences()
                                .setAdsNumber(1)                // Load number of Native Ads
                                .setAutoBitmapDownload(true)    // Retrieve Bitmaps in the metadata
                                .setPrimaryImageSize(2),
                        adEventListener);
            }
        });
    }

    /**
     * A field initializer, so the listener already exists when showStartAppAds passes it to
     * loadAd.
     */
    private AdEventListener adEventListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad ad) {
            try {
                Log.e("StartNative", "onReceiveAd*-----------------| " + ad.toString());

                NativeAdDetails nativeAd = null;
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
                // An empty list leaves nativeAd null and returns without binding, so the layout
                // stays unfilled.
                if (ads.size() > 0) {
                    nativeAd = ads.get(0);
                }
                if (nativeAd == null) return;
                Log.e("devtag", "step 1 ----------------------");
                // Call to bind the view
                bindStartAppAd(nativeAd, startAppAdView, VaultMainActivityReal.instance);
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            Log.e("StartNative", "onFailedToReceiveAd*-----------------| " + ad.getErrorMessage());
            try {
                // A StartApp failure goes to Google without setting adFallbackUsed, so a later
                // Google failure can still try Facebook once.
                showGoogleAds();
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onDestroy() {
        // Releases all three ad objects. Fields are not nulled afterwards, so the same steps in
        // onDestroyView() can run again on the same objects.
        super.onDestroy();
        // Each object is destroyed only if its network was requested; the null checks cover slots
        // that never loaded.
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        if (adMobView != null) {
            adMobView.destroy();

        }
    }

    @Override
    public void onDestroyView() {
        // Same release steps as onDestroy().
        super.onDestroyView();
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        if (adMobView != null) {
            adMobView.destroy();

        }
    }

    @Override
    public void onPause() {
        // Only the Google AdView is paused here; ad objects are released in onDestroyView() and
        // onDestroy().
        super.onPause();
        if (adMobView != null) {
            adMobView.pause();

        }
    }

}
