/*
 * Stores Shop objects in the shops table of the SQLite database shopsInfo. insertShop writes one
 * row and closes the database, and getAllShops reads every row back into Shop objects by column
 * index, so the column order created in onCreate and the indexes read there must stay in step.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ShopDbHelper extends SQLiteOpenHelper {
    public ShopDbHelper(Context context) {
        // Version 1; raising it makes Android call onUpgrade on existing installs, which drops all
        // stored rows.
        super(context, "shopsInfo", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases SQLite's rowid, so rows inserted without an id get the
        // next integer automatically.
        String CREATE_SHOPS_TABLE = "CREATE TABLE shops(" + "id INTEGER PRIMARY KEY," + "name TEXT," + "_path TEXT," +"_type TEXT," +"_main_path TEXT )";
        db.execSQL(CREATE_SHOPS_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade drops the table and recreates it empty instead of migrating rows.
        db.execSQL("DROP TABLE IF EXISTS shops");
        onCreate(db);
    }
    public void insertShop(Shop shop) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", shop.getName());
        values.put("_path", shop.getPath());
        values.put("_type",shop.getType());
        values.put("_main_path",shop.getMainPath());
        // Inserting Row
        db.insert("shops", null, values);
        db.close(); // Closing database connection
    }
    public List<Shop> getAllShops() {
        List<Shop> shops = new ArrayList<Shop>();
        String selectQuery = "SELECT  * FROM shops";
        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns columns in declaration order, which is why index 0 is id through index
        // 4 for _main_path; an empty table skips the loop and yields an empty list.
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Shop shop = new Shop();
                shop.setId(Integer.parseInt(cursor.getString(0)));
                Log.e("xxxxxxxxx", "id--------------------------------------- "+Integer.parseInt(cursor.getString(0)));
                shop.setName(cursor.getString(1));
                Log.e("xxxxxxxxx", "Name-------------------------------------- "+cursor.getString(1));
                shop.setPath(cursor.getString(2));
                Log.e("xxxxxxxxx", "Addd-------------------------------------- "+cursor.getString(2));
                shop.setType(cursor.getString(3));
                Log.e("xxxxxxxxx", "Typee------------------------------------- "+cursor.getString(3));
                shop.setMainPath(cursor.getString(4));
                Log.e("xxxxxxxxx", "POF--------------------------------------- "+cursor.getString(4));
                shops.add(shop);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return shops;
    }
}
