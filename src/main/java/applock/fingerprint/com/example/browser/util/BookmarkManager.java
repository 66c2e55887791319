/*
 * Keeps the browser's bookmarks, history and downloads in three tables of one SQLite database. The
 * database is reached through a single helper created from the application context. Bookmark and
 * history rows get autoincrement ids and are read back in insertion order. Their lookups, updates
 * and deletes go by URL, so every row with a matching URL is affected. Download rows are keyed by
 * the id the caller puts in the DownloadItem, and status 4 separates finished downloads from
 * unfinished ones. Each method runs its own single statement, with no transaction spanning calls.
 */
package applock.fingerprint.com.example.browser.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import applock.fingerprint.com.example.browser.model.DownloadItem;
import applock.fingerprint.com.example.browser.model.KeyValue;
import applock.fingerprint.com.example.browser.model.TaskInfo;

import java.util.ArrayList;
import java.util.Random;

/**
 * The browser's store (SQLite): bookmarks, history (oldest first) and downloads.
 */
public class BookmarkManager extends SQLiteOpenHelper {

    private static BookmarkManager instance;

    private BookmarkManager(Context context) {
        super(context, "browser.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot create two helpers for the same file. Holding the
     * application context keeps the singleton from retaining an activity.
     */
    public static synchronized BookmarkManager getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, icon TEXT, color INTEGER)");
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
        // id has no AUTOINCREMENT and takes the value supplied through toValues. Inserting an id
        // that already exists fails: insert returns -1 and nothing is thrown.
        db.execSQL("CREATE TABLE downloads (id INTEGER PRIMARY KEY, url TEXT, file_name TEXT, directory TEXT, total_size INTEGER,"
                + " progress INTEGER, status INTEGER, size_text TEXT, speed TEXT)");
    }

    /**
     * The helper is opened with version 1, so this is called only after that number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<KeyValue> getHistory() {
        ArrayList<KeyValue> history = new ArrayList<>();
        // Ordering by _id puts the oldest visit first.
        Cursor cursor = getReadableDatabase().query("history", new String[]{"title", "url"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            history.add(new KeyValue(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return history;
    }

    /**
     * There is no duplicate check, so visiting the same URL twice adds two rows.
     */
    public void addHistory(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        getWritableDatabase().insert("history", null, values);
    }

    /**
     * Removes every history row with this URL, not just one visit.
     */
    public void deleteHistory(String url) {
        getWritableDatabase().delete("history", "url = ?", new String[]{url});
    }

    /**
     * Returns true whatever was deleted, including from an empty table.
     */
    public boolean clearHistory() {
        getWritableDatabase().delete("history", null, null);
        return true;
    }

