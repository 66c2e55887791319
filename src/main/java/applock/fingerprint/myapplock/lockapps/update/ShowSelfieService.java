/*
 * Shows a full-screen overlay with a stored selfie, the time it was taken, and the icon and name
 * of the app it was taken for. It reads all of these from default shared preferences. onCreate
 * checks overlay permission and the "showSelfie" flag; 500 ms later showSelfie reads the four
 * stored keys, builds the view and shows it through showSelfieDialog, then clearPreferences blanks
 * those keys so a stored selfie is shown once. The service stops on close, settings or rate taps,
 * on any key, on the home key (through SystemDialogWatcher) and on screen-off. onDestroy dismisses
 * both dialogs and unregisters both receivers. Tapping the photo opens a zoomable second dialog.
 */
package applock.fingerprint.myapplock.lockapps.update;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import applock.fingerprint.applock.fingerprint.ImageLoader;
import uk.co.senab.photoview.PhotoView;

import java.io.File;

public class ShowSelfieService extends Service {

    /**
     * Stops the service when the screen turns off. It is registered in onStartCommand and
     * unregistered in onDestroy.
     */
    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                stopSelf();
            }

        }
    };
    SharedPreferences preferences;
    String filePath, fileTime, appName, appPackage;
    private Dialog selfieDialog;
    private View selfieView;
    private SystemDialogWatcher dialogWatcher;
    Dialog imageDialog;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // stopSelf does not return early, so execution goes on. apply updates the in-memory
        // preferences at once, so the "showSelfie" check below reads false and stopSelf is
        // requested again without any dialog being built.
        if (!AppLockLauncher.hasOverlayPermission(this)) {
            clearPreferences();
            stopSelf();
        }

        if (preferences.getBoolean("showSelfie", false)) {
            // The Handler is created on the main thread in onCreate, so showSelfie runs there
            // after the 500 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSelfie();
                }
            }, 500);
        } else
            stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A single try covers every step, so the first exception skips the rest.
        // unregisterReceiver comes last because it throws when the receiver was never registered,
        // and by then both dialogs are already dismissed.
        try {
            if (selfieDialog != null && selfieDialog.isShowing()) {
                selfieDialog.dismiss();
            }
            if (imageDialog != null && imageDialog.isShowing()) {
                imageDialog.dismiss();
            }
            if (dialogWatcher != null)
                dialogWatcher.unregister();
            unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // ACTION_SCREEN_OFF reaches only receivers registered at runtime, so it has to be
        // registered in code rather than in the manifest.
        registerReceiver(screenOffReceiver, screenOffFilter);
        return super.onStartCommand(intent, flags, startId);
    }

    void showSelfie() {
        filePath = preferences.getString("filePath", "");
        fileTime = preferences.getString("fileTime", "");
        appName = preferences.getString("appName", "");
        appPackage = preferences.getString("appPackage", "");
        // A blank value is the cleared state written by clearPreferences. If any of the four is
        // blank, the service stops without showing anything.
        if (fileTime.equals("") || filePath.equals("") || appName.equals("") || appPackage.equals("")) {
            stopSelf();
        } else {
            Bitmap bmp = null;
            // If the package is missing, or its icon is not a BitmapDrawable (the cast throws),
            // bmp stays null and the icon view keeps its layout default.
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(appPackage, 0);
                bmp = ((BitmapDrawable) ai.loadIcon(getPackageManager())).getBitmap();
            } catch (Exception e) {
            }
            selfieView = LayoutInflater.from(getApplicationContext()).inflate(applock.fingerprint.R.layout.show_selfie_layout, null);
            selfieView.findViewById(applock.fingerprint.R.id.close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopSelf();
                }
            });
            final ImageView iv_selfie = (ImageView) selfieView.findViewById(applock.fingerprint.R.id.iv_selfie);
            // "showRate" becomes false after the rate image is tapped once, so later displays hide
            // the rate row.
            if (!preferences.getBoolean("showRate", true)) {
                selfieView.findViewById(applock.fingerprint.R.id.llRate).setVisibility(View.GONE);
            }
            FrameLayout setting = (FrameLayout) selfieView.findViewById(applock.fingerprint.R.id.setting);
            TextView tv_text = (TextView) selfieView.findViewById(applock.fingerprint.R.id.tv_text);
            TextView tv_time = (TextView) selfieView.findViewById(applock.fingerprint.R.id.tv_time);
            Button close = (Button) selfieView.findViewById(applock.fingerprint.R.id.close);
            ImageView iv_icon = (ImageView) selfieView.findViewById(applock.fingerprint.R.id.iv_icon);

            // Loads the selfie file into the view asynchronously with a crossfade.
            ImageLoader.withContext(ShowSelfieService.this).load(new File(filePath)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(iv_selfie);

            if (bmp != null)
                iv_icon.setImageBitmap(bmp);

            tv_time.setText("".concat(fileTime));

            // parseHtml turns the font tag into a green span around the app name.
            tv_text.setText(parseHtml("This person snooped on your  <font color='#00A000'>" + appName + "</font>"));

            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopSelf();
                }
            });

            setting.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If that package has no launch intent, the result is null and addFlags
                        // throws. The catch still stops the service.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("applock.fingerprint");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        stopSelf();
                    } catch (Exception e) {
                        stopSelf();
                    }
                }
            });

            // The view must be built before this call, since the dialog uses selfieView as its
            // content. The listeners below attach to the same view, so adding them after the
            // dialog is shown still works.
            showSelfieDialog();

            selfieView.findViewById(applock.fingerprint.R.id.imageView1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears "showRate" before opening the store page, which hides the rate row on
                    // later displays.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("showRate", false);
                    editor.apply();
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                    stopSelf();
                }
            });


            iv_selfie.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageDialog();
                }
            });
            // Only the stored keys are cleared. The filePath field keeps the path for
            // showImageDialog, while the next start of the service finds blank keys and stops.
            clearPreferences();
        }
    }

    public static Spanned parseHtml(String text) {
        Spanned result;
        // API 24 added the mode argument; older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(text);
        }
        return result;
    }

    /**
     * Writes blanks and a false "showSelfie" flag. onCreate and showSelfie both test for these
     * values to decide whether to show anything.
     */
    public void clearPreferences() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("filePath", "");
        editor.putString("fileTime", "");
        editor.putString("appName", "");
        editor.putString("appPackage", "");
        editor.putBoolean("showSelfie", false);
        editor.apply();
    }

    void showSelfieDialog() {
        // Keeps a second call from stacking another dialog and another watcher on top of a visible
        // one.
        if (selfieDialog != null && selfieDialog.isShowing())
            return;
        selfieDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        selfieDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From API 26 apps can no longer use TYPE_PHONE and must use TYPE_APPLICATION_OVERLAY.
        // Both types need the overlay permission checked in onCreate.
        selfieDialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        selfieDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        selfieDialog.setContentView(selfieView);
        selfieDialog.getWindow().setGravity(Gravity.CENTER);
        // Color 0 is fully transparent, so only the inflated layout is drawn.
        selfieDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        selfieDialog.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        // Every key event is consumed. If the image dialog is open it is dismissed; otherwise the
        // service stops.
        selfieDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (imageDialog != null && imageDialog.isShowing()) {
                    imageDialog.dismiss();
                } else
                    stopSelf();
                return true;
            }
        });
        selfieDialog.show();
        // The watcher is registered only after the dialog is shown, and onDestroy unregisters it.
        // The home key stops the service.
        dialogWatcher = new SystemDialogWatcher(getApplicationContext());
        dialogWatcher.setCallback(new SystemDialogWatcher.HomeKeyCallback() {
            @Override
            public void onHomeKey() {
                stopSelf();
            }
        });
        dialogWatcher.register();

        // Focus goes to the view so that key events reach the dialog's key listener.
        selfieView.setFocusable(true);
        selfieView.setFocusableInTouchMode(true);
        selfieView.requestFocus();
    }

    /**
     * Each call inflates a new view and dialog and overwrites the imageDialog field. onDestroy and
     * the key listener act only on the latest one.
     */
    public void showImageDialog() {
        View v = LayoutInflater.from(getApplicationContext()).inflate(applock.fingerprint.R.layout.show_image_view, null);

        ImageLoader.withContext(ShowSelfieService.this).load(new File(filePath)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into((PhotoView) v.findViewById(applock.fingerprint.R.id.image));

        imageDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        imageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        imageDialog.setContentView(v);
        imageDialog.getWindow().setGravity(Gravity.CENTER);
        imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        imageDialog.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        imageDialog.show();

        v.findViewById(applock.fingerprint.R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only the zoom view; the selfie dialog stays up.
                imageDialog.dismiss();
            }
        });
    }
}
