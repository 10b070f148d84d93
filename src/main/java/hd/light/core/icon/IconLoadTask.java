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
     * The values of attribute on each item of an xml resource of the pack, in their order.
     */
    public static ArrayList<String> readItems(Context context, int xml, String attribute) {
        ArrayList<String> values = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(xml);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String value = event == XmlPullParser.START_TAG && "item".equals(parser.getName())
                        ? parser.getAttributeValue(null, attribute) : null;
                if (value != null) {
                    values.add(value);
                }
            }
        } catch (Exception e) {
            com.a.a.a_2.a(e);
        } finally {
            parser.close();
        }
        return values;
    }

    /**
     * The drawable resource ids of the pack's icons, in the order of the list. Names with no
     * drawable are left out.
     */
    public static ArrayList<Integer> readIcons(Context context) {
        ArrayList<Integer> icons = new ArrayList<>();
        for (String name : readItems(context, R.xml.drawable, "drawable")) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                icons.add(id);
            }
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
