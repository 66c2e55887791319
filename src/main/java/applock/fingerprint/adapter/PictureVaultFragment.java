/*
 * Shows two picture carousels, one built from the cloud pictures folder and one from the locked
 * local pictures folder, plus a single ad slot, and runs a Google Drive sign-in when the user taps
 * the empty cloud panel. onCreateView inflates the layout and, unless the no-ads purchase is
 * recorded and if the large banner is enabled, starts one ad network chosen by AdsConfig. AdMob
 * and Facebook hand a failed load to each other through the shared adFallbackUsed flag, MoPub
 * hands failures to Facebook, and StartApp hands them to AdMob. onViewCreated starts two
 * AsyncTasks that each collect one cover file per subfolder and fill a pager. The Drive flow runs
 * from the permission request to setupUserCloud, checkCloudAccount and DriveAuthTask, re-entering
 * through onActivityResult with request codes 1001, 1002 and 1003, and keeps "CloudEmail" and
 * "CloudStatus" in the default SharedPreferences.
 */
package applock.fingerprint.adapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityCloudPictures;
import applock.fingerprint.applock.fingerprint.ActivityLocalPicture;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.google.api.services.drive.Drive;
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
import java.util.Arrays;
import java.util.List;

public class PictureVaultFragment extends Fragment {
    /**
     * OAuth scopes that every GoogleAccountCredential built in setupUserCloud receives as a list.
     */
    private static final String[] driveScopes = {"https://www.googleapis.com/auth/drive.appdata", "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};
    /**
     * Set in the constructor, so it always points at the most recently constructed fragment; each
     * new instance overwrites it.
     */
    public static PictureVaultFragment instance;
    /**
     * Default shared preferences, assigned in onCreateView; the click handler, setupUserCloud and
     * DriveAuthTask read them, so they are null until the view has been created.
     */
    public SharedPreferences prefs;
    /**
     * Single editor shared by onCreateView and DriveAuthTask; each write path ends with commit().
     */
    public SharedPreferences.Editor prefsEditor;
    //Facebook
    private com.facebook.ads.AdChoicesView facebookAdView;
    /**
     * Inflated in onCreateView; displayFacebookAds and displayMopubAds look up ids in it, so those
     * methods need onCreateView to have run first.
     */
    public View rootView;
    /**
     * The empty panels and count labels are assigned in onViewCreated and written by the load
     * tasks' updateViews on the main thread.
     */
    RelativeLayout cloudEmptyLayout;
    RelativeLayout localEmptyLayout;
    TextView cloudCountText;
    TextView localCountText;
    //Admob
    private com.google.android.gms.ads.AdView adMobView;
    /**
     * Carousels found in onViewCreated; refreshCloudData and refreshLocalData do nothing while
     * their pager is still null.
     */
    HorizontalInfiniteCycleViewPager cloudPager;
    HorizontalInfiniteCycleViewPager localPager;
    //Mopub native ads
    RelativeLayout mopubAdsLayout;
    /**
     * MoPub objects, all created inside displayMopubAds; only moPubNative is released in the
     * teardown methods.
     */
    private RelativeLayout moPubNativeAdView, moPubCustomizationLayout;
    private AdapterHelper moPubAdapterHelper;
    private NativeAd.MoPubNativeEventListener moPubEventListener;
    private MoPubNative.MoPubNativeNetworkListener moPubNetworkListener;
    private ViewBinder moPubViewBinder;
    private MoPubNative moPubNative;
    private MoPubAdRenderer moPubRenderer;
    //****************************************************** Using Facebook Native Ads *****************
    LinearLayout facebookAdsContainer;
    /**
     * facebookNativeAdView is inflated once in onCreateView and rebound to each loaded Facebook
     * ad; facebookAdChoicesContainer is looked up in displayFacebookAds.
     */
    private LinearLayout facebookNativeAdView, facebookAdChoicesContainer;
    //Facebook
    private com.facebook.ads.NativeAd facebookNativeAd;
    RelativeLayout adsCustomizationView;
    RelativeLayout googleAdsLayout;
    //StartApp
    private StartAppNativeAd startAppNativeAd;
    /**
     * Starts false and is only set to true, never reset, by the first AdMob or Facebook load
     * failure, so at most one cross-network fallback between those two happens per fragment
     * instance.
     */
    private boolean adFallbackUsed;
    /**
     * startAppBannerView is the inflated StartApp ad unit placed inside startAppBannerLayout;
     * startAppBannerLayout2 is the outer layout that loadStartAppAd makes visible.
     */
    private RelativeLayout startAppBannerView;
    LinearLayout startAppBannerLayout;
    RelativeLayout startAppBannerLayout2;
    //google drive
    public Drive driveService;
    public com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential driveCredential;
    /**
     * start ads listeners
     */
    private AdEventListener startAppAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad arg0) {
            try {
                Log.e("StartNative", "onReceiveAd*-----------------| " + arg0.toString());
                NativeAdDetails adDetails = null;
                // loadStartAppAd asks for one ad, so only the first entry of the list is used.
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();

                if (ads.size() > 0) {
                    adDetails = ads.get(0);
                }
                // An empty list leaves the slot unbound and starts no fallback, unlike
                // onFailedToReceiveAd.
                if (adDetails == null) return;
                Log.e("woody", "step 1 ----------------------");
                // Binds into the view inflated in onCreateView; any exception here is swallowed
                // and the slot stays empty.
                bindStartAppAd(adDetails, startAppBannerView, VaultMainActivityReal.instance);
            } catch (Exception e) {

            }

        }

