package applock.fingerprint;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import applock.fingerprint.applock.fingerprint.ActivityCloudMusics;
import applock.fingerprint.applock.fingerprint.ActivityCloudPictures;
import applock.fingerprint.applock.fingerprint.ActivityCloudVideos;
import applock.fingerprint.applock.fingerprint.ActivityDriveDocuments;
import applock.fingerprint.com.helper.CloudSettings;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The local Drive replacement (stubs/server/DriveServer) started for a test on a free port with a temp folder, the app's
 * Drive client pointed at it (drive.root.url), and the Google account on the device. The test reads and fills the
 * account's Drive through the same client library.
 */
public final class LocalDrive {
    public final String account;
    public final Drive drive;

    private LocalDrive(String account, String rootUrl) {
        this.account = account;
        this.drive = new Drive.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(),
                request -> request.getHeaders().setAuthorization("Bearer local-" + account)).setRootUrl(rootUrl).build();
    }

    public static LocalDrive start(String account) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String folder = Files.createTempDirectory("drive").toString();
        Class.forName("DriveServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {String.valueOf(port), folder});
        String rootUrl = "http://127.0.0.1:" + port + "/";
        System.setProperty("drive.root.url", rootUrl);
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(account, "com.google"));
        // A new process: no sync flag, name or cloud screen (which the sync services call back) left by an earlier test.
        ActivityCloudPictures.createdInstance = null;
        ActivityCloudVideos.hostInstance = null;
        ActivityCloudMusics.instance = null;
        ActivityDriveDocuments.instance = null;
        CloudSettings.photoUploading = CloudSettings.videoUploading = CloudSettings.audioUploading = CloudSettings.documentUploading = false;
        CloudSettings.fileUploading = CloudSettings.folderUploading = CloudSettings.archiveUploading = CloudSettings.syncPending = false;
        CloudSettings.photoNames.clear();
        CloudSettings.videoNames.clear();
        CloudSettings.audioNames.clear();
        CloudSettings.documentNames.clear();
        return new LocalDrive(account, rootUrl);
    }

    /**
     * Answers the account chooser that the screen in front started: picks this account on it and hands the result back.
     * The chooser is not left among the screens to bring to the front.
     */
    public void choose(User user) {
        ShadowActivity screen = shadowOf(user.activity());
        ShadowActivity.IntentForResult asked = screen.getNextStartedActivityForResult();
        while (asked != null && asked.requestCode < 0) asked = screen.getNextStartedActivityForResult();
        assertNotNull("no account chooser was started", asked);
        Intent pending = shadowOf(user.app).peekNextStartedActivity();
        if (pending != null && asked.intent.getAction().equals(pending.getAction())) shadowOf(user.app).getNextStartedActivity();
        ResolveInfo chooser = user.app.getPackageManager().resolveActivity(asked.intent, 0);
        assertNotNull("nothing answers " + asked.intent, chooser);
        Activity picker;
        try {
            picker = Robolectric.buildActivity(Class.forName(chooser.activityInfo.name).asSubclass(Activity.class), asked.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        assertTrue("no " + account + " on the chooser", tapText(picker.getWindow().getDecorView(), account));
        screen.callOnActivityResult(asked.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        user.settle();
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The files the account's app folder holds. */
    public List<File> files() {
        try {
            return CloudSettings.listAppDataFiles(drive);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The names of those files, sorted. */
    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (File file : files()) names.add(file.getName());
        Collections.sort(names);
        return names;
    }

    /** Puts a file in the account's app folder, as another phone of the account would have. */
    public String put(String name, String mimeType, byte[] content) throws Exception {
        File meta = new File().setName(name).setMimeType(mimeType).setParents(Collections.singletonList("appDataFolder"));
        return drive.files().create(meta, new ByteArrayContent(mimeType, content)).setFields("id").execute().getId();
    }

    public byte[] content(String id) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        drive.files().get(id).executeMediaAndDownloadTo(out);
        return out.toByteArray();
    }
}
