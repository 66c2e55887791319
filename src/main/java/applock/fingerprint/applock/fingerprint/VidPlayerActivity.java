/*
 * Plays one hidden video full screen and offers share, open-with and unhide actions for it.
 * onCreate reads the launch extras, starts MyVideoPlayer and connects its immersive callbacks to
 * fade the custom toolbar out and back in. When the "faceDown" preference is on, an accelerometer
 * listener runs a configured action once per visit. onCreate and onResume register it and onStop
 * removes it. onStop also schedules a one-shot check that closes the vault screens if a call is
 * active, another app is in front or the screen is off, unless an SD-card tree grant is in
 * progress. Unhiding runs FileRestoreTask and refreshes the video vault lists when it finishes. It
 * also runs once a valid SD-card root has been granted.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.ViewDragHelper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.adapter.VideoVaultFragment;
import applock.fingerprint.com.VideoPlayer.MyVideoPlayer;
import applock.fingerprint.com.filetask.FileRestoreTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Swiping back from the left edge is turned on in onCreate through the SwipeBackActivity base.
 */
public class VidPlayerActivity extends SwipeBackActivity implements View.OnClickListener {
    Dialog howToDialog;
    MyVideoPlayer videoPlayer;
    /**
     * True only while the document-tree picker launched by requestSdCardAccess is open. While it
     * is set, onStop's delayed check does not close the vault just because another app is in
     * front. onStart and onActivityResult clear it.
     */
    boolean treeGrantPending;
    String videoPath;
    int videoIndex;
    String currentPath;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    FrameLayout toolbarContainer;
    /**
     * Read from the "selectedPos" preference. 0 goes to the home screen, 1 launches the package
     * saved under "Package_Name" and 2 opens the URL saved under "URL_Name"; any other value does
     * nothing.
     */
    public int faceDownAction;
    SharedPreferences preferences;
    private int rateCount;
    private SensorEventListener faceDownListener;
    String url;
    TelephonyManager telephonyManager;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * A latch: one face-down flip runs the action only once, until onResume resets it.
     */
    boolean faceDownTriggered;
    PowerManager powerManager;


