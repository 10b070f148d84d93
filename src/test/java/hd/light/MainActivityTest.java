/*
 * Drives MainActivity under Robolectric and checks what the user sees: the first start and its
 * changelog dialog, drawer navigation to each screen and back, state across recreation, and the
 * share and rate actions. screen reads the fragment in the container, and open taps a drawer item
 * and flushes the resulting transaction, so assertions made right after open see the new screen;
 * WallpaperTest reuses both helpers. The static wallpaper cache is cleared before each test, so
 * the wallpaper entry leads to RetryFragment here. Work that finishes later on the main looper is
 * awaited with Wait.until.
 */
package hd.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import hd.light.core.wallpaper.WallpaperCache;
import hd.light.fragments.ContactFragment;
import hd.light.fragments.HomeFragment;
import hd.light.fragments.IconRequest;
import hd.light.fragments.IconsFragment;
import hd.light.fragments.LauncherFragment;
import hd.light.fragments.RetryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the fragment now in R.id.container, or null if there is none; tests check its class
     * to learn which screen is showing.
     */
    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void open(MainActivity activity, int item) {
        // performIdentifierAction dispatches the selection as a tap on the drawer item would, with
        // no flags.
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        // The selection's fragment commit is still pending until it is flushed, so without this
        // screen would still return the previous fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Before
    public void noWallpapers() {
        // The field is static and outlives each test in the JVM, so a manifest loaded by
        // WallpaperTest would otherwise make the wallpaper item open WallpaperFragment instead of
        // RetryFragment.
        WallpaperCache.categories = null;
    }

    @Test
    public void firstStartShowsHomeAndChangelogOnce() {
        // setupActivity runs create, start, resume and makes the activity visible before
        // returning.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals("Home", activity.actionBar.getTitle());
        MaterialDialog changelog = (MaterialDialog) ShadowDialog.getLatestDialog();
        WebView web = (WebView) changelog.getCustomView().findViewById(R.id.webview);
        assertEquals("file:///android_asset/changelog_light.html", shadowOf(web).getLastLoadedUrl());
        GridView grid = (GridView) changelog.getCustomView().findViewById(R.id.icon_grid);
        // The grid's adapter is set after setup, so the test polls for it before counting; the
        // dialog must list 4 entries.
        Wait.until(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());

        // Clearing the recorded dialogs lets a null result prove that the second launch, sharing
        // this test's app state, shows no changelog.
        ShadowDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackReturnsHome() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // android.R.id.home is the toolbar's navigation button, which asks the drawer to open.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Robolectric runs no draw pass, which is what moves the drawer along.
        Wait.until(() -> {
            // Each call advances the drawer's settle animation by one step, so the loop ends once
            // the drawer reports itself open.
            activity.drawerLayout.computeScroll();
            return activity.drawerLayout.isDrawerOpen(GravityCompat.START);
        });
        // Each row holds the menu id, the expected fragment class, title and toolbar scroll flags;
        // 5 is SCROLL_FLAG_SCROLL (1) plus SCROLL_FLAG_ENTER_ALWAYS (4), and 0 keeps the toolbar
        // pinned.
        Object[][] items = {
                {R.id.navigation_apply, LauncherFragment.class, "Apply", 5},
                {R.id.navigation_icons, IconsFragment.class, "Icons", 5},
                {R.id.navigation_request, IconRequest.class, "Request", 5},
                {R.id.navigation_wallpaper, RetryFragment.class, "Retry", 0},
                {R.id.navigation_sub_contact, ContactFragment.class, "Contact", 0},
        };
        // All rows run on one activity in this order, so the contact screen is open last and
        // leaves fab_contact visible for the check after the loop.
        for (Object[] item : items) {
            open(activity, (Integer) item[0]);
            assertEquals(item[1], screen(activity).getClass());
            assertEquals(item[2], activity.actionBar.getTitle());
            // The cast holds because the toolbar sits inside an AppBarLayout, which gives its
            // children these layout params.
            assertEquals(item[3], ((AppBarLayout.LayoutParams) activity.toolbar.getLayoutParams()).getScrollFlags());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_contact).getVisibility());
        // Back from a non-home screen must go back to HomeFragment rather than close the activity;
        // its transaction then needs flushing too.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals("Home", activity.actionBar.getTitle());
        // Going home must also move the checked state to menu item 0 and hide fab_contact again.
        assertTrue(activity.navigationView.getMenu().getItem(0).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.fab_contact).getVisibility());
    }

    @Test
    public void recreateKeepsTitleAndCheckedItem() {
        // Keeping the controller lets the same activity be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        open(controller.get(), R.id.navigation_icons);
        // recreate saves the instance state, destroys the activity and builds a new one from that
        // state; get returns the new instance.
        MainActivity recreated = controller.recreate().get();
        assertEquals("Icons", recreated.actionBar.getTitle());
        // Index 3 is where the icons entry sits in the drawer menu, so the checked item must
        // survive recreation.
        assertTrue(recreated.navigationView.getMenu().getItem(3).isChecked());
        assertTrue(screen(recreated) instanceof IconsFragment);
    }

    @Test
    public void shareOpensChooserAndRateOpensStoreOrSnackbar() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        open(activity, R.id.navigation_sub_share);
        // getNextStartedActivity pops the most recently recorded started intent, so each check
        // consumes one start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; its text must end with the
        // app's store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=hd.light"));

        // With activity checking off, Robolectric records the start as successful, so the store
        // URL intent itself is what is seen.
        open(activity, R.id.navigation_sub_rate);
        assertEquals("https://play.google.com/store/apps/details?id=hd.light",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the same tap now has to fall back to a snackbar with the playstore string.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open(activity, R.id.navigation_sub_rate);
        // The snackbar joins the view tree after posted work runs, so the test polls for its text
        // view.
        Wait.until(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.playstore),
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
