/*
 * Runs a Google Drive sync screen whose state lives mostly in the default SharedPreferences.
 * Background passes write Drive counts, byte totals and quota there, and updateStatsUi turns those
 * stored values into text and pie charts without touching the network. The sync button and
 * onResume build a GoogleAccountCredential and call startSync. startSync picks an account if none
 * is set and keeps to one DriveSyncTask at a time on the thread pool. That task lists the app's
 * Drive appData files and the local cloud cache folders, then, back on the main thread, either
 * starts the upload and download services or, for a stats-only pass, refreshes the screen.
 */
package applock.fingerprint.applock.fingerprint;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.CloudServices.SyncServicePictureDownload;
import applock.fingerprint.CloudServices.SyncServicePicturesUpload;
import applock.fingerprint.CloudServices.SyncServiceVideoDownload;
import applock.fingerprint.CloudServices.SyncServiceVideosUpload;
import applock.fingerprint.R;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.model.AppLockItem;
import applock.fingerprint.model.AppLockProfile;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import az.plainpie.PieView;
import az.plainpie.animation.PieAngleAnimation;

import com.airbnb.lottie.LottieAnimationView;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.About;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * This is the cloud sync screen. It shows Drive usage and the reward-based upload limit, and
 * starts Drive sync. It shows banner and reward ads by configured priority and offers storage
 * plans through billingProcessor. Every completed reward raises defaultUploadedKey.
 */
public class CloudDataActivity extends SwipeBackActivity implements BillingProcessor.IBillingHandler {
   /**
    * Each credential built in this class requests exactly this list of three scopes, so account
    * consent covers app data, full Drive and per-file access together.
    */
   private static final String[] DRIVE_SCOPES = {
            DriveScopes.DRIVE_APPDATA,
            DriveScopes.DRIVE,
            DriveScopes.DRIVE_FILE
    };
    /**
     * Static handle to the live screen. It is set in onCreate and cleared in onDestroy only while
     * it still points at this activity. The delayed sync toast checks it for null before acting.
     */
    public static CloudDataActivity instance;
    /**
     * Obtained once in onCreate through MobileAds.getRewardedVideoAdInstance. showGoogleRewardAd
     * then loads it and attaches a fresh listener on every request.
     */
    public RewardedVideoAd googleRewardAd;
    public RewardedVideoAd googleRewardAdDrive;
    public Dialog introDialog;
    /**
     * Rebuilt on each showFreemiumDialog call. While it is showing, updateStatsUi writes the
     * remaining upload allowance into its tvStatusAllow label.
     */
    public Dialog freemiumDialog;
    public LottieAnimationView freemiumAnim;
    public LottieAnimationView syncAnim;
    public LottieAnimationView purchaseAnim;
    /**
     * Spinner shared by all reward providers. onCreate creates it and showGoogleRewardAd replaces
     * it with a new instance. Each provider dismisses it when its ad loads or fails, and onResume
     * dismisses any that is still up.
     */
    public ProgressDialog progressDialog;
    /**
     * Sum of Drive file sizes in bytes, reset to zero and recomputed by countDriveFiles on each
     * pass.
     */
    public long totalSize;
    public ScrollView scrollView;
    public Drive driveService;
    /**
     * Must be non-null before startSync runs, because startSync reads its selected account name.
     * The sync click, onResume and startSync itself all assign it.
     */
    public GoogleAccountCredential credential;
    /**
     * imageCount and videoCount are recounted from zero by countDriveFiles. A file counts only
     * when its MIME type contains "image" or "video", checked in that order.
     */
    public int imageCount = 0;
    public int videoCount = 0;
    View statusView;
    Toolbar toolbar;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Dialog statusDialog;
    BillingProcessor billingProcessor;
    FrameLayout syncFrame;
    FrameLayout purchaseFrame;
    View introView;
    View freemiumView;
    /**
     * Gate for showUnityAd, which shows a video only while this is false. The premium frame click
     * and the freemium dialog's second button set it to false. Showing, starting, finishing or
     * failing the Unity ad sets it back to true.
     */
    boolean enabled = true;
    private MoPubView mopubBanner;
    boolean unityRewardReady = true;
    TextView timerText, descriptionText;
    private MoPubRewardedVideoListener mopubRewardListener;
    AdView adMobBanner;
    private String unityRewardId;
    private com.facebook.ads.RewardedVideoAd facebookRewardAd;
    private AdChoicesView facebookAdIconView;
    private NativeBannerAd facebookBannerAd;
    private RelativeLayout nativeBannerContainer;
    private RelativeLayout adChoicesContainer;
    private LinearLayout nativeBannerView;
    /**
     * Ensures nativeBannerView is added to nativeBannerContainer at most once, however many times
     * a Facebook banner loads.
     */
    private boolean facebookBannerAttached;
    RelativeLayout parentAdsContainer;
    RelativeLayout googleAdsLayout;
    RelativeLayout facebookAdsLayout;
    RelativeLayout mopubAdsLayout;
    RelativeLayout startAppAdLayout;
    /**
     * These four lists are filled by the background pass and read on the main thread by
     * handleSyncResult. Each pass clears them first. The local lists describe cached files, and
     * the drive lists describe Drive files to download.
     */
    ArrayList<AppLockItem> localImageFiles = new ArrayList<>();
    ArrayList<AppLockProfile> localVideoFiles = new ArrayList<>();
    ArrayList<AppLockItem> driveImageFiles = new ArrayList<>();
    ArrayList<AppLockProfile> driveVideoFiles = new ArrayList<>();
    /**
     * The pass in flight. startSync sets it and onPostExecute clears it, but only if it still
     * refers to that task.
     */
    private DriveSyncTask activeSyncTask;
    /**
     * Set when the sync button asks for an upload pass while a stats-only pass runs. onPostExecute
     * consumes it and starts the upload pass.
     */
    private boolean syncQueued;

