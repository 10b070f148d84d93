/*
 * Read-only content provider answering two kinds of query against the icon table. A uri whose
 * first path segment is icons returns the single row with that id. Any other uri is treated as a
 * search suggestion query for names that contain the typed text. Both share one SELECT that
 * renames the columns to SearchManager's suggestion columns and builds each row's intent data from
 * ROW_URI and its _id. Insert, delete and update all throw.
 */
package hd.light.core.icon;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the icon database's rows as search suggestions. Each suggestion opens the row's own uri
 * (content://hd.light.icons/icons/ID), which a query here gives back as that one row.
 */
public final class IconSuggestionProvider extends ContentProvider {
    private static final String ROW_URI = "content://hd.light.icons/icons/";
    private static final String COLUMNS = "SELECT _id, "
            + IconDatabaseHelper.COLUMN_NAME + " AS " + SearchManager.SUGGEST_COLUMN_TEXT_1 + ", "
            + IconDatabaseHelper.COLUMN_DRAWABLE + " AS " + SearchManager.SUGGEST_COLUMN_ICON_1 + ", "
            + "? || _id AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA
            + " FROM " + IconDatabaseHelper.TABLE;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        IconDatabaseHelper helper = IconDatabaseHelper.getInstance(getContext());
        if ("icons".equals(uri.getPathSegments().get(0))) {
            return helper.getReadableDatabase().rawQuery(COLUMNS + " WHERE _id = ?",
                    new String[]{ROW_URI, uri.getLastPathSegment()});
        }
        // A suggestion query ends with what was typed, or carries it as the selection argument.
        String typed = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment()
                : selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : "";
        // Typing " cat " becomes the pattern %cat%, matched with LIKE and sorted by name. Nothing
        // typed gives %%, which matches every row.
        return helper.getReadableDatabase().rawQuery(COLUMNS + " WHERE " + IconDatabaseHelper.COLUMN_NAME
                + " LIKE ? ORDER BY " + IconDatabaseHelper.COLUMN_NAME, new String[]{ROW_URI, "%" + typed.trim() + "%"});
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
