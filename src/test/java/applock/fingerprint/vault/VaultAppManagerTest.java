/*
 * Robolectric test of the app manager screen reached from the protected notification. The screen
 * lists launcher apps, sorts them by date or by name, and launches or uninstalls the chosen one.
 * install() registers packages with a version and a last-update time, and openAppManager() walks
 * from the main screen through the notification and the PIN. shownApps() and choose() read the
 * list and answer its dialogs.
 */
package applock.fingerprint.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.AppManagerActivity;
import applock.fingerprint.applock.fingerprint.MyNotiService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VaultAppManagerTest {

    /**
     * Registers a package with a name and a label, plus a launcher activity, so it appears among
     * apps that answer the launcher intent.
     */
    static void install(User user, String pkg, String label, String version, int year) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        // lastUpdateTime is derived from the year, so a lower year counts as older: 2019 sorts
        // before 2022.
        info.lastUpdateTime = java.time.LocalDate.of(year, 6, 1).toEpochDay() * 86400000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(user.app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(user.app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(user.app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** The app list of the main screen, the "protected" notification its service posts, its "App manager" entry and the PIN. */
    static void openAppManager(User user) throws Exception {
        user.tap(R.id.main_applock);
        Intent started;
        MyNotiService service = null;
        // Drains every started-service intent and builds only the notification service. If it was
        // never started, service stays null and the next line fails.
        while ((started = shadowOf(user.app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(MyNotiService.class.getName())) {
                service = Robolectric.buildService(MyNotiService.class, started).create().startCommand(0, 1).get();
            }
        }
        // Sending the notification's content intent opens the screen holding the App manager
        // entry, which then asks for the PIN.
        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        user.settle().tapText("App manager").pin("1234");
    }

    /**
     * Reads the Apk_Name text of each row the RecyclerView has laid out, in screen order.
     */
    static List<String> shownApps(User user) {
        RecyclerView list = user.view(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.Apk_Name)).getText().toString());
        return names;
    }

    /**
     * In the latest dialog's list, clicks each item whose text equals item, then runs the pending
     * work.
     */
    static void choose(User user, String item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) items.performItemClick(null, i, i);
        }
        user.idle();
    }

    @Test
    public void theAppManagerListsLaunchableAppsSortsThemAndLaunchesOne() throws Exception {
        User user = User.firstRun("1234");
        install(user, "com.example.zebra", "Zebra", "2.0", 2019);
        install(user, "com.example.alpha", "Alpha", "1.5", 2022);

        openAppManager(user);
        assertTrue(user.activity() instanceof AppManagerActivity);
        // The default order is by name ascending, and the app itself, AppLock, is listed with the
        // two installs.
        assertEquals(List.of("Alpha", "AppLock", "Zebra"), shownApps(user));

        user.menu(R.id.action_sort);
        choose(user, "[Date] Ascending");
        assertTrue(shownApps(user).indexOf("Zebra") < shownApps(user).indexOf("Alpha"));
        user.menu(R.id.action_sort);
        choose(user, "[Date] Descending");
        assertTrue(shownApps(user).indexOf("Alpha") < shownApps(user).indexOf("Zebra"));

        user.menu(R.id.action_sort);
        choose(user, "[Name] Descending");
        assertEquals(List.of("Zebra", "AppLock", "Alpha"), shownApps(user));
        // The name-descending choice is saved as sort 2.
        assertEquals(2, user.prefs().getInt("sort", 1));

        // Tapping main_view opens the actions dialog for a row; under the name-descending order
        // the assertions expect it to act on Zebra.
        user.view(R.id.main_view).performClick();
        user.idle();
        choose(user, "Launch");
        Intent launch = shadowOf(user.app).getNextStartedActivity();
        assertEquals("com.example.zebra", launch.getComponent().getPackageName());

        user.view(R.id.main_view).performClick();
        user.idle();
        choose(user, "Uninstall");
        Intent uninstall = shadowOf(user.app).getNextStartedActivity();
        // Uninstall goes through ACTION_DELETE with a package: Uri for the chosen app.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.zebra", uninstall.getDataString());
    }
}
