/*
 * Shows the decoy vault's audio screen and one ad block. The screen holds a pager with one audio
 * file from each subdirectory of the decoy audio folder, or a tappable empty-state panel that
 * opens the local music picker. If the no-ads purchase is not recorded and the large banner is
 * enabled, onCreateView picks Facebook, Google or MoPub from the first-priority network, and a
 * failure in one network passes the slot to another through adFallbackUsed. onViewCreated then
 * starts LoadAudioTask, which scans in the background and, back on the main thread, fills the
 * pager or shows the empty state. The lifecycle overrides pause, resume and destroy whichever ad
 * objects the chosen path created.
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
import applock.fingerprint.adapter.MusicPagerAdapter2;
import applock.fingerprint.applock.fingerprint.ActivityLocalMusics;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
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

public class FakeAudioFragment extends Fragment {
    /**
     * Set by the constructor, so it refers to the most recently constructed fragment, not
     * necessarily the one on screen.
     */
    public static FakeAudioFragment instance;
    public View rootView;
    /**
     * Read for the ad unit ids stored under "facebook_large_banner_id" and
     * "admob_large_banner_id"; each falls back to a string resource when the key is absent.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Assigned in onViewCreated; until then loadAudioFiles does nothing because it checks this for
     * null.
     */
    HorizontalInfiniteCycleViewPager viewPager;
    RelativeLayout noAudioLayout, googleAdsLayout, mopubAdsLayout;
    LinearLayout facebookAdContainer;
    /**
     * Shows "0" when nothing was found, otherwise the subdirectory count followed by " D".
     */
    TextView countText;
    RelativeLayout customizationView;

    /*for facebook ads*/
    private LinearLayout facebookNativeAdUnit;
    /**
     * Created at most once, on the first successful Facebook load, and inserted at index 0 of
     * facebookAdContainer; the null check in onAdLoaded keeps later loads from adding a second
     * copy.
     */
    private com.facebook.ads.AdChoicesView facebookAdBannerView;
    /**
     * Replaced on each showFacebookAds call and destroyed by showGoogleAds and the destroy
     * callbacks; onAdLoaded compares incoming ads against it to drop callbacks from a replaced
     * instance.
     */
    private com.facebook.ads.NativeAd facebookNativeAd;
    private LinearLayout adChoicesContainer;

    /*Google Ads */
    private AdView googleAdView;
    /**
     * One-shot guard shared by the Facebook and Google failure handlers. Once either handler sets
     * it, no further hand-over happens, which stops the two networks from calling each other
     * forever.
     */
    private boolean adFallbackUsed;

    /* MoPub Start */
    private NativeAd.MoPubNativeEventListener mopubEventListener;
    private MoPubNative.MoPubNativeNetworkListener mopubNetworkListener;
    private ViewBinder viewBinder;
    private RelativeLayout mopubAdView, mopubContainer;
    /**
     * Created only by showMopubAds, so the destroy callbacks see null unless MoPub was the
     * selected network.
     */
    private MoPubNative mopubNative;
    private AdapterHelper adapterHelper;
    private MoPubAdRenderer mopubRenderer;
    /* MoPub End */


    public FakeAudioFragment() {
        instance = this;
    }

    /**
     * Fills the inflated native_ad_unit layout from a loaded Facebook ad and registers it with the
     * SDK. Any exception is swallowed, so a missing view id leaves the unit partly filled with no
     * error surfaced.
     */
    public static void bindFacebookNativeAd(com.facebook.ads.NativeAd nativeAd, View adUnit, Context context) {
        try {
            // Create native UI using the ad metadata.
            AdIconView adIcon = adUnit.findViewById(R.id.native_ad_icon);
            TextView adTitle = adUnit.findViewById(R.id.native_ad_title);
            TextView adBody = adUnit.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) adUnit.findViewById(R.id.native_ad_media);
            TextView adSponsoredLabel = adUnit.findViewById(R.id.native_ad_sponsored_label);

            // The listener only logs media playback events; it does not change the view.
            nativeAdMedia.setListener(new MediaViewListener() {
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

                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {
                    Log.e("FBAds", "MediaViewEvent: Volume-----------" + volume);
                }
            });

            TextView nativeAdSocialContext = adUnit.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = adUnit.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            adTitle.setText(nativeAd.getAdvertiserName());
            adBody.setText(nativeAd.getAdBodyText());
            adSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Register the icon, media and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            // Only the icon, media and call-to-action button are registered as clickable; the
            // title, body and labels are not.
            clickableViews.add(adIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(adUnit, nativeAdMedia, adIcon, clickableViews); /*For Click Events*/

            // Tags each component with its role for the Facebook SDK; this is separate from which
            // views are clickable.
            NativeAdBase.NativeComponentTag.tagView(adIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(adTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(adBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fake-vault layout must provide every id looked up here and in showMopubAds, or the
        // later findViewById results are null.
        rootView = inflater.inflate(R.layout.fragment_vault_audio_fake, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferencesEditor = preferences.edit();
        mopubAdsLayout = rootView.findViewById(R.id.mopubAdsLayout);
        customizationView = rootView.findViewById(R.id.adsCustomizationView);
        /*Facebook*/
        facebookAdContainer = rootView.findViewById(R.id.facebook_native_ad_container);
        // Inflated with attachToRoot false and then added explicitly, so the unit exists inside
        // the container before any ad loads and bindFacebookNativeAd can fill it later.
        facebookNativeAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
        facebookAdContainer.addView(facebookNativeAdUnit);
        /*Google*/
        googleAdsLayout = rootView.findViewById(R.id.googleAdsLayout);
        // Google's layout starts hidden; showGoogleAds makes it visible only when Google is
        // actually used.
        googleAdsLayout.setVisibility(View.GONE);
        /*MoPub*/
        mopubAdsLayout = rootView.findViewById(R.id.mopubAdsLayout);

        /*Ads*/
        if (!NoAdsPreferences.isNoAdsPurchased(VaultMainActivityFake.instance)) {

            if (AdsConfig.isLargeBannerEnabled(VaultMainActivityFake.instance)) {
                // Worked cases: index 1 chooses Facebook, index 2 chooses Google, and any other
                // value, including an unknown network, falls to MoPub.
                int typeAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(VaultMainActivityFake.instance));
                if (typeAd == 1) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        // Facebook is used only when FileUtils reports it installed; otherwise the
                        // slot goes straight to Google without touching adFallbackUsed.
                        if (FileUtils.isFacebookInstalled(getActivity()))
                            showFacebookAds();
                        else
                            showGoogleAds();
                    } catch (Exception facebookAdsExceptions) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());
                    }
                } else if (typeAd == 2) {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                    try {
                        showGoogleAds();
                    } catch (Exception googleAdsExceptions) {

                    }
                } else {
                    try {
                        Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + typeAd);
                        showMopubAds();
                    } catch (Exception mopubAdsExceptions) {

                    }

                    Log.e("typeAd", "========typeAd   CUSTOM---------------- " + typeAd);
                }
            } else {
                // With the large banner disabled, all three ad areas are hidden. When the no-ads
                // purchase is recorded, this whole block is skipped and only the Google layout has
                // been hidden above.
                googleAdsLayout.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
            }
        }

        // NOSENSOR makes the host activity ignore the rotation sensor; the activity may be
        // detached, hence the null check.
        try {
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);
        // The scan starts before noAudioLayout and countText are assigned below. This works
        // because the task's result step is posted to the main thread and cannot run until this
        // method has returned.
        loadAudioFiles();

        noAudioLayout = view.findViewById(R.id.layoutNoAudioLocal);
        countText = view.findViewById(R.id.tvCountLocal);
        noAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty state opens the local music picker with "isFake" set to true.
                Intent i = new Intent(getActivity(), ActivityLocalMusics.class);
                i.putExtra("isFake", true);
                getActivity().startActivity(i);

            }
        });
    }

    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF AudioFragmentVaultFake-------- ");
        super.onResume();
        // Resumes Google ad refresh only when showGoogleAds has created the view; the other
        // networks need no resume call.
        if (googleAdView != null)
            googleAdView.resume();
    }

    public void loadAudioFiles() {
        if (viewPager != null) {
            // A new task is created per call because an AsyncTask instance can be executed only
            // once.
            LoadAudioTask audioTask = new LoadAudioTask(viewPager);
            // The thread-pool executor lets this scan run alongside other AsyncTasks instead of
            // queueing on the default serial executor. The empty String array reaches
            // doInBackground as a String[], which is why its cast succeeds.
            audioTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    /**
     * This override and onDestroyView release whichever ad objects exist, for all three networks,
     * whichever network was chosen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        /*MoPub*/
        if (mopubNative != null)
            mopubNative.destroy();

        /*Facebook*/
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }

        /*Google*/
        if (googleAdView != null)
            googleAdView.destroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /*MoPub*/
        if (mopubNative != null)
            mopubNative.destroy();
        /*Facebook*/
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        /*Google*/
        if (googleAdView != null)
            googleAdView.destroy();

    }

    /**
     * Pauses the Google AdView so it stops refreshing while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        /*Google*/
        if (googleAdView != null)
            googleAdView.pause();
    }

    /**
     * Starts a Facebook native ad load into facebookAdContainer. It returns quietly if the vault
     * activity instance is gone, and swallows any exception, so a failure before loadAd leaves the
     * slot empty with no fallback.
     */
    public void showFacebookAds() {
        try {
            if (VaultMainActivityFake.instance == null) return;
            Log.e("checkup", "========displayFacebookAds()-------------- ");
            Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdContainer);
            if (facebookAdContainer != null) {
                // Any earlier Google view is destroyed before switching, which matters when this
                // runs as the fallback from a Google failure.
                if (googleAdView != null) {
                    googleAdView.destroy();

                }
                facebookAdContainer.setVisibility(View.VISIBLE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
                adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);

                // A new NativeAd replaces the field. Listener callbacks from any older instance
                // are then rejected by the identity check in onAdLoaded.
                facebookNativeAd = new com.facebook.ads.NativeAd(VaultMainActivityFake.instance, preferences.getString("facebook_large_banner_id", getResources().getString(R.string.fb_native_ad_id)));

                facebookNativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);
                        // Ignore callbacks for an ad that is no longer the current one
                        if (facebookNativeAd == null || facebookNativeAd != ad) {
                            return;
                        }
                        if (facebookNativeAdUnit == null) {
                            return;
                        }

                        // Clears the previous view registration before bindFacebookNativeAd
                        // registers the unit again.
                        facebookNativeAd.unregisterView();
                        if (facebookAdBannerView == null && facebookAdContainer != null && facebookNativeAd != null) {
                            try {
                                facebookAdBannerView = new com.facebook.ads.AdChoicesView(VaultMainActivityFake.instance, facebookNativeAd, true);
                                facebookAdContainer.addView(facebookAdBannerView, 0);
                                Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
                            } catch (Exception e) {
                                Log.e("checkup", "========FacebookNativeAd viewError-------------- " + e.getMessage());
                            }
                        }

                        // Render native Ad into the ad unit
                        bindFacebookNativeAd(facebookNativeAd, facebookNativeAdUnit, VaultMainActivityFake.instance);

                        // Returns false so the touch is not consumed and the SDK's own click
                        // handling still runs; the listener only logs which component was pressed.
                        facebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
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

                                return false;
                            }
                        });
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                        Log.e("checkup", "-----onError-------------| " + error.getErrorMessage());
                        // On a Facebook error, the code falls back to Google, only if no fallback
                        // has happened yet.
                        if (!adFallbackUsed) {
                            adFallbackUsed = true;
                            showGoogleAds();
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        Log.e("checkup", "-----Ad Clicked-----------");
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        Log.e("checkup", "-----Ad onLoggingImpression-----------");
                        // Ad impression logged callback
                    }

                    // Logs only when the media belongs to the current ad instance.
                    @Override
                    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                        // Ad's main media view loaded
                        if (facebookNativeAd == ad) {
                            Log.e("checkup", "-----Ad onMediaDownloaded-----------");
                        }
                    }
                });
                // Loading is asynchronous; the result arrives in onAdLoaded or onError above.
                facebookNativeAd.loadAd();

            } else {
                Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookAdContainer);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Creates and loads a medium-rectangle AdMob banner into googleAdsLayout after tearing down
     * any Facebook ad. It returns early if the vault activity or the layout is missing, and
     * swallows any exception.
     */
    public void showGoogleAds() {
        try {
            if (VaultMainActivityFake.instance == null || googleAdsLayout == null)
                return;

            /*Facebook Stop*/
            if (facebookNativeAd != null) {
                facebookNativeAd.destroy();
            }
            /*Now show Google ads*/
            facebookAdContainer.setVisibility(View.GONE);
            // The layout is made visible now but stays empty until onAdLoaded adds the AdView.
            googleAdsLayout.setVisibility(View.VISIBLE);
            mopubAdsLayout.setVisibility(View.GONE);

            //Initialize the Google Ad.
            googleAdView = new AdView(VaultMainActivityFake.instance);
            googleAdView.setBackgroundColor(getResources().getColor(R.color.transparent));

            /*AD ID BY PREFERENCES*/
            String adId = preferences.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id));
            Log.e("GOOGLETest", "adId----- " + adId);
            googleAdView.setAdUnitId(adId);

            // The size is fixed to MEDIUM_RECTANGLE regardless of which id came from preferences.
            googleAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            googleAdView.loadAd(adRequest);
            googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                    try {
                        // Clearing first keeps only one ad view in the layout if a load callback
                        // arrives again.
                        googleAdsLayout.removeAllViews();
                    } catch (Exception e) {
                    }
                    try {
                        googleAdsLayout.addView(googleAdView);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + i);
                    // On a Google failure, the code falls back to Facebook, only if no fallback
                    // has happened yet.
                    if (!adFallbackUsed) {
                        // Worked trace: Google fails first, so the flag becomes true and Facebook
                        // loads. If Facebook then errors too, its handler sees the flag already
                        // set and stops.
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

        } catch (Exception e) {

        }

    }

    /**
     * Requests a MoPub native ad and shows it in the customization view. It hides the other two ad
     * areas first and swallows any exception.
     */
    public void showMopubAds() {
        try {
            Log.e("myMopub", "--------------displayMopUbAds-----------| ");
            facebookAdContainer.setVisibility(View.GONE);
            googleAdsLayout.setVisibility(View.GONE);
            mopubAdsLayout.setVisibility(View.VISIBLE);
            Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsLayout);

            // Both views come from the fragment layout: mopubAdView is handed to AdapterHelper as
            // the parent, and mopubContainer receives the rendered ad.
            mopubAdView = rootView.findViewById(R.id.nativeAdView);
            mopubContainer = rootView.findViewById(R.id.adsCustomizationView);
            int startViewPosition = 0;
            int relatedViewTypeCount = 3;
            // Built here because onNativeLoad uses it to turn the loaded NativeAd into a view.
            adapterHelper = new AdapterHelper(VaultMainActivityFake.instance, startViewPosition, relatedViewTypeCount);

            mopubEventListener = new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {
                    Log.e("MOPUp", "onImpression");
                    // The Native Ad was shown
                }

                @Override
                public void onClick(View view) {
                    Log.e("MOPUp", "onClick");
                    // The native ad was clicked
                }
            };

            mopubNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    Log.e("MOPUp", "onNativeLoad");
                    // The rendered view is appended to mopubContainer, which is the same
                    // adsCustomizationView held in customizationView.
                    View v = adapterHelper.getAdView(null, mopubAdView, nativeAd, new ViewBinder.Builder(0).build());
                    nativeAd.setMoPubNativeEventListener(mopubEventListener);
                    mopubContainer.addView(v);
                    Log.e("myMopub", "--------------onNativeLoad-----------| " + v);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
                    // Unlike the other two handlers, this does not set adFallbackUsed. Worked
                    // trace: MoPub fails, then Facebook loads; if Facebook errors, it still falls
                    // back to Google once, and a Google failure after that goes no further.
                    showFacebookAds();
                }
            };

            // Maps the native_ad_layout ids to the parts of a static MoPub ad; the renderer built
            // from it must match those ids.
            viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();

            mopubNative = new MoPubNative(VaultMainActivityFake.instance, getResources().getString(R.string.mopub_native_ad_id), mopubNetworkListener);
            mopubRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
            // The renderer has to be registered before makeRequest, so the loaded ad has a layout
            // to render into.
            mopubNative.registerAdRenderer(mopubRenderer);  // Tells MoPubNative which custom layout to work with

            mopubNative.makeRequest();
        } catch (Exception e) {
        }

    }

    /**
     * Inner (non-static) task, so it reads the fragment's activity and writes its countText,
     * noAudioLayout and pager directly.
     */
    public class LoadAudioTask extends AsyncTask {
        HorizontalInfiniteCycleViewPager pager;
        /**
         * Filled on the background thread by scanAudioFiles and read on the main thread by
         * updateList after the scan finishes.
         */
        ArrayList<File> audioFiles = new ArrayList<File>();
        /**
         * Counts every subdirectory, including ones skipped for having no audio, so it can exceed
         * audioFiles.size().
         */
        public int fileCount = 0;

        public LoadAudioTask(
                HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the scan starts, so the scan begins with an empty
            // list.
            audioFiles.clear();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The params array is not read by scanAudioFiles, which gets its folder from FileUtils
            // instead.
            return scanAudioFiles((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result is "done" or "error"; updateList does not branch on it.
            updateList((String) result);
        }

        /**
         * Each subdirectory is represented by its first audio file; a subdirectory with no audio
         * files is skipped. An exception stops the scan, keeps the files added so far and returns
         * "error".
         */
        protected String scanAudioFiles(String... params) {
            try
            {
                // Runs on the background thread but calls getActivity(). If the fragment has been
                // detached by then, a resulting exception ends the scan through the catch below.
                String path = FileUtils.getFVaultAudiosPath(getActivity());
                Log.e("fakeAudio", "--------path--------------" + path);
                ArrayList<File> directories = FileUtils.listSubdirectories(path);
                Log.e("fakeAudio", "------dataDirecory.length--------" + directories.size());
                // Set before the loop, so it stays the full subdirectory count even when some are
                // skipped or the scan stops early.
                fileCount = directories.size();
                for (int i = 0; i < directories.size(); i++) {
                    Log.d("fakeAudio", "---------sub FileFolder------" + directories.get(i));
                    // The same directory is listed up to three times, once each for the emptiness
                    // check, the log line and the add; only element 0 is kept.
                    if (FileUtils.listAudioFiles(getActivity(), directories.get(i).getAbsolutePath()).isEmpty()) {
                        continue;
                    }
                    Log.d("fakeAudio", "---------0 index file path------" + FileUtils.listAudioFiles(getActivity(), directories.get(i).getAbsolutePath()).get(0));
                    audioFiles.add(FileUtils.listAudioFiles(getActivity(), directories.get(i).getAbsolutePath()).get(0));
                }



            } catch (Exception ignore)
            {
                // Files added before the failure stay in audioFiles and are still shown by
                // updateList.
                return "error";
            }
            return "done";
        }

        /**
         * Chooses what to show only from the size of audioFiles. Worked example: three
         * subdirectories, one with no audio, give a two-page pager and the text "3 D".
         */
        protected void updateList(String result) {
            super.onPostExecute(result);
            if (audioFiles.size() == 0) {
                countText.setText("0");
                noAudioLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            } else {
                // Shows fileCount, the subdirectory count, not the number of pager pages.
                countText.setText(String.valueOf(fileCount) + " D");
                noAudioLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // A new adapter is created each time the scan completes, replacing whatever the
                // pager showed before.
                MusicPagerAdapter2 viewPagerAdapter = new MusicPagerAdapter2(getActivity(), getContext(), audioFiles, true);
                pager.setAdapter(viewPagerAdapter);
            }
        }
    }
}
