package applock.fingerprint;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A user of the app on the Robolectric device: starts it from the launcher, taps, types, and follows the screens the
 * app starts, with the lifecycle the host gives them (the one in front resumed, the one left stopped).
 */
public final class User {
    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<? extends Activity> front;

    private User() {
        inForeground(true);
    }

    /** The app opened from its launcher icon. */
    public static User start() throws Exception {
        User user = new User();
        Activity first = Start.launch();
        user.front = Start.controller;
        assertNotNull(first);
        return user;
    }

    /** A fresh install run through its first run: intro, the PIN twice, a security question; ends on the main screen. */
    public static User firstRun(String pin) throws Exception {
        User user = start();
        user.allowStorage();
        user.tap(R.id.no);
        user.pin(pin).tapText("OK").pin(pin);
        user.type(R.id.answer, "Rex").tap(R.id.btn_login);
        return user;
    }

    /** The storage permissions the intro asks for, allowed. */
    public User allowStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return this;
    }

    /** Whether the system counts the app as the one in front (the lock timers of the screens ask this). */
    public void inForeground(boolean front) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        try {
            ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(info, 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    public Activity activity() {
        return front.get();
    }

    public SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    public <T extends View> T view(int id) {
        T view = activity().findViewById(id);
        assertNotNull("no view " + app.getResources().getResourceEntryName(id) + " on " + activity().getClass().getSimpleName(), view);
        return view;
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a view of the screen in front, then follows the screen it opens, if any. */
    public User tap(int id) {
        view(id).performClick();
        return settle();
    }

    public User type(int id, String text) {
        ((EditText) view(id)).setText(text);
        return this;
    }

    /** Taps the view showing this text: in the dialog on top if one shows, else on the screen in front. */
    public User tapText(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
        View found = find(root, text);
        assertNotNull("no \"" + text + "\" shown on " + activity().getClass().getSimpleName(), found);
        found.performClick();
        return settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isClickable()) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
            if (view.isClickable() && group.getChildCount() > 0 && find(group.getChildAt(0), text) != null) return view;
        }
        return null;
    }

    /** Types a PIN on the keypad (views rl0 .. rl9), then lets its dot animation end. */
    public User pin(String digits) {
        int[] keys = {R.id.rl0, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7, R.id.rl8, R.id.rl9};
        for (char c : digits.toCharArray()) {
            view(keys[c - '0']).performClick();
            idle();
        }
        idle(Duration.ofSeconds(1));
        return settle();
    }

    /** Presses the back key on the screen in front. */
    public User back() {
        activity().onBackPressed();
        return settle();
    }

    /** Picks an item of the screen's options menu (or its action bar). */
    public User menu(int itemId) {
        shadowOf(activity()).clickMenuItem(itemId);
        return settle();
    }

    /** Waits (running the main looper) until background work makes the condition true, at most 20 s. */
    public User waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on " + activity().getClass().getSimpleName());
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return settle();
    }

    /** Lets the main looper run what is due, and time pass by the given amount. */
    public User idle(Duration time) {
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        return this;
    }

    public User idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** Runs the services the app started, as the system would: one instance per service until it stops, given each start. */
    public User runServices() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() == null) continue;
            String name = next.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> running = services.get(name);
            if (running == null || shadowOf(running.get()).isStoppedBySelf()) {
                try {
                    running = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), next).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, running);
            }
            running.withIntent(next).startCommand(0, ++startId);
            idle();
        }
        return settle();
    }

    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int startId;

    /** Runs the main looper, then brings each screen the app started to the front, as the host would, and the one behind
     * back when the one in front finishes. */
    public User settle() {
        idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            Class<? extends Activity> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            ActivityController<? extends Activity> previous = front;
            if (!previous.get().isFinishing()) previous.pause();
            front = Robolectric.buildActivity(type, next).setup();
            if (previous.get().isFinishing()) previous.destroy();
            else behind.push(previous.stop());
            idle();
        }
        while (front.get().isFinishing()) {
            front.pause().stop().destroy();
            ActivityController<? extends Activity> back = behind.poll();
            while (back != null && back.get().isFinishing()) {
                back.destroy();
                back = behind.poll();
            }
            if (back == null) break;
            front = back.restart().resume();
            idle();
        }
        return this;
    }

    /** The screens stopped behind the one in front, the last left first: one comes back when the one in front finishes. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> behind = new java.util.ArrayDeque<>();
}