    /**
     * Bookmark tiles in the order added: label = title, iconPath = icon file, color = tile colour.
     */
    public ArrayList<TaskInfo> getAll() {
        ArrayList<TaskInfo> bookmarks = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("bookmarks", new String[]{"title", "url", "icon", "color"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            TaskInfo bookmark = new TaskInfo();
            bookmark.setLabel(cursor.getString(0));
            bookmark.setUrl(cursor.getString(1));
            bookmark.setIconPath(cursor.getString(2));
            bookmark.setColor(cursor.getInt(3));
            bookmark.setSelected(false);
            bookmarks.add(bookmark);
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * Stores a bookmark and returns its tile colour; colour 0 gets a random opaque one. Returns 0 if
     * nothing was stored.
     */
    public int addBookmark(String title, String url, String iconPath, int color) {
        // Keeping each channel below 200 stops the tile from being nearly white. For example, 150,
        // 30 and 199 give opaque 0xFF961EC7. Because the alpha byte is FF, the random colour is
        // never 0.
        if (color == 0) {
            Random random = new Random();
            color = Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("icon", iconPath);
        values.put("color", color);
        // A 0 argument is replaced before the insert, so a successful call never returns 0 and 0
        // can only mean failure.
        return getWritableDatabase().insert("bookmarks", null, values) == -1 ? 0 : color;
    }

    /**
     * Updates every bookmark with this URL; if no row matches, nothing changes.
     */
    public void setBookmarkColor(String url, int color) {
        ContentValues values = new ContentValues();
        values.put("color", color);
        getWritableDatabase().update("bookmarks", values, "url = ?", new String[]{url});
    }

    /**
     * Icon file of the bookmark with this URL, or "" when there is none.
     */
    public String getBookmarkIconPath(String url) {
        String path = "";
        Cursor cursor = getReadableDatabase().query("bookmarks", new String[]{"icon"}, "url = ?", new String[]{url}, null, null, null);
        // Only the first matching row is read, and a null icon column leaves the default in place.
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            path = cursor.getString(0);
        }
        cursor.close();
        return path;
    }

    public boolean isBookmarked(String url) {
        Cursor cursor = getReadableDatabase().query("bookmarks", new String[]{"_id"}, "url = ?", new String[]{url}, null, null, null);
        // Any matching row counts, so duplicate bookmarks still give true.
        boolean bookmarked = cursor.getCount() > 0;
        cursor.close();
        return bookmarked;
    }

    public void deleteBookmark(String url) {
        getWritableDatabase().delete("bookmarks", "url = ?", new String[]{url});
    }

    /**
     * unfinished true: downloads not complete (state other than 4); false: complete ones.
     */
    public ArrayList<DownloadItem> getDownloads(boolean unfinished) {
        ArrayList<DownloadItem> downloads = new ArrayList<>();
        // The 4 is bound as text, but the column's INTEGER affinity converts it, so rows with
        // status 4 still match. No ORDER BY is given, so row order is up to SQLite.
        Cursor cursor = getReadableDatabase().query("downloads",
                new String[]{"id", "url", "file_name", "directory", "total_size", "progress", "status", "size_text", "speed"},
                unfinished ? "status != ?" : "status = ?", new String[]{"4"}, null, null, null);
        while (cursor.moveToNext()) {
            DownloadItem item = new DownloadItem();
            item.setId(cursor.getInt(0));
            item.setUrl(cursor.getString(1));
            item.setFileName(cursor.getString(2));
            item.setDirectory(cursor.getString(3));
            item.setTotalSize(cursor.getLong(4));
            item.setProgress(cursor.getInt(5));
            item.setStatus(cursor.getInt(6));
            item.setSizeText(cursor.getString(7));
            item.setSpeed(cursor.getString(8));
            downloads.add(item);
        }
        cursor.close();
        return downloads;
    }

    public void addDownload(DownloadItem item) {
        getWritableDatabase().insert("downloads", null, toValues(item));
    }

    /**
     * Updates the stored download with the item's id; a download deleted meanwhile stays deleted.
     */
    public void saveDownload(DownloadItem item) {
        // Every column is rewritten from the item, id included.
        getWritableDatabase().update("downloads", toValues(item), "id = ?", new String[]{String.valueOf(item.getId())});
    }

    public void deleteDownload(int id) {
        getWritableDatabase().delete("downloads", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes one row per item, each in its own statement, so a failure partway leaves the earlier
     * deletions in place.
     */
    public static void deleteDownloads(BookmarkManager manager, ArrayList<DownloadItem> items) {
        for (DownloadItem item : items) {
            manager.deleteDownload(item.getId());
        }
    }

    /**
     * Shared by insert and update so both write the same nine columns, including the caller-chosen
     * id.
     */
    private ContentValues toValues(DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("url", item.getUrl());
        values.put("file_name", item.getFileName());
        values.put("directory", item.getDirectory());
        values.put("total_size", item.getTotalSize());
        values.put("progress", item.getProgress());
        values.put("status", item.getStatus());
        values.put("size_text", item.getSizeText());
        values.put("speed", item.getSpeed());
        return values;
    }
}
