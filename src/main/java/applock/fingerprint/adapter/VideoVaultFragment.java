/*
 * Builds a vault screen with two video carousels and one large ad slot. onCreateView picks a
 * single ad network from the ad settings unless the no-ads purchase is recorded, and that
 * network's show method loads an ad in the background. When a load fails, it hands off to another
 * network, guarded by adFallbackUsed. onViewCreated starts two background tasks that scan the
 * locker folders and fill the cloud and local pagers. Tapping the empty cloud placeholder runs a
 * chain: permission request, credential setup, account chooser, then DriveAuthTask. That chain
 * resumes through onRequestPermissionsResult and onActivityResult, and on success stores
 * CloudEmail and CloudStatus in the shared preferences.
 */
package applock.fingerprint.adapter;

import android.Manifest;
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
import android.support.v4.app.ActivityCompat;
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
import applock.fingerprint.applock.fingerprint.ActivityCloudVideos;
import applock.fingerprint.applock.fingerprint.ActivityLocalVideo;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdBase.NativeComponentTag;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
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

/**
 * Vault screen with two carousels, cloud videos on top (cloudPager) and local videos below
 * (localPager), plus one large ad slot filled by whichever network the ad settings pick.
 */
public class VideoVaultFragment extends Fragment {

    /**
     * Set in onCreateView; the ad methods look up ad_choices_container and nativeAdView through
     * it, so they only work after the view has been inflated.
     */
    public View rootView;
    /**
     * Both stay null until onViewCreated finds them, which is why refreshCloudVideos and
     * refreshLocalVideos check for null before starting a task.
     */
    HorizontalInfiniteCycleViewPager cloudPager, localPager;
    RelativeLayout noCloudVideoLayout, noLocalVideoLayout;
    TextView localCountView, cloudCountView;
    /**
     * Static and reassigned by the constructor and again in onCreateView, so it always points at
     * the most recently created fragment, not necessarily one that is on screen.
     */
    public static VideoVaultFragment instance;

    RelativeLayout googleAdsLayout;
    RelativeLayout mopubAdsLayout;
    RelativeLayout customizationView;
    private LinearLayout adChoicesContainer;

    LinearLayout facebookAdContainer;
    private LinearLayout facebookNativeAdView;

    LinearLayout startAppBannerContainer;
    RelativeLayout startAppBannerLayout;
    private RelativeLayout startAppAdLayout;

    private AdView adMobView;
    private AdChoicesView facebookAdView;
    private com.facebook.ads.NativeAd facebookNativeAd;

    private MoPubNative moPubNative;
    private MoPubAdRenderer moPubRenderer;
    private ViewBinder moPubViewBinder;
    private NativeAd.MoPubNativeEventListener moPubEventListener;
    private MoPubNative.MoPubNativeNetworkListener moPubNetworkListener;
    private RelativeLayout moPubNativeAdView;
    private RelativeLayout moPubAdContainer;
    private AdapterHelper adapterHelper;
    private StartAppNativeAd startAppNativeAd;
    /**
     * One-shot switch shared by the Facebook onError and AdMob onAdFailedToLoad callbacks; once
     * true, neither network hands off to the other again for this fragment instance.
     */
    private boolean adFallbackUsed;


    /**
     * Default shared preferences holding the cloud sign-in keys CloudStatus and CloudEmail and the
     * ad unit ids read by the ad methods.
     */
    public SharedPreferences prefs;
    /**
     * One editor is reused for every write; each batch of puts ends with commit, which writes
     * synchronously.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Turned into a list and passed to usingOAuth2, so the sign-in asks for all three Drive scopes
     * at once.
     */
    private static final String[] DRIVE_SCOPES = {
            DriveScopes.DRIVE_APPDATA,
            DriveScopes.DRIVE_FILE,
            DriveScopes.DRIVE
    };
    /**
     * Built in setupCloudCredential; connectCloudAccount reads it without a null check, so
     * setupCloudCredential must run first in the sign-in chain.
     */
    public GoogleAccountCredential driveCredential;
    /**
     * Assigned on the background thread inside DriveAuthTask once the client is built.
     */
    public Drive driveService;


