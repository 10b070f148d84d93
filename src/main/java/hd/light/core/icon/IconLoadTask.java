package hd.light.core.icon;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import hd.light.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads the pack's icon list (res/xml/drawable.xml) off the main thread, writes it into the icon
 * database and then publishes it in IconCache.cachedIcons. context must be set before execute.
 */
public final class IconLoadTask extends AsyncTask<Void, Void, ArrayList<Integer>> {
    public Context context;

    /**
     * The drawable resource ids of the pack's icons, in the order of the list. Names with no
     * drawable are left out.
     */
    public static ArrayList<Integer> readIcons(Context context) {
        ArrayList<Integer> icons = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.drawable);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    int id = context.getResources().getIdentifier(parser.getAttributeValue(null, "drawable"),
                            "drawable", context.getPackageName());
                    if (id != 0) {
                        icons.add(id);
                    }
                }
            }
        } catch (Exception e) {
            com.a.a.a_2.a(e);
        } finally {
            parser.close();
        }
        return icons;
    }

    @Override
    protected ArrayList<Integer> doInBackground(Void... params) {
        ArrayList<Integer> icons = readIcons(context);
        SQLiteDatabase db = IconDatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(IconDatabaseHelper.TABLE, null, null);
            for (int id : icons) {
                ContentValues row = new ContentValues();
                row.put(IconDatabaseHelper.COLUMN_NAME, context.getResources().getResourceEntryName(id));
                row.put(IconDatabaseHelper.COLUMN_DRAWABLE, id);
                db.insert(IconDatabaseHelper.TABLE, null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return icons;
    }

    @Override
    protected void onPostExecute(ArrayList<Integer> icons) {
        IconCache.cachedIcons = icons;
    }
}
