/*
 * Opens one shared SQLite database, icons.db at version 1, with one table of name and drawable-id
 * rows. getInstance creates the helper once, so IconLoadTask's writes and the suggestion queries
 * use the same helper.
 */
package hd.light.core.icon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The icon database: one row for each of the pack's icons, its name and drawable resource id.
 * Search suggestions are read from it.
 */
public final class IconDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE = "icons";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DRAWABLE = "drawable";
    private static IconDatabaseHelper instance;

    private IconDatabaseHelper(Context context) {
        super(context, "icons.db", null, 1);
    }

    public static synchronized IconDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, so the long-lived singleton does
            // not hold on to an activity.
            instance = new IconDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT NOT NULL, " + COLUMN_DRAWABLE + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws away every row; the table is filled again only when IconLoadTask next
        // runs.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