    public VideoVaultFragment() {
        // Also set here so instance is usable before onCreateView runs.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_video_vault, container, false);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();

        instance = this;

        // Created for every view, even when StartApp is not the chosen network, because
        // showStartAppBanner and startAppAdListener both use this object. It takes the activity's
        // static instance rather than getActivity().
        startAppNativeAd = new StartAppNativeAd(VaultMainActivityReal.instance);

        mopubAdsLayout = (RelativeLayout) rootView.findViewById(R.id.mopubAdsLayout);
        // Same layout id that showMoPubAds later uses as the container for a loaded MoPub ad.
        customizationView = (RelativeLayout) rootView.findViewById(R.id.adsCustomizationView);

        facebookAdContainer = (LinearLayout) rootView.findViewById(R.id.facebook_native_ad_container);
        // The Facebook native unit is inflated once and added to its container; bindFacebookAd
        // later fills this same view each time an ad loads.
        facebookNativeAdView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
        facebookAdContainer.addView(facebookNativeAdView);

        googleAdsLayout = (RelativeLayout) rootView.findViewById(R.id.googleAdsLayout);
        // The AdMob, MoPub and StartApp slots start hidden; each show method makes its own slot
        // visible and hides the others it knows about.
        googleAdsLayout.setVisibility(View.GONE);

        mopubAdsLayout = (RelativeLayout) rootView.findViewById(R.id.mopubAdsLayout);
        mopubAdsLayout.setVisibility(View.GONE);

        startAppBannerContainer = (LinearLayout) rootView.findViewById(R.id.startAppBigBannerAdsLayout);
        // The StartApp ad layout is inflated into its container here, and bindStartAppAd fills it
        // once onReceiveAd delivers an ad.
        startAppAdLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.native_startapp_ad_layout, startAppBannerContainer, false);
        startAppBannerContainer.addView(startAppAdLayout);

        startAppBannerLayout = (RelativeLayout) rootView.findViewById(R.id.startAppBigBannerAdsLayout1);
        startAppBannerLayout.setVisibility(View.GONE);