    /**
     * Builds the screen in a fixed order: MoPub rewarded setup, toolbar, preferences, billing and
     * ad containers, then banners or the offline layout, then the sync, purchase and premium
     * listeners, the Unity setup and the animations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_data);
        MoPubRewardedVideos.initializeRewardedVideo(this);
        MoPub.onCreate(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.cloud_data);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Assigned early so the delayed runnable posted by the sync button can tell whether this
        // screen is still alive.
        instance = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept for the whole activity. Every writer in this class puts values
        // through it and commits, so later reads of prefs see the new values at once.
        prefsEditor = prefs.edit();
        // This activity is passed as the IBillingHandler, so purchase and initialisation events
        // come back to the callbacks near the end of the class.
        billingProcessor = new BillingProcessor(this, null, this);
        parentAdsContainer = (RelativeLayout) findViewById(R.id.parentAdsContainer);
        googleAdsLayout = (RelativeLayout) findViewById(R.id.googleAdsLayout);
        facebookAdsLayout = (RelativeLayout) findViewById(R.id.facebookAdsLayout);
        mopubAdsLayout = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
        startAppAdLayout = (RelativeLayout) findViewById(R.id.startAppAdLayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The network is checked once here. If the device is offline at creation, no banner is
        // requested for the life of this activity.
        boolean status = NetworkUtils.isNetworkConnected(this);
        if (status) {
            displayAdsByPriority();
        } else {
            // Offline path: the ad container is hidden and the scroll view gets wrap-content
            // params with a 125-pixel top margin. A failure here is swallowed so the rest of
            // onCreate still runs.
            parentAdsContainer.setVisibility(View.GONE);

            try {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 125, 0, 0);
                scrollView.setLayoutParams(lp);
            } catch (Exception e) {

            }
        }

        // The sync frame is forced visible and starts a full sync with uploads and downloads when
        // tapped.
        syncFrame = (FrameLayout) findViewById(R.id.syncFrame);
        syncFrame.setVisibility(View.VISIBLE);
        syncFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A running sync blocks a second start from the button. Only the toast appears
                    // and the animation is left as it is.
                    if (CloudSettings.isSyncRunning()) {
                        Toast.makeText(getApplicationContext(), "Sync running...Please wait!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (syncAnim != null) {
                        syncAnim.playAnimation();
                    }

                    try {
                        // The handler is created on the main thread here, so the check 4000 ms
                        // later runs on it too.
                        Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {
                                LottieAnimationView lottieAnimationViewSync = (LottieAnimationView) findViewById(R.id.lottieAnimationViewSync);
                                lottieAnimationViewSync.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After four seconds, the animation stops and a toast
                                        // appears only if the sync has ended and the screen still
                                        // exists. If the sync is still running at that moment,
                                        // this check does nothing and the animation keeps playing
                                        // until onResume sees the sync has stopped.
                                        if (!CloudSettings.isSyncRunning() && instance != null) {
                                            if (syncAnim != null) {
                                                syncAnim.clearAnimation();
                                                syncAnim.cancelAnimation();
                                            }

                                            // CloudStatus is written as true only after a pass
                                            // returns "done", so a false value here means no pass
                                            // has finished yet.
                                            if (!prefs.getBoolean("CloudStatus", false)) {
                                                Toast.makeText(getApplicationContext(), "Need authentication to sync files", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Synced cloud files", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }
                                });
                            }
                        };

                        handler.postDelayed(r, 4000);
                    } catch (Exception e) {

                    }

                    // Without CloudStatus, no account is chosen, so startSync goes to the account
                    // picker. With it, the saved CloudEmail is preselected.
                    if (!prefs.getBoolean("CloudStatus", false)) {
                        credential = GoogleAccountCredential.usingOAuth2(CloudDataActivity.this, Arrays.asList(DRIVE_SCOPES))
                                .setBackOff(new ExponentialBackOff());
                    } else {
                        credential = GoogleAccountCredential.usingOAuth2(CloudDataActivity.this, Arrays.asList(DRIVE_SCOPES))
                                .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                                .setBackOff(new ExponentialBackOff());
                    }
                    // true asks for the upload and download services once the listing pass
                    // succeeds, rather than a stats-only refresh.
                    startSync(true);

                } catch (Exception e) {

                }
            }
        });

        // Opens the five-plan purchase dialog built by showPlanDialog.
        purchaseFrame = (FrameLayout) findViewById(R.id.FramePurchase);
        purchaseFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlanDialog();
            }
        });

        try {

            // The Unity game id is read from prefs under "unity_3d_raward_id", falling back to a
            // string resource. UnityAds.initialize below uses AdsConfig.isTestMode for its test
            // flag.
            unityRewardId = prefs.getString("unity_3d_raward_id", getResources().getString(R.string.unity_3d_ads_game_id_reward));
            if (TextUtils.isEmpty(unityRewardId)) {
                return;
            }
            UnityAds.setDebugMode(true);
            enabled = true;
            UnityAds.initialize(this, unityRewardId, null, AdsConfig.isTestMode());
        } catch (Exception e) {

        }

        // Looks up this app's own package info. The result is not stored, and a missing package is
        // only printed.
        PackageManager manager = getApplicationContext().getPackageManager();
        try {
            manager.getPackageInfo(
                    getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading video...");

        // timerText and descriptionText point at the same premiumTimer and preminumDescriptions
        // views that updateStatsUi later fills by id.
        timerText = (TextView) findViewById(R.id.premiumTimer);
        descriptionText = (TextView) findViewById(R.id.preminumDescriptions);
        // The AdMob rewarded instance comes from the library's per-context singleton.
        // showGoogleRewardAd depends on it being set here.
        googleRewardAd = MobileAds.getRewardedVideoAdInstance(this);
        freemiumAnim = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        freemiumAnim.setAnimation("freemium_drive_anim.json");
        freemiumAnim.loop(true);
        freemiumAnim.playAnimation();

        // The sync animation is set to loop but does not start here. The sync button and onResume
        // start and stop it.
        syncAnim = (LottieAnimationView) findViewById(R.id.lottieAnimationViewSync);
        syncAnim.setAnimation("sync_loading.json");
        syncAnim.loop(true);

        purchaseAnim = (LottieAnimationView) findViewById(R.id.purchaseAnim);
        purchaseAnim.setAnimation("blass.json");
        purchaseAnim.loop(true);
        purchaseAnim.playAnimation();

        // A tap opens the Unity gate and asks the reward priority chain for an ad. A long press
        // opens the freemium explanation dialog instead.
        findViewById(R.id.preminumFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enabled = false;
                showAdByPriority("driveFreemium");
            }
        });

        findViewById(R.id.preminumFrame).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showFreemiumDialog(prefs.getBoolean("fremium_status_drive", false));
                return false;
            }
        });

        // The connection is checked again at the end to warn with a snackbar. Ads were already
        // skipped if the device was offline.
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            Snackbar.make(findViewById(R.id.mainView), "No Internet Connection", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in this order: Play Services, then the chosen account, then the network, then the
     * single-pass guard. Only when all pass does a DriveSyncTask start. startSyncService selects
     * between the upload and download path and a stats-only refresh.
     */
    public void startSync(final boolean startSyncService) {
        // When Play Services is unavailable, only checkPlayServices runs. No sync starts and
        // nothing here retries later.
        if (!CloudSettings.isPlayServicesAvailable(this)) {
            CloudSettings.checkPlayServices(this);
        } else {
            // A credential with no account name launches the account picker with request code
            // 1001. onActivityResult continues the flow from there.
            if (credential.getSelectedAccountName() == null) {
                Log.e("accounty", "getSelectedAccountName---------/ " + credential.getSelectedAccountName());
                try {
                    startActivityForResult(credential.newChooseAccountIntent(), 1001);
                } catch (Exception e) {

                }
            } else {
                if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    Toast.makeText(this, "Please Check your internet connection", Toast.LENGTH_LONG).show();
                    return;
                }

                // One pass runs at a time. A sync-button pass asked for while a stats-only pass
                // runs starts when that pass ends.
                if (activeSyncTask != null && activeSyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                    // The flag is only ever OR-ed in. For example, a true request while a
                    // stats-only task runs sets it, while a false request, or any request while an
                    // upload task runs, leaves it unchanged.
                    syncQueued |= startSyncService && !activeSyncTask.startUpload;
                    return;
                }

                // The credential is rebuilt from the saved CloudEmail rather than reused, so the
                // account used is always the one stored in prefs. The 1001 result handler saves
                // the email before calling back in here.
                credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(DRIVE_SCOPES))
                        .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                        .setBackOff(new ExponentialBackOff());
                DriveSyncTask driveSyncTask = new DriveSyncTask(startSyncService);
                activeSyncTask = driveSyncTask;
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                driveSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        // Billing gets the first look at every result, and super runs only when billing does not
        // claim it. The switch below still runs in both cases.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
        switch (requestCode) {
            // 1001 comes back from the account picker launched in startSync. A non-null account
            // name is set on the credential and saved as CloudEmail (startSync rebuilds the
            // credential from it), and the sync runs again without services.
            case 1001:
                try {
                    if (resultCode == RESULT_OK) {
                        if (intent != null && intent.getExtras() != null) {
                            String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                            Log.e("accounty", "accountName---------/ " + accountName);
                            if (accountName != null) {
                                credential.setSelectedAccountName(accountName);
                                prefsEditor.putString("CloudEmail", accountName).commit();
                                Log.e("accounty", "setSelectedAccountName---------/ " + accountName);
                                Log.e("accounty", "mCredential--------------------/ " + credential);
                                startSync(false);
                            }
                        }
                    }
                } catch (Exception e) {

                }
                break;

            // 1003 returns from the consent screen launched when the background pass hits
            // UserRecoverableAuthIOException. On RESULT_OK, a stats-only pass runs again. Any
            // other result stops here.
            case 1003:
                try {
                    if (resultCode == RESULT_OK) {
                        Log.e("accounty", "RESULT_OK 1111111--------/ ");
                        startSync(false);
                    } else {
                        Log.e("accounty", "RESULT_OK 2222222--------/ ");
                        break;
                    }
                } catch (Exception e) {

                }
        }
    }

