/*
 * An in-memory SQLite table in the shape of the platform's media files table, registered under the
 * media authority so the app's MediaStore queries and deletes run against it. Tests call add() to
 * write a zero-filled file and insert its row. table() turns a content Uri's second path segment
 * into a media_type filter, plus an id filter when the last segment is numeric; query() and
 * delete() both go through it, with the caller's selection applied as SQL. rows() counts the rows
 * for a path, so tests can see whether a delete reached the index.
 */
package applock.fingerprint.vault;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * The device's MediaStore for the tests: one "files" table as the platform keeps it (_data, bucket_id, media_type ...),
 * served at content://media/external/{images,video,audio}/media[/id] and .../file, with the selection taken as SQL.
 */
public class DeviceMedia extends ContentProvider {
    /**
     * Created in onCreate with a null path, so the table lives only in memory for this provider
     * instance.
     */
    private SQLiteDatabase db;
    /**
     * Counts add() calls; each call moves datetaken one minute later, so rows added later carry
     * later times.
     */
    private int added;

    /** Registers the provider on the device. */
    public static DeviceMedia install() {
        // Robolectric creates the provider, runs onCreate and registers it for the media
        // authority.
        return Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, mime_type TEXT,"
                + " media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, _size INTEGER, duration INTEGER, album_id INTEGER, album TEXT, artist TEXT)");
        return true;
    }

    /** Writes a small file at this path under external storage and adds its media row (taken after the rows added before); returns the row's Uri. */
    public Uri add(String relativePath, String mimeType, int bytes) throws IOException {
        return add(new File(Environment.getExternalStorageDirectory(), relativePath), mimeType, bytes);
    }

    /** The same for a file on another volume (an SD card). */
    public Uri add(File file, String mimeType, int bytes) throws IOException {
        // Parent directories are made first, and the file holds the given number of zero bytes so
        // _size matches its real length.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // The part of the MIME type before the slash picks media_type: image 1, audio 2, video 3,
        // anything else 0. A type without a slash makes indexOf return -1, and substring throws.
        String kind = mimeType.substring(0, mimeType.indexOf('/'));
        int type = kind.equals("image") ? 1 : kind.equals("audio") ? 2 : kind.equals("video") ? 3 : 0;
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        // The title drops the last extension, so IMG_1.jpg gives IMG_1.
        values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put("mime_type", mimeType);
        values.put("media_type", type);
        // bucket_id is the hash of the lowercased parent path, so files in one folder share a
        // bucket.
        values.put("bucket_id", String.valueOf(file.getParent().toLowerCase().hashCode()));
        values.put("bucket_display_name", file.getParentFile().getName());
        // For the first add, taken is 1600000000000 + 60000 = 1600000060000 ms, and date_added and
        // date_modified hold it in seconds, 1600000060.
        long taken = 1600000000000L + 60000L * ++added;
        values.put("datetaken", taken);
        values.put("date_added", taken / 1000);
        values.put("date_modified", taken / 1000);
        values.put("_size", bytes);
        values.put("duration", 1000);
        values.put("album_id", 1);
        values.put("album", file.getParentFile().getName());
        values.put("artist", "Artist");
        long id = db.insert("files", null, values);
        // The returned Uri names the table that matches media_type, so table() applies the same
        // filter when that Uri is queried back.
        String table = type == 1 ? "images/media" : type == 2 ? "audio/media" : type == 3 ? "video/media" : "file";
        return ContentUris.withAppendedId(Uri.parse("content://media/external/" + table), id);
    }

    private SQLiteQueryBuilder table(Uri uri) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        List<String> parts = uri.getPathSegments();
        // A path such as external/images/media needs at least two segments; the second one picks
        // the filter.
        if (parts.size() < 2) throw new IllegalArgumentException("no media table " + uri);
        String kind = parts.get(1);
        if (kind.equals("images")) builder.appendWhere("media_type=1");
        else if (kind.equals("audio")) builder.appendWhere("media_type=2");
        else if (kind.equals("video")) builder.appendWhere("media_type=3");
        else if (!kind.equals("file")) throw new IllegalArgumentException("no media table " + uri);
        String last = uri.getLastPathSegment();
        // A numeric last segment narrows the query to that row; for file no filter precedes it, so
        // no AND is added. For example, external/video/media/7 gives media_type=3 AND _id=7.
        if (last.matches("\\d+")) builder.appendWhere((kind.equals("file") ? "" : " AND ") + "_id=" + last);
        return builder;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return table(uri).query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Rows are found through the same filtered query and deleted one by one by _id, so the
        // Uri's type and id limits also bound the delete; the summed count is returned.
        Cursor rows = table(uri).query(db, new String[] {"_id"}, selection, selectionArgs, null, null, null);
        int count = 0;
        while (rows.moveToNext()) count += db.delete("files", "_id=?", new String[] {rows.getString(0)});
        rows.close();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only add() inserts rows; inserts and updates through a resolver change nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** How many media rows point at this file. */
    public int rows(File file) {
        // Matches the absolute path exactly, as add() stored it.
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM files WHERE _data=?", new String[] {file.getAbsolutePath()});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
