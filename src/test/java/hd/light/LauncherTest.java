/*
 * Checks the launcher list and the per-launcher apply page. Setup installs the NOVA package. The
 * list then shows each launcher's install state, puts a registered home app first, and opens
 * ApplyActivity with the title and installed flag as extras. On that page the action button sends
 * the launcher's own intent or broadcast, shows a toast or dialog when applying is not offered, or
 * opens the store when the launcher is missing. Each header image is also checked against its
 * background colour and against white.
 */
package hd.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import hd.light.fragments.ApplyFragment;
import hd.light.fragments.LauncherFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The same package name is installed in setup and, in one test, registered as the home
     * activity.
     */
    private static final String NOVA = "com.teslacoilsw.launcher";
    private ShadowPackageManager packages;

    @Before
    public void installNova() {
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo nova = new PackageInfo();
        nova.packageName = NOVA;
        packages.installPackage(nova);
    }

    /**
     * Builds the apply page with the same two extras the list passes: the display title and
     * whether the launcher is installed. The tests below rely on the title to select the page's
     * colour, header and button action.
     */
    private static ApplyActivity page(String title, boolean installed) {
        return Robolectric.buildActivity(ApplyActivity.class, new Intent()
                .putExtra("extra_name", title).putExtra("extra_installed", installed)).setup().get();
    }

    /**
     * Measuring and laying out in a 10000-pixel-tall area gives every row a child view, so
     * getChildAt can reach rows as far down as index 15.
     */
    private static ListView list(MainActivity activity) {
        ListView list = (ListView) MainActivityTest.screen(activity).getView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    @Test
    public void listShowsInstallStateAndTapOpensLauncherPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.open(activity, R.id.navigation_apply);
        assertTrue(MainActivityTest.screen(activity) instanceof LauncherFragment);
        ListView list = list(activity);
        // With no home app registered, NOVA's row sits at position 15. The list is laid out from
        // the top, so child index and position match.
        int nova = 15;
        assertEquals("Nova Launcher", ((TextView) list.getChildAt(nova).findViewById(android.R.id.text1)).getText());
        assertEquals("Installed", ((TextView) list.getChildAt(nova).findViewById(android.R.id.text2)).getText());
        assertEquals("Not installed", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText());
        // The started page must receive the row's title and installed=true, since NOVA was
        // installed in setup.
        list.performItemClick(list.getChildAt(nova), nova, nova);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Nova Launcher", page.getStringExtra("extra_name"));
        assertTrue(page.getBooleanExtra("extra_installed", false));
    }

    @Test
    public void defaultLauncherComesFirst() {
        // Registers NOVA's activity as the answer to the MAIN/HOME query, which makes it the
        // default launcher. Its row must then come first, and the screen is an ApplyFragment
        // instead of a LauncherFragment.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = NOVA;
        home.activityInfo.name = NOVA + ".Launcher";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.open(activity, R.id.navigation_apply);
        assertTrue(MainActivityTest.screen(activity) instanceof ApplyFragment);
        assertEquals("Nova Launcher", ((TextView) list(activity).getChildAt(0).findViewById(android.R.id.text1)).getText());
    }

    @Test
    public void installedLauncherPageAppliesThroughItsOwnRequest() {
        ApplyActivity activity = page("Nova Launcher", true);
        // The backdrop's background is this launcher's colour resource.
        assertEquals(activity.getResources().getColor(R.color.Nova),
                ((ColorDrawable) activity.backdrop.getBackground()).getColor());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // On an installed launcher's page, fab1 starts that launcher's apply-icon-theme intent and
        // names this app's package as the theme.
        activity.findViewById(R.id.fab1).performClick();
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", apply.getAction());
        assertEquals("hd.light", apply.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));

        // This title offers no apply intent, so the button shows a toast with the title filled
        // into the not-available text.
        ApplyActivity themer = page("Themer", true);
        themer.findViewById(R.id.fab1).performClick();
        assertEquals(themer.getString(R.string.launcher_apply_na, "Themer"), ShadowToast.getTextOfLatestToast());

        // This launcher is applied by a broadcast rather than an activity, carrying the package in
        // "pkgname". Reading index 0 relies on it being the first broadcast sent in this test.
        ApplyActivity go = page("GO Launcher", true);
        go.findViewById(R.id.fab1).performClick();
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.gau.go.launcherex.MyThemes.mythemeaction", broadcast.getAction());
        assertEquals("hd.light", broadcast.getStringExtra("pkgname"));
    }

    @Test
    public void eachHeaderImageShowsOnItsColourAndOnWhite() {
        // Builds a not-installed page for every title in launcher_titles, and passes the title as
        // the assertion message so a failure names the launcher.
        for (String title : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.launcher_titles)) {
            ApplyActivity activity = page(title, false);
            Bitmap image = ((BitmapDrawable) activity.backdrop.getDrawable()).getBitmap();
            // Samples the centre pixel of the header bitmap. Its contrast ratio must be at least
            // 1.5 against both the page colour and white, on the WCAG scale where 1 means
            // identical colours and 21 is black on white.
            int colour = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
            assertTrue(title, ColorUtils.calculateContrast(colour, ((ColorDrawable) activity.backdrop.getBackground()).getColor()) >= 1.5
                    && ColorUtils.calculateContrast(colour, Color.WHITE) >= 1.5);
        }
    }

    @Test
    public void missingLauncherOpensStoreAndCm12SaysNotAvailable() {
        // A missing launcher's button opens its store page by package id.
        ApplyActivity activity = page("Apex Launcher", false);
        activity.findViewById(R.id.fab1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.anddoes.launcher",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // For this title the button shows a not-available dialog instead of a store link. Its
        // negative button only closes the dialog and starts nothing.
        ApplyActivity cm12 = page("CM12 Theme Engine", false);
        cm12.findViewById(R.id.fab1).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(cm12.getString(R.string.launcher_na_cm12), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(null, shadowOf(cm12).getNextStartedActivity());
    }
}
