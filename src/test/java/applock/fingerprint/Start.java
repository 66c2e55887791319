package applock.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host: finds the manifest's MAIN/LAUNCHER entry, starts it, lets it run
 * (following the screens it hands on to, as the host would), then prints what the screen shows and saves a
 * picture of it to target/start.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The controller of the activity in front after {@link #launch()}. */
    static org.robolectric.android.controller.ActivityController<? extends Activity> controller;

    /** Starts the launcher entry and returns the activity in front, or throws if it can't be started. */
    public static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (entries.isEmpty()) throw new IllegalStateException("the manifest has no enabled MAIN/LAUNCHER entry");
        ActivityInfo info = entries.get(0).activityInfo;
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException("the launcher class " + name + " is not built yet", e);
        }
        controller = Robolectric.buildActivity(launcher, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while (controller.get().isFinishing() && (next = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }

    /** The visible texts and view ids of the activity's screen, one line each, indented by depth. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = null;
        if ((view.getId() >>> 24) != 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), depth + 1, out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void picture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity front;
        try {
            front = launch();
        } catch (ClassNotFoundException e) {
            System.out.println(e.getMessage());
            return;
        }
        System.out.println(describe(front));
        File file = new File("target/start.png");
        picture(front, file);
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
