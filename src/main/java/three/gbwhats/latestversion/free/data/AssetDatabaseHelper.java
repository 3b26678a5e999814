/*
 * Gives access to a prebuilt SQLite file named "Main" that ships in the app's assets.
 * openOrCopyDatabase copies the asset into the app's databases folder the first time, then opens
 * it. The three query methods read through the helper's own getReadableDatabase, map each row by
 * column position into a model object, and close the database before returning. onCreate and
 * onUpgrade create no tables, so the copy has to happen before any query method runs: a query run
 * first leaves an empty "Main" on disk, and the copy then skips because the file exists.
 */
package three.gbwhats.latestversion.free.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import three.gbwhats.latestversion.free.model2.CaptionEntry;
import three.gbwhats.latestversion.free.model2.Category;
import three.gbwhats.latestversion.free.model2.Status;

public class AssetDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so every instance and the static getDatabaseFilePath share it; each constructor call
     * replaces it with the context passed last.
     */
    static Context appContext;

    public AssetDatabaseHelper(Context context) {
        super(context, "Main", null, 9);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Builds the copy target by hand as dataDir + "/databases/Main", while the existence checks
     * use getDatabasePath("Main"); both must name the same file, or a later call copies again.
     */
    private static String getDatabaseFilePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(appContext.getApplicationInfo().dataDir);
        sb.append("/databases/Main");
        return sb.toString();
    }

    /**
     * Returns a SQLiteDatabase separate from the helper's own, which the caller must close. A copy
     * failure is rethrown unchecked, so a missing or unreadable asset stops the caller before
     * anything is opened.
     */
    public SQLiteDatabase openOrCopyDatabase() {
        File databasePath = appContext.getDatabasePath("Main");
        if (!databasePath.exists()) {
            try {
                copyDatabaseFromAssets();
                System.out.println("Copying sucess from Assets folder");
                Log.e("copy database", "sucess");
            } catch (IOException e) {
                Log.e("copy database", "Error creating source database");
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // NO_LOCALIZED_COLLATORS opens the copied file without setting up the LOCALIZED collator.
        return SQLiteDatabase.openDatabase(databasePath.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Repeats the existence check so that a direct call never overwrites a database already on the
     * device.
     */
    public void copyDatabaseFromAssets() throws IOException {
        String message;
        if (!appContext.getDatabasePath("Main").exists()) {
            Log.e("Database", "New database has been copied to device!");
            InputStream input = appContext.getAssets().open("Main");
            String databaseFilePath = getDatabaseFilePath();
            StringBuilder sb = new StringBuilder();
            sb.append(appContext.getApplicationInfo().dataDir);
            sb.append("/databases/");
            File file = new File(sb.toString());
            if (!file.exists()) {
                file.mkdir();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(databaseFilePath);
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read reports the end of the stream with -1.
            while (true) {
                int read = input.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            input.close();
            message = "New database has been copied to device! success";
        } else {
            message = "db already exist";
        }
        Log.e("Database", message);
    }

    public ArrayList<Status> getStatuses() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<Status> arrayList = new ArrayList<>();
        // Columns are read by position: 0 id, 1 text, 2 type. An empty table gives an empty list
        // because moveToFirst returns false.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM English_status_new", null);
        if (rawQuery.moveToFirst()) {
            do {
                Status status = new Status();
                status.setId(rawQuery.getInt(0));
                status.setText(rawQuery.getString(1));
                status.setType(rawQuery.getInt(2));
                arrayList.add(status);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    public ArrayList<Category> getCategories(int categoryId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<Category> arrayList = new ArrayList<>();
        Log.e("id value", String.valueOf(categoryId));
        // The id is joined into the SQL text, so 5 gives "Select * from English_newstatus where
        // cat_id=5". Columns 0, 1, 3 and 4 are read; column 2 is not.
        Cursor rawQuery = readableDatabase.rawQuery("Select * from English_newstatus where cat_id=" + String.valueOf(categoryId), null);
        if (rawQuery.moveToFirst()) {
            do {
                Category category = new Category();
                category.setId(rawQuery.getInt(0));
                category.setName(rawQuery.getString(1));
                category.setSortOrder(rawQuery.getInt(3));
                category.setCount(rawQuery.getInt(4));
                arrayList.add(category);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    public ArrayList<CaptionEntry> getStatusesByCategory(int categoryId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<CaptionEntry> arrayList = new ArrayList<>();
        Log.e("id value", String.valueOf(categoryId));
        // Same table and filter as getCategories, but the columns map differently: 1 is the
        // caption, 2 the id and 3 the type.
        Cursor rawQuery = readableDatabase.rawQuery("select * from English_newstatus where cat_id=" + String.valueOf(categoryId), null);
        if (rawQuery.moveToFirst()) {
            do {
                CaptionEntry captionEntry = new CaptionEntry();
                captionEntry.setType(rawQuery.getInt(3));
                captionEntry.setCaption(rawQuery.getString(1));
                captionEntry.setId(rawQuery.getInt(2));
                arrayList.add(captionEntry);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }
}
