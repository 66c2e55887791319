/*
 * Loads the documents kept under the folder given by FileUtils.getFVaultDocumentsPath and shows
 * them in an infinite cycle pager with a count label, or shows a placeholder that opens the local
 * documents screen. onViewCreated and onResume both go through refreshLocalDocs, which starts a
 * DocumentsLoadTask; the task gathers files off the UI thread, then updates countText,
 * noDocsLayout and the pager. onCreateView also picks one native ad network from a priority index:
 * Facebook, Google or MoPub. Facebook and Google fall back to each other once through the shared
 * adFallbackUsed flag, and a MoPub failure goes to Facebook. The lifecycle callbacks then pause,
 * resume and destroy whichever ads were created.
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
import applock.fingerprint.applock.fingerprint.ActivityLocalDocumnets;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.fakeVault.activity.VaultMainActivityFake;
import applock.fingerprint.adapter.LocalDocumentPagerAdapter;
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
 * The support fragment that owns the document pager and the three ad slots; the ad fields are
 * filled lazily by the display methods and read again by the lifecycle callbacks.
 */
public class OtherDocumentsFragment extends Fragment {

    /**
     * Inflated layout from onCreateView; displayFacebookAds and displayMopubAds look up their
     * child views through it, so they need onCreateView to have run first.
     */
    public View rootView;
    /**
     * Static handle to the most recently constructed or created instance, assigned in both the
     * constructor and onCreateView.
     */
    public static OtherDocumentsFragment current = null;
    RelativeLayout googleAdsLayout;
    TextView countText;
    HorizontalInfiniteCycleViewPager viewPager;

    /**
     * Default shared preferences, read for the Facebook and AdMob unit ids with resource
     * fallbacks.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    private AdView adMobView;
    /**
     * Set by the first Facebook error or the first Google load failure, so the Facebook and Google
     * paths hand the slot to each other at most once per fragment instance.
     */
    private boolean adFallbackUsed;
    RelativeLayout mopubAdsLayout;
    // Facebook Ads
    LinearLayout facebookAdContainer;
    /**
     * Inflated native_ad_unit layout placed inside facebookAdContainer; bindNativeAd fills its
     * child views.
     */
    private LinearLayout facebookAdUnit;
    /**
     * Looked up when Facebook ads are requested; the AdChoices view itself is added to
     * facebookAdContainer instead.
     */
    private LinearLayout adChoicesContainer;
    RelativeLayout adsCustomizationView;
    /**
     * The current Facebook ad; onAdLoaded compares incoming ads against it, and the Google path
     * and the destroy callbacks release it.
     */
    private com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * AdChoices view created on the first successful Facebook load and kept, so later loads do not
     * add another one.
     */
    private com.facebook.ads.AdChoicesView facebookAdView;

    // Mopub Ads
    private RelativeLayout mopubContainer;
    /**
     * Parent passed to AdapterHelper.getAdView when a MoPub ad is rendered.
     */
    private RelativeLayout mopubAdView;
    private NativeAd.MoPubNativeEventListener mopubEventListener;
    private MoPubNative.MoPubNativeNetworkListener mopubListener;
    /**
     * Created in displayMopubAds and destroyed in onDestroy and onDestroyView.
     */
    private MoPubNative mopubNative;
    private MoPubAdRenderer mopubRenderer;
    private ViewBinder mopubViewBinder;
    /**
     * Builds the MoPub ad view in onNativeLoad.
     */
    private AdapterHelper adapterHelper;
    /**
     * Shown instead of the pager when a load finds no files; assigned in onViewCreated.
     */
    RelativeLayout noDocsLayout;
    public OtherDocumentsFragment() {
        // Required empty public constructor
        current = this;
    }

    /**
     * Uses the raw AsyncTask type, so params and result are plain Objects cast in doInBackground
     * and onPostExecute. Each task has its own files list and count, and the last task to finish
     * sets the visible adapter.
     */
    public class DocumentsLoadTask extends AsyncTask {
        /**
         * The pager captured at construction; showResult shows, hides and refills this one.
         */
        HorizontalInfiniteCycleViewPager pager;
        /**
         * Number of subdirectories found, set in the background and read in showResult for the
         * label.
         */
        public int count = 0;
        ArrayList<File> files = new ArrayList<>();

