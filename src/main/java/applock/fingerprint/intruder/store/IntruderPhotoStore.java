package applock.fingerprint.intruder.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import applock.fingerprint.cloud.model.TextTriple;
import applock.fingerprint.myapplock.lockapps.update.ResultCallback;

import java.util.ArrayList;

/**
 * The intruder photos: file path, time text and the label of the app that was being opened, in
 * table "photos" of database "intruders". One instance serves the app, so a callback set once
 * stays set for later saves.
 */
public class IntruderPhotoStore extends SQLiteOpenHelper {
    private static IntruderPhotoStore instance;
    private ResultCallback callback;

    private IntruderPhotoStore(Context context) {
        super(context.getApplicationContext(), "intruders", null, 1);
    }

    public static synchronized IntruderPhotoStore getInstance(Context context) {
        if (instance == null) {
            instance = new IntruderPhotoStore(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE photos(id INTEGER PRIMARY KEY, path TEXT, time TEXT, label TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the photo, then hands the same three values to the callback, if one is set.
     */
    public synchronized void savePhoto(String path, String time, String appLabel) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("time", time);
        values.put("label", appLabel);
        getWritableDatabase().insert("photos", null, values);
        if (callback != null) {
            callback.onResult(path, time, appLabel);
        }
    }

    /**
     * Oldest first.
     */
    public synchronized ArrayList<TextTriple> getAllItems() {
        ArrayList<TextTriple> items = new ArrayList<TextTriple>();
        Cursor cursor = getReadableDatabase().query("photos", new String[]{"path", "time", "label"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            items.add(new TextTriple(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return items;
    }
}
