/*
 * Keeps quick replies in a local SQLite table. insert gives the reply the database's new row id,
 * update finds the row again by that id, and loadReplies rebuilds the list in id order. Each
 * method opens the database, runs one statement and closes it, so no handle is held between calls.
 * toValues gives both writes the same three columns and leaves _id to the database.
 */
package three.gbwhats.latestversion.free.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import three.gbwhats.latestversion.free.model2.QuickReply;

/**
 * Keeps saved quick replies in table quickreply of database QuickReply, one row per reply, in the
 * order they were added.
 */
public class QuickReplyWriter extends SQLiteOpenHelper {
    public QuickReplyWriter(Context context) {
        super(context, "QuickReply", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ordering by _id returns replies in the order they were
        // added.
        db.execSQL("CREATE TABLE quickreply(_id INTEGER PRIMARY KEY AUTOINCREMENT,message TEXT ,phone TEXT ,name TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a new row and gives the reply that row's id, so a later update finds it.
     */
    public void insert(QuickReply reply) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, so a reply that failed to store gets id -1
        // and a later update matches no row.
        reply.setId((int) writableDatabase.insert("quickreply", null, toValues(reply)));
        writableDatabase.close();
    }

    /**
     * Overwrites the row with the reply's id.
     */
    public void update(QuickReply reply) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.update("quickreply", toValues(reply), "_id=?", new String[]{String.valueOf(reply.getId())});
        writableDatabase.close();
    }

    public List<QuickReply> loadReplies() {
        List<QuickReply> replies = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // The column order here fixes the indexes 0 to 3 read below; an empty table gives an empty
        // list.
        Cursor cursor = readableDatabase.rawQuery("SELECT _id, message, phone, name FROM quickreply ORDER BY _id", null);
        while (cursor.moveToNext()) {
            QuickReply reply = new QuickReply();
            reply.setId(cursor.getInt(0));
            reply.setMessage(cursor.getString(1));
            reply.setPhone(cursor.getString(2));
            reply.setName(cursor.getString(3));
            replies.add(reply);
        }
        cursor.close();
        readableDatabase.close();
        return replies;
    }

    private ContentValues toValues(QuickReply reply) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("message", reply.getMessage());
        contentValues.put("phone", reply.getPhone());
        contentValues.put("name", reply.getName());
        return contentValues;
    }
}
