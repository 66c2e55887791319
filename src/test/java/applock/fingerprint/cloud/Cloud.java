package applock.fingerprint.cloud;

import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.com.helper.CloudSettings;
import java.io.File;
import java.nio.file.Files;

/** Steps the cloud tests share. */
final class Cloud {
    private Cloud() {
    }

    /** A first run, Drive connected on the cloud screen of the main screen, then back on the main screen. */
    static User connected(LocalDrive drive) throws Exception {
        User user = User.firstRun("1234");
        user.tap(R.id.main_cloud).tap(R.id.syncFrame);
        drive.choose(user);
        user.waitFor(() -> user.prefs().getBoolean("CloudStatus", false));
        return user.back();
    }

    /**
     * Runs the screen's sync, the starts it puts off for 5.2 s and the services they start, until the condition holds and
     * no sync runs; then the start that the screen's re-sync (after a service ends) puts off, too.
     */
    static void sync(User user, java.util.function.BooleanSupplier done) {
        user.waitFor(() -> {
            user.idle(java.time.Duration.ofMillis(200)).runServices();
            return done.getAsBoolean() && !CloudSettings.isSyncRunning();
        });
        user.idle(java.time.Duration.ofMillis(5300)).runServices();
        user.waitFor(() -> {
            user.runServices();
            return !CloudSettings.isSyncRunning();
        });
    }

    /** Waits for the import to end, then taps OK on its "Task Complete" dialog. */
    static void confirmImport(User user) {
        user.waitFor(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && "OK".contentEquals(((android.widget.Button) dialog.findViewById(R.id.btn_cancel)).getText());
        });
        user.tapText("OK");
    }

    /** The number of tiles the screen's grid (R.id.recyclerView) shows, 0 while it has none. */
    static int tiles(User user) {
        android.support.v7.widget.RecyclerView grid = user.view(R.id.recyclerView);
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /** The files under a folder, at any depth. */
    static java.util.List<File> files(File folder) throws Exception {
        try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(folder.toPath())) {
            return all.filter(Files::isRegularFile).map(java.nio.file.Path::toFile).sorted().collect(java.util.stream.Collectors.toList());
        }
    }

    static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }
}
