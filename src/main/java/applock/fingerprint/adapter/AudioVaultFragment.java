/*
 * Shows two carousels of hidden audio, one for cloud music and one for local music, and fills one
 * ad slot from one of several ad networks. Two AsyncTask loaders scan folders, keep the first
 * audio file of each subfolder and hand the list to a pager adapter. When a list is empty they
 * show a tile that opens the matching music screen instead. The cloud tile first runs a Drive
 * sign-in chain: account permission, then a credential, then Play services, account and network
 * checks, then a background authorization task whose success is saved in default SharedPreferences
 * under "CloudStatus" and "CloudEmail". The ad network is picked in onCreateView from the
 * configured priority, and failure callbacks hand the slot to another network, with adFallbackUsed
 * limiting the Facebook and AdMob back-and-forth.
 */
package applock.fingerprint.adapter;

import android.Manifest;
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
import applock.fingerprint.applock.fingerprint.ActivityCloudMusics;
import applock.fingerprint.applock.fingerprint.ActivityLocalMusics;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.CloudSettings;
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

public class AudioVaultFragment extends Fragment{

    /**
     * Inflated in onCreateView; displayFacebookAds and displayMopubAds look up further ad views in
     * it, so they must run after inflation.
     */
    public View rootView;
    RelativeLayout noCloudImageLayout, noLocalImageLayout;
    TextView cloudCountView, localCountView;
    HorizontalInfiniteCycleViewPager cloudPager, localPager;
    /**
     * Points at the most recently built or created fragment; the constructor and onCreateView both
     * set it.
     */
    public static AudioVaultFragment instance;

    /*googleAds*/
    public com.google.android.gms.ads.AdView admobView;
    public RelativeLayout googleAdsLayout;

    /*moPub*/
    private MoPubNative.MoPubNativeNetworkListener moPubListener;
    private NativeAd.MoPubNativeEventListener moPubEventListener;
    private RelativeLayout moPubNativeAdView;
    private MoPubNative moPubNative;
    private MoPubAdRenderer moPubRenderer;
    private ViewBinder moPubViewBinder;
    private AdapterHelper moPubAdapterHelper;
    RelativeLayout adsCustomizationView,mopubAdsLayout;
    private RelativeLayout customizationLayout;

    /*FacebookAds*/
    private com.facebook.ads.NativeAd facebookNativeAd;
    private com.facebook.ads.AdChoicesView facebookAdView;
    LinearLayout facebookNativeAdContainer;
    private LinearLayout adChoicesContainer;
    private LinearLayout facebookAdUnitView;

    /**
     * Holds the cloud sign-in flags "CloudStatus" and "CloudEmail" and the ad unit ids that
     * override the built-in resource ids; prefsEditor is created once from it and reused for every
     * commit.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /*for google Drive & Account*/
    private static final String[] driveScopes = {
            "https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file",
            "https://www.googleapis.com/auth/drive"
    };

    /**
     * Built by setupCloudCredential with the Drive scopes and an exponential back-off;
     * checkCloudSignIn and the authorization task read its selected account name.
     */
    public com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential driveCredential;
    /**
     * Replaced each time DriveAuthTask runs; it is only assigned on the background thread before
     * the probe call.
     */
    public Drive driveService;

    /*for StartApp Native Ads*/
    private StartAppNativeAd startAppNativeAd;
    /**
     * Starts false for each fragment instance and is set by the first Facebook error or AdMob
     * failure. After that, neither of those two callbacks starts the other network again.
     */
    private boolean adFallbackUsed;
    /**
     * Created in the constructor, before any view exists, but only used once loadStartAppAds
     * issues a request from onCreateView.
     */
    private AdEventListener startAppAdListener;
    private RelativeLayout startAppAdView;
    LinearLayout  startAppBannerLayout;
    RelativeLayout startAppBannerLayoutSecond;