    {
        faceDownTriggered = false;
        // Any exception inside the listener is swallowed. If an action fails after the latch is
        // set, nothing runs again until the next onResume.
        faceDownListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent sensorEvent) {
                try {
                    float z = sensorEvent.values[2];
                    // The first clause is always true whenever z lies in the negative range, so
                    // only -10 < z < -9 decides. For example, -9.8 (screen facing down) triggers,
                    // while 9.8 (facing up) and -8.5 do not.
                    if ((z <= 9.0f || z >= 10.0f) && z > -10.0f && z < -9.0f) {
                        // Acts once per visit; onResume clears faceDownTriggered.
                        if (faceDownTriggered) {
                            return;
                        }
                        faceDownTriggered = true;
                        if (faceDownAction == 1) {
                            String SelectedAppPackageName = preferences.getString("Package_Name", null);
                            AppUtils.launchApp(getApplicationContext(), VidPlayerActivity.this.getPackageManager(), SelectedAppPackageName);
                        }
                        if (faceDownAction == 2) {
                            url = preferences.getString("URL_Name", null);
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        }
                        if (faceDownAction == 0) {
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            // The home intent is started with NEW_TASK, so the launcher comes to
                            // the front and this activity is only stopped.
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startMain);
                        }

                    }
                } catch (Exception e) {

                }
            }

            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };
    }

    protected void onStart() {
        // Cleared before super.onStart, so every return to this screen begins with no grant
        // pending.
        treeGrantPending = false;
        super.onStart();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        try {
            // Releases the player and stops sensor updates. onResume only registers the listener
            // again; it does not restart the player.
            videoPlayer.releasePlayer();
            if (sensorManager != null) {
                sensorManager.unregisterListener(faceDownListener);
            }

        } catch (Exception e) {

        }
        if (telephonyManager != null) {
            // The Timer runs its task once, one second after onStop, on its own background thread,
            // and the task cancels the timer at the end so that thread ends.
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    try {

                        // Closes the vault and main screens when a call is active or this app is
                        // no longer in the foreground, but not while the SD-card picker is open.
                        // finishAllScreens gets false here and true in the screen-off branch. Both
                        // branches can run in one pass, and if the screen is off while this app is
                        // still in front, only the second one runs.
                        if ((AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) && !treeGrantPending) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                            } catch (Exception e) {
                            }
                            AppLockUtils.finishAllScreens(VidPlayerActivity.this, false);
                        }
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                            } catch (Exception e) {
                            }
                            AppLockUtils.finishAllScreens(VidPlayerActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timer.cancel();
                }
            };
            timer.schedule(timerTask, 1000);
        }
        super.onStop();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Translucent bars are set from API 21 on. The layout flags let the video draw behind both
        // bars.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.parseColor("#99000000"));
            getWindow().setNavigationBarColor(Color.parseColor("#99000000"));
        }
        if (Build.VERSION.SDK_INT >= 16) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // onDestroy clears FLAG_KEEP_SCREEN_ON again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The "index" and "currentPath" extras are optional: missing values become 0 and null.
        videoIndex = getIntent().getIntExtra("index", 0);
        currentPath = getIntent().getStringExtra("currentPath");
        setContentView(R.layout.layout_movie_player);
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        toolbarContainer = (FrameLayout) findViewById(R.id.toolbar);
        // Moves the toolbar 26 dp down, because the layout flags set above let content begin at
        // the very top of the window, under the status bar.
        if (Build.VERSION.SDK_INT >= 16) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, MediaUtils.dpToPx(this, 26), 0, 0);
            toolbarContainer.setLayoutParams(layoutParams);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VidPlayerActivity.this.onBackPressed();
            }
        });
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        this.videoPlayer = (MyVideoPlayer) findViewById(R.id.videoView1);
        this.videoPlayer.setWindow(getWindow());
        // The "videoPath" extra is required, since new File(null) throws a NullPointerException
        // and the screen fails to open.
        videoPath = getIntent().getStringExtra("videoPath");
        File file = new File(this.videoPath);
        String name = file.getName();
        String title = "";
        // Names longer than 15 characters are cut: "holiday_clip_final.mp4" (22 characters) is
        // shown as "holiday_clip_fi...".
        if (name.length() > 15) {
            title = title + name.substring(0, 15) + "...";
        } else {
            title = title + name;
        }
        tvTitle.setText(title);
        tvTitle.setTypeface(AppUtils.typeface);
        this.videoPlayer.setScreenListener(new MyVideoPlayer.PlayerStateListener() {
            public void onEnterImmersive() {
                VidPlayerActivity.this.toolbarContainer.startAnimation(fadeOutAnimation);
            }

            public void onExitImmersive() {
                VidPlayerActivity.this.toolbarContainer.startAnimation(fadeInAnimation);
            }

            public void onPlayerError(int errorCode, int statusCode) {
                // Error 0 with status 111 replays the same file in place without showing any
                // warning. Every other pair of values shows the warning dialog.
                if (errorCode == 0 && statusCode == 111) {
                    videoPlayer.setWindow(VidPlayerActivity.this.getWindow());
                    videoPlayer.play(videoPath, "", VidPlayerActivity.this);
                    videoPlayer.autoStartPlayback();
                    return;
                }

                View view = getLayoutInflater().inflate(R.layout.player_warning_dialog, null);
                ((TextView) view.findViewById(R.id.textView1)).setTypeface(AppUtils.typeface);
                ((TextView) view.findViewById(R.id.tv_dialogText)).setTypeface(AppUtils.typeface);
                final Dialog dlg_warning = new Dialog(VidPlayerActivity.this, R.style.CustomDialogTheme);

                dlg_warning.setContentView(view);

                view.findViewById(R.id.rlIntent).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dlg_warning.dismiss();
                        // getUriForFile needs a FileProvider with this authority whose paths cover
                        // the video's folder; otherwise it throws. The same authority is used for
                        // Open With and Share.
                        Uri uri = FileProvider.getUriForFile(VidPlayerActivity.this, "applock.fingerprint.VidPlayerActivity", new File(videoPath));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*");
                        // The read grant lets the receiving app open the content Uri without
                        // needing storage permission of its own.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivity(intent);
                        Toast.makeText(VidPlayerActivity.this, videoPath, Toast.LENGTH_SHORT).show();
                    }
                });
                view.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dlg_warning.dismiss();
                        // Cancel closes the player screen completely rather than just the dialog.
                        VidPlayerActivity.this.finish();
                    }
                });
                dlg_warning.show();
            }
        });
        this.videoPlayer.play(videoPath, "", this);
        this.videoPlayer.autoStartPlayback();
        // After each fade the toolbar is set VISIBLE or GONE, so it stays in the animation's end
        // state.
        this.fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_dialog);
        this.fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                VidPlayerActivity.this.toolbarContainer.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        this.fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_dialog);
        this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                VidPlayerActivity.this.toolbarContainer.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        try {
            // The listener is set up only when the preference is on. If there is no accelerometer,
            // get(0) throws and the exception is swallowed, so no listener is registered, but
            // sensorManager is already set.
            if (preferences.getBoolean("faceDown", false)) {

                // Read once here, so a change to "selectedPos" made elsewhere takes effect only
                // the next time this screen is created.
                faceDownAction = preferences.getInt("selectedPos", 0);

                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnUnhide).setOnClickListener(this);
        findViewById(R.id.btnOpenWith).setOnClickListener(this);

        // The preference defaults to true, so the guide appears the first time a video is opened;
        // showHowToDialog then turns it off.
        if (preferences.getBoolean("showVideoDialog", true)) {
            showHowToDialog();
        }

    }

    protected void onResume() {
        faceDownTriggered = false;

        try {
            if (sensorManager != null) {
                // Registers the listener again after onStop removed it. Any error, for example
                // with a sensor that failed to load, is swallowed.
                sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            rateCount = preferences.getInt("rateCount", 0);
        }
        super.onResume();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
    }

    protected void onDestroy() {
        // Undoes the keep-screen-on flag that onCreate added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    public void onBackPressed() {
        // In landscape, Back first switches to portrait and keeps the activity open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // The player is released before the activity finishes; landscape never gets here, because
        // of the early return above.
        this.videoPlayer.releasePlayer();
        super.onBackPressed();
    }

    public void onClick(final View view) {


        // Pauses a video that is playing before any button's action, so playback stops while a
        // dialog or chooser is on screen.
        if (videoPlayer != null && videoPlayer.isPlayingNow()) {
            videoPlayer.pausePlayback();
        }

        try {
            switch (view.getId()) {
                case R.id.btnOpenWith:
                    final libs.mjn.prettydialog.PrettyDialog builder = new libs.mjn.prettydialog.PrettyDialog(VidPlayerActivity.this);
                    builder.setTitle(getResources().getString(R.string.play_video_with))
                            .setMessage(getResources().getString(R.string.play_video_with_desc))
                            .setIcon(R.drawable.ic_video_play_out_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.play), R.color.white, R.color.primary, new libs.mjn.prettydialog.PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    builder.dismiss();
                                    try {

                                        if (videoPlayer != null) {
                                            // The player is released, not just paused, before the
                                            // file goes to another app. Coming back leaves it
                                            // released, because onResume does not start it again.
                                            videoPlayer.releasePlayer();
                                        }
                                        Uri videoUri = FileProvider.getUriForFile(VidPlayerActivity.this, "applock.fingerprint.VidPlayerActivity", new File(videoPath));
                                        Intent intent = new Intent();
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setDataAndType(videoUri, "video/*");
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(intent);

                                    } catch (Exception e) {
                                    }
                                }
                            }).addButton(getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red, new libs.mjn.prettydialog.PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            builder.dismiss();
                        }
                    });
                    builder.show();
                    break;

                case R.id.btnShare:
                    // Shares the video as a content Uri in EXTRA_STREAM through the system
                    // chooser, with the title "Share video using".
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("video/*");
                    i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VidPlayerActivity.this, "applock.fingerprint.VidPlayerActivity", new File(videoPath)));
                    VidPlayerActivity.this.startActivity(Intent.createChooser(i, "Share video using"));
                    break;
                case R.id.btnUnhide:
                    final libs.mjn.prettydialog.PrettyDialog builder2 = new libs.mjn.prettydialog.PrettyDialog(VidPlayerActivity.this);
                    builder2.setTitle(getResources().getString(R.string.menu_unhide))
                            .setMessage(getResources().getString(R.string.unhide_desc_video))
                            .setIcon(R.drawable.ic_unhide_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.menu_unhide), R.color.white, R.color.primary, new libs.mjn.prettydialog.PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    builder2.dismiss();
                                    try {
                                        // Errors while unhiding are swallowed, so a failure leaves
                                        // the dialog closed and the video still in the vault.
                                        unhideVideo(videoPath);
                                    } catch (Exception e) {
                                    }
                                }
                            }).addButton(getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red, new libs.mjn.prettydialog.PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            builder2.dismiss();
                        }
                    });
                    builder2.show();
                    break;
            }
        } catch (Exception e) {
        }

    }

    private void requestSdCardAccess() {

        DialogUtils.showStorageChoiceDialog(VidPlayerActivity.this, new DialogUtils.StorageChoiceListener() {
            @Override
            public void onChoiceMade(boolean isSdChoice) {

                if (isSdChoice) {
                    // Set before the picker opens, so that the onStop check, which runs while the
                    // picker covers this screen, does not close the vault.
                    treeGrantPending = true;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(intent, 142);
                }

            }
        }, true);

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        treeGrantPending = false;
        // A cancelled picker changes nothing.
        if (requestCode == 142 && resultCode == RESULT_OK) {
            Uri treeUri = data.getData();
            // A tree that fails isSdCardRoot reopens the storage choice, repeating until a valid
            // root is picked or the user cancels.
            if (!AppUtils.isSdCardRoot(treeUri)) {
                Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                requestSdCardAccess();
            } else {
                // The mask keeps only the read and write grant flags, the ones
                // takePersistableUriPermission accepts.
                int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The persisted grant remains after the app restarts. The tree Uri and
                // AppUtils.extSdCardPath are then saved as strings under "treeUri" and
                // "extSdCardPath".
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("treeUri", treeUri + "");
                editor.putString("extSdCardPath", AppUtils.extSdCardPath);
                editor.commit();

                try {
                    // Once the grant has been saved, the current video is unhidden.
                    unhideVideo(videoPath);
                } catch (Exception e) {

                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void unhideVideo(String videoFilePath) {

        // dirName is the name of the video's own folder. For "/sdcard/X/Trip/clip.mp4" the parent
        // is "/sdcard/X/Trip", the last slash is before "Trip", and dirName is "Trip".
        String pathFile = new File(videoFilePath).getParent();
        Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);

        int lastSlashIndex = pathFile.lastIndexOf("/");
        Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);

        String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
        Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);

        String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);

        String restorePath = internalPath + "/" + dirName;
        Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);

        String restoreFile = new File(videoFilePath).getName();

        String restoreFilePath = restorePath + "/" + new File(restoreFile);
        Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

        final ArrayList<String> restoreList = new ArrayList<>();
        restoreList.add(videoFilePath);
        Log.e("XVideoTag", "------Video File ---------------- " + videoFilePath);
        // Kept final so the callback can check, after the restore, whether the folder has been
        // emptied.
        final File parentFile = new File(new File(videoFilePath).getParent());
        Log.e("XVideoTag", "------Video ParentFile ---------- " + parentFile);

        // Runs the restore on a one-item list, passing dirName and "Videos". The callback below
        // reacts when the task reports that it has finished.
        new FileRestoreTask(this, restoreList, false, new TaskCallback() {


            @Override
            public void onTaskStarted() {

            }


            @Override
            public void onTaskFinished(AuthResult authResult, int numberOfFiles, int destinationType, ArrayList<String> failedFiles, ArrayList<String> emptyDocFiles) {
                try {
                    if (VideoVaultFragment.instance != null) {
                        VideoVaultFragment.instance.refreshLocalVideos();
                    }
                } catch (Exception e) {
                }
                try {
                    if (VideoVaultFragment.instance != null) {
                        VideoVaultFragment.instance.refreshCloudVideos();
                    }
                } catch (Exception e) {
                }

                try {
                    if (VideoVaultFragment.instance != null) {
                        VideoVaultFragment.instance.refreshLocalVideos();
                    }
                } catch (Exception e) {
                }

                try {
                    Log.e("XVideoTag", "------onComplete ---------- " + numberOfFiles);
                    Log.e("XVideoTag", "parentFile.listFiles()----- " + parentFile.listFiles());
                    Log.e("XVideoTag", "parentFile.listFiles() lenght----- " + parentFile.listFiles().length);
                    // When the folder is left empty it is deleted, and the player closes only if
                    // that delete succeeds. listFiles returns null for a folder that is missing or
                    // unreadable; the resulting exception is swallowed. In landscape,
                    // onBackPressed only rotates to portrait.
                    if (parentFile.listFiles().length == 0) {
                        boolean statusDelete = parentFile.delete();
                        Log.e("XVideoTag", "parentFile statusDelete---- " + statusDelete);
                        if (statusDelete) {
                            onBackPressed();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFileCopied(String filePath) {

            }
        }, dirName, "", "Videos").execute(new Void[0]);
    }


    void showHowToDialog() {

        // The flag is cleared before the showing check, so the guide opens automatically only
        // once, even when this call returns early.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("showVideoDialog", false);
        editor.commit();

        if (howToDialog != null && howToDialog.isShowing()) {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.video_how_to_use_dialog, null, false);

        // A full-screen theme plus a transparent window background lets the guide layout cover the
        // video.
        howToDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        howToDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        howToDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        howToDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        howToDialog.setContentView(dialogView);
        howToDialog.getWindow().setGravity(Gravity.CENTER);
        howToDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        howToDialog.getWindow().setWindowAnimations(R.style.ServiceDialogAnimation);
        // The only way out is to dismiss; the preference was already cleared above.
        dialogView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                howToDialog.dismiss();
            }
        });
        howToDialog.show();
    }
}