    /**
     * Builds a new dialog on every call, so the isShowing check always passes for it. The first
     * argument is the size still to upload and the second is the limit, both in MB.
     */
    public void showStorageLimitDialog(double uploadSize, double limitSize) {
        try {

            statusView = getLayoutInflater().inflate(R.layout.layout_status_size, null);
            statusDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            if (!statusDialog.isShowing()) {
                TextView allowCloud = (TextView) statusView.findViewById(R.id.text1);
                TextView txtUsed = (TextView) statusView.findViewById(R.id.text2);

                // Values are printed as plain doubles, for example 1.5 becomes "1.5 MB", with no
                // rounding or truncation, unlike updateStatsUi.
                allowCloud.setText(getString(R.string.restriction_desc2) + " " + String.valueOf(uploadSize) + " MB");
                txtUsed.setText(getString(R.string.restriction_desc1) + " " + String.valueOf(limitSize) + " MB");

                RelativeLayout button1 = ((RelativeLayout) statusView.findViewById(R.id.button1));

                // Both buttons only close the dialog. Nothing here retries the upload or opens the
                // plan dialog.
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusDialog.dismiss();
                    }
                });
                RelativeLayout button2 = ((RelativeLayout) statusView.findViewById(R.id.button2));

                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusDialog.dismiss();
                    }
                });
                statusDialog.setContentView(statusView);
                statusDialog.setCancelable(true);
                statusDialog.show();
                statusDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        statusDialog.dismiss();

                    }
                });

            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads only stored preference values and touches no network. It fills the email, the file
     * counts, the uploaded size, the remaining allowance, the free Drive space, two pie charts and
     * the open freemium dialog. onResume, a stats-only pass result and showFreemiumDialog call it.
     */
    public void updateStatsUi() {
        TextView emailTextView = (TextView) findViewById(R.id.CloudEmail);
        emailTextView.setText(prefs.getString("CloudEmail", ""));

        ((TextView) findViewById(R.id.preminumDescriptions)).setText(getResources().getString(R.string.description_enable_fremium_drive));

        // The counts are written by countDriveFiles during a pass and default to 0 before the
        // first one.
        int totalPictures, totalVideos = 0;
        totalPictures = prefs.getInt(CloudSettings.TOTAL_PICTURES, 0);
        totalVideos = prefs.getInt(CloudSettings.TOTAL_VIDEOS, 0);

        ((TextView) findViewById(R.id.totalPictures)).setText(totalPictures + "");
        ((TextView) findViewById(R.id.totalVideos)).setText(totalVideos + "");


        // totalUploadedKey stores a byte count as a decimal string. Long.parseLong sits outside
        // any try, so a non-numeric value throws out of this method.
        String totalUpload = prefs.getString(CloudSettings.totalUploadedKey, "0");

        // Bytes become MB through two divisions by 1024. For example, "5242880" gives 5.0.
        double totalSizeInMb = Long.parseLong(totalUpload) / 1024.0 / 1024.0;

        String calculatedMBString = String.valueOf(totalSizeInMb);
        // Long decimal strings are cut to 7 characters, not rounded. For example, 1.2345678901
        // shows as "1.23456". Exponent form (below about 0.001 MB) is kept whole.
        if (calculatedMBString.length() >= 8 && calculatedMBString.indexOf('E') < 0) {
            calculatedMBString = String.valueOf(totalSizeInMb).substring(0, 7);
        }

        ((TextView) findViewById(R.id.totalUploaded)).setText(calculatedMBString + " MB ");


        String uploadCloudStatus = prefs.getString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb));
        // defaultUploadedKey must hold a whole number. This parse sits outside any try, so a
        // non-integer value throws out of updateStatsUi.
        int uploadLimit = Integer.parseInt(uploadCloudStatus);

        // For example, a 100 MB limit with 5.0 MB uploaded leaves 95.0. The value goes negative
        // once uploads pass the limit. The 9-character cut keeps the sign: "-12.3456789" becomes
        // "-12.3456". Exponent form is kept whole.
        double remainSizeToUpload = uploadLimit - totalSizeInMb;
        String remainSizeToUploadString = String.valueOf(remainSizeToUpload);
        if (remainSizeToUploadString.length() >= 9 && remainSizeToUploadString.indexOf('E') < 0) {
            remainSizeToUploadString = String.valueOf(remainSizeToUpload).substring(0, 8);
        }

        ((TextView) findViewById(R.id.remainSizeForUpload)).setText(remainSizeToUploadString + " MB ");
        ((TextView) findViewById(R.id.premiumTimer)).setText(remainSizeToUploadString + " MB ");
        Log.e("remainSizeToUpload", "set again----------------------| " + remainSizeToUploadString + " MB ");


        // Drive free space is total minus used, both in bytes as stored by fetchStorageQuota, then
        // shown in GB. For example, a total of 16106127360 and used of 5368709120 leave
        // 10737418240, shown as "10.0 GB ". With both values at their default of 0, it shows "0.0
        // GB ".
        try {
            long total = prefs.getLong(CloudSettings.DRIVE_TOTAL_SPACE, 0);
            Log.e("TOTAL", "TOTAL-----------------------------------| " + total);
            long used = prefs.getLong(CloudSettings.DRIVE_USED_SPACE, 0);
            Log.e("TOTAL", "reserved--------------------------------| " + used);

            long available = total - used;

            // calculatedMb and the KB and MB figures below only feed the log lines.
            double calculatedMb = (used / 1024.0);

            Log.e("TOTAL", "available--------------------------------| " + available);

            double availableInKb = available / 1024.0;

            Log.e("TOTAL", "available IN KB--------------------------------| " + availableInKb);


            double availableInMb = availableInKb / 1024.0;

            Log.e("TOTAL", "available IN MB--------------------------------| " + availableInMb);


            double availableInGb = ((available / 1024.0) / 1024.0) / 1024.0;

            Log.e("TOTAL", "available IN GB--------------------------------| " + availableInGb);


            Log.e("TOTAL", "calculatedMb----------------------------| " + calculatedMb);
            Log.e("TOTAL", "calculatedMBString----------------------| " + String.valueOf(calculatedMb));

            String calculatedMBString1 = String.valueOf(availableInGb);
            // Strings of 8 or more characters are cut to their first 7. Any exception in this
            // block only skips the free-space label.
            if (calculatedMBString1.length() >= 8) {
                calculatedMBString1 = String.valueOf(availableInGb).substring(0, 7);
            }

            ((TextView) findViewById(R.id.driveFreeSpace)).setText(calculatedMBString1 + " GB ");


        } catch (Exception e) {

        }

        try {
            PieView pieMid = (PieView) findViewById(R.id.pieViewMid);
            pieMid.setPercentageBackgroundColor(getResources().getColor(R.color.primary));
            pieMid.setPercentageTextSize(30);
            pieMid.setPieInnerPadding(20);
            pieMid.setInnerTextVisibility(View.VISIBLE);
            // Upload use as a percentage of the reward limit. For example, 5 MB used of a 100 MB
            // limit gives 5.0. This is float division, so a zero limit yields Infinity or NaN
            // instead of an exception.
            float perc1 = (float) (totalSizeInMb * 100.0) / uploadLimit;
            Log.e("PieError", "perc1--------------| " + perc1);

            // An exact zero is drawn as 0.1 percent rather than 0.
            if (perc1 == 0) {
                pieMid.setPercentage((float) 0.1);
            } else {
                pieMid.setPercentage(perc1);
            }

            PieAngleAnimation midAnimation = new PieAngleAnimation(pieMid);
            midAnimation.setDuration(1700);
            pieMid.startAnimation(midAnimation);

            PieView pieSmall1 = (PieView) findViewById(R.id.pieView1);
            pieSmall1.setPercentageBackgroundColor(getResources().getColor(R.color.primary));
            pieSmall1.setPercentageTextSize(15);
            pieSmall1.setPieInnerPadding(15);
            pieSmall1.setInnerTextVisibility(View.VISIBLE);

            // The second pie shows Drive usage. Used GB is total GB minus available GB, and the
            // percentage is used divided by total. For example, 15 GB total with 10 GB available
            // gives 5 used and 33.33 percent.
            long mTotalDriveSpace = prefs.getLong(CloudSettings.DRIVE_TOTAL_SPACE, 0);

            long used2 = prefs.getLong(CloudSettings.DRIVE_USED_SPACE, 0);

            long availableForPie = mTotalDriveSpace - used2;

            double availableForPieInGb = ((mTotalDriveSpace / 1024.0) / 1024.0) / 1024.0;
            Log.e("texh", "TotalDriveSpaceInGb--------------------------------| " + availableForPieInGb);

            double availableForPieInGb2 = ((availableForPie / 1024.0) / 1024.0) / 1024.0;
            Log.e("texh", "AvailableDriveSpaceInGb--------------------------------| " + availableForPieInGb2);

            double final_availableInGb2 = availableForPieInGb - availableForPieInGb2;
            Log.e("texh", "UsedDriveSpaceInGb--------------------------------| " + final_availableInGb2);


            try {
                double totalUploadSize2 = 0;

                // With a zero or negative used figure, neither branch changes the value, so it
                // stays 0 and the pie is drawn at 0.1 percent. This includes the case where no
                // quota has been stored yet.
                if (final_availableInGb2 == 0) {
                    totalUploadSize2 = 0;
                    Log.e("texh", "UsedDriveSpaceInGb == 0.0-------------------| " + totalUploadSize2);
                }

                if (final_availableInGb2 > 0) {
                    totalUploadSize2 = (final_availableInGb2 * 100.0) / availableForPieInGb;
                    Log.e("texh", "UsedDriveSpaceInGb > 0.0-------------------| " + totalUploadSize2);
                }

                if (totalUploadSize2 == 0) {

                    pieSmall1.setPercentage((float) 0.1);
                } else {
                    pieSmall1.setPercentage((float) totalUploadSize2);
                }

            } catch (Exception e) {

            }

            PieAngleAnimation smallAnimation = new PieAngleAnimation(pieSmall1);
            smallAnimation.setDuration(1700);
            pieSmall1.startAnimation(smallAnimation);

        } catch (Exception e) {

            Log.e("PieError", "PieError--------------| " + e.getMessage());
        }

        // The dialog label is refreshed only while the freemium dialog is on screen.
        if (freemiumDialog != null) {
            if (freemiumDialog.isShowing()) {
                if (freemiumView != null) {
                    ((TextView) freemiumView.findViewById(R.id.tvStatusAllow)).setText(remainSizeToUploadString + " MB ");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cloud_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both menu actions fall through to super.onOptionsItemSelected after acting.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.what) {
            showIntroDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Inflates a new freemium view and dialog each time. It runs updateStatsUi before showing. The
     * first button only closes the dialog. The second closes it and asks the reward chain for a
     * "driveFreemium" ad.
     */
    public void showFreemiumDialog(boolean premiumStatus) {
        try {

            freemiumView = getLayoutInflater().inflate(R.layout.layout_freemium_drive, null);
            freemiumDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            if (!freemiumDialog.isShowing()) {
                try {

                    updateStatsUi();
                } catch (Exception e) {

                }
                RelativeLayout button1 = ((RelativeLayout) freemiumView.findViewById(R.id.button1));

                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        freemiumDialog.dismiss();
                    }
                });
                RelativeLayout button2 = ((RelativeLayout) freemiumView.findViewById(R.id.button2));

                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        freemiumDialog.dismiss();
                        // Clearing the gate lets showUnityAd proceed when the chosen reward
                        // provider is Unity.
                        enabled = false;
                        showAdByPriority("driveFreemium");
                    }
                });
                freemiumDialog.setContentView(freemiumView);
                freemiumDialog.setCancelable(true);
                freemiumDialog.show();
                freemiumDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        freemiumDialog.dismiss();

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Walks reward priorities 1 to 4 and acts only on the first level that is not "disable". Later
     * levels are never read, even if that level's value matches no provider. For example, level 1
     * "disable" and level 2 "admob" call showGoogleRewardAd. Facebook, AdMob and MoPub run only
     * for "driveFreemium".
     */
    public void showAdByPriority(String whatType) {
        try {

            // A null priority throws at equals, and the outer catch swallows it, so no ad is
            // shown.
            String priority = AdsConfig.getRewardPriority1(this);
            // typeAd is assigned only where a branch logs it and is never read otherwise.
            String typeAd;
            Log.e("videoStatus", "AdPriorityString------------- " + priority);
            if (!priority.equals("disable")) {
                if (priority.equals("fan")) {
                    typeAd = "fan";
                    Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        if (whatType.equals("driveFreemium")) {
                            Log.e("typeAd", "========typeAd   FACEBOOK   whatType 1-------------- " + whatType);
                            showFacebookRewardAd();
                        }
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                }

                if (priority.equals("admob")) {
                    typeAd = "admob";
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                    try {
                        if (whatType.equals("driveFreemium")) {
                            showGoogleRewardAd();
                        }
                    } catch (Exception e) {

                    }
                }

                if (priority.equals("mopub")) {
                    typeAd = "mopub";
                    Log.e("typeAd", "========typeAd   MOPUB---------------- " + typeAd);
                    try {
                        if (whatType.equals("driveFreemium")) {
                            showMopubRewardAd();
                        }
                    } catch (Exception e) {

                    }
                }

                if (priority.equals("unity3d")) {
                    typeAd = "unity3d";
                    Log.e("typeAd", "========typeAd   unity3d---------------- " + typeAd);
                    try {
                        // At level 1, Unity runs without checking whatType, unlike the three
                        // providers above.
                        showUnityAd();

                    } catch (Exception e) {

                    }
                }

                // StartApp is handled only at level 1. A "startapp" value at levels 2 to 4 shows
                // nothing.
                if (priority.equals("startapp")) {
                    typeAd = "startapp";
                    Log.e("typeAd", "========typeAd   START APP  ---------------- " + typeAd);
                    showStartAppAd();
                }

            } else {
                // Level 2 is read only when level 1 is "disable". It offers fan, admob, mopub and
                // unity3d.
                priority = AdsConfig.getRewardPriority2(this);
                if (!priority.equals("disable")) {
                    if (priority.equals("fan")) {
                        typeAd = "fan";
                        Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + typeAd);
                        try {
                            if (whatType.equals("driveFreemium")) {
                                Log.e("typeAd", "========typeAd   FACEBOOK   whatType 1-------------- " + whatType);
                                showFacebookRewardAd();
                            }
                        } catch (Exception e) {
                            Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                        }
                    }

                    if (priority.equals("admob")) {
                        typeAd = "admob";
                        Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                        try {
                            if (whatType.equals("driveFreemium")) {
                                showGoogleRewardAd();
                            }
                        } catch (Exception e) {

                        }
                    }

                    if (priority.equals("mopub")) {
                        typeAd = "mopub";
                        Log.e("typeAd", "========typeAd   MOPUB---------------- " + typeAd);
                        try {
                            if (whatType.equals("driveFreemium")) {
                                showMopubRewardAd();
                            }
                        } catch (Exception e) {

                        }
                    }

                    if (priority.equals("unity3d")) {
                        Log.e("typeAd", "========typeAd   unity3d---------------- disable");
                        showUnityAd();
                    }
                } else {
                    // Level 3 mirrors level 2 and is read only when both earlier levels are
                    // "disable".
                    priority = AdsConfig.getRewardPriority3(this);
                    if (!priority.equals("disable")) {
                        if (priority.equals("fan")) {
                            typeAd = "fan";
                            Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + typeAd);
                            try {
                                if (whatType.equals("driveFreemium")) {
                                    Log.e("typeAd", "========typeAd   FACEBOOK   whatType 1-------------- " + whatType);
                                    showFacebookRewardAd();
                                }
                            } catch (Exception e) {
                                Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                            }
                        }

                        if (priority.equals("admob")) {
                            Log.e("typeAd", "========typeAd   GOOGLE---------------- disable");
                            try {
                                if (whatType.equals("driveFreemium")) {
                                    showGoogleRewardAd();
                                }
                            } catch (Exception e) {

                            }
                        }

                        if (priority.equals("mopub")) {
                            typeAd = "mopub";
                            Log.e("typeAd", "========typeAd   MOPUB---------------- " + typeAd);
                            try {
                                if (whatType.equals("driveFreemium")) {
                                    showMopubRewardAd();
                                }
                            } catch (Exception e) {

                            }
                        }

                        if (priority.equals("unity3d")) {
                            Log.e("typeAd", "========typeAd   unity3d---------------- disable");
                            showUnityAd();
                        }
                    } else {
                        // Level 4 is the last fallback. It is the only level where Unity also
                        // requires "driveFreemium".
                        priority = AdsConfig.getRewardPriority4(this);
                        if (!priority.equals("disable")) {
                            if (priority.equals("fan")) {
                                Log.e("typeAd", "========typeAd   FACEBOOK-------------- disable");
                                try {
                                    if (whatType.equals("driveFreemium")) {
                                        Log.e("typeAd", "========typeAd   FACEBOOK   whatType 2-------------- " + whatType);
                                        showFacebookRewardAd();
                                    }
                                } catch (Exception e) {
                                    Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                                }
                            }

                            if (priority.equals("admob")) {
                                try {
                                    if (whatType.equals("driveFreemium")) {
                                        showGoogleRewardAd();
                                    }
                                } catch (Exception e) {

                                }
                            }

                            if (priority.equals("mopub")) {
                                Log.e("typeAd", "========typeAd   MOPUB---------------- disable");
                                try {
                                    if (whatType.equals("driveFreemium")) {
                                        showMopubRewardAd();
                                    }
                                } catch (Exception e) {

                                }
                            }

                            if (priority.equals("unity3d")) {
                                Log.e("typeAd", "========typeAd    unity3d---------------- disable");

                                if (whatType.equals("driveFreemium")) {
                                    showUnityAd();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The spinner shows while the video loads. The reward handler raises defaultUploadedKey, and
     * onError clears both the ad and the spinner.
     */
    public void showFacebookRewardAd() {

        // The ad unit id comes from prefs under "facebook_raward_id", falling back to the
        // fb_reward_video_ad resource.
        Log.e("typeAd", "========typeAd FACEBOOK DRIVE DisplyRewardedVideosFacebook------------- ");

        if (progressDialog != null) {
            // The spinner stays up until onAdLoaded or onError dismisses it.
            progressDialog.show();
        }

        // Any earlier facebookRewardAd is passed to destroy() and dropped before a new one is built.
        // This way only one instance at a time holds this listener, and onError can clear it.
        if (facebookRewardAd != null) {
            facebookRewardAd.destroy();
            facebookRewardAd = null;
        }

        facebookRewardAd = new com.facebook.ads.RewardedVideoAd(this, prefs.getString("facebook_raward_id", getString(R.string.fb_reward_video_ad)));
        facebookRewardAd.loadAd(false);
        facebookRewardAd.setRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD"));

        facebookRewardAd.setAdListener(new com.facebook.ads.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                try {

                    String uploadCloudStatus = prefs.getString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb));
                    Log.e("remainSizeToUpload", "UploadSizeAllows----------------------| " + uploadCloudStatus);


                    Log.e("remainSizeToUpload", "           getString(R.string.cloud_limit_extends)----------------------| " + getString(R.string.cloud_limit_extends));
                    Log.e("remainSizeToUpload", "           Integer.parseInt(getString(R.string.cloud_limit_extends)----------------------| " + Integer.parseInt(getString(R.string.cloud_limit_extends)));


                    // defaultUploadedKey holds whole megabytes as a string, so both the stored value
                    // and cloud_limit_extends must parse as int. For example, a stored "100" plus
                    // an extension of "50" is saved as "150". Each completed reward adds the
                    // extension again. commit writes synchronously, so the next updateStatsUi
                    // reads the new limit.
                    int uploadLimitNew = Integer.parseInt(uploadCloudStatus) + Integer.parseInt(getString(R.string.cloud_limit_extends));

                    Log.e("remainSizeToUpload", "UploadSizeAllows extended" + String.valueOf(Integer.parseInt(getString(R.string.cloud_limit_extends)) + "MB ----------------------| " + uploadLimitNew));

                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(uploadLimitNew));
                    Log.e("remainSizeToUpload", "UploadSizeAllows now ----------------------| " + String.valueOf(uploadLimitNew));


                    // rewardSetup_drive is set in the same commit as the new limit, so both change
                    // together or neither does. A parse failure skips both.
                    prefsEditor.putBoolean("rewardSetup_drive", true);
                    prefsEditor.commit();

                } catch (Exception e) {

                }
            }

            @Override
            public void onError(com.facebook.ads.Ad fbAd, AdError fbAdError) {
                // The toast appears before cleanup, so the user sees it even if destroying the ad
                // throws.
                Toast.makeText(CloudDataActivity.this, "Video Loading Failed ! Try again", Toast.LENGTH_SHORT).show();

                try {

                    if (facebookRewardAd != null) {
                        facebookRewardAd.destroy();
                        facebookRewardAd = null;
                    }
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad fbAd) {
                // Acts only while the field still holds an ad, so a load after onError has cleared
                // it does nothing. The video is shown first, then the freemium dialog is opened.
                if (facebookRewardAd != null) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    facebookRewardAd.show();
                    showFreemiumDialog(prefs.getBoolean("fremium_status_drive", false));
                }
            }

            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad fbAd) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad fbAd) {

            }
        });
    }

    /**
     * Requests the video with the mopub_reward_video_ad resource id only. No prefs override is
     * read here, unlike the other providers. Each call builds and registers a new listener.
     */
    public void showMopubRewardAd() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        MoPubRewardedVideos.loadRewardedVideo(getResources().getString(R.string.mopub_reward_video_ad));

        mopubRewardListener = new MoPubRewardedVideoListener() {

            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {

                // On load, the spinner closes and the freemium dialog opens before the video is
                // shown. A failure to show is only logged.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("MopubReward", "onRewardedVideoLoadSuccess---- done| " + adUnitId);
                showFreemiumDialog(prefs.getBoolean("fremium_status_drive", false));
                try {
                    MoPubRewardedVideos.showRewardedVideo(adUnitId);
                    Log.e("MopubReward", "showRewardedVideo---- done| ");
                } catch (Exception exception) {
                    Log.e("MopubReward", "error---------------- done| " + exception.getMessage());
                }
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                Log.e("MopubReward", "onRewardedVideoStarted----| " + adUnitId);
            }


            // Playback errors are ignored. The spinner was already dismissed on load, so nothing
            // is left to clean up.
            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {

            }

            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {

                try {

                    String uploadCloudStatus = prefs.getString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb));
                    Log.e("remainSizeToUpload", "UploadSizeAllows----------------------| " + uploadCloudStatus);


                    Log.e("remainSizeToUpload", "           getString(R.string.cloud_limit_extends)----------------------| " + getString(R.string.cloud_limit_extends));
                    Log.e("remainSizeToUpload", "           Integer.parseInt(getString(R.string.cloud_limit_extends)----------------------| " + Integer.parseInt(getString(R.string.cloud_limit_extends)));


                    // Same rule as the other providers: the stored limit plus cloud_limit_extends,
                    // both as whole megabytes. For example, "150" plus "50" is saved as "200".
                    int uploadLimitNew = Integer.parseInt(uploadCloudStatus) + Integer.parseInt(getString(R.string.cloud_limit_extends));

                    Log.e("remainSizeToUpload", "UploadSizeAllows extended" + String.valueOf(Integer.parseInt(getString(R.string.cloud_limit_extends)) + "MB ----------------------| " + uploadLimitNew));

                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(uploadLimitNew));
                    Log.e("remainSizeToUpload", "UploadSizeAllows now ----------------------| " + String.valueOf(uploadLimitNew));


                    prefsEditor.putBoolean("rewardSetup_drive", true);
                    prefsEditor.commit();

                } catch (Exception e) {

                }
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {

            }

            // A load failure shows the toast and closes the spinner. No reward is written.
            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                Log.e("MopubReward", "onRewardedVideoLoadFailure----| " + errorCode);
                Toast.makeText(CloudDataActivity.this, "Video Loading Failed ! Try again", Toast.LENGTH_SHORT).show();

                try {

                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
            }
        };

        MoPubRewardedVideos.setRewardedVideoListener(mopubRewardListener);
    }

    /**
     * The ad unit id comes from prefs under "admob_raward_id", falling back to the
     * google_reward_video_ad_id resource. The AdRequest carries no extra targeting.
     */
    private void loadGoogleRewardAd() {
        googleRewardAd.loadAd(prefs.getString("admob_raward_id", getResources().getString(R.string.google_reward_video_ad_id)),
                new AdRequest.Builder().build());
        Log.e("typeAd", "------------mGoogleRewardedVideoAdDrive | loadRewardedVideoAdDrive-----------");
    }

    /**
     * Replaces progressDialog with a new spinner on each call, then requests the ad and attaches a
     * new listener to the shared googleRewardAd instance.
     */
    public void showGoogleRewardAd() {
        Log.e("typeAd", "-------------DisplayRewardedVideosDriveGoogle()-----------");
        progressDialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading video...");
        progressDialog.show();

        loadGoogleRewardAd();

        Log.e("typeAd", "------------mGoogleRewardedVideoAdDrive |||| loadRewardedVideoAdDrive-----------");
        RewardedVideoAdListener rewardAdListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("typeAd", "------------onRewardedVideoAdLoaded 1-----------");
                // The ad is shown only if the instance reports itself loaded. The freemium dialog
                // opens right after show is called.
                if (googleRewardAd != null) {
                    if (googleRewardAd.isLoaded()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        googleRewardAd.show();
                        showFreemiumDialog(prefs.getBoolean("fremium_status_drive", false));
                    }
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("typeAd", "onRewardedVideoAdOpened---------/ ");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e("typeAd", "onRewardedVideoStarted---------/ ");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e("typeAd", "onRewardedVideoAdClosed---------/ ");
            }

            // Leaving the app pauses and destroys the instance. The googleRewardAd field keeps its
            // reference.
            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("premium", "onRewardedVideoAdLeftApplication---------/ ");
                try {
                    if (googleRewardAd != null) {
                        googleRewardAd.pause(CloudDataActivity.this);
                        googleRewardAd.destroy();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            // With AdMob, the limit is raised in onRewarded, not onRewardedVideoCompleted, which
            // does nothing here.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                try {

                    String uploadCloudStatus = prefs.getString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb));
                    Log.e("remainSizeToUpload", "UploadSizeAllows----------------------| " + uploadCloudStatus);


                    Log.e("remainSizeToUpload", "           getString(R.string.cloud_limit_extends)----------------------| " + getString(R.string.cloud_limit_extends));
                    Log.e("remainSizeToUpload", "           Integer.parseInt(getString(R.string.cloud_limit_extends)----------------------| " + Integer.parseInt(getString(R.string.cloud_limit_extends)));


                    int uploadLimitNew = Integer.parseInt(uploadCloudStatus) + Integer.parseInt(getString(R.string.cloud_limit_extends));

                    Log.e("remainSizeToUpload", "UploadSizeAllows extended" + String.valueOf(Integer.parseInt(getString(R.string.cloud_limit_extends)) + "MB ----------------------| " + uploadLimitNew));

                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(uploadLimitNew));
                    Log.e("remainSizeToUpload", "UploadSizeAllows now ----------------------| " + String.valueOf(uploadLimitNew));


                    prefsEditor.putBoolean("rewardSetup_drive", true);
                    prefsEditor.commit();

                } catch (Exception e) {

                }
            }

            // A failed load closes the spinner, then pauses and destroys the instance, each step
            // in its own try.
            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

                Toast.makeText(CloudDataActivity.this, "Video Loading Failed ! Try again", Toast.LENGTH_SHORT).show();
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                try {

                    if (googleRewardAd != null) {
                        googleRewardAd.pause(CloudDataActivity.this);
                        googleRewardAd.destroy();
                    }
                } catch (Exception e) {

                }
            }
        };

        googleRewardAd.setRewardedVideoAdListener(rewardAdListener);
    }

    /**
     * Shows the spinner, then acts only when the gate is closed and the "rewardedVideo" placement
     * is ready. The listener is attached after show is called. Only a COMPLETED finish raises the
     * limit. Every other callback just closes the spinner and resets the gate.
     */
    public void showUnityAd() {

        try {

            if (progressDialog != null) {
                progressDialog.show();
            }

            try {
                if (!enabled) {
                    // When the placement is not ready, the method returns at once and no listener
                    // is set.
                    if (UnityAds.isReady("rewardedVideo")) {
                        enabled = true;
                        UnityAds.show(this, "rewardedVideo");
                    } else {
                        return;
                    }

                    UnityAds.setListener(new IUnityAdsListener() {

                        @Override
                        public void onUnityAdsReady(String placementId) {

                            try {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {
                            Log.e("onUnityAds", "onUnityAdsStart-------------- " + placementId);
                            try {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                // The gate reopens when the video starts, so a second tap during
                                // playback does not show another ad.
                                enabled = true;

                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                            Log.e("tttttttttxx", "onUnityAdsFinish-------------- " + placementId);
                            try {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {

                            }

                            Log.e("tttttttttxx", "UnityAds.FinishState.COMPLETED-------------- " + UnityAds.FinishState.COMPLETED);

                            // Skipped or errored finishes grant nothing. Only COMPLETED adds
                            // cloud_limit_extends to the stored limit, for example "100" becoming
                            // "150" with an extension of "50".
                            if (finishState == UnityAds.FinishState.COMPLETED) {
                                Log.e("tttttttttxx", "----------finishState == UnityAds.FinishState.COMPLETED------------");
                                enabled = true;
                                String uploadCloudStatus = prefs.getString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb));
                                Log.e("remainSizeToUpload", "UploadSizeAllows----------------------| " + uploadCloudStatus);


                                Log.e("remainSizeToUpload", "           getString(R.string.cloud_limit_extends)----------------------| " + getString(R.string.cloud_limit_extends));
                                Log.e("remainSizeToUpload", "           Integer.parseInt(getString(R.string.cloud_limit_extends)----------------------| " + Integer.parseInt(getString(R.string.cloud_limit_extends)));


                                int uploadLimitNew = Integer.parseInt(uploadCloudStatus) + Integer.parseInt(getString(R.string.cloud_limit_extends));

                                Log.e("remainSizeToUpload", "UploadSizeAllows extended" + String.valueOf(Integer.parseInt(getString(R.string.cloud_limit_extends)) + "MB ----------------------| " + uploadLimitNew));

                                prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(uploadLimitNew));
                                Log.e("remainSizeToUpload", "UploadSizeAllows now ----------------------| " + String.valueOf(uploadLimitNew));


                                prefsEditor.putBoolean("rewardSetup_drive", true);
                                prefsEditor.commit();

                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                            Log.e("onUnityAds", "onUnityAdsError-------------- " + message);
                            // The gate is reset on error, so the next tap can try again.
                            enabled = true;
                            Toast.makeText(CloudDataActivity.this, "Video Loading Failed ! Try again", Toast.LENGTH_SHORT).show();
                            try {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }

            } catch (Exception e) {
                Log.e("onUnityAds", "Exception ss ........" + e.getMessage());
            }
        } catch (Exception e) {
            Log.e("onUnityAds", "Exception ssssss ........" + e.getMessage());
        }
    }

    /**
     * Builds a new StartAppAd each call and attaches the video listener before loading, so
     * completion of the rewarded video raises the limit. The ad is shown from onReceiveAd.
     */
    public void showStartAppAd() {
        try {

            if (progressDialog != null) {
                progressDialog.show();
            }
            final StartAppAd startAppAd = new StartAppAd(this);
            startAppAd.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    try {

                        // The same whole-megabyte parse and add as the other providers. A failure
                        // skips the write.
                        String uploadCloudStatus = prefs.getString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb));
                        Log.e("remainSizeToUpload", "UploadSizeAllows----------------------| " + uploadCloudStatus);


                        Log.e("remainSizeToUpload", "           getString(R.string.cloud_limit_extends)----------------------| " + getString(R.string.cloud_limit_extends));
                        Log.e("remainSizeToUpload", "           Integer.parseInt(getString(R.string.cloud_limit_extends)----------------------| " + Integer.parseInt(getString(R.string.cloud_limit_extends)));


                        int uploadLimitNew = Integer.parseInt(uploadCloudStatus) + Integer.parseInt(getString(R.string.cloud_limit_extends));

                        Log.e("remainSizeToUpload", "UploadSizeAllows extended" + String.valueOf(Integer.parseInt(getString(R.string.cloud_limit_extends)) + "MB ----------------------| " + uploadLimitNew));

                        prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(uploadLimitNew));
                        Log.e("remainSizeToUpload", "UploadSizeAllows now ----------------------| " + String.valueOf(uploadLimitNew));

                        prefsEditor.putBoolean("rewardSetup_drive", true);
                        prefsEditor.commit();

                    } catch (Exception e) {

                    }
                }
            });
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Log.e("startAppVideo", "onReceiveAd--------------- " + ad);
                    startAppAd.showAd();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                    try {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {

                    }
                    Log.e("startAppVideo", "Failed to load rewarded video with reason-------------  " + ad.getErrorMessage());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Clears any leftover spinner, for example after returning from an ad screen. It then shows
     * stored stats at once, and, once a sync has ever succeeded, starts a stats-only pass whose
     * result refreshes them again. Finally it matches the sync animation to whether a sync is
     * running.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
        //Update Drive stats
        updateStatsUi();

        try {
            if (prefs.getBoolean("CloudStatus", false)) {
                // The credential is rebuilt from CloudEmail before startSync, because startSync
                // reads its account name.
                credential = GoogleAccountCredential.usingOAuth2(CloudDataActivity.this, Arrays.asList(DRIVE_SCOPES))
                        .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                        .setBackOff(new ExponentialBackOff());
                startSync(false);
            }
        } catch (Exception e) {

        }

        try {
            // Starting or stopping the animation here covers syncs that began or ended while the
            // screen was in the background.
            if (CloudSettings.isSyncRunning()) {
                if (syncAnim != null) {
                    syncAnim.playAnimation();
                }
            } else {
                if (syncAnim != null) {
                    syncAnim.clearAnimation();
                    syncAnim.cancelAnimation();

                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Called from the background pass and blocks on the network. It requests only the user and
     * storageQuota fields and stores the Drive usage and limit, in bytes, for updateStatsUi. An
     * IOException is only printed. Any other exception reaches the caller's catch.
     */
    public void fetchStorageQuota(Drive googleDrive) {

        try {

            About about = googleDrive.about().get().setFields(
                    "user, storageQuota").execute();

            long used = about.getStorageQuota().getUsageInDrive();
            System.out.println("-----about------  usageInDrive--------/" + used + " Bytes ");

            long limit = about.getStorageQuota().getLimit();
            System.out.println("-----about------  limit---------------/" + limit);

            prefsEditor.putLong(CloudSettings.DRIVE_TOTAL_SPACE, limit);
            prefsEditor.putLong(CloudSettings.DRIVE_USED_SPACE, used);
            prefsEditor.commit();
        } catch (IOException e) {
            System.out.println("-----about------  EXCeptions: " + e.getMessage());
        }
    }

    /**
     * Inflates a new intro view and dialog each time. The TandC button and cancelling both just
     * dismiss it.
     */
    public void showIntroDialog() {
        try {

            introView = getLayoutInflater().inflate(R.layout.layout_drive_introduction, null);
            introDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            if (!introDialog.isShowing()) {
                RelativeLayout button1 = ((RelativeLayout) introView.findViewById(R.id.TandC));

                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        introDialog.dismiss();
                    }
                });
                introDialog.setContentView(introView);
                introDialog.setCancelable(true);
                introDialog.show();
                introDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        introDialog.dismiss();

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    public void showPlanDialog() {
        // Each plan's price is looked up by SKU, and any exception in a lookup skips that plan.
        // Five entries are needed below: if one is missing, get throws, the catch swallows it, and
        // no dialog appears.
        ArrayList<String> priceList = new ArrayList<>();
        try {
            priceList.add("PLAN 1 [ 1 GB ] " + billingProcessor.getPurchaseListingDetails(getString(R.string.plan_1_sku)).priceText);
        } catch (Exception e) {
        }

        try {
            priceList.add("PLAN 2 [ 3 GB ] " + billingProcessor.getPurchaseListingDetails(getString(R.string.plan_2_sku)).priceText);
        } catch (Exception e) {
        }

        try {
            priceList.add("PLAN 3 [ 5 GB ] " + billingProcessor.getPurchaseListingDetails(getString(R.string.plan_3_sku)).priceText);
        } catch (Exception e) {
        }

        try {
            priceList.add("PLAN 4 [ 7 GB ] " + billingProcessor.getPurchaseListingDetails(getString(R.string.plan_4_sku)).priceText);
        } catch (Exception e) {
        }

        try {
            priceList.add("PLAN 5 [ 10 GB ] " + billingProcessor.getPurchaseListingDetails(getString(R.string.plan_5_sku)).priceText);
        } catch (Exception e) {
        }

        try {
            final Dialog planDialog = new Dialog(this, R.style.CustomDialogTheme);

            View view = getLayoutInflater().inflate(R.layout.plan_dialog_layout, null);
            planDialog.setContentView(view);
            ((Button) view.findViewById(R.id.button1)).setText(priceList.get(0));
            ((Button) view.findViewById(R.id.button2)).setText(priceList.get(1));
            ((Button) view.findViewById(R.id.button3)).setText(priceList.get(2));
            ((Button) view.findViewById(R.id.button4)).setText(priceList.get(3));
            ((Button) view.findViewById(R.id.button5)).setText(priceList.get(4));

            ((Button) view.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planDialog.dismiss();
                    // Each plan button closes the dialog before starting the purchase flow. The
                    // result comes back through onActivityResult to
                    // billingProcessor.handleActivityResult.
                    billingProcessor.purchase(CloudDataActivity.this, getString(R.string.plan_1_sku));
                }
            });

            ((Button) view.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planDialog.dismiss();
                    billingProcessor.purchase(CloudDataActivity.this, getString(R.string.plan_2_sku));
                }
            });
            ((Button) view.findViewById(R.id.button3)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planDialog.dismiss();
                    billingProcessor.purchase(CloudDataActivity.this, getString(R.string.plan_3_sku));
                }
            });
            ((Button) view.findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planDialog.dismiss();
                    billingProcessor.purchase(CloudDataActivity.this, getString(R.string.plan_4_sku));
                }
            });
            ((Button) view.findViewById(R.id.button5)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planDialog.dismiss();
                    billingProcessor.purchase(CloudDataActivity.this, getString(R.string.plan_5_sku));
                }
            });
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planDialog.dismiss();
                }
            });

            planDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    /**
     * Releases billing and destroys the Facebook banner and the latest AdMob banner before super.
     * The static handle is cleared only if no newer instance has replaced it.
     */
    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }

        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }

        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Lists files under the app's internal storage at root_directory/image_directory_cloud. mkdir
     * creates only the last folder, so if root_directory is missing, listFiles returns null and an
     * empty list comes back.
     */
    public ArrayList<File> getCachedImageFiles() {
        ArrayList<File> cachedImagesList = new ArrayList<File>();
        File directory = new File(getFilesDir().getAbsolutePath() + File.separator
                + getString(R.string.root_directory) + File.separator
                + getString(R.string.image_directory_cloud));

        if (!directory.exists()) {
            directory.mkdir();
        }

        File[] files = directory.listFiles();
        if (files != null) {
            if (files.length > 0) {
                // directory.listFiles() runs a second time here, and this second listing fills the
                // result.
                Collections.addAll(cachedImagesList, directory.listFiles());
            }
        }
        return cachedImagesList;
    }

    /**
     * Same as getCachedImageFiles, but for the video_directory_cloud folder.
     */
    public ArrayList<File> getCachedVideoFiles() {
        ArrayList<File> cachedVideoFiles = new ArrayList<File>();
        File directory = new File(getFilesDir().getAbsolutePath() + File.separator
                + getString(R.string.root_directory) + File.separator
                + getString(R.string.video_directory_cloud));

        if (!directory.exists()) {
            directory.mkdir();
        }

        File[] files = directory.listFiles();
        if (files != null) {
            if (files.length > 0) {
                Collections.addAll(cachedVideoFiles, directory.listFiles());
            }
        }
        return cachedVideoFiles;
    }

    /**
     * Returns Drive file names in list order, keeping duplicates. It is used only for contains
     * checks against local cache names.
     */
    public ArrayList<String> extractFileNames(List<com.google.api.services.drive.model.File> files) {
        ArrayList<String> fileNames = new ArrayList<String>();
        if (files.size() > 0) {
            for (int x = 0; x < files.size(); x++) {
                fileNames.add(files.get(x).getName());
            }
        }
        return fileNames;
    }

    /**
     * Resets the counts, then tallies MIME types and sums sizes. A file of any type still adds its
     * size. For example, an image of 1000 bytes, a video of 2000 and a PDF of 500 give 1 image, 1
     * video and a total of 3500. Any exception skips the preference write, leaving the old values.
     */
    public void countDriveFiles(List<com.google.api.services.drive.model.File> files) {
        try {

            imageCount = 0;
            videoCount = 0;
            totalSize = 0;

            if (files != null && files.size() > 0) {
                for (int x = 0; x < files.size(); x++) {
                    if (files.get(x).getMimeType().contains("image")) {
                        imageCount++;
                    } else if (files.get(x).getMimeType().contains("video")) {
                        videoCount++;
                    }
                    totalSize += files.get(x).getSize();
                }
            }

            prefsEditor.putInt(CloudSettings.TOTAL_PICTURES, imageCount);
            prefsEditor.putInt(CloudSettings.TOTAL_VIDEOS, videoCount);
            // The total is saved as a decimal string of bytes, the form updateStatsUi parses with
            // Long.parseLong.
            prefsEditor.putString(CloudSettings.totalUploadedKey, String.valueOf(totalSize));
            prefsEditor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Maps each Drive name to its id. With duplicate names, the later file in the list wins
     * because put replaces the earlier entry.
     */
    public HashMap<String, String> mapNamesToIds(List<com.google.api.services.drive.model.File> files) {
        HashMap<String, String> namesToIds = new HashMap<String, String>();
        if (files.size() > 0) {
            for (int x = 0; x < files.size(); x++) {
                namesToIds.put(files.get(x).getName(), files.get(x).getId());
            }
        }
        return namesToIds;
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * A no-ads purchase hides the whole ad container. Otherwise the first of the three banner
     * priorities that is not "disable" is loaded.
     */
    public void displayAdsByPriority() {
        Log.e("typeAd", " displayingAds() priorityWise------------- ");
        String priority = null;

        boolean removeAd = NoAdsPreferences.isNoAdsPurchased(this);

        if (!removeAd) {
            priority = AdsConfig.getSmallBannerPriority1(this);
            Log.e("typeAd", "AdPriorityString------------- " + priority);
            if (!priority.equals("disable")) {
                loadBannerAd(priority);
            } else {
                priority = AdsConfig.getSmallBannerPriority2(this);
                if (!priority.equals("disable")) {
                    loadBannerAd(priority);
                } else {
                    priority = AdsConfig.getSmallBannerPriority3(this);
                    if (!priority.equals("disable")) {
                        loadBannerAd(priority);
                    }
                }
            }
        } else {
            parentAdsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the banner's text fields from the ad. Only the call-to-action button is registered as
     * clickable, and the icon view is passed as the ad's icon. The button is made invisible, not
     * removed, when the ad has no call to action.
     */
    private void bindNativeAd(NativeBannerAd nativeAd, View view, Context context) {

        TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) view.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) view.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> mClickableViews = new ArrayList<>();
        mClickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(view, nativeAdIcon, mClickableViews);
    }

    /**
     * Shows only the MoPub layout. The ad unit id comes from prefs under "mopub_small_banner_id",
     * with the resource id as fallback.
     */
    public void loadMopubBanner() {
        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.GONE);
        startAppAdLayout.setVisibility(View.GONE);
        mopubAdsLayout.setVisibility(View.VISIBLE);
        mopubBanner = (MoPubView) findViewById(R.id.banner_mopubview);
        mopubBanner.setAdUnitId(prefs.getString("mopub_small_banner_id", getResources().getString(R.string.mopub_small_banner_ad)));
        mopubBanner.loadAd();
        mopubBanner.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // A failed MoPub banner restarts the banner chain from priority 1.
                Log.e("typeAd", "========mopub onError---------------- " + errorCode);
                String priority = AdsConfig.getSmallBannerPriority1(CloudDataActivity.this);
                Log.e("typeAd", "AdPriorityString------------- " + priority);
                if (!priority.equals("disable")) {
                    loadBannerAd(priority);
                } else {
                    priority = AdsConfig.getSmallBannerPriority2(CloudDataActivity.this);
                    if (!priority.equals("disable")) {
                        loadBannerAd(priority);

                    } else {
                        priority = AdsConfig.getSmallBannerPriority3(CloudDataActivity.this);
                        if (!priority.equals("disable")) {
                            loadBannerAd(priority);
                        }
                    }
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
     * Shows only the Facebook layout and destroys any earlier native banner before building a new
     * one. A fresh banner view is inflated on each call.
     */
    public void loadFacebookBanner() {
        mopubAdsLayout.setVisibility(View.GONE);
        startAppAdLayout.setVisibility(View.GONE);
        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.VISIBLE);

        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        nativeBannerContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        nativeBannerView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_banner_ad_unit_white_background, nativeBannerContainer, false);
        adChoicesContainer = (RelativeLayout) nativeBannerView.findViewById(R.id.ad_choices_container);
        facebookBannerAd = new NativeBannerAd(this, prefs.getString("facebook_small_banner_id", getString(R.string.fb_small_banner_ad)));

        facebookBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                try {
                    Log.e("typeAd", "========facebook onAdLoaded---------------- ");
                    // The identity check ignores callbacks from an earlier, replaced ad, so only
                    // the current banner binds views.
                    if (facebookBannerAd != null && facebookBannerAd == ad) {

                        if (!facebookBannerAttached) {
                            facebookBannerAttached = true;
                            nativeBannerContainer.addView(nativeBannerView);
                        }

                        // Views from any earlier binding are unregistered first, so bindNativeAd
                        // starts registration fresh.
                        facebookBannerAd.unregisterView();

                        // The AdChoices view is created and added once, at index 0 of its
                        // container, and reused by later loads.
                        if (facebookAdIconView == null) {
                            facebookAdIconView = new AdChoicesView(CloudDataActivity.this, facebookBannerAd, true);
                            adChoicesContainer.addView(facebookAdIconView, 0);
                        }
                        bindNativeAd(facebookBannerAd, nativeBannerView, CloudDataActivity.this);
                        facebookBannerAd.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    v.getId();
                                }
                                return false;
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError error) {
                try {
                    Log.e("typeAd", "========facebook onError---------------- " + error.getErrorMessage());
                    String priority = AdsConfig.getSmallBannerPriority2(CloudDataActivity.this);
                    Log.e("typeAd", "AdPriorityString------------- " + priority);
                    if (!priority.equals("disable")) {
                        loadBannerAd(priority);

                    } else {
                        priority = AdsConfig.getSmallBannerPriority3(CloudDataActivity.this);
                        if (!priority.equals("disable")) {
                            loadBannerAd(priority);
                        } else {
                            priority = AdsConfig.getSmallBannerPriority1(CloudDataActivity.this);
                            if (!priority.equals("disable")) {
                                loadBannerAd(priority);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                Log.e("typeAd", "========facebook onMediaDownloaded---------------- " + ad);
            }
        });
        facebookBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Shows only the AdMob layout. The ad unit id comes from prefs under "admob_small_banner_id",
     * with the resource id as fallback, and the banner uses AdSize.BANNER.
     */
    public void loadAdMobBanner() {
        mopubAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.GONE);
        googleAdsLayout.setVisibility(View.VISIBLE);
        startAppAdLayout.setVisibility(View.GONE);

        // A new AdView is built on every call. onDestroy passes only the latest one to destroy().
        adMobBanner = new AdView(this);
        adMobBanner.setBackgroundColor(getResources().getColor(R.color.transparent));
        Log.e("GOOGLETest", "adId----- " + prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));
        adMobBanner.setAdUnitId(prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));
        adMobBanner.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
        adMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("GOOGLETest", "-----onAdLoaded-----| ");
                try {

                    // The banner is added only after it loads, replacing whatever googleAdsLayout
                    // held before.
                    googleAdsLayout.removeAllViews();
                    googleAdsLayout.addView(adMobBanner);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // An AdMob failure tries banner priority 3, then 2, then 1.
                Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
                try {
                    String priority = AdsConfig.getSmallBannerPriority3(CloudDataActivity.this);
                    Log.e("typeAd", "AdPriorityString------------- " + priority);
                    if (!priority.equals("disable")) {
                        loadBannerAd(priority);
                    } else {
                        priority = AdsConfig.getSmallBannerPriority2(CloudDataActivity.this);
                        if (!priority.equals("disable")) {
                            loadBannerAd(priority);
                        } else {
                            priority = AdsConfig.getSmallBannerPriority1(CloudDataActivity.this);
                            if (!priority.equals("disable")) {
                                loadBannerAd(priority);
                            }
                        }
                    }
                } catch (Exception e) {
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

    /**
     * Nothing loads unless AdsConfig.isSmallBannerEnabled and the connection check both pass. "fan" falls
     * back to AdMob when FileUtils.isFacebookInstalled is false. Any type other than fan, admob or
     * startapp loads MoPub.
     */
    public void loadBannerAd(String typeAd) {
        boolean status = AdsConfig.isSmallBannerEnabled(this);
        boolean internetConnectionStatus = NetworkUtils.isNetworkConnected(this);
        if (status) {
            if (internetConnectionStatus) {
                if (typeAd.equals("fan")) {
                    Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        // If checking for the Facebook app throws, only a log line results and no
                        // banner loads.
                        boolean facebookInstalled = FileUtils.isFacebookInstalled(this);
                        if (facebookInstalled) {
                            loadFacebookBanner();
                        } else {
                            loadAdMobBanner();
                        }
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else if (typeAd.equals("admob")) {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
                    try {
                        loadAdMobBanner();
                    } catch (Exception e) {
                    }
                } else {
                    boolean checkType = typeAd.equals("startapp");
                    if (checkType) {
                        try {
                            loadStartAppBanner();
                            Log.e("typeAd", "========typeAd   STARTapp BANNER ---------------- " + typeAd);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            loadMopubBanner();
                            Log.e("typeAd", "========typeAd   MOPUB---------------- " + typeAd);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows only the StartApp layout and adds a new horizontally centred Banner to it on each
     * call.
     */
    public void loadStartAppBanner() {
        Log.e("cloudDataStartAppBanner", "---------------0------------------");
        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.GONE);
        mopubAdsLayout.setVisibility(View.GONE);
        startAppAdLayout.setVisibility(View.VISIBLE);
        Log.e("cloudDataStartAppBanner", "---------------1------------------");
        Banner startAppBanner = new com.startapp.android.publish.ads.banner.Banner(this);
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        startAppAdLayout.addView(startAppBanner, bannerParameters);
        Log.e("cloudDataStartAppBanner", "---------------2------------------");
    }

    /**
     * One listing pass over Drive and the local cache. startUpload, fixed at construction, chooses
     * what onPostExecute does with the result.
     */
    public class DriveSyncTask extends AsyncTask<String, String, String> {
        final boolean startUpload;

        public DriveSyncTask(boolean startService) {
            this.startUpload = startService;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return runSyncInBackground(params);
        }

        @Override
        protected void onProgressUpdate(String... msg) {
            reportProgress(msg);
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is handled before the task slot is cleared, so a startSync called from
            // inside handleSyncResult would still see this task as active.
            handleSyncResult(result);
            if (activeSyncTask == this) {
                activeSyncTask = null;
            }
            // The flag is cleared before the rerun. The upload pass then passes the guard in
            // startSync because activeSyncTask is already null.
            if (syncQueued) {
                syncQueued = false;
                startSync(true);
            }
        }

        /**
         * Runs on a worker thread. It builds a Drive client from the current credential, using the
         * root URL from the "drive.root.url" system property or the library default. It returns
         * "done" on success and "error" on any Throwable.
         */
        protected String runSyncInBackground(String... params) {
            try {
                HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();

                com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                driveService = new Drive.Builder(httpTransport, jsonFactory, credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                        .setApplicationName(getResources().getString(R.string.app_name)).build();

                // Quota is fetched first. An IOException there is handled inside and does not stop
                // the listing.
                fetchStorageQuota(driveService);


                // All four lists are cleared here, on the worker thread, before being refilled.
                // handleSyncResult reads them only after this method returns.
                localImageFiles.clear();
                localVideoFiles.clear();
                driveImageFiles.clear();
                driveVideoFiles.clear();

                // Only files in the app's appData space are listed. The name-to-id map built next
                // links local cache names to Drive ids.
                List<com.google.api.services.drive.model.File> driveFilesList = CloudSettings.listAppDataFiles(driveService);

                HashMap<String, String> namesToIdsList = mapNamesToIds(driveFilesList);

                // Load cached files
                ArrayList<File> existFilesList = getCachedImageFiles();
                // Counts are written only for a non-empty Drive list, so an empty appData space
                // leaves the previous counts and total in prefs.
                if (driveFilesList != null && driveFilesList.size() > 0) {
                    countDriveFiles(driveFilesList);
                }

                // driveFilesList is dereferenced here without a null check. A null list throws and
                // the pass returns "error".
                Log.e("errorTrace", "existFilesList             22---------/ " + driveFilesList.size());


                ArrayList<String> driveFilesNameList = extractFileNames(driveFilesList);
                Log.e("errorTrace", "driveFilesNameList         22---------/ " + driveFilesList.size());

                // When any local image is cached, only local items are built and no image
                // downloads are queued. Drive images are listed for download only when the local
                // image folder is empty.
                if (existFilesList != null && existFilesList.size() > 0) {

                    for (int x = 0; x < existFilesList.size(); x++) {

                        Log.e("errorTrace", "existFilesList.get(x).getName()--------//// " + existFilesList.get(x).getName());
                        // AppLockItem fields carry sync data: appName is the file name,
                        // activityName the Drive id or "", iconUrl the byte length as a string,
                        // label the MIME type, title the absolute path, and enabled whether the
                        // name already exists on Drive.
                        AppLockItem _item = new AppLockItem();
                        _item.setAppName(existFilesList.get(x).getName());
                        _item.setActivityName("");
                        _item.setIconUrl(String.valueOf(existFilesList.get(x).length()));
                        _item.setLabel("image/*");
                        _item.setSyncing(false);
                        _item.setStoredLocally(true);
                        _item.setTitle(existFilesList.get(x).getAbsolutePath());
                        // The match is by file name only. A local file whose name appears on Drive
                        // counts as uploaded, whatever its contents or size.
                        if (driveFilesNameList.contains(existFilesList.get(x).getName())) {
                            _item.setEnabled(true);
                        } else {
                            _item.setEnabled(false);
                        }

                        try {
                            if (namesToIdsList.containsKey(existFilesList.get(x).getName())) {
                                _item.setActivityName(namesToIdsList.get(existFilesList.get(x).getName()));
                            }
                        } catch (Exception e) {

                        }
                        _item.setSelected(false);

                        Log.e("pcapcia", "---------++++-------------| " + existFilesList.get(x).getName());
                        localImageFiles.add(_item);
                    }
                } else {

                    Log.e("errorTrace", "else 2  ---------/ " + localImageFiles.size());

                    if (driveFilesList != null) {
                        if (driveFilesList.size() > 0) {
                            driveImageFiles.clear();

                            for (int index = 0; index < driveFilesList.size(); index++) {
                                if (driveFilesList.get(index).getMimeType().contains("image")) {
                                    AppLockItem _item = new AppLockItem();
                                    _item.setAppName(driveFilesList.get(index).getName());
                                    _item.setActivityName(driveFilesList.get(index).getId());
                                    _item.setIconUrl(String.valueOf(driveFilesList.get(index).getSize()));
                                    _item.setLabel("image/*");
                                    _item.setSyncing(false);
                                    _item.setStoredLocally(false);
                                    _item.setTitle("");
                                    _item.setEnabled(true);
                                    _item.setSelected(false);
                                    driveImageFiles.add(_item);
                                }
                            }
                        }
                    }
                }

                Log.e("errorTrace", "driveList.size() ---------/ " + localImageFiles.size());

                ///////////////// SYNC VIDEOS //////////////////////////
                ArrayList<File> cachedVideoFiles = getCachedVideoFiles();
                if (cachedVideoFiles != null && cachedVideoFiles.size() > 0) {
                    for (int index = 0; index < cachedVideoFiles.size(); index++) {
                        // Video items get no default drive id. setPath is called only when the
                        // name is found on Drive.
                        AppLockProfile _item = new AppLockProfile();
                        // AppLockProfile fields carry video data: profileName is the name, url the
                        // byte length as a string, note the MIME type, mode the absolute path,
                        // active whether the name is on Drive, and path the Drive id.
                        _item.setProfileName(cachedVideoFiles.get(index).getName());

                        _item.setUrl(String.valueOf(cachedVideoFiles.get(index).length()));
                        _item.setNote("video/*");
                        _item.setSyncing(false);
                        _item.setStoredLocally(true);
                        _item.setMode(cachedVideoFiles.get(index).getAbsolutePath());
                        if (driveFilesNameList.contains(cachedVideoFiles.get(index).getName())) {
                            _item.setActive(true);
                        } else {
                            _item.setActive(false);
                        }


                        try {
                            if (namesToIdsList.containsKey(cachedVideoFiles.get(index).getName())) {
                                _item.setPath(namesToIdsList.get(cachedVideoFiles.get(index).getName()));
                            }
                        } catch (Exception e) {

                        }

                        _item.setSelected(false);

                        Log.e("pcapcia", "---------++++-------------| " + cachedVideoFiles.get(index).getName());
                        localVideoFiles.add(_item);
                    }
                } else {
                    // As with images, Drive videos are listed for download only when the local
                    // video folder is empty.
                    Log.e("errorTrace", "else 2  ---------/ " + localImageFiles.size());

                    if (driveFilesList != null) {
                        if (driveFilesList.size() > 0) {
                            driveVideoFiles.clear();
                            for (int index = 0; index < driveFilesList.size(); index++) {
                                if (driveFilesList.get(index).getMimeType().contains("video")) {
                                    AppLockProfile _item = new AppLockProfile();
                                    _item.setProfileName(driveFilesList.get(index).getName());
                                    _item.setPath(driveFilesList.get(index).getId());
                                    _item.setUrl(String.valueOf(driveFilesList.get(index).getSize()));
                                    _item.setNote("video/*");
                                    _item.setSyncing(false);
                                    _item.setStoredLocally(false);
                                    _item.setMode("");
                                    _item.setActive(true);
                                    _item.setSelected(false);
                                    driveVideoFiles.add(_item);
                                }
                            }
                        }
                    }
                }
                return "done";
            } catch (Throwable e) {

                if (e != null) {
                    // Two Drive errors get special handling before "error" is returned: Play
                    // Services problems show CloudSettings' error dialog, and recoverable auth
                    // errors launch consent with request code 1003.
                    if (e instanceof GooglePlayServicesAvailabilityIOException) {
                        CloudSettings.showErrorDialog(CloudDataActivity.this, ((GooglePlayServicesAvailabilityIOException) e).getConnectionStatusCode());
                    } else if (e instanceof UserRecoverableAuthIOException) {
                        startActivityForResult(((UserRecoverableAuthIOException) e)
                                .getIntent(), 1003);
                    }
                }

                Log.e("errorTrace", "123456789 ---------/ " + e.getMessage());
                return "error";
            }

        }

        /**
         * Runs on the main thread. "done" marks the cloud as set up. An upload pass sizes what
         * still needs uploading and starts the services, while a stats-only pass just refreshes
         * the screen. "error" changes nothing.
         */
        protected void handleSyncResult(String result) {
            if (result.equals("done")) {
                prefsEditor.putBoolean("CloudStatus", true).commit();

                if (startUpload) {
                    // Only items not yet on Drive add their byte length. For example, two new
                    // images of 1048576 and 524288 bytes total 1572864, which is 1.5 MB for
                    // canUpload.
                    if (localImageFiles.size() > 0 || localVideoFiles.size() > 0) {
                        long lenghtOfFile = 0;

                        if (localImageFiles.size() > 0) {
                            for (int i = 0; i < localImageFiles.size(); i++) {
                                if (!localImageFiles.get(i).isEnabled()) {
                                    // The length was stored as a string when the item was built,
                                    // so it is parsed back to bytes here.
                                    lenghtOfFile = lenghtOfFile + Long.parseLong(localImageFiles.get(i).getIconUrl());
                                    Log.e("pcapcia", "PPPPP--------- + lenghtOfFile--------------| " + lenghtOfFile);
                                }
                            }
                        }

                        if (localVideoFiles.size() > 0) {
                            for (int i = 0; i < localVideoFiles.size(); i++) {
                                if (!localVideoFiles.get(i).isActive()) {
                                    lenghtOfFile = lenghtOfFile + Long.parseLong(localVideoFiles.get(i).getUrl());
                                    Log.e("pcapcia", "VVVVV--------- + lenghtOfFile--------------| " + lenghtOfFile);
                                }
                            }
                        }
                        Log.e("pcapcia", "--------lenghtOfFile Total--------------| " + lenghtOfFile);

                        double lengthOfFileKB = lenghtOfFile / 1024.0;
                        Log.e("pcapcia", "--------lengthOfFileKB--------------| " + lengthOfFileKB);
                        double lengthOfFileMB = lengthOfFileKB / 1024.0;
                        Log.e("pcapcia", "--------lengthOfFileMB--------------| " + lengthOfFileMB);
                        boolean status = CloudSettings.canUpload(CloudDataActivity.this, lengthOfFileMB);

                        // When space is available, both upload services receive the full lists,
                        // including items already on Drive. When it is not, neither service
                        // starts and the dialog shows the needed size against the limit, both in
                        // MB.
                        if (status) {

                            try {
                                Log.e("pcapcia", "--------SyncServicePicturesUpload start-----------------");
                                Intent UploadPictureService = new Intent(CloudDataActivity.this, SyncServicePicturesUpload.class);
                                UploadPictureService.putExtra("fromCloudFiles", localImageFiles);
                                startService(UploadPictureService);

                            } catch (Exception e) {

                            }

                            try {
                                Log.e("pcapcia", "--------SyncServicePicturesUpload start-----------------");
                                Intent UploadVideoService = new Intent(CloudDataActivity.this, SyncServiceVideosUpload.class);
                                UploadVideoService.putExtra("fromCloudFiles", localVideoFiles);
                                startService(UploadVideoService);

                            } catch (Exception e) {
                            }

                        } else {
                            showStorageLimitDialog(lengthOfFileMB, CloudSettings.getRemainingSpaceMb(CloudDataActivity.this));
                        }
                    }

                    // lenghtOfFile == long bytes
                    // lengthOfFileKB == kilo bytes
                    // lengthOfFileMB == Mega bytes

                    if (driveImageFiles.size() > 0) {
                        // Downloads start regardless of the upload space check, and only when a
                        // drive list is non-empty, which happens only when the matching local
                        // folder was empty.
                        try {
                            Intent UploadPictureServiceDownlod = new Intent(CloudDataActivity.this, SyncServicePictureDownload.class);
                            UploadPictureServiceDownlod.putExtra("fromCloudFiles", driveImageFiles);
                            startService(UploadPictureServiceDownlod);

                        } catch (Exception e) {

                        }
                    }

                    if (driveVideoFiles.size() > 0) {
                        try {
                            Intent UploadVideoServiceDownlod = new Intent(CloudDataActivity.this, SyncServiceVideoDownload.class);
                            UploadVideoServiceDownlod.putExtra("fromCloudFiles", driveVideoFiles);
                            startService(UploadVideoServiceDownlod);
                        } catch (Exception e) {

                        }

                    }

                } else {
                    // A stats-only pass refreshes the screen from the values just written to
                    // prefs.
                    updateStatsUi();
                }
            } else {
                if (result.equals("error")) {

                }
            }
        }

        /**
         * Runs on the main thread for progress values and does nothing with them.
         */
        protected void reportProgress(String... msg) {

        }
    }
}