    /**
     * Sets the static instance at construction time so other code can reach the fragment before
     * its view exists. It also builds the StartApp listener, which binds into startAppAdView; that
     * field is only set in onCreateView, so a callback that arrives earlier throws into the empty
     * catch.
     */
    public AudioVaultFragment() {
        instance = this;
        startAppAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                try {
                Log.e("StartNative", "onReceiveAd*-----------------| " + ad.toString());
                NativeAdDetails nativeAdDetails = null;
                    // Only one ad is requested (setAdsNumber(1)), so only index 0 is used. An
                    // empty list leaves nativeAdDetails null, and the method returns with the
                    // StartApp slot left blank.
                    ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                    if (ads.size() > 0) {
                        nativeAdDetails=ads.get(0);
                    }
                    if (nativeAdDetails == null) {
                        return;
                    }
                Log.e("woody", "step 1 ----------------------");
                AudioVaultFragment.bindStartAppAd(nativeAdDetails, startAppAdView, VaultMainActivityReal.instance);
            } catch (Exception e) {

            }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("StartNative", "onFailedToReceiveAd*-----------------| " + ad.getErrorMessage());
                try {
                    // This fallback does not read or set adFallbackUsed. So after a StartApp
                    // failure, AdMob can still hand over to Facebook once. Trace: StartApp fails,
                    // then AdMob loads; AdMob fails with the flag false, so the flag is set and
                    // Facebook loads; Facebook errors with the flag now true, so nothing more is
                    // requested.
                    displayAdMobAds();
                } catch (Exception e) {

                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_vault_audio,container,false);
        // Preferences are read here, not in the constructor, because getActivity() is only
        // attached once the view is being created.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();
        instance = this;

        mopubAdsLayout = (RelativeLayout)rootView.findViewById(R.id.mopubAdsLayout);
        adsCustomizationView = (RelativeLayout)rootView.findViewById(R.id.adsCustomizationView);
        facebookNativeAdContainer = (LinearLayout)rootView.findViewById(R.id.facebook_native_ad_container);
        // Inflated with attachToRoot false and then added by hand, so the unit is a child of the
        // container and can be passed to bindFacebookAd when the Facebook ad loads.
        facebookAdUnitView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookNativeAdContainer, false);
        facebookNativeAdContainer.addView(facebookAdUnitView);
        googleAdsLayout = (RelativeLayout)rootView.findViewById(R.id.googleAdsLayout);;
        // Stays hidden until displayAdMobAds makes it visible; the Facebook and MoPub paths also
        // keep it hidden.
        googleAdsLayout.setVisibility(View.GONE);

        mopubAdsLayout = (RelativeLayout)rootView.findViewById(R.id.mopubAdsLayout);

        startAppNativeAd = new StartAppNativeAd(VaultMainActivityReal.instance);
        startAppBannerLayout = (LinearLayout) rootView.findViewById(R.id.startAppBigBannerAdsLayout);
        // The StartApp ad view is built and attached up front; bindStartAppAd later only fills its
        // fields, it does not inflate anything.
        startAppAdView = (RelativeLayout) getLayoutInflater().inflate(R.layout.native_startapp_ad_layout, startAppBannerLayout, false);
        startAppBannerLayout.addView(startAppAdView);
        startAppBannerLayoutSecond = (RelativeLayout) rootView.findViewById(R.id.startAppBigBannerAdsLayout1);
        // Hidden by default and shown only by loadStartAppAds, so other networks never leave an
        // empty StartApp frame on screen.
        startAppBannerLayoutSecond.setVisibility(View.GONE);

