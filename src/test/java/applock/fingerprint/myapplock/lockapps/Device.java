package applock.fingerprint.myapplock.lockapps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The device around the app: other apps installed, the launcher, which app is in front, screens the app starts. */
final class Device {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An app with a launcher entry (and the home launcher). */
    static void install(String pkg, String label) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = info;
        shadowOf(app().getPackageManager()).installPackage(pi);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve(info, label));
        home();
    }

    /** The device's home launcher, "com.example.home". */
    static void home() {
        ApplicationInfo home = new ApplicationInfo();
        home.packageName = "com.example.home";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), resolve(home, "Home"));
    }

    private static ResolveInfo resolve(ApplicationInfo info, String label) {
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = info.packageName;
        resolve.activityInfo.name = info.packageName + ".Main";
        resolve.activityInfo.applicationInfo = info;
        resolve.nonLocalizedLabel = label;
        return resolve;
    }

    /** The app brought to the front, as usage stats report it. */
    static void front(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
                .setTimeStamp(System.currentTimeMillis() - 1000).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    /** The row of the app list showing this label (the list screen in front). */
    static View row(User user, String label) {
        ViewGroup list = user.view(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), label)) return list.getChildAt(i);
        return null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Opens the app list from the main screen, waits for its rows and taps the app's row. */
    static void lockFromList(User user, String label) {
        user.tap(R.id.main_applock);
        user.waitFor(() -> row(user, label) != null);
        row(user, label).performClick();
        user.idle();
    }

    /** Locks the app from the list, goes home and returns the lock service the list started. */
    static ServiceController<MyAppLockService> lockAndLeave(User user, String pkg, String label) {
        install(pkg, label);
        lockFromList(user, label);
        user.front.pause().stop();
        return startedService(MyAppLockService.class);
    }

    /** The service the app started last of this class, created as the system would. */
    static <T extends android.app.Service> ServiceController<T> startedService(Class<T> type) {
        Intent found = null;
        for (Intent i : shadowOf(app()).getAllStartedServices())
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
        assertTrue(type.getSimpleName() + " not started", found != null);
        return Robolectric.buildService(type, found).create().startCommand(0, 1);
    }

    /**
     * Waits for the app to start a screen of this class (from any thread), brings it to the front (one instance, and the
     * app's own package in front for usage stats) and returns it.
     */
    static <T extends Activity> T awaitScreen(User user, Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        Intent found = null;
        while (found == null) {
            assertTrue("no " + type.getSimpleName() + " started", System.currentTimeMillis() < end);
            user.idle();
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
            Thread.sleep(20);
        }
        front(app().getPackageName());
        Thread.sleep(100);
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        user.front = Robolectric.buildActivity(type, found).setup();
        user.idle();
        return type.cast(user.activity());
    }
}
