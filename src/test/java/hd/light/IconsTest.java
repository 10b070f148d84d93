/*
 * Checks icon browsing and picking: the icons grid with its preview dialog, pick intents that
 * return the tapped icon as a result, and search suggestion URIs that either preview or return an
 * icon. The static IconState.active flag decides whether a tap previews or returns. Each test
 * therefore resets the flag and waits until the static IconCache is loaded before starting.
 */
package hd.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import hd.light.core.icon.IconCache;
import hd.light.core.icon.IconState;
import hd.light.fragments.IconsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    @Before
    public void iconsLoaded() {
        // The flag is static, so a pick intent in an earlier test could leave it set.
        IconState.setActive(false);
        Wait.until(() -> IconCache.cachedIcons != null);
    }

    /**
     * Clears the recorded dialogs after setup, so getLatestDialog later sees only dialogs opened
     * by the test's own taps or intents.
     */
    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowDialog.reset();
        return activity;
    }

    private static void tapIcon(MainActivity activity, int position) {
        GridView grid = (GridView) MainActivityTest.screen(activity).getView();
        grid.performItemClick(null, position, 0);
    }

    private static String previewName() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.getCustomView().findViewById(R.id.icon_name)).getText().toString();
    }

    /**
     * A returned icon is a RESULT_OK intent with the android.resource URI of the drawable id as
     * its data and a Bitmap in the "icon" extra, and the activity must be finishing.
     */
    private static void assertReturned(Activity activity, int icon) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("android.resource://hd.light/" + icon, shadow.getResultIntent().getDataString());
        assertTrue(shadow.getResultIntent().getParcelableExtra("icon") instanceof Bitmap);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iconsItemShowsGridAndTapPreviewsAfterALeftPick() {
        // A pick activity is started and abandoned first. The plain start after it must still give
        // a preview, not a returned result.
        start(new Intent(Intent.ACTION_PICK));
        MainActivity activity = start(new Intent());
        MainActivityTest.open(activity, R.id.navigation_icons);
        assertTrue(MainActivityTest.screen(activity) instanceof IconsFragment);
        // The cache holds four icons, and position 1 in the grid's order is ic_camera.
        assertEquals(4, ((GridView) MainActivityTest.screen(activity).getView()).getCount());
        tapIcon(activity, 1);
        assertEquals("ic_camera", previewName());
    }

    @Test
    public void pickIntentReturnsTappedIcon() {
        // This action opens straight on the icons grid with IconState.active set, so tapping
        // position 3 returns ic_phone instead of previewing it.
        MainActivity activity = start(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON"));
        assertTrue(IconState.active);
        assertTrue(MainActivityTest.screen(activity) instanceof IconsFragment);
        tapIcon(activity, 3);
        assertReturned(activity, R.drawable.ic_phone);
    }

    @Test
    public void searchSuggestionPreviewsOrReturnsItsIconAndUnknownRowSaysNotFound() {
        // The suggestion query with "mai" must match only ic_mail. The intent-data column of that
        // row gives the URI that is replayed below.
        Cursor suggestions = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://hd.light.icons/search_suggest_query"), null, " ?", new String[]{"mai"}, null);
        assertEquals(1, suggestions.getCount());
        suggestions.moveToFirst();
        assertEquals("ic_mail", suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        Uri mail = Uri.parse(suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        MainActivity activity = start(new Intent());
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, mail));
        assertEquals("ic_mail", previewName());

        // Row 0 names no icon, so the app shows the not-found snackbar instead of a preview.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://hd.light.icons/icons/0")));
        Wait.until(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.icon_dialog_not_found),
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        // GET_CONTENT starts the activity in pick mode, so the same suggestion URI now returns the
        // icon rather than previewing it.
        MainActivity picker = start(new Intent(Intent.ACTION_GET_CONTENT));
        picker.onNewIntent(new Intent(Intent.ACTION_VIEW, mail));
        assertReturned(picker, R.drawable.ic_mail);
    }
}