        // When the no-ads purchase is recorded, no request is made and the visibility calls below
        // are skipped. The Facebook and MoPub containers then keep whatever visibility the layout
        // gives them, while the Google and second StartApp layouts were already hidden above.
        if (!NoAdsPreferences.isNoAdsPurchased(VaultMainActivityReal.instance)) {
            if (AdsConfig.isLargeBannerEnabled(VaultMainActivityReal.instance)) {
                // 1: Facebook, 2: Google, 5: StartApp, any other value: MoPub
                int typeAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(VaultMainActivityReal.instance));
                // For Facebook priority, a device where FileUtils.isFacebookInstalled returns
                // false goes straight to AdMob instead of trying a Facebook request.
                if (typeAd == 1) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        if (FileUtils.isFacebookInstalled(getActivity())) {
                            displayFacebookAds();
                        } else {
                            displayAdMobAds();
                        }
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else if (typeAd == 2) {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                    try {
                        displayAdMobAds();
                    } catch (Exception e) {

                    }
                } else if (typeAd == 5) {
                    try {
                        Log.e("myMopub", "--------------Display StartApp Big Banner Ad----------| " + typeAd);
                        loadStartAppAds();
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
                // With large banners disabled, every ad container is hidden and no network is
                // contacted.
                googleAdsLayout.setVisibility(View.GONE);
                facebookNativeAdContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
                startAppBannerLayoutSecond.setVisibility(View.GONE);
            }
        }

        // Locks the host activity to SCREEN_ORIENTATION_NOSENSOR while this fragment's view
        // exists; a detached fragment skips it.
        try { if(getActivity()!=null) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR); } catch (Exception e) { }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cloudPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp);
        // The loaders start before the empty-state tiles and count views below are looked up. This
        // works because onPostExecute is delivered on the main thread after onViewCreated returns,
        // so those fields are set by the time the results are shown.
        loadCloudMusic();

        localPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);
        loadLocalMusic();

        noCloudImageLayout = (RelativeLayout) view.findViewById(R.id.layoutNoImageCloud);
        noLocalImageLayout = (RelativeLayout) view.findViewById(R.id.layoutNoImageLocal);
        cloudCountView = (TextView)view.findViewById(R.id.tvCountCloud);
        localCountView = (TextView)view.findViewById(R.id.tvCountLocal);
        noCloudImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saved sign-in opens the cloud music screen directly. Otherwise the flow starts
                // with the GET_ACCOUNTS permission, using request code 6, which
                // onRequestPermissionsResult matches.
                if (prefs.getBoolean("CloudStatus", false)){
                Intent intent = new Intent(getActivity(), ActivityCloudMusics.class);
                getActivity().startActivity(intent);
                }
                else {
                    // The result continues in onRequestPermissionsResult when the permission must
                    // be asked for, or directly in setupCloudCredential when it is already
                    // granted.
                    requestAccountPermission(Manifest.permission.GET_ACCOUNTS, 6);
                }
            }
        });
        noLocalImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityLocalMusics.class);
                getActivity().startActivity(intent);
            }
        });




    }
    /**
     * A detached fragment returns at once, because the permission check and the request both need
     * the host activity.
     */
    private void requestAccountPermission(String permission, Integer requestCode) {
        if (getActivity() == null) return;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Both branches issue the same requestPermissions call, so no rationale screen is
            // shown in either case.
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                requestPermissions(new String[]{permission}, requestCode);
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }

        }
        else {
            // Already granted, so there is no dialog and no callback; the credential is built
            // straight away.
            setupCloudCredential();
        }
    }
    /**
     * Must run before checkCloudSignIn, which dereferences driveCredential without a null check.
     */
    public void setupCloudCredential() {
        if (getActivity() == null) return;

            Log.e("migrateError", "setupUserCloud----------------------| 3333333333333333 ");
            // Without a saved sign-in, no account is preselected, so checkCloudSignIn will open
            // the account chooser. With one, the stored "CloudEmail" is preselected and the
            // chooser is skipped.
            if (!prefs.getBoolean("CloudStatus", false)) {
                driveCredential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
                        .usingOAuth2(getActivity(),
                                Arrays.asList(driveScopes))
                        .setBackOff(new com.google.api.client.util.ExponentialBackOff());
                Log.e("migrateError", "mCredential----------------------11 | " + driveCredential);
            } else {
                // ------- Reuse the saved account name ---------
                driveCredential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
                        .usingOAuth2(getActivity(),
                                Arrays.asList(driveScopes))
                        .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                        .setBackOff(new com.google.api.client.util.ExponentialBackOff());
                Log.e("migrateError", "mCredential----------------------22 | " + driveCredential);
            }
            // Hands over to the ordered checks; the credential built above is what they inspect.
            checkCloudSignIn();
        }


    /**
     * Checks Google Play services, the selected account and the network,
     * then starts the Drive authorization task.
     */
    public void checkCloudSignIn() {
        // The checks run in a fixed order: Play services, then account selection, then network.
        // Only when all three pass does the authorization task start, so each failing step stops
        // the chain until its result returns.
        if (!CloudSettings.isPlayServicesAvailable(getActivity())) {
            CloudSettings.checkPlayServices(getActivity());
        } else if (driveCredential.getSelectedAccountName() == null) {
            Log.e("migrateError", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail", ""));
            try {
                // Result code 1001 is handled in onActivityResult, which stores the chosen account
                // and calls checkCloudSignIn again.
                startActivityForResult(driveCredential.newChooseAccountIntent(), 1001);
            } catch (Exception ie) {

            }
        } else if (!NetworkUtils.isNetworkConnected(getActivity())) {
            // Nothing is retried after this toast; the user has to tap the cloud tile again.
            Toast.makeText(getActivity(), "Please Check your internet connection", Toast.LENGTH_LONG).show();
        } else {
            // Runs on the thread pool executor, so it does not wait behind the music loaders,
            // which use the same executor.
            new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Creates an authorized Drive client service.
     */
    private class DriveAuthTask extends AsyncTask<String, String, String> {
        /**
         * No work before the network call; the result string alone drives onPostExecute.
         */
        protected void onPreExecute() {
        }

        /**
         * Returns one of three tags, "authorized", "UnAuthorized" or "error", and onPostExecute
         * branches on that string.
         */
        protected String doInBackground(String... params) {
            try {
                Log.e("migrateError", "## 11111111111111111111111111111111111");

                com.google.api.client.http.HttpTransport transport = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();
                com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                Log.e("migrateError", "## 22222222222222222222222222222222222");
                // Google Drive service instance.
                driveService = new com.google.api.services.drive.Drive.Builder(transport, jsonFactory, driveCredential).setRootUrl(System.getProperty("drive.root.url", com.google.api.services.drive.Drive.DEFAULT_ROOT_URL))
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();

                // The Drive root URL can be replaced through the "drive.root.url" system property;
                // without it the library default is used.
                Log.e("migrateError", "mService  mService  mService----------------------| " + driveService);
                // Listing the app-data files is the authorization probe: a non-null list counts as
                // authorized, and a null list as unauthorized.
                if (CloudSettings.listAppDataFiles(driveService) != null) {
                    return "authorized";
                } else {
                    return "UnAuthorized";
                }
            } catch (Throwable e1) {
                // Any Throwable, including errors that are not exceptions, lands here and ends as
                // "error".
                Log.e("migrateError", "EEEEEEEEEEEEESSS ---------/ " + e1.getMessage());
                if (e1 != null) {
                    // A Play services problem shows the library's error dialog for the reported
                    // connection status code.
                    if (e1 instanceof com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException) {
                        CloudSettings.showErrorDialog(getActivity(), ((com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException) e1).getConnectionStatusCode());
                    } else if (e1 instanceof com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) {
                        // A consent screen is needed: its intent is launched with code 1003, and a
                        // successful result in onActivityResult runs this task again.
                        startActivityForResult(((com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) e1).getIntent(), 1003);
                    }
                } else {
                    prefsEditor.putString("CloudEmail", "");
                    prefsEditor.putBoolean("CloudStatus", false);
                    prefsEditor.commit();
                }
                // Even the recoverable cases return "error", so the "Something went wrong!" toast
                // appears while the consent screen opens.
                return "error";

            }
        }

        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Runs on the main thread, so the preference writes and the activity start happen after
         * the background probe finishes.
         */
        protected void onPostExecute(String results) {
            Log.e("migrateError", "onPostExecute results ---------/ " + results);
            if (results.equals("error")) {
                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            } else if (results.equals("authorized")) {

                // Saving the account and setting "CloudStatus" makes later taps open
                // ActivityCloudMusics directly, and makes setupCloudCredential preselect this
                // account.
                prefsEditor.putString("CloudEmail", driveCredential.getSelectedAccountName());
                prefsEditor.putBoolean("CloudStatus", true);
                prefsEditor.putBoolean(CloudSettings.driveUserAuthenticatedKey, true);
                prefsEditor.commit();
                Intent intent = new Intent(getActivity(), ActivityCloudMusics.class);
                getActivity().startActivity(intent);
            } else if (results.equals("UnAuthorized")) {
                Toast.makeText(getActivity(), "Unauthorized User", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for request 6 continues the chain; a denial, or an empty result array from
        // a cancelled dialog, does nothing.
        if (requestCode == 6 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupCloudCredential();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Permission results do not arrive here, so this case only logs the names of the
            // device accounts.
            case 6:

                try {
                    android.accounts.AccountManager mAccountManager = (android.accounts.AccountManager) getActivity().getSystemService(
                            Context.ACCOUNT_SERVICE);
                    android.accounts.Account[] accounts = mAccountManager.getAccounts();
                    for (int i = 0; i < accounts.length; i++) {
                        Log.e("Account--------------------------|| " + i, "" + accounts[i].name);
                    }
                } catch (Exception e) {

                }
                break;
            case 1001:
                try {
                    // The account name comes from the chooser's KEY_ACCOUNT_NAME extra; a
                    // cancelled or empty result leaves the credential without an account.
                    if (resultCode == Activity.RESULT_OK &&
                            intent != null && intent.getExtras() != null) {
                        String accountName = intent.getStringExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME);
                        Log.e("accounty", "accountName---------/ " + accountName);
                        if (accountName != null) {
                            driveCredential.setSelectedAccountName(accountName);
                            Log.e("accounty", "setSelectedAccountName---------/ " + accountName);
                            Log.e("accounty", "mCredential--------------------/ " + driveCredential);
                            // Runs the checks again; now that an account is selected they move on
                            // to the network check and the authorization task.
                            checkCloudSignIn();
                        }
                    }
                } catch (Exception e) {

                }
                break;
            // Play services result: anything other than RESULT_OK shows the install message, while
            // RESULT_OK restarts the checks.
            case 1002:
                try {
                    if (resultCode != Activity.RESULT_OK) {
                        Toast.makeText(getActivity(), "Please install Google Play Services on your device and relaunch this app.", Toast.LENGTH_LONG).show();
                    } else {
                        checkCloudSignIn();
                    }
                } catch (Exception e) {

                }
                break;

            case 1003:
                try {
                    // The user granted consent, so the authorization probe runs again with the
                    // same credential; a refusal is only logged.
                    if (resultCode == Activity.RESULT_OK) {
                        Log.e("accounty", "RESULT_OK 1111111--------/ ");
                        new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        Log.e("accounty", "RESULT_OK 2222222--------/ ");
                    }
                } catch (Exception e) {

                }
                break;
        }

    }

    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF AudioFragmentVaultReal-------- ");
        super.onResume();
        // Only the AdMob view needs resuming, because it is the only ad object here that takes
        // pause and resume calls; it is null until displayAdMobAds runs.
        if (admobView != null) {
            admobView.resume();
        }
    }


    /**
     * A null pager means the view is not created yet, and the call does nothing. Each call builds
     * a new loader with a new file list.
     */
    public void loadLocalMusic() {
        if (localPager != null) {
            new LocalMusicLoader(localPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void loadCloudMusic() {
        if (cloudPager != null) {
            new CloudMusicLoader(cloudPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Collects one preview file per non-empty subfolder of the locker audio path and then sets
     * either the carousel or the empty tile.
     */
    public class LocalMusicLoader extends AsyncTask<String, Void, String> {

        /**
         * Filled on the background thread and read in onPostExecute; AsyncTask makes the writes
         * visible on the main thread.
         */
        ArrayList<File> localFiles = new ArrayList<>();
        HorizontalInfiniteCycleViewPager pager;
        /**
         * Counts subfolders, not files, and empty subfolders are counted too.
         */
        public int fileCount = 0;


        public LocalMusicLoader(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            localFiles.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // getActivity() is called from the background thread; if the fragment has
                // detached, the null context is passed to FileUtils and any exception ends the
                // task with "error".
                String path = FileUtils.getLockerAudiosPath(getActivity());
                Log.e("xyyyx", "--------path--------------" + path);
                ArrayList<File> dataDirecory = FileUtils.listSubdirectories(path);
                Log.e("xyyyx", "------dataDirecory.length--------" + dataDirecory.size());
                // Example: three subfolders, one of them empty, gives fileCount 3 but only two
                // entries in localFiles, so the label reads "3 D".
                fileCount = dataDirecory.size();
                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("xyyyx", "---------sub FileFolder------" + dataDirecory.get(i));
                    // listAudioFiles runs up to three times for each folder: once for the empty
                    // test, once for the log line and once to take index 0.
                    if (FileUtils.listAudioFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        continue;
                    }
                    Log.d("xyyyx", "---------0 index file path------" + FileUtils.listAudioFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                    // Only the first audio file of each subdirectory is collected. A
                    // subdirectory with no audio files is skipped.
                    // onPostExecute never checks the result string, so it shows whatever was
                    // gathered before any throw.
                    localFiles.add(FileUtils.listAudioFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                }
                return "done";
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The empty state depends on the collected files, not on fileCount. Folders that exist
            // but contain no audio still show "0" and the empty tile.
            if (localFiles.size() == 0) {
                localCountView.setText("0");
                noLocalImageLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            } else {
                localCountView.setText(String.valueOf(fileCount) + " D");
                noLocalImageLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // The local carousel uses MusicPagerAdapter2 with the false flag; the cloud loader
                // below uses MusicPagerAdapter instead.
                pager.setAdapter(new MusicPagerAdapter2(getActivity(), getContext(), localFiles,false));
            }
        }
    }

    /**
     * Same scan as LocalMusicLoader, but rooted at the hidden-music path, and it fills the cloud
     * tile, count and carousel.
     */
    public class CloudMusicLoader extends AsyncTask<String, Void, String> {

        /**
         * A new list per loader instance, so results from an earlier load never mix in.
         */
        ArrayList<File> cloudFiles = new ArrayList<>();
        HorizontalInfiniteCycleViewPager pager;
        public int fileCount = 0;

        public CloudMusicLoader(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // As with the local loader, a detached fragment makes getActivity() null, and the
                // resulting exception ends the task with "error".
                String path = FileUtils.getHiddenMusicsPath(getActivity());
                Log.e("qqqqqqqq", "--------path--------------" + path);
                ArrayList<File> dataDirecory = FileUtils.listSubdirectories(path);
                Log.e("qqqqqqqq", "------dataDirecory.length--------" + dataDirecory.size());
                // Number of subfolders under the hidden-music path, shown with the " D" suffix
                // whenever at least one preview file was found.
                fileCount = dataDirecory.size();
                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("qqqqqqqq", "---------sub FileFolder------" + dataDirecory.get(i));
                    if (FileUtils.listAudioFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        continue;
                    }
                    Log.d("qqqqqqqq", "---------0 index file path------" + FileUtils.listAudioFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                    // Only the first audio file of each non-empty subfolder is used as that
                    // folder's preview.
                    cloudFiles.add(FileUtils.listAudioFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                }
                 return "done";
                    } catch (Exception e) {
                        return "error";
                    }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Even when the task ended with "error", this shows whatever files were added before
            // the exception.
            if (cloudFiles.size() == 0) {
                 cloudCountView.setText("0");
                noCloudImageLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
                 } else {
                 cloudCountView.setText(String.valueOf(fileCount) + " D");
                noCloudImageLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // The adapter receives both the activity and the context, along with the collected
                // preview files.
                pager.setAdapter(new MusicPagerAdapter(getActivity(), getContext(),cloudFiles));
            }
        }
    }

    /**
     * Each ad object stays null until its display method has run. The null checks let this
     * teardown run when a network was never used. The same three steps are repeated in
     * onDestroyView below.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
    if (admobView != null) {
            admobView.destroy();
        }
    }

    /**
     * Runs before onDestroy when the view hierarchy goes away; the ad objects are bound to views
     * inside rootView, so they are released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        if (admobView!= null) {
            admobView.destroy();
        }
    }

    /**
     * Pairs with onResume, so the AdMob view is paused whenever the fragment leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
    if (admobView != null) {
            admobView.pause();
        }
    }
    /**
     * Fills a Facebook native ad into adView by resource id and registers the icon, media and
     * call-to-action views as clickable. Any missing or mistyped view throws into the empty catch,
     * which leaves the unit partly filled.
     */
    public static void bindFacebookAd(com.facebook.ads.NativeAd ad, View adView, Context con) {
        try {

            AdIconView adIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
            TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            TextView adBody = (TextView) adView.findViewById(R.id.native_ad_body);
            MediaView adMedia = (MediaView) adView.findViewById(R.id.native_ad_media);

            TextView sponsoredTextView = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);

            // The media listener only logs playback and full-screen events; it has no effect on
            // layout or state.
            adMedia.setListener(new com.facebook.ads.MediaViewListener() {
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

            TextView adSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            adSocialContext.setText(ad.getAdSocialContext());
            adCallToAction.setText(ad.getAdCallToAction());
            // INVISIBLE instead of GONE, so the button keeps its space and the layout does not
            // shift when an ad has no call to action.
            adCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            // The title view shows the advertiser name, not a headline.
            adTitle.setText(ad.getAdvertiserName());
            adBody.setText(ad.getAdBodyText());
            sponsoredTextView.setText(ad.getSponsoredTranslation());

            // You can use the following to specify the clickable areas.

            List<View> clickableViews = new ArrayList<>();
            // The title and body are left out of this list, so only the icon, the media view and
            // the button register clicks.
            clickableViews.add(adIcon);
            clickableViews.add(adMedia);
            clickableViews.add(adCallToAction);

            // Registers the whole unit for impressions, with adMedia as the media view and adIcon
            // as the icon view.
            ad.registerViewForInteraction(adView, adMedia, adIcon, clickableViews);

            // Tags each component with its role for the Facebook SDK; these tags do not change
            // what is shown.
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adIcon, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adTitle, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adBody, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adSocialContext, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(adCallToAction, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        } catch (Exception e) {

        }
    }
    /**
     * Switches the ad slot to Facebook. It builds a new NativeAd from the
     * "facebook_large_banner_id" preference or the resource id and starts a load. The loaded ad is
     * bound in the listener. The method does nothing when the host activity instance is null.
     */
    public void displayFacebookAds() {
        try {
            if (VaultMainActivityReal.instance != null) {
                Log.e("checkup", "========displayFacebookAds()-------------- ");
        Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookNativeAdContainer);
        if (facebookNativeAdContainer != null) {
            // The AdMob view is destroyed before Facebook takes the slot, so the two networks
            // never load into the fragment at the same time.
            if (admobView != null) {
                admobView.destroy();
            }
            // The MoPub and Google containers are hidden, but the StartApp layout's visibility is
            // left as it was.
            facebookNativeAdContainer.setVisibility(View.VISIBLE);
                    googleAdsLayout.setVisibility(View.GONE);
                    mopubAdsLayout.setVisibility(View.GONE);

            // Looked up and stored, but the AdChoices view below is added to
            // facebookNativeAdContainer instead.
            adChoicesContainer = (LinearLayout)rootView.findViewById(R.id.ad_choices_container);
                    // Each call replaces facebookNativeAd, so callbacks from an older request fail
                    // the identity check in onAdLoaded.
                    facebookNativeAd = new com.facebook.ads.NativeAd(VaultMainActivityReal.instance,
                            prefs.getString("facebook_large_banner_id",
                                    getResources().getString(R.string.fb_native_ad_id)));
        facebookNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                Log.e("checkup", "-----onError-------------| " + adError.getErrorMessage());
                        // A Facebook load error hands the slot to AdMob. The AdMob failure handler
                        // calls back into this method; each hands over only once.
                        if (!adFallbackUsed) {
                            adFallbackUsed = true;
                            displayAdMobAds();
                        }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ad loaded callback
                Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);
                // Only the ad that was last requested is bound. A callback for a replaced ad, or
                // one that arrives after displayAdMobAds destroyed and replaced it, is ignored.
                if (facebookNativeAd != null && facebookNativeAd == ad) {
                    if (facebookAdUnitView == null) {
                        return;
                    }
                    // Clears any earlier registration before bindFacebookAd registers the unit
                    // again.
                    facebookNativeAd.unregisterView();
                    // The AdChoices view is created only once per fragment. A later load reuses
                    // it, even though it was built for the first ad object.
                    if (facebookAdView == null) {
                        if (facebookNativeAdContainer != null && facebookNativeAd != null) {
                        try {
                                    facebookAdView = new com.facebook.ads.AdChoicesView(VaultMainActivityReal.instance, facebookNativeAd, true);

                                    // Index 0 places the AdChoices view above the ad unit added in
                                    // onCreateView.
                                    facebookNativeAdContainer.addView(facebookAdView, 0);
                                    Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");

                        } catch (Exception e) {
                                    Log.e("checkup", "========FacebookNativeAd viewError-------------- " + e.getMessage());

                    }
                    }

                }

                    // Binds into the unit inflated in onCreateView; the host activity instance is
                    // passed as the context.
                    bindFacebookAd(facebookNativeAd, facebookAdUnitView, VaultMainActivityReal.instance);

                    // Registering a touch listener to detect if any ad component is touched.
                    facebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                if (v.getId() == R.id.native_ad_call_to_action) {
                                    Log.e("checkup", "-----Call to action button clicked----------");
                                } else if (v.getId() == R.id.native_ad_media) {
                                    Log.e("checkup", "-----Main image clicked----------");
                                } else {
                                    Log.e("checkup", "-----Other ad component clicked----------");
                                }
                            }

                        // Returning false leaves the touch unconsumed, so the SDK's own click
                        // handling still runs after the log.
                        return false;
                    }
                });
                }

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
                // The identity check keeps a media download from a replaced ad from being logged
                // as the current one.
                if (facebookNativeAd == ad) {
                    Log.e("checkup", "-----Ad onMediaDownloaded-----------");
                }
            }
        });
                    // Loading is asynchronous; the result arrives in onAdLoaded or onError above.
                    facebookNativeAd.loadAd();
                    } else
                        Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookNativeAdContainer);
                }
    } catch (
    Exception e)

    {

    }

    }
    /**
     * Switches the slot to an AdMob medium rectangle. It destroys any Facebook ad, hides the other
     * containers and starts a load for a new AdView whose unit id comes from the
     * "admob_large_banner_id" preference or the resource id.
     */
    public void displayAdMobAds() {
        try {
        // Without the host activity or the Google container, nothing is hidden, shown or
        // requested.
        if (VaultMainActivityReal.instance != null && googleAdsLayout != null) {
        // The Facebook ad is destroyed but the field is kept, so its late callbacks fail the
        // identity check in onAdLoaded.
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }

                    facebookNativeAdContainer.setVisibility(View.GONE);
                    googleAdsLayout.setVisibility(View.VISIBLE);
                    mopubAdsLayout.setVisibility(View.GONE);
                    // A new AdView is built on every call; the one from an earlier call is not
                    // destroyed here, unlike on the Facebook path.
                    admobView = new com.google.android.gms.ads.AdView(VaultMainActivityReal.instance);
                    admobView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    String adId;
                    Log.e("AudioFragment", "adId----- " + prefs.getString("admob_large_banner_id",
                            getString(R.string.google_medium_rectangle_ad_id)));

            adId = prefs.getString("admob_large_banner_id",
                    getString(R.string.google_medium_rectangle_ad_id));
            admobView.setAdUnitId(adId);
            // MEDIUM_RECTANGLE is a fixed size; googleAdsLayout must be large enough to hold it.
            admobView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
            admobView.loadAd(request);
            admobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.e("AudioFragment", "-----onAdLoaded-----| ");
                    try {
                        // The view is added only after a successful load, so the visible container
                        // stays empty until then. Clearing it first keeps a single AdView in the
                        // slot when a load repeats.
                        googleAdsLayout.removeAllViews();
                        Log.e("AudioFragment", "-----removeAllViews-----| ");
                    } catch (Exception e) {
                        Log.e("AudioFragment", "-----removeAllViews Exceptions-----| " + e.getMessage());
                    }
                    try {
                        googleAdsLayout.addView(admobView);
                        Log.e("AudioFragment", "-----addView-----| ");
                    } catch (Exception e) {
                        Log.e("AudioFragment", "-----addView Exceptions-----| " + e.getMessage());
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
                    // AdMob and Facebook fall back to each other once. A failure here starts a
                    // new Facebook request, and a Facebook error a new AdMob request, only if no
                    // fallback has happened yet.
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

        } catch (Exception e) {

    }

        }
    /**
     * Switches the slot to a MoPub native ad. It hides the other containers, builds the listener,
     * the renderer and the MoPubNative client, and then makes a request with the resource id,
     * since no preference override exists for it. Any exception is swallowed, which leaves the
     * MoPub container visible and empty.
     */
    public void displayMopubAds() {
          try {
              Log.e("myMopub", "--------------displayMopUbAds-----------| ");
        facebookNativeAdContainer.setVisibility(View.GONE);
              googleAdsLayout.setVisibility(View.GONE);
              mopubAdsLayout.setVisibility(View.VISIBLE);
              Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsLayout);
              moPubNativeAdView = (RelativeLayout) rootView.findViewById(R.id.nativeAdView);
              customizationLayout = (RelativeLayout) rootView.findViewById(R.id.adsCustomizationView);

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

        moPubListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeAd nativeAd) {
                Log.e("MOPUp", "onNativeLoad");
                // A null convertView makes the helper build a new view each time. The view binder
                // passed here is an empty one, while the renderer registered below has the real
                // layout binder.
                View moPubNativeAd = moPubAdapterHelper.getAdView(null, moPubNativeAdView, nativeAd, new ViewBinder.Builder(0).build());

                nativeAd.setMoPubNativeEventListener(moPubEventListener);

                // The ad view goes into adsCustomizationView, and each successful load adds one
                // more child there.
                customizationLayout.addView(moPubNativeAd);
                Log.e("myMopub", "--------------onNativeLoad-----------| " + moPubNativeAd);

            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
                    // MoPub failure goes to Facebook without checking adFallbackUsed. Trace: MoPub
                    // fails, so Facebook loads; Facebook errors with the flag false, so the flag
                    // is set and AdMob loads; AdMob fails with the flag true, so the chain stops.
                    displayFacebookAds();
            }
        };

        // Maps the fields of native_ad_layout to their view ids for the static renderer; a wrong
        // id leaves that field unfilled.
        moPubViewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();

        moPubNative = new MoPubNative(VaultMainActivityReal.instance, getResources().getString(R.string.mopub_native_ad_id), moPubListener);

        moPubRenderer = new MoPubStaticNativeAdRenderer(moPubViewBinder);

        // The renderer is registered before makeRequest so that a loaded ad has a renderer for its
        // view.
        moPubNative.registerAdRenderer(moPubRenderer);

        moPubNative.makeRequest();

    } catch (Exception e) {

    }
}
    /**
     * Runs the Runnable at once on the calling thread, so the StartApp request is issued on the
     * main thread during onCreateView.
     */
    private void runTask(Runnable r) {
        r.run();
    }

    /**
     * Copies a StartApp ad's title, description, rating and image into the views of adView, then
     * registers the view with the ad. An exception is only logged, which leaves the fields filled
     * up to that point.
     */
    public static void bindStartAppAd(NativeAdDetails ad, View adView, Context con) {
        try {
            ImageView mainIcon = (ImageView) adView.findViewById(R.id.mainIcon);
            TextView mainTitle = (TextView) adView.findViewById(R.id.mainTitle);
            TextView mainDescriptions = (TextView) adView.findViewById(R.id.mainDescriptions);
            TextView mainRating = (TextView) adView.findViewById(R.id.mainRating);

            String title = ad.getTitle();
            Log.e("woody", "title ----------------------" + title);
            String description = ad.getDescription();
            Log.e("woody", "description ----------------------" + description);
            // The image comes from getImageBitmap, which only holds a picture because
            // loadStartAppAds turns on automatic bitmap download.
            float rateValue = ad.getRating();
            Log.e("woody", "rateValue ----------------------" + rateValue);
            Bitmap mainIconBitmap = ad.getImageBitmap();
            Log.e("woody", "mainIconBitmap ----------------------" + mainIconBitmap);
            Bitmap secondaryIconBitmap = ad.getImageBitmap();
            Log.e("woody", "secondaryIconBitmap ----------------------" + secondaryIconBitmap);

            mainTitle.setText(title);
            mainDescriptions.setText(description);
            // The float is shown as is: a rating of 4.5 shows "Rating: 4.5", and a whole number
            // such as 4 shows "Rating: 4.0".
            mainRating.setText("Rating: " + String.valueOf(rateValue));
            mainIcon.setImageBitmap(mainIconBitmap);

            // The whole ad view is registered, so impressions and clicks count for any part of it.
            ad.registerViewForInteraction(adView);

        } catch (Exception e) {
            Log.e("woody", "(Exception a) ----------------------" + e.getMessage());
        }
    }

    /**
     * Shows the second StartApp layout first and then requests one native ad; the result goes to
     * the listener built in the constructor.
     */
    public void loadStartAppAds() {
        startAppBannerLayoutSecond.setVisibility(View.VISIBLE);
        Log.e("rfrgtg", "start ads requesting------------------------------");
        runTask(new Runnable() {
            @Override
            public void run() {
                Log.e("rfrgtg", "start run()** ---------------------------");
                // Asks for a single ad with bitmaps downloaded automatically, so bindStartAppAd
                // can read the image directly, using primary image size 2.
                startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)                // Load 1 Native Ad
                        .setAutoBitmapDownload(true)    // Retrieve Images object
                        .setPrimaryImageSize(2), startAppAdListener);
            }
        });
    }
}
