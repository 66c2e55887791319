package applock.fingerprint.myapplock.lockapps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the lock state of each package (1 locked, 0 unlocked) in table "apps", and the vault's
 * hidden files with the folder each came from in table "hidden_files", in database "appLock".
 * Called from background threads, so every access is synchronized.
 */
public class AppLockManager extends SQLiteOpenHelper {
    private static AppLockManager instance;

    public AppLockManager(Context context) {
        super(context.getApplicationContext(), "appLock", null, 1);
    }

    public static synchronized AppLockManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLockManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS apps(package TEXT PRIMARY KEY, state INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS hidden_files(name TEXT PRIMARY KEY, parent_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Registers a package; a package already stored keeps its state.
     */
    public synchronized void addPackage(String packageName, int state) {
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        values.put("state", state);
        getWritableDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Stores the state, adding the package if it is not stored yet.
     */
    public synchronized void setLocked(String packageName, int state) {
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        values.put("state", state);
        getWritableDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized ArrayList<String> getLockedPackages() {
        ArrayList<String> packages = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query("apps", new String[]{"package"}, "state = ?", new String[]{"1"}, null, null, null);
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(0));
        }
        cursor.close();
        return packages;
    }

    public synchronized void removeApp(String packageName) {
        getWritableDatabase().delete("apps", "package = ?", new String[]{packageName});
    }

    /**
     * Records a file hidden in the vault under fileName, with the folder it was taken from.
     */
    public synchronized void addHiddenFile(String fileName, String parentPath) {
        ContentValues values = new ContentValues();
        values.put("name", fileName);
        values.put("parent_path", parentPath);
        getWritableDatabase().insertWithOnConflict("hidden_files", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void removeHiddenFile(String fileName) {
        getWritableDatabase().delete("hidden_files", "name = ?", new String[]{fileName});
    }
}
