package applock.fingerprint.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.ShadowGoogleApiAvailability;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.ActivityCloudPicturePicker;
import applock.fingerprint.applock.fingerprint.ActivityCloudVideoPicker;
import applock.fingerprint.com.custompicturesgallery.PickVideosByBucketIdActivityCloud;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Phone media added to the cloud vault from the cloud screens' "+" buttons land in its folders and go up to Drive. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CloudPickersTest {

    @Test
    public void picturesPickedInTheSystemPickerAreHiddenInTheCloudVaultAndUploaded() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        File photo = Cloud.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/cat.jpg"), 400);
        Cloud.openCloudTab(user, 0, R.id.layoutNoImageCloud);
        Cloud.sync(user, () -> user.text(R.id.textView2).startsWith("No Hidden"));

        pick(user, R.id.addPictures, photo);
        assertTrue(user.activity() instanceof ActivityCloudPicturePicker);

        Cloud.confirmImport(user);
        assertEquals(400, new File(user.app.getFilesDir(), "lockerVault/CloudPictures/Camera/cat.jpg").length());
        Cloud.sync(user, () -> drive.names().contains("cat.jpg"));
        assertEquals(Arrays.asList("cat.jpg"), drive.names());
    }

    @Test
    public void videosOfAPhoneFolderPickedAreHiddenInTheCloudVaultAndUploaded() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        File video = Cloud.write(new File(Environment.getExternalStorageDirectory(), "Movies/trip.mp4"), 500);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        MediaStore media = Robolectric.buildContentProvider(MediaStore.class).create("media").get();
        media.add("77", "Movies", video);
        Cloud.openCloudTab(user, 1, R.id.layoutNoVideoCloud);
        Cloud.sync(user, () -> user.text(R.id.textView2).startsWith("No Hidden"));

        user.tap(R.id.addVideos);
        assertTrue(user.activity() instanceof ActivityCloudVideoPicker);
        user.waitFor(() -> Cloud.tiles(user) == 1);
        user.idle(Duration.ofMillis(100)).tap(R.id.frameView).idle(Duration.ofSeconds(1)).settle();
        assertTrue(user.activity() instanceof PickVideosByBucketIdActivityCloud);
        user.menu(R.id.item_selectall).menu(R.id.item_lock);

        Cloud.confirmImport(user);
        assertEquals(500, new File(user.app.getFilesDir(), "lockerVault/CloudVideos/Movies/trip.mp4").length());
        user.back();
        Cloud.sync(user, () -> drive.names().contains("trip.mp4"));
    }

    @Test
    public void aPickedDocumentIsMovedIntoTheCloudVaultAndUploadedButAPictureIsRefused() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        File photo = Cloud.write(new File(Environment.getExternalStorageDirectory(), "Download/cat.jpg"), 400);
        File notes = Cloud.write(new File(Environment.getExternalStorageDirectory(), "Download/notes.pdf"), 700);
        Cloud.openCloudTab(user, 2, R.id.layoutNoImageCloud);
        Cloud.sync(user, () -> user.text(R.id.textView2).startsWith("No Hidden"));

        pick(user, R.id.addDocuments, photo);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof libs.mjn.prettydialog.PrettyDialog);
        user.tapText("OK");
        pick(user, R.id.addDocuments, notes);
        File hidden = new File(user.app.getFilesDir(), "lockerVault/CloudDocuments/Download/notes.pdf");
        Cloud.sync(user, () -> drive.names().contains("notes.pdf"));
        assertEquals(700, hidden.length());
        assertTrue(photo.exists() && !notes.exists());
        assertEquals(Arrays.asList("notes.pdf"), drive.names());
    }

    private static void pick(User user, int button, File file) {
        user.tap(button);
        ShadowActivity.IntentForResult picker = shadowOf(user.activity()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(user.activity()).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        user.settle();
    }

    /** The phone's media index (MediaStore) of videos, answering the app's queries the way its SQL reaches the table. */
    public static class MediaStore extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, _data TEXT)");
            return true;
        }

        void add(String bucketId, String bucket, File file) {
            ContentValues row = new ContentValues();
            row.put("bucket_id", bucketId);
            row.put("bucket_display_name", bucket);
            row.put("datetaken", file.lastModified());
            row.put("_data", file.getAbsolutePath());
            db.insert("video", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String columns = projection == null ? "*" : String.join(", ", projection);
            return db.rawQuery("SELECT " + columns + " FROM video WHERE (" + (selection == null ? "1" : selection) + ")"
                    + (sortOrder == null ? "" : " ORDER BY " + sortOrder), selectionArgs);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