        // With the no-ads purchase recorded, nothing below runs and the slots keep the visibility
        // set above.
        if (!NoAdsPreferences.isNoAdsPurchased(VaultMainActivityReal.instance)) {
            if (AdsConfig.isLargeBannerEnabled(VaultMainActivityReal.instance)) {
                // The first-priority network name is mapped to an index. Only 1, 2 and 5 have
                // their own branches; any other index, for example 3, falls to showMoPubAds.
                int typeAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(VaultMainActivityReal.instance));
                if (typeAd == 1) {   //   1-facebook
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        // Facebook is only requested when FileUtils reports the Facebook app as
                        // installed; otherwise AdMob fills the slot.
                        if (FileUtils.isFacebookInstalled(getActivity())) {
                            showFacebookAds();
                        } else {
                            showGoogleAds();
                        }
                    } catch (Exception edo) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + edo.getMessage());
                    }
                } else if (typeAd == 2) {     //   2-google
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                    try {
                        showGoogleAds();
                    } catch (Exception edo) {
                    }
                } else if (typeAd == 5) {     //   5-StartApp
                    try {
                        Log.e("myMopub", "--------------Display StartApp Big Banner Ad----------| " + typeAd);
                        showStartAppBanner();
                    } catch (Exception edo) {
                    }
                } else {
                    try {
                        Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + typeAd);
                        showMoPubAds();

                    } catch (Exception edo) {
                    }
                    Log.e("typeAd", "========typeAd   CUSTOM---------------- " + typeAd);
                }


            } else {
                // With the large banner turned off, the Google, Facebook and MoPub slots are
                // hidden; the StartApp layout was already hidden above.
                googleAdsLayout.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.GONE);
            }
        }

        try {
            if (getActivity() != null) {
                // NOSENSOR is applied to the host activity, so the orientation lock stays in place
                // after this fragment is gone.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        } catch (Exception ex) {
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cloudPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp);
        // The task's onPostExecute also uses the placeholder and count views found a few lines
        // below. AsyncTask posts onPostExecute to the main thread, so it cannot run before this
        // method returns and those fields are set.
        refreshCloudVideos();
        localPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);
        refreshLocalVideos();
        
        noCloudVideoLayout = (RelativeLayout) view.findViewById(R.id.layoutNoVideoCloud);
        noLocalVideoLayout = (RelativeLayout) view.findViewById(R.id.layoutNoVideoLocal);
        
        cloudCountView = (TextView) view.findViewById(R.id.tvCountCloud);
        localCountView = (TextView) view.findViewById(R.id.tvCountLocal);

        noCloudVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CloudStatus is only set true after DriveAuthTask has authorized. A user who has
                // already signed in goes straight to the cloud list; anyone else starts the
                // sign-in chain with request code 6.
                if (prefs.getBoolean("CloudStatus", false) == true) {
                    Intent intent = new Intent(getActivity(), ActivityCloudVideos.class);
                    startActivity(intent);
                } else {
                    requestPermission(Manifest.permission.GET_ACCOUNTS, 6);
                }
            }
        });

        noLocalVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local list needs no sign-in, so this tap always opens ActivityLocalVideo.
                Intent intent = new Intent(getActivity(), ActivityLocalVideo.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * The request code 6 result comes back to onRequestPermissionsResult, which goes on once granted.
     * If the permission is already granted, the Drive credential is set up right away.
     */
    private void requestPermission(String permission, Integer perCode) {
        if (getActivity() != null) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    // The fragment's own requestPermissions is used, so the result comes back to
                    // this fragment's onRequestPermissionsResult rather than only to the activity.
                    requestPermissions(new String[]{permission}, perCode);
                } else {
                    requestPermissions(new String[]{permission}, perCode);
                }
            } else {
                setupCloudCredential();
            }
        }
    }

    /**
     * Two cases: with CloudStatus false the credential has no account, so connectCloudAccount
     * opens the account chooser; with CloudStatus true the saved CloudEmail is set as the account
     * and the chooser is skipped.
     */
    public void setupCloudCredential() {
        if (getActivity() != null) {
            Log.e("migrateError", "setupUserCloud----------------------| 3333333333333333 ");
            if (prefs.getBoolean("CloudStatus", false) == false) {
                // ExponentialBackOff makes the credential retry token requests with growing delays
                // instead of failing on the first transient error.
                driveCredential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(DRIVE_SCOPES))
                        .setBackOff(new ExponentialBackOff());
                Log.e("migrateError", "mCredential----------------------11 | " + driveCredential);
            } else {
                driveCredential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(DRIVE_SCOPES))
                        .setSelectedAccountName(prefs.getString("CloudEmail", "")).setBackOff(new ExponentialBackOff());
                Log.e("migrateError", "mCredential----------------------22 | " + driveCredential);
            }
            // Every path through setupCloudCredential ends by trying to connect with the new
            // credential.
            connectCloudAccount();
        }
    }

    /**
     * Three outcomes: Play Services missing leads to CloudSettings.checkPlayServices; no account
     * leads to the chooser; otherwise, if the network is up, DriveAuthTask runs. onActivityResult
     * calls this again after each user step, so the chain keeps moving until an account is set.
     */
    public void connectCloudAccount() {
        if (!CloudSettings.isPlayServicesAvailable(getActivity())) {
            CloudSettings.checkPlayServices(getActivity());
        } else {
            if (driveCredential.getSelectedAccountName() == null) {
                Log.e("migrateError", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail", ""));
                try {
                    // The chooser's answer arrives in onActivityResult under 1001; if the intent
                    // can't be started, the method returns and the chain stops.
                    startActivityForResult(driveCredential.newChooseAccountIntent(), 1001);
                } catch (Exception ex) {
                    return;
                }
            } else {
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "Please Check your internet connection", Toast.LENGTH_LONG).show();
                } else {
                    // Runs on the thread pool so it doesn't queue behind the count tasks on
                    // AsyncTask's serial executor.
                    new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 6 with a first result of granted continues the chain; a denial does
        // nothing, and the user has to tap the placeholder again.
        if (requestCode == 6 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupCloudCredential();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Under request code 6 the device accounts are only read and logged; nothing else
            // happens.
            if (requestCode == 6) {
                try {
                    // The accounts are only logged.
                    Account arrayOfAccount[] = ((AccountManager) getActivity().getSystemService(Context.ACCOUNT_SERVICE)).getAccounts();
                    for (int i = 0; i < arrayOfAccount.length; i++) {
                        Log.e("Account--------------------------|| " + i, arrayOfAccount[i].name + "");
                    }
                } catch (Exception e) {
                }
            } else {
                switch (requestCode) {
                    case 1002:
                        // Under 1002 a non-OK result only shows a toast; OK retries
                        // connectCloudAccount, which checks Play Services again.
                        if (resultCode != Activity.RESULT_OK) {
                            Toast.makeText(getActivity(), "Please install Google Play Services on your device and relaunch this app."
                                    , Toast.LENGTH_LONG).show();
                        } else {
                            connectCloudAccount();
                        }
                        break;

                    case 1001:
                        // 1001 is the account chooser. The chosen name is stored on the
                        // credential, and the repeated connectCloudAccount then passes the
                        // null-account check and starts DriveAuthTask. A cancel or a missing name
                        // leaves the chain stopped.
                        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                            Log.e("accounty", "accountName---------/ " + accountName);
                            if (accountName != null) {
                                driveCredential.setSelectedAccountName(accountName);
                                Log.e("accounty", "setSelectedAccountName---------/ " + accountName);
                                Log.e("accounty", "mCredential--------------------/ " + driveCredential);
                                connectCloudAccount();
                            }
                        }
                        break;

                    case 1003:
                        // 1003 is the consent screen launched from DriveAuthTask; only OK starts a
                        // fresh authorization attempt.
                        if (resultCode == Activity.RESULT_OK) {
                            Log.e("accounty", "RESULT_OK 1111111--------/ ");
                            new DriveAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Log.e("accounty", "RESULT_OK 2222222--------/ ");
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a Drive client from driveCredential on a pool thread and probes it by listing
     * app-data files. It returns one of three strings that onPostExecute switches on: authorized
     * saves the account and opens the cloud list, UnAuthorized and error show toasts.
     */
    private class DriveAuthTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e("migrateError", "## 11111111111111111111111111111111111");
                HttpTransport mTransport = AndroidHttp.newCompatibleTransport();
                com.google.api.client.json.jackson2.JacksonFactory mJsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                Log.e("migrateError", "## 22222222222222222222222222222222222");
                // The drive.root.url system property can override the API root; without it,
                // Drive.DEFAULT_ROOT_URL is used.
                driveService = new Drive.Builder(mTransport, mJsonFactory, driveCredential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                        .setApplicationName(getResources().getString(R.string.app_name)).build();
                Log.e("migrateError", "mService  mService  mService----------------------| " + driveService);
                // The listing only serves as a probe: any non-null answer counts as working
                // access, and the files themselves are discarded.
                if (CloudSettings.listAppDataFiles(driveService) != null) {
                    return "authorized";
                } else {
                    return "UnAuthorized";
                }
            } catch (final Throwable t) {
                Log.e("migrateError", "EEEEEEEEEEEEESSS ---------/ " + t.getMessage());
                if (t != null) {
                    if (t instanceof GooglePlayServicesAvailabilityIOException) {
                        // For missing or outdated Play Services, the status code is handed to
                        // CloudSettings.showErrorDialog.
                        CloudSettings.showErrorDialog(getActivity(), ((GooglePlayServicesAvailabilityIOException) t).getConnectionStatusCode());
                    } else if (t instanceof UserRecoverableAuthIOException) {
                        // For a consent that can be granted, the returned intent is launched under
                        // 1003 so onActivityResult can rerun this task. "error" is still returned,
                        // so the error toast shows as well.
                        startActivityForResult(((UserRecoverableAuthIOException) t).getIntent(), 1003);
                    }
                } else {
                    prefsEditor.putString("CloudEmail", "");
                    prefsEditor.putBoolean("CloudStatus", false);
                    prefsEditor.commit();
                }
                return "error";
            }
        }

        @Override
        protected void onProgressUpdate(String... output) {
        }

        @Override
        protected void onPostExecute(String results) {
            Log.e("migrateError", "onPostExecute results ---------/ " + results);
            if (results.equals("error")) {
                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            } else if (results.equals("authorized")) {
                // Saving the account and setting CloudStatus true makes later placeholder taps
                // open the list directly, and setupCloudCredential reuses this CloudEmail.
                prefsEditor.putString("CloudEmail", driveCredential.getSelectedAccountName());
                prefsEditor.putBoolean("CloudStatus", true);
                // CloudSettings.driveUserAuthenticatedKey is set in the same commit, so all three
                // flags are written together.
                prefsEditor.putBoolean(CloudSettings.driveUserAuthenticatedKey, true);
                prefsEditor.commit();
                Intent intent = new Intent(getActivity(), ActivityCloudVideos.class);
                getActivity().startActivity(intent);
            } else if (results.equals("UnAuthorized")) {
                Toast.makeText(getActivity(), "Unauthorized User", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF  PictureFragmentVaultReal-------- ");
        super.onResume();
        // Paired with the pause in onPause, so an AdMob view built by showGoogleAds stops and
        // resumes with the fragment.
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    /**
     * Does nothing until localPager has been found, so calling this before onViewCreated has no
     * effect.
     */
    public void refreshLocalVideos() {
        Log.e("catalogs", "refreshLocalDatas()--------------------------");
        Log.e("catalogs", "horizontalInfiniteCycleViewPager2 1---------------- " + localPager);
        if (localPager != null) {
            // Each call builds a new task with an empty fileList, so refreshing replaces the
            // carousel contents instead of adding to them.
            new LocalVideoCountTask(localPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Like refreshLocalVideos, this is a no-op until cloudPager has been found in onViewCreated.
     */
    public void refreshCloudVideos() {
        if (cloudPager != null) {
            new CloudVideoCountTask(cloudPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Scans each subfolder of the locker videos path on a pool thread, keeps the first video of
     * each non-empty folder, then shows either the placeholder or the carousel. The pager to fill
     * is fixed when the task is constructed.
     */
    public class LocalVideoCountTask extends AsyncTask<String, String, String> {

        HorizontalInfiniteCycleViewPager pager;
        /**
         * Filled in doInBackground and read in onPostExecute; AsyncTask makes the background
         * thread's writes visible to the main thread callback.
         */
        ArrayList<File> fileList = new ArrayList<File>();
        /**
         * Counts every subfolder found, including ones that hold no video.
         */
        public int fileCount = 0;

        public LocalVideoCountTask(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            String result = " ";
            // The result string isn't used when showing the outcome; only the size of fileList
            // decides what appears.
            try {
                String path = FileUtils.getLockerVideosPath(getActivity());
                Log.e("catalogs", "--------path--------------" + path);
                ArrayList<File> dataDirecory = FileUtils.listSubdirectories(path);
                Log.e("catalogs", "------dataDirecory.length--------" + dataDirecory.size());
                // Set before empty folders are skipped. For example, three folders with one of
                // them empty give fileCount 3 but only two entries in fileList.
                fileCount = dataDirecory.size();

                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("catalogs", "---------sub FileFolder------" + dataDirecory.get(i));
                    if (FileUtils.listVideoFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        continue;
                    }
                    Log.d("catalogs", "---------0 index file path------" + FileUtils.listVideoFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0)); //Printing the values from the array
                    // Only index 0 of each folder is kept, so a folder shows one preview no matter
                    // how many videos it holds. A folder with no video is skipped.
                    fileList.add(FileUtils.listVideoFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                }
                result = "done";

            } catch (Exception xx) {
                // On an exception, fileList keeps whatever was added before the failure, so a
                // partial carousel can still be shown.
                result = "error";
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            showLocalCount(result);
        }

        protected void showLocalCount(String r) {
            super.onPostExecute(r);

            Log.e("catalogs", "-------list.size()--------------" + fileList.size());
            // An empty fileList shows "0", reveals the placeholder whose tap opens
            // ActivityLocalVideo, and hides the pager.
            if (fileList.size() == 0) {
                localCountView.setText("0");
                noLocalVideoLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            } else {
                // The label shows the folder count with a " D" suffix, so the three-folder example
                // above reads "3 D" even though the carousel holds two previews.
                localCountView.setText(String.valueOf(fileCount) + " D");
                noLocalVideoLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                // A new VideoPagerAdapter2 is built on every run, with false as its last argument,
                // and replaces any adapter the pager already had.
                VideoPagerAdapter2 adapter = new VideoPagerAdapter2(getActivity(), getContext(), fileList, false);
                pager.setAdapter(adapter);
            }
        }
    }

    /**
     * Mirrors LocalVideoCountTask over the cloud videos path. It differs in showing the number of
     * previews rather than folders, and in using VideoPagerAdapter.
     */
    public class CloudVideoCountTask extends AsyncTask<String, String, String> {

        HorizontalInfiniteCycleViewPager pager;
        ArrayList<File> fileList = new ArrayList<File>();
        public int fileCount = 0;

        public CloudVideoCountTask(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            String result = " ";
            try {
                String path = FileUtils.getLockerCloudVideosPath(getActivity());
                Log.e("tttt", "--------path--------------" + path);
                ArrayList<File> dataDirecory = FileUtils.listSubdirectories(path);
                Log.e("tttt", "------dataDirecory.length--------" + dataDirecory.size());
                // fileCount is filled here, but showCloudCount displays fileList.size() instead.
                fileCount = dataDirecory.size();
                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("tttt", "---------sub FileFolder------" + dataDirecory.get(i));
                    // Folders with no video add nothing, so each preview in the carousel stands
                    // for one non-empty folder.
                    if (FileUtils.listVideoFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        continue;
                    }
                    Log.d("tttt", "---------0 index file path------" + FileUtils.listVideoFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0)); //Printing the values from the array
                    fileList.add(FileUtils.listVideoFiles(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                }
                result = "done";

            } catch (Exception xx) {
                result = "error";
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            showCloudCount(result);
        }

        protected void showCloudCount(String r) {
            super.onPostExecute(r);
            // With no previews, the placeholder stays visible, and its tap starts sign-in or opens
            // the cloud list depending on CloudStatus.
            if (fileList.size() == 0) {
                cloudCountView.setText("0");
                noCloudVideoLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            } else {
                // Counts previews only. For example, three cloud folders with one empty gives "2",
                // with no suffix.
                cloudCountView.setText(String.valueOf(fileList.size()));
                noCloudVideoLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                VideoPagerAdapter adapter = new VideoPagerAdapter(getActivity(), getContext(), fileList);
                pager.setAdapter(adapter);
            }
        }
    }

    //Facebook ads
    public static void bindFacebookAd(com.facebook.ads.NativeAd ad, final View nativeAdView, Context context) {
        // Fills the inflated Facebook unit from the ad, registers the icon, media and
        // call-to-action views as the only clickable parts, and tags each view's role for the SDK.
        // A missing view throws; the exception is swallowed, leaving the unit partly filled.
        try {
            AdIconView adIconView = nativeAdView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);

            // The media listener only logs playback and fullscreen events; it changes no state.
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

            TextView sponsoredTextView = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift
            // when an ad has no call to action.
            nativeAdCallToAction.setVisibility(
                    ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            // The title view shows the advertiser name rather than a separate headline.
            nativeAdTitle.setText(ad.getAdvertiserName());

            nativeAdBody.setText(ad.getAdBodyText());

            sponsoredTextView.setText(ad.getSponsoredTranslation());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adIconView);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);

            // The whole unit is registered as the ad view, with media and icon drawn by the SDK;
            // clicks only count on the three views in clickableViews.
            ad.registerViewForInteraction(nativeAdView, nativeAdMedia, adIconView, clickableViews);

            // Tagging lets the SDK know which view plays which ad component.
            NativeComponentTag.tagView(adIconView, NativeComponentTag.AD_ICON);
            NativeComponentTag.tagView(nativeAdTitle, NativeComponentTag.AD_TITLE);
            NativeComponentTag.tagView(nativeAdBody, NativeComponentTag.AD_BODY);
            NativeComponentTag.tagView(nativeAdSocialContext, NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeComponentTag.tagView(nativeAdCallToAction, NativeComponentTag.AD_CALL_TO_ACTION);
        } catch (Exception e) {
        }
    }

    /**
     * Switches the slot to Facebook: destroys any AdMob view, shows the Facebook container, hides
     * the AdMob and MoPub slots, then starts an asynchronous load. The unit id comes from the
     * facebook_large_banner_id preference, or the built-in resource id when that key is absent.
     */
    public void showFacebookAds() {
        try {
            if (VaultMainActivityReal.instance != null) {
                Log.e("checkup", "========displayFacebookAds()-------------- ");
                Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdContainer);
                if (facebookAdContainer != null) {
                    if (adMobView != null) {
                        // The old AdMob view is destroyed so a previous AdMob ad stops when the
                        // slot moves to Facebook.
                        adMobView.destroy();
                    }

                    facebookAdContainer.setVisibility(View.VISIBLE);
                    googleAdsLayout.setVisibility(View.GONE);
                    mopubAdsLayout.setVisibility(View.GONE);

                    adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);

                    facebookNativeAd = new com.facebook.ads.NativeAd(VaultMainActivityReal.instance,
                            prefs.getString("facebook_large_banner_id", getResources().getString(R.string.fb_native_ad_id)));
                    facebookNativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {
                            Log.e("checkup", "-----onError-------------| " + adError.getErrorMessage());
                            // If AdMob has not already failed over to Facebook, a Facebook error
                            // switches the slot to AdMob once and marks the fallback as used.
                            if (!adFallbackUsed) {
                                adFallbackUsed = true;
                                showGoogleAds();
                            }
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);
                            // Ignores a late callback from an earlier ad. If showFacebookAds ran
                            // twice, only the object held in facebookNativeAd gets bound.
                            if (facebookNativeAd == null || (facebookNativeAd != ad)) {
                                return;
                            }
                            if (facebookNativeAdView == null) {
                                return;
                            }
                            // Clears any earlier registration, since bindFacebookAd registers the
                            // views again.
                            facebookNativeAd.unregisterView();
                            // The AdChoicesView is created once and inserted at index 0, at the
                            // top of the container; later loads reuse it.
                            if (facebookAdView == null && facebookAdContainer != null && facebookNativeAd != null) {
                                try {
                                    facebookAdView = new AdChoicesView(VaultMainActivityReal.instance, facebookNativeAd, true);
                                    facebookAdContainer.addView(facebookAdView, 0);
                                    Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
                                } catch (Exception ev) {
                                    Log.e("checkup", "========FacebookNativeAd viewError-------------- " + ev.getMessage());
                                }
                            }
                            bindFacebookAd(facebookNativeAd, facebookNativeAdView, VaultMainActivityReal.instance);

                            // Only logs which part was pressed; returning false leaves the touch
                            // unconsumed, so the SDK's own click handling still runs.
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
                            if (facebookNativeAd == ad) {
                                Log.e("checkup", "-----Ad onMediaDownloaded-----------");
                            }
                        }
                    });
                    facebookNativeAd.loadAd();
                } else {
                    Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookAdContainer);
                }
            }
        } catch (Exception dv) {
        }

    }

    /**
     * Switches the slot to AdMob: destroys the Facebook ad, shows the AdMob slot, builds a
     * medium-rectangle AdView and starts loading. The unit id comes from the admob_large_banner_id
     * preference, or the built-in resource id. The view is only attached to the layout once
     * onAdLoaded fires.
     */
    public void showGoogleAds() {
        try {
            if (VaultMainActivityReal.instance != null) {
                if (googleAdsLayout == null) {
                    return;
                }
                if (facebookNativeAd != null) {
                    facebookNativeAd.destroy();
                }

                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.VISIBLE);
                mopubAdsLayout.setVisibility(View.GONE);

                adMobView = new AdView(VaultMainActivityReal.instance);
                adMobView.setBackgroundColor(getResources().getColor(R.color.transparent));
                Log.e("GOOGLETest", "adId----- " + prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                // The same preference lookup is made twice, once for the log and once for the unit
                // id, and both give the same value.
                adMobView.setAdUnitId(prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
                adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                AdRequest adLargeBannerRequest = new AdRequest.Builder().build();
                adMobView.loadAd(adLargeBannerRequest);
                adMobView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                        try {
                            // An AdView may report onAdLoaded again on later loads while it is
                            // already a child here. Clearing the layout first detaches it, so the
                            // following addView doesn't fail because the view already has a
                            // parent.
                            googleAdsLayout.removeAllViews();
                        } catch (Exception av) {
                        }
                        try {
                            googleAdsLayout.addView(adMobView);
                        } catch (Exception av) {
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int err) {
                        Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + err);
                        // AdMob and Facebook fall back to each other once, so a failure starts a
                        // request on the other network only if no fallback has happened yet.
                        if (!adFallbackUsed) {
                            adFallbackUsed = true;
                            showFacebookAds();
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
        } catch (Exception dv) {
        }
    }

    /**
     * Switches the slot to MoPub: shows the MoPub slot, hides the Facebook and AdMob slots, builds
     * the listeners, view binder and static renderer, then requests one native ad. The unit id
     * here comes only from a string resource, not from the preferences.
     */
    public void showMoPubAds() {
        try {
            if (VaultMainActivityReal.instance != null) {
                Log.e("myMopub", "--------------displayMopUbAds-----------| ");
                facebookAdContainer.setVisibility(View.GONE);
                googleAdsLayout.setVisibility(View.GONE);
                mopubAdsLayout.setVisibility(View.VISIBLE);
                Log.e("myMopub", "--------------mopubAdsLayout-----------| " + mopubAdsLayout);
                moPubNativeAdView = (RelativeLayout) rootView.findViewById(R.id.nativeAdView);
                moPubAdContainer = (RelativeLayout) rootView.findViewById(R.id.adsCustomizationView);
                adapterHelper = new AdapterHelper(VaultMainActivityReal.instance, 0, 3);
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

                moPubNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        Log.e("MOPUp", "onNativeLoad");
                        // The loaded ad is turned into a view through adapterHelper using the
                        // renderer registered below, with moPubNativeAdView as its parent.
                        View ads = adapterHelper.getAdView(null, moPubNativeAdView, nativeAd, new ViewBinder.Builder(0).build());
                        nativeAd.setMoPubNativeEventListener(moPubEventListener);
                        // Each load adds another view to adsCustomizationView; nothing is removed
                        // first.
                        moPubAdContainer.addView(ads);
                        Log.e("myMopub", "--------------onNativeLoad-----------| " + ads);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
                        // Falls to Facebook without setting adFallbackUsed. A Facebook failure can
                        // then still move the slot to AdMob once: MoPub, then Facebook, then
                        // AdMob, where the chain stops.
                        showFacebookAds();
                    }
                };
                moPubViewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();
                moPubNative = new MoPubNative(VaultMainActivityReal.instance, getResources().getString(R.string.mopub_native_ad_id), moPubNetworkListener);
                moPubRenderer = new MoPubStaticNativeAdRenderer(moPubViewBinder);
                // The renderer is registered before makeRequest, so a loaded ad can be rendered by
                // the time onNativeLoad runs.
                moPubNative.registerAdRenderer(moPubRenderer);
                moPubNative.makeRequest();
            }
        } catch (Exception edo) {
        }
    }

    //all ad instances **************
    @Override
    public void onDestroy() {
        // Only the selected network's objects were created, so each one is null-checked before
        // release. The same teardown is repeated in onDestroyView().
        super.onDestroy();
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
        // Runs before onDestroy, so the ad objects are released as soon as the view goes away;
        // onDestroy then repeats the same calls.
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
        super.onPause();
        // Stops AdMob work while the fragment is paused; onResume restarts it.
        if (adMobView != null) {
            adMobView.pause();
        }
    }

    private void runNow(Runnable runnable) {
        // Runs the runnable synchronously on the calling thread; no thread switch or posting
        // happens.
        runnable.run();
    }

    public static void bindStartAppAd(NativeAdDetails ad, final View nativeAdView, Context context) {
        // Fills the StartApp layout with the ad's title, description, rating and image bitmap,
        // then registers the whole layout for clicks. A rating of 4.5 shows as "Rating: 4.5". Any
        // failure is logged and the layout stays as it was.
        try {
            ImageView nativeAdImageIcon = nativeAdView.findViewById(R.id.mainIcon);
            TextView titleTv = (TextView) nativeAdView.findViewById(R.id.mainTitle);
            TextView descriptionTv = (TextView) nativeAdView.findViewById(R.id.mainDescriptions);
            TextView ratingTv = (TextView) nativeAdView.findViewById(R.id.mainRating);
            String title = ad.getTitle();
            Log.e("woody", "title ----------------------" + title);
            String description = ad.getDescription();
            Log.e("woody", "description ----------------------" + description);
            float rateValue = ad.getRating();
            Log.e("woody", "rateValue ----------------------" + rateValue);
            Bitmap mainIconBitmap = ad.getImageBitmap();
            Log.e("woody", "mainIconBitmap ----------------------" + mainIconBitmap);
            Bitmap secondaryIconBitmap = ad.getImageBitmap();
            Log.e("woody", "secondaryIconBitmap ----------------------" + secondaryIconBitmap);

            titleTv.setText(title);
            descriptionTv.setText(description);
            ratingTv.setText("Rating: " + String.valueOf(rateValue));
            nativeAdImageIcon.setImageBitmap(mainIconBitmap);

            ad.registerViewForInteraction(nativeAdView);
        } catch (Exception e) {
            Log.e("woody", "(Exception a) ----------------------" + e.getMessage());
        }
    }

    /**
     * Shows the StartApp layout and starts an asynchronous load whose outcome reaches
     * startAppAdListener. Unlike the other show methods, it hides no other slot.
     */
    public void showStartAppBanner() {
        startAppBannerLayout.setVisibility(View.VISIBLE);
        Log.e("rfrgtg", "start ads requesting------------------------------");
        runNow(new Runnable() {
            public void run() {
                Log.e("rfrgtg", "start run()** ---------------------------");
                // One ad is requested, so onReceiveAd only reads index 0; automatic bitmap
                // download is turned on so getImageBitmap has an image by the time the ad is
                // bound.
                startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), startAppAdListener);
            }
        });
    }

    /**
     * Created when the fragment object is built, so it already exists when showStartAppBanner
     * passes it to loadAd.
     */
    private AdEventListener startAppAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad arg0) {
            try {
                Log.e("StartNative", "onReceiveAd*-----------------| " + arg0.toString());
                NativeAdDetails ad = null;
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                // An empty list leaves ad null and returns, so the StartApp layout stays visible
                // but unfilled.
                if (ads.size() > 0) {
                    ad = ads.get(0);
                }
                if (ad == null) {
                    return;
                }
                Log.e("woody", "step 1 ----------------------");
                bindStartAppAd(ad, startAppAdLayout, VaultMainActivityReal.instance);
            } catch (Exception x) {
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad arg0) {
            Log.e("StartNative", "onFailedToReceiveAd*-----------------| " + arg0.getErrorMessage());
            try {
                // A StartApp failure moves the slot to AdMob without setting adFallbackUsed, so an
                // AdMob failure can still hand off to Facebook once.
                showGoogleAds();
            } catch (Exception x) {
            }
        }
    };


}
