/*
 * Keeps a SQLite table, imagelist, pairing each waname with the savedname it was stored under.
 * insertRecord adds a pair, deleteRecord removes pairs by savedname, and the two is-saved queries
 * test for a row by one column or the other. The helper creates the table on first open at version
 * 1.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SaveItemDatabase extends SQLiteOpenHelper {
    public SaveItemDatabase(Context context) {
        super(context, "SaveItem", null, 1);
    }

    public boolean isImageSaved(String waName) {
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM imagelist WHERE waname =?", new String[]{waName});
            // moveToFirst is true only when at least one row matched; any exception, such as a
            // missing table, is reported as not saved.
            boolean saved = cursor.moveToFirst();
            cursor.close();
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE imagelist(_id INTEGER PRIMARY KEY AUTOINCREMENT,waname TEXT ,savedname TEXT )");
    }

    /**
     * Empty, so raising the version passed to the constructor keeps the existing schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isVideoSaved(String savedName) {
        try {
            // Same check as isImageSaved, but keyed on savedname in the same table.
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM imagelist WHERE savedname =?", new String[]{savedName});
            boolean saved = cursor.moveToFirst();
            cursor.close();
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void insertRecord(String waName, String savedName) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("waname", waName);
        contentValues.put("savedname", savedName);
        // No uniqueness is declared, so calling this twice stores two rows for the same pair.
        writableDatabase.insert("imagelist", null, contentValues);
        writableDatabase.close();
    }

    public void deleteRecord(String savedName) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Removes every row with this savedname, duplicates included.
        writableDatabase.delete("imagelist", "savedname=?", new String[]{savedName});
        writableDatabase.close();
    }
}