        public DocumentsLoadTask(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the background loop always starts
            // from an empty list.
            files.clear();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because refreshLocalDocs passes new String[0] as the varargs array,
            // so params is a String[] at run time. The returned "done" or "error" is handed to
            // onPostExecute.
            return loadDocuments((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);
        }

        /**
         * A folder with no files is skipped. Any exception ends the loop and returns "error". The
         * files already collected are kept and still shown.
         */
        protected String loadDocuments(String... params) {
            try {
                String path = FileUtils.getFVaultDocumentsPath(getActivity());
                Log.e("fakeDocuments","--------path--------------"+path);

                // Each subdirectory of the documents path becomes at most one pager entry.
                ArrayList<File> dataDirecory = FileUtils.listSubdirectories(path);
                Log.e("fakeDocuments","------dataDirecory.length--------"+dataDirecory.size());
                // This is the folder count, set before the loop. If the loop skips an empty folder
                // or stops early, it can be larger than files.size(). With 3 folders and an empty
                // second one, files holds 2 entries but the label reads "3 D".
                count = dataDirecory.size();

                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("fakeDocuments", "---------sub FileFolder------" + dataDirecory.get(i));
                    // Folders whose FileUtils.listOtherFiles result is empty add nothing; the same
                    // listing is requested again for the log line and for the add.
                    if (FileUtils.listOtherFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        continue;
                    }
                    Log.d("fakeDocuments", "---------0 index file path------" + FileUtils.listOtherFiles(getActivity(),dataDirecory.get(i).getAbsolutePath()).get(0));
                    // Only element 0 of each folder's listing is kept, so the pager holds one file
                    // per non-empty folder, in folder order.
                    files.add(FileUtils.listOtherFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                }

                return "done";
            } catch (Exception e) {
                return "error";
            }
        }

        /**
         * Reached from onPostExecute, so it runs on the UI thread and may touch views; the result
         * string does not affect what is shown.
         */
        protected void showResult(String result) {

            super.onPostExecute(result);
            // The branch depends only on files.size(). For example, two non-empty folders give
            // files.size() == 2 and the label "2 D", while no files give "0" without the suffix
            // and the placeholder replaces the pager.
            if (files.size() == 0) {
                countText.setText("0");
                noDocsLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            } else {
                countText.setText(String.valueOf(count) + " D");
                noDocsLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // A new adapter is built on every completed load, from the list this task filled.
                pager.setAdapter(new LocalDocumentPagerAdapter(getActivity(),getContext(), files,true));
            }
        }

    }










    // Builds the fragment layout and picks the ad network to show.
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_vault_other_fake, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        current = this;