        @Override
        public void onFailedToReceiveAd(Ad arg0) {
            Log.e("StartNative", "onFailedToReceiveAd*-----------------| " + arg0.getErrorMessage());
            try {

                // displayGoogleAds does not set adFallbackUsed itself, so an AdMob failure after
                // this can still hand over once more, to Facebook.
                displayGoogleAds();
            } catch (Exception e) {
            }
        }
    };

    public PictureVaultFragment() {
        // Publishes this instance through the static field as soon as it is constructed, before
        // any view exists.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_picture_vault, container, false);
        // A new StartApp ad object is created on every view creation, using the activity reached
        // through its static instance field.
        startAppNativeAd = new StartAppNativeAd(VaultMainActivityReal.instance);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();
        mopubAdsLayout = (RelativeLayout) rootView.findViewById(R.id.mopubAdsLayout);
        adsCustomizationView = (RelativeLayout) rootView.findViewById(R.id.adsCustomizationView);
        //facebook layout
        facebookAdsContainer = (LinearLayout) rootView.findViewById(R.id.facebook_native_ad_container); //Facebook container view
        // The Facebook ad unit is inflated and added once here; bindFacebookAd fills its fields
        // when an ad loads.
        facebookNativeAdView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdsContainer, false);
        facebookAdsContainer.addView(facebookNativeAdView);
        //google layout
        googleAdsLayout = (RelativeLayout) rootView.findViewById(R.id.googleAdsLayout);
        // The AdMob layout stays hidden until displayGoogleAds shows it.
        googleAdsLayout.setVisibility(View.GONE);
        //startapp layout
        startAppBannerLayout = (LinearLayout) rootView.findViewById(R.id.startAppBigBannerAdsLayout);
        // The StartApp ad unit is added to its inner layout now, while the outer layout stays
        // hidden until loadStartAppAd shows it.
        startAppBannerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.native_startapp_ad_layout, startAppBannerLayout, false);
        startAppBannerLayout.addView(startAppBannerView);
        startAppBannerLayout2 = (RelativeLayout) rootView.findViewById(R.id.startAppBigBannerAdsLayout1);
        startAppBannerLayout2.setVisibility(View.GONE);

        // With the no-ads purchase recorded, none of the ad block runs, and only the AdMob and
        // outer StartApp layouts have been hidden above.
        if (!NoAdsPreferences.isNoAdsPurchased(VaultMainActivityReal.instance)) {
            // With the large banner disabled, all four ad layouts are hidden and no request is
            // made.
            if (AdsConfig.isLargeBannerEnabled(VaultMainActivityReal.instance)) {

                // Pick the ad network configured for the large banner
                int pos = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(VaultMainActivityReal.instance));
                // For example, index 1 shows Facebook when FileUtils.isFacebookInstalled is true
                // and AdMob otherwise, 2 shows AdMob, 5 shows StartApp, and every other value,
                // including any index networkIndexOf returns for an unknown name, goes to MoPub.
                if (pos == 1) {
                    //1
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + pos);
                    try {

                        // Exceptions from this check or from either display method are logged and
                        // leave the slot empty.
                        if (FileUtils.isFacebookInstalled(getActivity())) {

                            displayFacebookAds();
                        } else {
                            displayGoogleAds();
                        }

                    } catch (Exception e) {

                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());

                    }


                } else if (pos == 2) {
                    //2
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + pos);

                    try {
                        displayGoogleAds();
                    } catch (Exception e) {

                    }
                } else if (pos == 5) {
                    try {
                        Log.e("myMopub", "--------------Display StartApp Big Banner Ad----------| " + pos);
                        // StartApp's own failure callback passes control on to AdMob.
                        loadStartAppAd();
                    } catch (Exception e) {
                    }

                } else {
                    // MOPUB
                    try {
                        Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + pos);
                        // MoPub failures pass control on to Facebook through onNativeFail.
                        displayMopubAds();
                    } catch (Exception e) {

                    }
                    Log.e("typeAd", "========typeAd   CUSTOM---------------- " + pos);
                }
            } else {
                googleAdsLayout.setVisibility(View.GONE);
                facebookAdsContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
                startAppBannerLayout2.setVisibility(View.GONE);
            }


        }
        try {
            // The orientation is locked with SCREEN_ORIENTATION_NOSENSOR. A null getActivity() or a thrown
            // exception simply skips the lock.
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } catch (Exception e) {
        }
        return rootView;

    }

    /**
     * *****Facebook ads Layout Binding
     *
     * @param fbNativeAd
     * @param view
     * @param context
     */
    public static void bindFacebookAd(com.facebook.ads.NativeAd fbNativeAd, View view, Context context) {
        // Looks up the ad unit's child views by id, fills them from the Facebook ad and registers
        // them for clicks; a missing or mistyped view throws, and the empty catch leaves the ad
        // partly bound.
        try {
            AdIconView nativeAdIcon = (AdIconView) view.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.native_ad_media);
            TextView sponsoredLabel = (TextView) view.findViewById(R.id.native_ad_sponsored_label);
            // Set the MediaView listener
            nativeAdMedia.setListener(new com.facebook.ads.MediaViewListener() {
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
            // The social context and call-to-action views are looked up after the media listener
            // is set, but still before any text is written.
            TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
            // Set the Text.
            nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
            // When fbNativeAd.hasCallToAction() is false, the button is INVISIBLE rather than GONE, so the
            // layout keeps its space.
            nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            // The title field shows the advertiser name rather than a headline.
            nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
            nativeAdBody.setText(fbNativeAd.getAdBodyText());
            sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());
            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<View>();
            // Only the icon, media and call-to-action button are made clickable; title, body and
            // sponsored label are not.
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            // Registers the whole ad unit with the SDK, naming the media and icon views it renders
            // into.
            fbNativeAd.registerViewForInteraction(view, nativeAdMedia, nativeAdIcon, clickableViews);
            // Tags each bound view with its component role for the SDK; the sponsored label gets
            // no tag.
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdBody, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The pagers are looked up before the refresh calls, which only start a task when their
        // pager is non-null.
        super.onViewCreated(view, savedInstanceState);

        cloudPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp);
        // The task's updateViews uses the empty panels and count labels assigned below; this is
        // safe because onPostExecute is posted to the main thread and cannot run until
        // onViewCreated returns.
        refreshCloudData();
        localPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);
        refreshLocalData();

        cloudEmptyLayout = (RelativeLayout) view.findViewById(R.id.layoutNoImageCloud);
        localEmptyLayout = (RelativeLayout) view.findViewById(R.id.layoutNoImageLocal);
        cloudCountText = (TextView) view.findViewById(R.id.tvCountCloud);
        localCountText = (TextView) view.findViewById(R.id.tvCountLocal);


        // With "CloudStatus" true, the tap opens the cloud picture screen directly; otherwise it
        // asks for GET_ACCOUNTS with request code 6, which leads to setupUserCloud once granted.
        cloudEmptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean status = prefs.getBoolean("CloudStatus", false);
                if (status == true) {
                    Intent intent = new Intent(getActivity(), ActivityCloudPictures.class);
                    startActivity(intent);
                } else {
                    requestPermission(android.Manifest.permission.GET_ACCOUNTS, 6);
                }
            }
        });

        // Tapping the empty local panel always opens the local picture screen, with no permission
        // or status check.
        localEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityLocalPicture.class);
                getActivity().startActivity(intent);
            }
        });

    }

    private void requestPermission(String permission, Integer permRequestId) {

        // Without an attached activity nothing happens, neither a request nor the cloud setup.
        if (getActivity() == null) return;

        // When the permission is missing, both branches send the same request and the answer
        // arrives in onRequestPermissionsResult; when it is already granted, setupUserCloud runs
        // at once.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {

            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                requestPermissions(new String[]{permission}, permRequestId);

            } else {
                requestPermissions(new String[]{permission}, permRequestId);

            }
        } else {
            setupUserCloud();
        }
    }

    public void setupUserCloud() {

        // Returns early when detached, since the credential needs an activity context.
        if (getActivity() == null) return;
        boolean status;

        Log.e("migrateError", "setupUserCloud----------------------| 3333333333333333 ");
        // "CloudStatus" decides whether the credential starts with no account, so that
        // checkCloudAccount opens the account chooser, or with the stored "CloudEmail" account
        // preselected.
        status = prefs.getBoolean("CloudStatus", false);
        //getting and setting credential
        if (status == false) {
            // Each call builds a fresh credential with exponential back-off, replacing any earlier
            // one along with its selected account.
            driveCredential =
                    com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(driveScopes))
                            .setBackOff(new com.google.api.client.util.ExponentialBackOff());
            Log.e("migrateError", "mCredential----------------------11 | " + driveCredential);
        } else {
            driveCredential =
                    com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(driveScopes))
                            .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                            .setBackOff(new com.google.api.client.util.ExponentialBackOff());
            Log.e("migrateError", "mCredential----------------------22 | " + driveCredential);

        }
        // Continues the flow with the new credential; every path below either stops, launches a
        // screen, or starts the auth task.
        checkCloudAccount();
    }

    public void checkCloudAccount() {
        // The checks run in a fixed order: Play services, then a chosen account, then network,
        // then authorization, and only the first one that fails acts.
        if (!applock.fingerprint.com.helper.CloudSettings.isPlayServicesAvailable(getActivity())) {
            applock.fingerprint.com.helper.CloudSettings.checkPlayServices(getActivity());
            return;
        } else if (driveCredential.getSelectedAccountName() == null) {
            Log.e("migrateError", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail", ""));
            try {
                // The chooser result returns through onActivityResult with code 1001, which sets
                // the account and calls this method again.
                startActivityForResult(driveCredential.newChooseAccountIntent(), 1001);
            } catch (Exception e) {

            }

        } else if (!NetworkUtils.isNetworkConnected(getActivity())) {
            // Without a network only a toast is shown, and the stored preferences stay as they
            // were.
            Toast.makeText(getActivity(), "Please Check your internet connection",
                    Toast.LENGTH_LONG).show();
            return;
        } else {
            // Runs on the thread pool executor, so it does not wait behind other AsyncTasks such
            // as the picture loads.
            new PictureVaultFragment.DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 6 with a granted first result continues; a denial or an empty result
        // array does nothing further.
        if (requestCode == 6 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupUserCloud();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String accountName;

        // Each branch either re-enters checkCloudAccount or reruns DriveAuthTask, so the Drive
        // flow resumes where the launched screen interrupted it.
        switch (requestCode) {
            case 1001:
                try {
                    // A cancelled chooser or a result without extras leaves the credential without
                    // an account, and nothing further happens.
                    if (resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null) {
                        accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        Log.e("accounty", "accountName---------/ " + accountName);
                        if (accountName != null) {
                            // With the account now set, the next checkCloudAccount pass moves on
                            // to the network check.
                            driveCredential.setSelectedAccountName(accountName);
                            Log.e("accounty", "setSelectedAccountName---------/ " + accountName);
                            Log.e("accounty", "mCredential--------------------/ " + driveCredential);
                            checkCloudAccount();
                        }
                    }

                } catch (Exception e) {

                }
                break;

            // A result other than OK only shows a toast; OK repeats the whole check chain.
            case 1002:
                try {
                    if (resultCode != Activity.RESULT_OK) {
                        Toast.makeText(getActivity(),
                                "Please install Google Play Services on your device and relaunch this " +
                                        "app.", Toast.LENGTH_LONG).show();

                    } else {
                        checkCloudAccount();
                    }
                } catch (Exception e) {
                }
                break;

            // Code 1003 is the consent screen launched from authorizeDrive; accepting it reruns
            // the auth task, and declining only logs.
            case 1003:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Log.e("accounty", "RESULT_OK 1111111--------/ ");
                        new PictureVaultFragment.DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Log.e("accounty", "RESULT_OK 2222222--------/ ");
                    }
                } catch (Exception e) {
                }
                break;
            // Only lists the device accounts in the log; nothing is stored or changed.
            case 6:
                try {
                    AccountManager manager = (AccountManager) getActivity().getSystemService(Context.ACCOUNT_SERVICE);
                    Account[] list = manager.getAccounts();

                    for (int i = 0; i < list.length; i++) {
                        Log.e("Account--------------------------|| " + i, "" + list[i].name);
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF  PictureFragmentVaultReal-------- ");
        super.onResume();
        // Resumes whichever AdMob view displayGoogleAds created last, if any.
        if (adMobView != null) adMobView.resume();

    }

    public void refreshLocalData() {
        Log.e("refreshing", "refreshLocalDatas()---------| ");
        // Does nothing before onViewCreated has assigned the pager; each call starts a new task
        // with its own empty list.
        if (localPager != null) {
            Log.e("refreshing", "refreshLocalDatas() 1---------| " + localPager);
            new PictureVaultFragment.LocalPictureLoadTask(localPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    public void refreshCloudData() {
        // Same guard as refreshLocalData; each call starts a new CloudPictureLoadTask on the
        // thread pool.
        if (cloudPager != null)
            new PictureVaultFragment.CloudPictureLoadTask(cloudPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void displayFacebookAds() {
        try {

            Log.e("checkup", "========displayFacebookAds()-------------- ");
            Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdsContainer);

            // Needs onCreateView to have run; destroys any AdMob view, then shows only the
            // Facebook container.
            if (facebookAdsContainer != null) {
                if (adMobView != null) {
                    adMobView.destroy();
                }
                facebookAdsContainer.setVisibility(View.VISIBLE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
                facebookAdChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);

                // Create a native ad request
                facebookNativeAd = new com.facebook.ads.NativeAd(VaultMainActivityReal.instance, prefs.getString("facebook_large_banner_id",
                        getResources().getString(R.string.fb_native_ad_id)));

                facebookNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("checkup", "-----onError-------------| " + adError.getErrorMessage());
                        // A Facebook load error falls back to AdMob. displayGoogleAds in turn
                        // calls displayFacebookAds when its own load fails, so each network's
                        // failure hands over to the other, but only once.
                        if (!adFallbackUsed) {
                            adFallbackUsed = true;
                            displayGoogleAds();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);
                        // Each call to displayFacebookAds replaces facebookNativeAd. This drops
                        // load callbacks from an earlier request so a stale ad is never bound.
                        if (facebookNativeAd == null || facebookNativeAd != ad) {
                            return;
                        }
                        // Without the inflated ad unit there is nothing to bind into.
                        if (facebookNativeAdView == null) {
                            return;
                        }

                        // Clears the earlier registration before the unit is bound to this ad.
                        facebookNativeAd.unregisterView();

                        // The AdChoices view is created and inserted at index 0 only the first
                        // time, so later loads reuse it.
                        if (facebookAdView == null && facebookAdsContainer != null && facebookNativeAd != null) {


                            try {
                                // Add the Ad view into the ad container.
                                facebookAdView = new com.facebook.ads.AdChoicesView(VaultMainActivityReal.instance, facebookNativeAd, true);


                                facebookAdsContainer.addView(facebookAdView, 0);

                                Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
                            } catch (Exception e) {
                                Log.e("checkup", "========FacebookNativeAd viewError-------------- " + e.getMessage());
                            }

                        }

                        // Fills the single ad unit inflated in onCreateView.
                        bindFacebookAd(facebookNativeAd, facebookNativeAdView, VaultMainActivityReal.instance);

                        // Returning false leaves the touch unconsumed, so the SDK's own click
                        // handling still runs after the log line.
                        facebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    int viewId = view.getId();
                                    if (viewId == R.id.native_ad_call_to_action) {
                                        Log.e("checkup", "-----Call to action button clicked----------");
                                        // User clicked the Call to Action button
                                    } else if (viewId == R.id.native_ad_media) {
                                        // User clicked the main image
                                        Log.e("checkup", "-----Main image clicked----------");
                                    } else {
                                        // User clicked another part of the ad
                                        Log.e("checkup", "-----Other ad component clicked----------");
                                    }
                                }
                                return false;
                            }
                        });
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                        // Ad clicked callback
                        Log.e("checkup", "-----Ad Clicked-----------");
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        // Ad impression logged callback
                        Log.e("checkup", "-----Ad onLoggingImpression-----------");
                    }

                    @Override
                    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                        // Logs only for the current ad, matching the stale-ad check in onAdLoaded.
                        if (facebookNativeAd == ad) {
                            Log.e("checkup", "-----Ad onMediaDownloaded-----------");
                        }

                    }
                });

                /**
                 * Initiate a request to load an ad.
                 */
                facebookNativeAd.loadAd();

            } else {
                // Reached when this is called before onCreateView has assigned the container;
                // nothing is requested.
                Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookAdsContainer);
            }
        } catch (Exception e) {

        }
    }

    public void displayGoogleAds() {

        try {
            // Needs the activity's static instance and the layout from onCreateView; otherwise
            // nothing happens.
            if (VaultMainActivityReal.instance != null) {
                if (googleAdsLayout != null) {


                    // Destroys any Facebook ad before the AdMob layout replaces its container on
                    // screen.
                    if (facebookNativeAd != null) {
                        facebookNativeAd.destroy();
                    }

                    facebookAdsContainer.setVisibility(View.GONE);
                    googleAdsLayout.setVisibility(View.VISIBLE);
                    mopubAdsLayout.setVisibility(View.GONE);
                    // A new AdView with a transparent background is created on every call.
                    adMobView = new com.google.android.gms.ads.AdView(VaultMainActivityReal.instance);

                    adMobView.setBackgroundColor(getResources().getColor(R.color.transparent));

                    Log.e("GOOGLETest", "adId----- " + prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                    // The ad unit id comes from the "admob_large_banner_id" preference, with the
                    // medium rectangle string resource as the default, matching the
                    // MEDIUM_RECTANGLE size set next.
                    adMobView.setAdUnitId(prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                    adMobView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);

                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    adMobView.loadAd(adRequest);
                    // The listener is attached right after loadAd is called, before any result can
                    // reach the main thread.
                    adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                            try {
                                // Clearing the layout first means a repeated load replaces the
                                // shown ad instead of stacking a second one.
                                googleAdsLayout.removeAllViews();
                            } catch (Exception e) {
                            }
                            try {
                                googleAdsLayout.addView(adMobView);
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            Log.e("GOOGLETest", "adId----- " + "onAdFailedToLoad---errorCode-----| " + i);
                            // An AdMob load failure hands over to Facebook, whose error callback
                            // hands back to this method, only if no fallback has happened yet.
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

    public void displayMopubAds() {
        try {
            // Needs the activity's static instance; the layout fields used below come from
            // onCreateView.
            if (VaultMainActivityReal.instance != null) {

                Log.e("myMopub", "--------------displayMopUbAds-----------| ");
                // Only the MoPub layout is left visible.
                facebookAdsContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.VISIBLE);

                Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsLayout);
                // The native ad view and the customization layout are looked up by id in rootView;
                // the second uses the same id as adsCustomizationView.
                moPubNativeAdView = (RelativeLayout) rootView.findViewById(R.id.nativeAdView);
                moPubCustomizationLayout = (RelativeLayout) rootView.findViewById(R.id.adsCustomizationView);


                moPubAdapterHelper = new AdapterHelper(VaultMainActivityReal.instance, 0, 3);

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
                // A loaded ad is rendered through the adapter helper and the resulting view is
                // appended to the customization layout.
                moPubNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        Log.e("MOPUp", "onNativeLoad");

                        View adView = moPubAdapterHelper.getAdView(null, moPubNativeAdView, nativeAd, new ViewBinder.Builder(0).build());
                        nativeAd.setMoPubNativeEventListener(moPubEventListener);
                        moPubCustomizationLayout.addView(adView);

                        Log.e("myMopub", "--------------onNativeLoad-----------| " + adView);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
                        // This fallback does not check or set adFallbackUsed, so a later Facebook
                        // failure can still hand over once to AdMob.
                        displayFacebookAds();
                    }
                };

                // Maps the native_ad_layout resource's image, icon, title, text and privacy-icon
                // ids for the static renderer.
                moPubViewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();

                // The MoPub ad unit id is taken only from the string resource, not from
                // preferences.
                moPubNative = new MoPubNative(VaultMainActivityReal.instance,
                        getResources().getString(R.string.mopub_native_ad_id), moPubNetworkListener);
                moPubRenderer = new MoPubStaticNativeAdRenderer(moPubViewBinder);
                moPubNative.registerAdRenderer(moPubRenderer);
                moPubNative.makeRequest();
            }
        } catch (Exception e) {
        }
    }

    private void runTask(Runnable task) {
        // Runs the task directly on the calling thread; no thread or executor is involved.
        task.run();
    }


    public static void bindStartAppAd(final NativeAdDetails details, View view, Context context) {
        try {
            // Fills the StartApp unit's icon, title, description and rating from the ad details;
            // any exception is logged and leaves the unit partly filled.
            ImageView mainIcon = (ImageView) view.findViewById(R.id.mainIcon);
            TextView mainTitle = (TextView) view.findViewById(R.id.mainTitle);
            TextView descriptions = (TextView) view.findViewById(R.id.mainDescriptions);
            TextView mainRating = (TextView) view.findViewById(R.id.mainRating);
            String mainTitleStr = details.getTitle();
            Log.e("woody", "title ----------------------" + mainTitleStr);
            String descriptionStr = details.getDescription();
            Log.e("woody", "description ----------------------" + descriptionStr);
            float rateValue = details.getRating();
            Log.e("woody", "rateValue ----------------------" + rateValue);
            Bitmap mainIconBitmap = details.getImageBitmap();
            Log.e("woody", "mainIconBitmap ----------------------" + mainIconBitmap);
            Bitmap secondaryIconBitmap = details.getImageBitmap();

            Log.e("woody", "secondaryIconBitmap ----------------------" + secondaryIconBitmap);
            mainTitle.setText(mainTitleStr);
            descriptions.setText(descriptionStr);
            // For example, a rating of 4.5 is shown as "Rating: 4.5".
            mainRating.setText("Rating: " + String.valueOf(rateValue));
            mainIcon.setImageBitmap(mainIconBitmap);
            // Registers the whole unit, so a tap anywhere on it counts as an ad click.
            details.registerViewForInteraction(view);

        } catch (Exception e) {
            Log.e("woody", "(Exception a) ----------------------" + e.getMessage());
        }
    }

    public void loadStartAppAd() {
        // The outer StartApp layout is shown before the request, so its space appears even if no
        // ad arrives.
        startAppBannerLayout2.setVisibility(View.VISIBLE);
        Log.e("rfrgtg", "start ads requesting------------------------------");
        runTask(new Runnable() {
            @Override
            public void run() {

                Log.e("rfrgtg", "start run()** ---------------------------");
                // Requests a single ad with automatic bitmap download, the image bitmap that
                // bindStartAppAd reads; the outcome arrives in startAppAdListener.
                startAppNativeAd.loadAd(new NativeAdPreferences()
                                .setAdsNumber(1)
                                .setAutoBitmapDownload(true)
                                .setPrimaryImageSize(2),
                        startAppAdListener);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the MoPub loader, the Facebook ad and the AdMob view, each only when it was
        // created.
        super.onDestroy();
        if (moPubNative != null)
            moPubNative.destroy();
        if (facebookNativeAd != null)
            facebookNativeAd.destroy();
        if (adMobView != null) adMobView.destroy();
    }

    /**
     * This is the same teardown as in onDestroy().
     */
    @Override
    public void onDestroyView() {
        // Fragment view teardown, called before onDestroy when the fragment itself goes away.
        super.onDestroyView();
        if (moPubNative != null)
            moPubNative.destroy();
        if (facebookNativeAd != null)
            facebookNativeAd.destroy();
        if (adMobView != null) adMobView.destroy();
    }

    /**
     * This pauses the AdMob view. The ad objects are released in onDestroy() and onDestroyView().
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current AdMob view so it stops refreshing while the fragment is off screen.
        if (adMobView != null) adMobView.pause();
    }

    /**
     * Runs authorizeDrive on a background thread and passes its result, "authorized",
     * "UnAuthorized" or "error", to showAuthResult on the main thread.
     */
    private class DriveAuthTask extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            // No parameters are passed by either execute call, so strings is empty.
            return authorizeDrive(strings);
        }

        @Override
        protected void onPostExecute(String result) {
            showAuthResult(result);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            reportProgress(values);
        }

        protected void reportProgress(String... params) {
        }

        // Getting authorization for the App.
        protected String authorizeDrive(String... strings) {
            try {

                Log.e("migrateError", "## 11111111111111111111111111111111111");
                // Builds the Drive client from the current credential; the root URL is the
                // "drive.root.url" system property when set, otherwise the library default.
                com.google.api.client.http.HttpTransport transport =
                        com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();
                com.google.api.client.json.jackson2.JacksonFactory jsonFactory =
                        com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                Log.e("migrateError", "## 22222222222222222222222222222222222");
                driveService = new Drive.Builder(transport, jsonFactory, driveCredential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                        .setApplicationName(getResources().getString
                                (R.string.app_name))
                        .build();
                Log.e("migrateError", "mService  mService  mService----------------------| " + driveService);
                // Listing the app-data files serves as the authorization probe: a non-null result
                // counts as authorized and null as unauthorized.
                Object result = applock.fingerprint.com.helper.CloudSettings.listAppDataFiles(driveService);

                if (result != null) {
                    return "authorized";
                } else {
                    return "UnAuthorized";
                }


            } catch (Throwable t) {
                Log.e("migrateError", "EEEEEEEEEEEEESSS ---------/ " + t.getMessage());

                if (t != null) {
                    // A Play services error opens an error dialog for its connection status code.
                    if (t instanceof com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException) {
                        applock.fingerprint.com.helper.CloudSettings.showErrorDialog(getActivity(),
                                ((com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException) t).getConnectionStatusCode());
                    } else if (t instanceof com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) {
                        // A recoverable auth error opens the consent screen with code 1003, and
                        // onActivityResult reruns this task once the user accepts; this run still
                        // returns "error", so a toast appears meanwhile.
                        startActivityForResult(
                                ((com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) t).getIntent(),
                                1003);
                    }
                    return "error";
                } else {
                    prefsEditor.putString("CloudEmail", "");
                    prefsEditor.putBoolean("CloudStatus", false);
                    prefsEditor.commit();
                    return "error";
                }
            }
        }

        protected void showAuthResult(String value) {

            Log.e("migrateError", "onPostExecute results ---------/ " + value);
            // Result strings are compared with equals, and any other value changes nothing.
            if (value.equals("error")) {
                Toast.makeText(getActivity(), "Something went wrong!",
                        Toast.LENGTH_SHORT).show();
            } else if (value.equals("authorized")) {
                // On success the account name, "CloudStatus" and the authenticated flag are
                // committed, so the next tap on the empty cloud panel opens the cloud screen
                // directly.
                prefsEditor.putString("CloudEmail", driveCredential.getSelectedAccountName());
                prefsEditor.putBoolean("CloudStatus", true);
                prefsEditor.putBoolean(applock.fingerprint.com.helper.CloudSettings.driveUserAuthenticatedKey, true);
                prefsEditor.commit();
                Intent intent = new Intent(getActivity(), ActivityCloudPictures.class);
                getActivity().startActivity(intent);
            } else if (value.equals("UnAuthorized")) {

                // An unauthorized result only shows a toast, with the stored preferences
                // unchanged.
                Toast.makeText(getActivity(), "Unauthorized User",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Builds the cloud carousel from the first photo file in each subfolder of the cloud pictures
     * path; loading runs in the background and the views are updated on the main thread.
     */
    public class CloudPictureLoadTask extends AsyncTask<String, Integer, String> {
        ArrayList<File> pictures = new ArrayList<>();
        HorizontalInfiniteCycleViewPager pager;
        /**
         * Set during loading; updateViews in this class shows pictures.size() instead of this
         * value.
         */
        public int pictureCount = 0;


        public CloudPictureLoadTask(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            return loadPictures(params);
        }

        @Override
        protected void onPostExecute(String result) {
            updateViews(result);
        }

        protected String loadPictures(String... params) {
            try {
                String path = applock.fingerprint.com.helper.FileUtils.getCloudPicturesPath(getActivity());

                Log.e("ooooo", "--------path--------------" + path);

                // Only direct subfolders are read, and loose files in the cloud path itself are
                // not shown.
                ArrayList<File> dataDirecory = applock.fingerprint.com.helper.FileUtils.listSubdirectories(path);

                Log.e("ooooo", "------dataDirecory.length--------" + dataDirecory.size());

                // This counts subfolders of the cloud pictures path, not individual files.
                pictureCount = dataDirecory.size();

                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("ooooo", "---------sub FileFolder------" + dataDirecory.get(i));
                    // Empty folders are skipped, so the cover count can be lower than
                    // pictureCount; for example, three subfolders with one empty give pictureCount
                    // 3 and two covers.
                    List<File> photos = applock.fingerprint.com.helper.FileUtils.listPhotoFiles(getActivity(), dataDirecory.get(i).getAbsolutePath());
                    if (photos.isEmpty()) continue;
                    Log.d("ooooo", "---------0 index file path------" + photos.get(0));
                    pictures.add(photos.get(0));
                }

                return "done";

            } catch (Exception e) {

                // An exception ends the load, but updateViews ignores the result string and shows
                // whatever covers were added before it.
                return "error";


            }
        }

        protected void updateViews(String result) {
            super.onPostExecute(result);
            // With no covers, the empty panel, which is also the tap target for cloud sign-in,
            // replaces the pager and the label reads "0".
            if (pictures.size() == 0) {
                cloudCountText.setText("0");
                cloudEmptyLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);

            } else {
                // The label shows the number of covers, one for each non-empty subfolder.
                cloudCountText.setText(String.valueOf(pictures.size()));
                cloudEmptyLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // A new adapter is set on each load, replacing the pager's earlier content.
                PicturePagerAdapter adapter = new PicturePagerAdapter(getActivity(), getContext(), pictures);
                pager.setAdapter(adapter);
            }

        }
    }

    /**
     * This builds the local carousel from one file per subfolder of the locker pictures path.
     */
    public class LocalPictureLoadTask extends AsyncTask<String, Integer, String> {
        ArrayList<File> pictures = new ArrayList<>();
        HorizontalInfiniteCycleViewPager pager;
        public int pictureCount = 0;


        public LocalPictureLoadTask(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the list on the main thread before loading begins.
            pictures.clear();
        }

        @Override
        protected String doInBackground(String... params) {


            return loadPictures(params);
        }

        @Override
        protected void onPostExecute(String result) {
            updateViews(result);
        }

        protected String loadPictures(String... params) {
            try {
                String path = applock.fingerprint.com.helper.FileUtils.getLockerPicturesPath(getActivity());

                Log.e("refreshing", "--------path--------------" + path);

                ArrayList<File> dataDirecory = applock.fingerprint.com.helper.FileUtils.listSubdirectories(path);

                Log.e("refreshing", "------dataDirecory.length--------" + dataDirecory.size());

                // Counts every subfolder, including the "DownloadPhotos" folder and any empty
                // ones.
                pictureCount = dataDirecory.size();

                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("refreshing", "||| ---------sub FileFolder------" + dataDirecory.get(i));
                    // The folder named "DownloadPhotos" takes its cover from listAllFiles rather
                    // than listPhotoFiles; every other folder uses the photo listing.
                    if (!new File(dataDirecory.get(i).getAbsolutePath()).getName().equals("DownloadPhotos")) {
                        // The first entry of each folder is its cover, and empty folders are
                        // skipped. Any other exception in the loop ends the load with "error". pictures
                        // keeps the entries added before it, and updateViews shows those.
                        List<File> photos = applock.fingerprint.com.helper.FileUtils.listPhotoFiles(getActivity(), dataDirecory.get(i).getAbsolutePath());
                        if (!photos.isEmpty()) pictures.add(photos.get(0));
                    } else {
                        List<File> files = applock.fingerprint.com.helper.FileUtils.listAllFiles(getActivity(), dataDirecory.get(i).getAbsolutePath());
                        if (!files.isEmpty()) pictures.add(files.get(0));

                    }

                }

                return "done";

            } catch (Exception e) {

                return "error";


            }
        }

        protected void updateViews(String result) {
            super.onPostExecute(result);
            Log.e("refreshing", "------list.size()------------" + pictures.size());
            // With no covers the local empty panel, whose tap opens the local picture screen,
            // replaces the pager.
            if (pictures.size() == 0) {
                localCountText.setText("0");
                localEmptyLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);

            } else {
                // Unlike the cloud label, this one shows the subfolder count with a " D" suffix;
                // for example, four subfolders with one empty show "4 D" while the pager holds
                // three covers.
                localCountText.setText(String.valueOf(pictureCount) + " D");
                localEmptyLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // The local carousel uses PicturePagerAdapter2, with false as its fourth argument,
                // and replaces any earlier adapter.
                PicturePagerAdapter2 adapter = new PicturePagerAdapter2(getActivity(), getContext(), pictures, false);
                pager.setAdapter(adapter);
            }

        }
    }
}