        //ads
        mopubAdsLayout = rootView.findViewById(R.id.mopubAdsLayout);
        adsCustomizationView = rootView.findViewById(R.id.adsCustomizationView);
        facebookAdContainer = rootView.findViewById(R.id.facebook_native_ad_container);
        // The ad unit is inflated without attaching and then added explicitly, so it is always a
        // child of facebookAdContainer before any Facebook ad binds to it.
        facebookAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
        facebookAdContainer.addView(facebookAdUnit);
        googleAdsLayout = rootView.findViewById(R.id.googleAdsLayout);
        // The Google slot starts hidden; only displayGoogleAds makes it visible.
        googleAdsLayout.setVisibility(View.GONE);
        mopubAdsLayout = rootView.findViewById(R.id.mopubAdsLayout);
        // When the no-ads purchase is recorded, none of the slots is touched here, so they keep
        // the visibility set in the layout.
        if (!NoAdsPreferences.isNoAdsPurchased(VaultMainActivityFake.instance)) {
            if (AdsConfig.isLargeBannerEnabled(VaultMainActivityFake.instance)) {
                // Index 1 selects Facebook, 2 selects Google, and any other value, including an
                // unknown network, selects MoPub.
                int adType = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(VaultMainActivityFake.instance));
                if ((adType == 1)) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + adType);
                    try {
                        // Facebook is used only when FileUtils.isFacebookInstalled reports true;
                        // otherwise Google takes the slot directly, without using the fallback
                        // flag.
                        if (FileUtils.isFacebookInstalled(getActivity())) {
                            displayFacebookAds();
                        } else {
                            displayGoogleAds();
                        }
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else if (adType == 2) {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + adType);
                    try {
                        displayGoogleAds();
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        Log.e("myMopub","--------------typeAd------ mo Pub-----------| "+adType);
                        displayMopubAds();
                    } catch (Exception e) {
                    }
                    Log.e("typeAd", "========typeAd   CUSTOM---------------- " + adType);

                }
            } else {
                // Large banners are switched off, so all three ad areas are hidden.
                googleAdsLayout.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
            }
        }
        try {
            if (getActivity() != null) {
                // NOSENSOR makes the activity ignore the orientation sensor while this fragment is
                // created; the surrounding try keeps a failure here from stopping the view from
                // being returned.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        } catch (Exception e) {
        }

        return rootView;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before refreshLocalDocs, which does nothing while viewPager is null.
        viewPager = view.findViewById(R.id.hicvp1);
        // The task's onPostExecute is posted to the UI thread and cannot run until this method
        // returns, so noDocsLayout and countText below are set before showResult reads them.
        refreshLocalDocs();


        noDocsLayout = view.findViewById(R.id.layoutNoDocsLocal);
        countText = view.findViewById(R.id.tvCountLocal);

        // Tapping the empty-state placeholder opens ActivityLocalDocumnets with the boolean extra
        // "isFake" set to true.
        noDocsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(getActivity(),ActivityLocalDocumnets.class);
                i.putExtra("isFake",true);
                getActivity().startActivity(i);
            }
        });

    }

    // Reloads the documents when the fragment resumes.
    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF  OtherFragmentVaultFake-------- ");
        // Exceptions from the refresh are swallowed so that super.onResume() is always reached.
        try {
            refreshLocalDocs();

            Log.e("resumeOf", "---------   onResume() OFFFF  OtherFragmentVaultFake refreshLocalDatas Called-------- ");

        } catch (Exception e) {

        }
        super.onResume();
        // adMobView exists only after displayGoogleAds has run, so the Facebook and MoPub paths
        // skip this.
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    public void refreshLocalDocs() {
        if (viewPager != null) {
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            new DocumentsLoadTask(viewPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

        }
    }






    /**
     * Fills a view inflated from native_ad_unit with the Facebook ad's texts and registers it for
     * clicks. The views are looked up by id inside adUnit, so it expects that layout. Any
     * exception ends the method silently and can leave the unit partly filled.
     */
    public static void bindNativeAd(com.facebook.ads.NativeAd fbNativeAd, View adUnit,Context context){
        try {
            //Populate Components
            AdIconView adIcon = (AdIconView) adUnit.findViewById(R.id.native_ad_icon);
            TextView adTitle = (TextView) adUnit.findViewById(R.id.native_ad_title);
            TextView adBody = (TextView) adUnit.findViewById(R.id.native_ad_body);
            MediaView adMedia = (MediaView) adUnit.findViewById(R.id.native_ad_media);
            TextView adSponsoredLabel = (TextView) adUnit.findViewById(R.id.native_ad_sponsored_label);
            // The media listener only logs playback and fullscreen events.
            adMedia.setListener(new MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float v) {
                    Log.e("FBAds", "MediaViewEvent: Volume-----------" + v);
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
            TextView adSocialContext = (TextView) adUnit.findViewById(R.id.native_ad_social_context);
            Button adCallToAction = (Button) adUnit.findViewById(R.id.native_ad_call_to_action);



            // Setting the Text
            adCallToAction.setText(fbNativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            adCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            adTitle.setText(fbNativeAd.getAdvertiserName());
            adBody.setText(fbNativeAd.getAdBodyText());
            adSocialContext.setText(fbNativeAd.getAdSocialContext());
            adSponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());


            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            // Only the icon, media view and call-to-action button go into the list passed to
            // registerViewForInteraction below.
            clickableViews.add(adIcon);
            clickableViews.add(adMedia);
            clickableViews.add(adCallToAction);

            // Register the icon, media and call-to-action views to listen for clicks.
            fbNativeAd.registerViewForInteraction(
                    adUnit,
                    adMedia,
                    adIcon,
                    clickableViews);

            // Marks each view with its native component role for the Facebook SDK; the media view
            // is not tagged here.
            NativeAdBase.NativeComponentTag.tagView(adIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(adTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(adBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(adSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(adCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        } catch (Exception e) {

        }
    }
    /**
     * Does nothing unless VaultMainActivityFake.instance is set, which is also the context used to
     * create the ad. Errors are caught and ignored, and the ad is shown only after the
     * asynchronous load reaches onAdLoaded.
     */
    public void displayFacebookAds() {
        try {
            if(VaultMainActivityFake.instance!=null) {
                Log.e("checkup","========displayFacebookAds()-------------- ");
                Log.e("checkup","========FacebooknativeAdContainer--------- "+facebookAdContainer);
                if (facebookAdContainer != null) {
                    // An existing AdMob view is handed to destroy() before the Facebook container takes
                    // over the slot.
                    if (adMobView != null) {
                        adMobView.destroy();
                    }
                    facebookAdContainer.setVisibility(View.VISIBLE);
                    googleAdsLayout.setVisibility(View.GONE);
                    mopubAdsLayout.setVisibility(View.GONE);
                    adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);
					// The placement id comes from the "facebook_large_banner_id" preference, with
					// the bundled fb_native_ad_id resource as the default.
					facebookNativeAd = new com.facebook.ads.NativeAd(VaultMainActivityFake.instance, preferences.getString("facebook_large_banner_id", getResources().getString(R.string.fb_native_ad_id)));
                    facebookNativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                            Log.e("checkup", "-----onError-------------| " + adError.getErrorMessage());
                            // A Facebook error falls back to Google, and a Google failure falls
                            // back to Facebook, but the slot is handed over only once.
                            if (!adFallbackUsed) {
                                adFallbackUsed = true;
                                displayGoogleAds();
                            }
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            Log.e("checkup","========FacebookNativeAd onAdLoaded-------------- "+ad);
                            // Callbacks for any ad other than the one now held in facebookNativeAd
                            // are ignored, which covers the case where a later call replaced the
                            // field.
                            if (facebookNativeAd == null || facebookNativeAd != ad) {
                                return;
                            }
                            // Inflate Native Ad into Container
                            if (facebookAdUnit == null) {
                                return;
                            }
                            // Clears earlier click registrations on this ad before bindNativeAd
                            // registers the unit again.
                            facebookNativeAd.unregisterView();
                            if (facebookAdView == null && facebookAdContainer != null && facebookNativeAd != null) {
                                try {
                                    facebookAdView = new com.facebook.ads.AdChoicesView(VaultMainActivityFake.instance, facebookNativeAd, true);
                                    // Index 0 puts the AdChoices view ahead of the ad unit added
                                    // in onCreateView.
                                    facebookAdContainer.addView(facebookAdView,0);
                                    Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
                                } catch (Exception e) {
                                    Log.e("checkup", "========FacebookNativeAd viewError-------------- " + e.getMessage());
                                }
                            }
                            bindNativeAd(facebookNativeAd, facebookAdUnit,VaultMainActivityFake.instance);
                            // Set a touch listener for the NativeAd
                            facebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent event) {
                                    // Only logs which ad component was touched
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        int touchedComponentId = view.getId();
                                        if (touchedComponentId == R.id.native_ad_call_to_action) {
                                            Log.e("checkup", "-----Call to action button clicked----------");
                                        } else if (touchedComponentId == R.id.native_ad_media) {
                                            Log.e("checkup", "-----Main image clicked----------");
                                        } else {
                                            Log.e("checkup", "-----Other ad component clicked----------");
                                        }
                                    }

                                    // Return false so the NativeAd handles the touch as well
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
                        public void onMediaDownloaded(com.facebook.ads.Ad nativeAd) {
                            if (facebookNativeAd == nativeAd) {
                                Log.e("checkup", "-----Ad onMediaDownloaded-----------");
                            }
                        }
                    });
                    // Starts the asynchronous request; every outcome arrives through the listener
                    // set above.
                    facebookNativeAd.loadAd();
                } else {
                    Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookAdContainer);
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Shares displayFacebookAds' guard on VaultMainActivityFake.instance and swallows any
     * exception. The old Facebook ad is destroyed before the AdMob view takes the slot.
     */
    public void displayGoogleAds() {
        try {
            if(VaultMainActivityFake.instance!=null) {
                if (googleAdsLayout != null) {
                    if (facebookNativeAd != null) {
                        facebookNativeAd.destroy();
                    }
                    // Hides the other two slots so only the Google layout shows.
                    facebookAdContainer.setVisibility(View.GONE);
                    googleAdsLayout.setVisibility(View.VISIBLE);
                    mopubAdsLayout.setVisibility(View.GONE);
                    // A new AdView is made on each call; the field then points to it for resume,
                    // pause and destroy.
                    adMobView = new AdView(VaultMainActivityFake.instance);

                    adMobView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    Log.e("GOOGLETest","adId----- "+preferences.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                    // The unit id comes from the "admob_large_banner_id" preference and falls back
                    // to the bundled resource id. It must be set before loadAd(...) issues the request.
                    adMobView.setAdUnitId(preferences.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));

                    // MEDIUM_RECTANGLE is the fixed 300x250 dp banner size.
                    adMobView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);

                    final com.google.android.gms.ads.AdRequest adRequestForBanner = new com.google.android.gms.ads.AdRequest.Builder().build();
                    adMobView.loadAd(adRequestForBanner);
                    adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("GOOGLETest","-----onAdLoaded-----| ");
                            try {
                                // Clearing the layout first means it holds only the newest AdView
                                // once the load succeeds.
                                googleAdsLayout.removeAllViews();

                            } catch (Exception e) {
                            }
                            try {
                                googleAdsLayout.addView(adMobView);

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e("GOOGLETest","adId-----"+" onAdFailedToLoad---errorCode-----| "+errorCode);
                            // A failed Google load falls back to Facebook whatever the error code,
                            // if no fallback has happened yet.
                            if (!adFallbackUsed) {
                                adFallbackUsed = true;
                                displayFacebookAds();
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
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows only the MoPub layout and requests one native ad with the mopub_native_ad_id resource
     * id; no preference override is read. Exceptions are swallowed like in the other display
     * methods.
     */
    public void displayMopubAds() {
        try {
            if(VaultMainActivityFake.instance!=null) {
                Log.e("myMopub","--------------displayMopUbAds-----------| ");
                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.VISIBLE);
                Log.e("myMopub","--------------mopubAdsLayout-----------| "+mopubAdsLayout);
                mopubAdView = (RelativeLayout) rootView.findViewById(R.id.nativeAdView);
                mopubContainer = (RelativeLayout) rootView.findViewById(R.id.adsCustomizationView);
                adapterHelper = new AdapterHelper(VaultMainActivityFake.instance, 0, 3);
                // Only logs impressions and clicks; it is attached to each loaded ad in
                // onNativeLoad.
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
                mopubListener = new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        Log.e("MOPUp", "onNativeLoad");
                        // The view is built fresh with a null convertView and mopubAdView as its
                        // parent.
                        View adView = adapterHelper.getAdView(null, mopubAdView, nativeAd, new ViewBinder.Builder(0).build());
                        nativeAd.setMoPubNativeEventListener(mopubEventListener);

                        // The rendered ad goes into adsCustomizationView, the view looked up as
                        // mopubContainer.
                        mopubContainer.addView(adView);
                        Log.e("myMopub","--------------onNativeLoad-----------| "+adView);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
                        // Falls straight to Facebook without setting adFallbackUsed, so a later
                        // Facebook error can still hand over to Google once.
                        displayFacebookAds();
                    }
                };

                // Maps the ids in native_ad_layout to the parts of the ad that the static renderer
                // fills.
                mopubViewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();

                mopubNative = new MoPubNative(VaultMainActivityFake.instance,getResources().getString(R.string.mopub_native_ad_id), mopubListener);

                // custom renderer
                mopubRenderer = new MoPubStaticNativeAdRenderer(mopubViewBinder);
                // The renderer must be registered before makeRequest so the loaded ad has a
                // renderer that matches it.
                mopubNative.registerAdRenderer(mopubRenderer);

                mopubNative.makeRequest();
            }
        } catch (Exception e) {
        }
    }




    // Releases the loaded ads.
    @Override
    public void onDestroy() {
        // Each ad is released only if its display method created it; fields left null by other
        // networks are skipped.
        super.onDestroy();

        if (mopubNative != null) {
            mopubNative.destroy();
        }
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        if (adMobView != null) {
            adMobView.destroy();
        }
    }

    // Releases the loaded ads.
    @Override
    public void onDestroyView() {
        // Same release steps as onDestroy(). The fields are not cleared afterwards, so a later call
        // repeats them on the same objects.
        super.onDestroyView();
        if (mopubNative != null) {
            mopubNative.destroy();
        }
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        if (adMobView != null) {
            adMobView.destroy();
        }

    }

    // Pauses the Google AdView; the ads are released in onDestroy() and onDestroyView().
    @Override
    public void onPause() {
        // Only the AdMob view is paused here; onResume resumes it.
        super.onPause();

        if (adMobView != null) {
            adMobView.pause();
        }

    }


}
