/*
 * Hosts the app's main shell, made of a toolbar, a navigation drawer and a container whose
 * fragment is swapped when a drawer item is picked, Back is pressed or an incoming intent asks for
 * wallpapers, an icon pick or an icon view. Drawer clicks, onBackPressed and handleIntent all go
 * through showFragment or showFragmentClearingStack. These record the drawer index, the toolbar
 * scroll mode and the title in fields that onSaveInstanceState writes and onRestoreInstanceState
 * applies again. The wallpaper and icon paths read WallpaperCache and IconCache and set flags on
 * WallpaperState and IconState. The IconRequest listener methods show the request dialog and pass
 * the exported zip to a mail chooser.
 */
package hd.light;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.analytics.HitBuilders;
import com.nostra13.universalimageloader.core.ImageLoader;

import hd.light.fragments.ApplyFragment;
import hd.light.fragments.ContactFragment;
import hd.light.fragments.HomeFragment;
import hd.light.fragments.IconRequest;
import hd.light.fragments.IconsFragment;
import hd.light.fragments.LauncherFragment;
import hd.light.fragments.LoadingFragment;
import hd.light.fragments.RetryFragment;
import hd.light.fragments.WallpaperFragment;
import hd.light.core.icon.IconApplier;
import hd.light.core.icon.IconCache;
import hd.light.core.icon.IconState;
import hd.light.core.wallpaper.Wallpaper;
import hd.light.core.wallpaper.WallpaperCache;
import hd.light.core.wallpaper.WallpaperState;
import hd.light.core.wallpaper.WallpaperSupport;
import hd.light.dialog.IconDialogFragment;
import hd.light.dialog.IconGridTask;
import hd.light.util.LauncherUtils;
import hd.light.util.PrefsUtils;
import hd.light.util.ThemeHelper;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements IconRequest.IconRequestListener {

    private final String logTag = "MainActivity";
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Set to the first wallpaper category whenever the wallpaper screen opens. It is saved under
     * listCacheKey and read back in onCreate; being static, it outlives this instance.
     */
    public static Wallpaper selectedWallpaper;
    /**
     * Assigned in onCreate and used as the context for the wallpaper support check and the
     * no-connection dialog.
     */
    public static Activity currentActivity;
    public ArrayList<Wallpaper> wallpapers;
    private ProgressBar progressSpinner;
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    FloatingActionButton requestFab;
    FloatingActionButton contactFab;
    public ActionBar actionBar;
    public Toolbar toolbar;
    /**
     * Menu position of the current screen in the drawer. Screens without a drawer item (contact,
     * retry) use 99, which onRestoreInstanceState skips.
     */
    int selectedIndex;
    /**
     * True when the current screen lets the toolbar scroll away with the content; false pins it.
     */
    boolean scrollEnabled;
    /**
     * Used to find or show the icon request dialog under the tag "DIALOG_ICON".
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private final String listCacheKey = "list_cache";
    /**
     * Created while the activity is built, so the delayed screen swaps in handleIntent run on that
     * thread.
     */
    private Handler handler = new Handler();
    private String selectedIndexKey = "state_selected";
    private String selectedTitleKey = "state_selected_title";
    private String collapseKey = "state_selected_collapse";

    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the inflated views
        // use it. Values of themetype other than 0 and 1 skip applyTheme and leave only the base
        // theme.
        if (getResources().getInteger(R.integer.themetype) == 0) {
            ThemeHelper.applyTheme(this, 0);
        } else if (getResources().getInteger(R.integer.themetype) == 1) {
            ThemeHelper.applyTheme(this, 1);
        }

        ThemeHelper.applyBaseTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Analytics.getInstance()
                .getTracker(Analytics.TrackerId.APP)
                .a("&cd", logTag);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.app_ic_drawer_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // On KitKat and older the status bar is made translucent and then tinted by the
        // StatusBarTint helper, since these versions have no status bar colour setting.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams attrs = w.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(attrs);
            com.statusbar.tint.StatusBarTint mTintManager = new com.statusbar.tint.StatusBarTint(this);
            mTintManager.enableStatusBarTint();
            mTintManager.applyStatusBarTint();
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        ColorStateList navigationItemColors;

        // Checked items always use the primary colour. Unchecked items use the light secondary
        // text colour when the theme mode is 1, and the dark one otherwise.
        if (ThemeHelper.getThemeMode(this) == 1) {
            navigationItemColors = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{}
                    },
                    new int[]{
                            getResources().getColor(R.color.primary),
                            getResources().getColor(R.color.mat_text_secondary_light)
                    }
            );
        } else {
            navigationItemColors = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{}
                    },
                    new int[]{
                            getResources().getColor(R.color.primary),
                            getResources().getColor(R.color.mat_text_secondary_dark)
                    }
            );
        }
        navigationView.setItemTextColor(navigationItemColors);
        navigationView.setItemIconTintList(navigationItemColors);
        // Final local reference, so the anonymous listener can check Home again for the settings,
        // share and rate items.
        final NavigationView navigation = navigationView;
        navigationView
                .setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public final boolean onNavigationItemSelected(
                            MenuItem menuItem) {
                        boolean result = false;
                        // The drawer is closed first, so the new screen is visible once the swap
                        // is done.
                        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            drawerLayout.closeDrawer(GravityCompat.START);
                        }
                        switch (menuItem.getItemId()) {
                            case R.id.navigation_home:
                                menuItem.setChecked(true);
                                showFragment(new HomeFragment(),
                                        "home", false, 0, getString(R.string.drawer_home));
                                result = true;
                                break;
                            case R.id.navigation_apply:
                                menuItem.setChecked(true);

                                // Both fragments fill the same slot with tag "launcher" and index
                                // 1; LauncherUtils.isDefaultLauncher decides which one is shown.
                                if (LauncherUtils
                                        .isDefaultLauncher(MainActivity.this)) {
                                    showFragment(new ApplyFragment(), "launcher", true, 1, getString(R.string.drawer_launcher));
                                } else {
                                    showFragment(new LauncherFragment(), "launcher", true, 1, getString(R.string.drawer_launcher));
                                }
                                result = true;
                                break;
                            case R.id.navigation_wallpaper:
                                // An unsupported device only gets the dialog; the item is not
                                // checked and the screen stays. A null category list shows Retry
                                // with index 99. Otherwise the first category's wallpapers go to
                                // the fragment under "WallpaperFrag_data".
                                if (!WallpaperSupport
                                        .isSupported(currentActivity)) {
                                    showNoConnectionDialog();
                                } else {
                                    if (WallpaperCache.categories == null) {
                                        showFragment(new RetryFragment(), "retry", false, 99, getString(R.string.retry));
                                    } else {
                                        menuItem.setChecked(true);
                                        Fragment fragment = new WallpaperFragment();
                                        Bundle bundle = new Bundle();
                                        wallpapers = WallpaperCache.categories;
                                        selectedWallpaper = wallpapers.get(0);
                                        bundle.putSerializable("WallpaperFrag_data", selectedWallpaper.wallpapers);
                                        fragment.setArguments(bundle);
                                        showFragment(fragment,
                                                "wallpaper", true, 2, getString(R.string.drawer_wallpaper));
                                    }
                                }
                                result = true;
                                break;
                            case R.id.navigation_icons:
                                menuItem.setChecked(true);
                                showFragment(new IconsFragment(),
                                        "icons", true, 3, getString(R.string.drawer_icons));
                                result = true;
                                break;
                            case R.id.navigation_request:
                                menuItem.setChecked(true);
                                showFragment(new IconRequest(),
                                        "icon_request", true, 4, getString(R.string.drawer_request));
                                result = true;
                                break;
                            // The contact screen has no checkable drawer entry, so it uses index
                            // 99 and leaves the checked item unchanged.
                            case R.id.navigation_sub_contact:
                                showFragment(new ContactFragment(),
                                        "contact", false, 99, getString(R.string.drawer_social));
                                result = true;
                                break;
                            case R.id.navigation_sub_settings:
                                // Settings, share and rate start another activity and keep the
                                // current fragment. Their drawer state is reset to Home (index 0)
                                // so no action item stays checked.
                                selectedIndex = 0;
                                navigation.setCheckedItem(R.id.navigation_home);
                                Intent launchNewIntent = new Intent(
                                        MainActivity.this, SettingsActivity.class);
                                MainActivity.this.startActivity(launchNewIntent);
                                result = true;
                                break;
                            case R.id.navigation_sub_share:
                                selectedIndex = 0;
                                navigation.setCheckedItem(R.id.navigation_home);
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                                        getString(R.string.app_name));
                                sendIntent
                                        .putExtra(
                                                Intent.EXTRA_TEXT,
                                                "Check out " + getString(R.string.app_name) +
                                                        " on Google Play Store "
                                                        + "https://play.google.com/store/apps/details?id="
                                                        + getPackageName());
                                MainActivity.this.startActivity(Intent
                                        .createChooser(sendIntent, "Share to..."));
                                result = true;
                                break;
                            case R.id.navigation_sub_rate:
                                selectedIndex = 0;
                                navigation.setCheckedItem(R.id.navigation_home);
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri
                                                .parse("https://play.google.com/store/apps/details?id="
                                                        + getPackageName()));
                                // With no app able to open the store link, startActivity throws
                                // and a snackbar is shown instead.
                                try {
                                    MainActivity.this.startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
                                }
                                result = true;
                                break;
                        }
                        // Stays false for an id that no case handles, so the view does not show
                        // that item as selected.
                        return result;
                    }
                });
        progressSpinner = (ProgressBar) findViewById(R.id.base_progressSpinner);
        requestFab = (FloatingActionButton) findViewById(R.id.fab_request);
        contactFab = (FloatingActionButton) findViewById(R.id.fab_contact);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // False matches the pinned toolbar that the first Home screen gets below.
        scrollEnabled = false;
        currentActivity = this;
        // On first creation only. On recreation the fragment manager brings back the container's
        // fragment, and the fields come from the bundle instead.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, new HomeFragment(), "home").commit();
            actionBar.setTitle(getString(R.string.drawer_home));
            AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) toolbar
                    .getLayoutParams();
            toolbarParams.setScrollFlags(0);
            // When PrefsUtils reports state 0, the image loader's disk and memory caches are
            // cleared and the changelog dialog is built and shown.
            int versionState = PrefsUtils.getVersionState(this,
                    getSharedPreferences(getResources().getString(R.string.theme_title),
                            Context.MODE_PRIVATE));
            if (versionState == 0) {
                ImageLoader mImageLoader = ImageLoader.getInstance();
                mImageLoader.clearDiskCache();
                mImageLoader.clearMemoryCache();
                MaterialDialog changelogDialog = new MaterialDialog.Builder(this).title(R.string.changelog)
                        .customView(R.layout.dialog_changelog, false).positiveText(
                                getResources().getString(R.string.close)).theme(getDialogTheme()).build();
                WebView webView = (WebView) changelogDialog.getCustomView().findViewById(R.id.webview);
                int themeType = ThemeHelper.getThemeType(this);
                webView.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Theme type 0 loads the light changelog page; any other value loads the dark one.
                if (themeType == 0) {
                    webView.loadUrl("file:///android_asset/changelog_light.html");
                } else {
                    webView.loadUrl("file:///android_asset/changelog_dark.html");
                }
                GridView iconGrid = (GridView) changelogDialog.getCustomView().findViewById(R.id.icon_grid);
                iconGrid.setNumColumns(getResources().getInteger(R.integer.column_count_icon_dialog));
                iconGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                // The task fills the dialog's icon grid. It gets the activity before execute,
                // because the task reads that field while it runs.
                IconGridTask iconGridTask = new IconGridTask(iconGrid,
                        changelogDialog);
                iconGridTask.activity = MainActivity.this;
                iconGridTask.execute();
                changelogDialog.show();
            }
        } else {
            // Reads back the wallpaper saved in onSaveInstanceState; if none was saved, the key is
            // absent and the field becomes null.
            selectedWallpaper = (Wallpaper) savedInstanceState.get(listCacheKey);
            selectedIndex = savedInstanceState.getInt(selectedIndexKey);
        }
        // An intent extra LICENSED of 1 shows the toast. A missing extra defaults to 0 and shows
        // nothing.
        if (this.getIntent().getIntExtra("LICENSED", 0) == 1) {
            Toast.makeText(this, getString(R.string.licensed), Toast.LENGTH_LONG).show();
        }
        // A picker left with Back keeps its flag; the pick actions set it again.
        IconState.setActive(false);
        // Runs on every creation with the launching intent. After recreation the same intent is
        // handled again, so a wallpaper or pick launch repeats its screen swap.
        handleIntent(this.getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.getInstance()
                .getTracker(Analytics.TrackerId.APP)
                .a(
                        new HitBuilders.EventBuilder("UX", "open").a("MainActivity")
                                .a());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only written when a wallpaper was chosen; onCreate then reads null for a missing key.
        if (selectedWallpaper != null)
            outState.putSerializable(listCacheKey, selectedWallpaper);
        // The title is stored as text. A null title becomes the string "null", which
        // onRestoreInstanceState would then set and pass to updateFabVisibility.
        outState.putString(selectedTitleKey, String.valueOf(actionBar.getTitle()));
        outState.putInt(selectedIndexKey, selectedIndex);
        outState.putBoolean(collapseKey, scrollEnabled);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The same keys as in onSaveInstanceState. The "Home" default only applies when the title
        // key is absent.
        selectedIndex = savedInstanceState.getInt(selectedIndexKey, 0);
        actionBar.setTitle(savedInstanceState.getString(selectedTitleKey, "Home"));
        updateFabVisibility(savedInstanceState.getString(selectedTitleKey, "Home"));
        Menu menu = navigationView.getMenu();
        // selectedIndex is used as a menu position, so 99, the marker for screens without a drawer
        // item, must be skipped.
        if (selectedIndex != 99) menu.getItem(selectedIndex).setChecked(true);
        scrollEnabled = savedInstanceState.getBoolean(collapseKey);
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) toolbar
                .getLayoutParams();
        // The toolbar scrolls away and comes back on any upward scroll. 0 pins it.
        if (scrollEnabled)
            toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        else
            toolbarParams.setScrollFlags(0);
    }

    @Override
    public void onBackPressed() {
        // Closing the drawer does not consume Back; the title check below still runs in the same
        // press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        // Every screen whose title is not "Home", compared without case, goes back to Home with
        // the first drawer item checked. Only from Home does Back reach the default handling and
        // leave the activity.
        if (!(actionBar.getTitle().toString().equalsIgnoreCase("Home"))) {
            showFragment(new HomeFragment(),
                    "home", false, 0, getString(R.string.drawer_home));
            navigationView.getMenu().getItem(0).setChecked(true);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * This swaps the screen and records its scroll mode, drawer index and title, also after the
     * state was saved, as when Retry's delayed check opens the wallpapers. If the transaction
     * fails, the error is reported and the title, toolbar and FABs are still updated.
     */
    public final void showFragment(Fragment in, String tag, boolean show, int index, String title) {
        FragmentTransaction fragmentTransaction = super.getSupportFragmentManager().beginTransaction();
        scrollEnabled = show;
        fragmentTransaction.replace(R.id.container, in, tag);
        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            com.a.a.a_2.a(e);
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams();
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) toolbar
                .getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // A fling with velocityY -1000 through the app bar behaviour expands the bar, so a toolbar
        // that scrolled away on the previous screen shows again.
        behavior.onNestedFling(coordinatorLayout, appBarLayout,
                null, 0, -1000, true);
        // show decides the mode: true lets the toolbar scroll off and come back on upward scrolls,
        // false pins it.
        if (scrollEnabled) {
            toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            toolbarParams.setScrollFlags(0);
        }
        selectedIndex = index;
        actionBar.setTitle(title);
        updateFabVisibility(title);
    }

    /**
     * Unlike showFragment, this method leaves the toolbar flags and app bar as they are. It only
     * stores show in scrollEnabled, which the next save and restore apply. The delayed screens
     * commit even after the state was saved; other transaction failures are ignored without a
     * report.
     */
    public final void showFragmentClearingStack(Fragment in, String tag, boolean show, int index, String title) {
        FragmentTransaction fragmentTransaction = super.getSupportFragmentManager().beginTransaction();
        scrollEnabled = show;
        // No back stack entry is made for this swap.
        fragmentTransaction.disallowAddToBackStack();
        fragmentTransaction.replace(R.id.container, in, tag);
        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
        selectedIndex = index;
        actionBar.setTitle(title);
        updateFabVisibility(title);
    }

    /**
     * The request title hides only the contact FAB and leaves the request FAB as it was. The
     * social title hides the request FAB and shows the contact FAB with its icon. Any other title,
     * Home included, hides both. For example, "Loading" hides both.
     */
    private void updateFabVisibility(String title) {
        if (!title.equals(getString(R.string.drawer_home))) {
            if (title.equals(getString(R.string.drawer_request))) {
                contactFab.setVisibility(View.GONE);
                return;
            }
            if (title.equals(getString(R.string.drawer_social))) {
                requestFab.setVisibility(View.GONE);
                contactFab.setVisibility(View.VISIBLE);
                contactFab.setImageResource(R.drawable.contact_fab_icon);
                return;
            }
        }
        requestFab.setVisibility(View.GONE);
        contactFab.setVisibility(View.GONE);
    }

    /**
     * Built on currentActivity with the current dialog theme; its one button only dismisses it.
     */
    final void showNoConnectionDialog() {
        new MaterialDialog.Builder(currentActivity)
                .title(getString(R.string.noconnection))
                .content(getString(R.string.noconnection_msg))
                .positiveText(R.string.okay)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public final void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).theme(getDialogTheme()).build().show();
    }

    /**
     * Theme mode 0 gives light dialogs; any other mode gives dark ones.
     */
    private Theme getDialogTheme() {
        return ThemeHelper.getThemeMode(MainActivity.this) == 0 ? Theme.LIGHT : Theme.DARK;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        final String action = intent.getAction();

        // A view intent carries a search suggestion URI; the query's SUGGEST_COLUMN_ICON_1 column
        // holds the icon's drawable resource id.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
            // While the icon picker is active, the chosen id goes straight to IconApplier. A null
            // cursor is skipped there.
            if (IconState.active) {
                if (cursor != null) {
                    cursor.moveToFirst();
                    final Integer resourceId = cursor.getInt(cursor
                            .getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1));

                    IconApplier.apply(this, resourceId);
                }
            } else {
                // Any failure here, such as a null cursor, a missing column or a bad resource id,
                // ends in the not-found snackbar instead of the dialog.
                try {
                    cursor.moveToFirst();
                    Integer resName = cursor.getInt(cursor
                            .getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1));
                    String name = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
                    MaterialDialog dialog = new MaterialDialog.Builder(this)
                            .customView(R.layout.dialog_icon, false).theme(getDialogTheme()).positiveText(R.string.close).callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public final void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .build();
                    View view = dialog.getCustomView();
                    TextView icon_name = (TextView) view.findViewById(R.id.icon_name);
                    ImageView icon = (ImageView) view.findViewById(R.id.icon);
                    icon_name.setText(name);
                    icon.setImageResource(resName);
                    dialog.show();
                } catch (Exception e) {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.icon_dialog_not_found), Snackbar.LENGTH_LONG).show();
                }
            }
        }
        // Reset for every intent. Only the delayed wallpaper path below sets it again, once
        // categories are present.
        WallpaperState.active = false;
        if (action != null && action.equalsIgnoreCase(
                Intent.ACTION_SET_WALLPAPER)) {
            if (!WallpaperSupport.isSupported(MainActivity.this)) {
                showNoConnectionDialog();
            } else {
                // The Loading placeholder uses index 0. After 3000 ms the category cache is
                // checked once; if it is still null, Retry is shown and not checked again.
                showFragmentClearingStack(new LoadingFragment(), "loading", false, 0, "Loading");
                handler.postDelayed(new Runnable() {

                    public void run() {

                        if (WallpaperCache.categories == null) {
                            // The spinner is hidden only on the Retry path.
                            progressSpinner.setVisibility(View.INVISIBLE);
                            showFragmentClearingStack(new RetryFragment(),
                                    "retry", false, 0, getString(R.string.retry));
                        } else {
                            WallpaperState.active = true;
                            Fragment fragment = new WallpaperFragment();
                            Bundle bundle = new Bundle();
                            wallpapers = WallpaperCache.categories;
                            selectedWallpaper = wallpapers.get(0);
                            bundle.putSerializable("WallpaperFrag_data", selectedWallpaper.wallpapers);
                            fragment.setArguments(bundle);
                            showFragmentClearingStack(fragment, "wallpaper", true, 2, getString(R.string.drawer_wallpaper));
                            // selectedIndex is now 2 from the call above, so the Wallpapers item
                            // is checked.
                            navigationView.getMenu().getItem(selectedIndex).setChecked(true);
                        }
                    }
                }, 3000);
            }
        }
        // Four pick actions, compared without case, open the icons screen in picker mode.
        if (action != null && (action.equalsIgnoreCase(Intent.ACTION_GET_CONTENT)
                || action.equalsIgnoreCase(Intent.ACTION_PICK)
                || action.equalsIgnoreCase("org.adw.launcher.icons.ACTION_PICK_ICON")
                || action.equalsIgnoreCase("com.novalauncher.THEME"))) {
            // If the icon cache is not filled yet, Loading is shown and the icons screen follows
            // after 3000 ms, whether or not the cache is filled by then.
            if (IconCache.cachedIcons == null) {
                showFragmentClearingStack(new LoadingFragment(), "loading", false, 0, "Loading");
                handler.postDelayed(new Runnable() {

                    public void run() {
                        showFragmentClearingStack(new IconsFragment(), "icons", true, 3, getString(R.string.drawer_icons));
                        navigationView.getMenu().getItem(selectedIndex).setChecked(true);
                        // Set after the swap, so a later view intent applies the icon instead of
                        // showing its dialog.
                        IconState.setActive(true);
                    }
                }, 3000);
            } else {
                showFragmentClearingStack(new IconsFragment(), "icons", true, 3, getString(R.string.drawer_icons));
                navigationView.getMenu().getItem(selectedIndex).setChecked(true);
                IconState.setActive(true);
            }

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared each time the menu is prepared, so the toolbar shows no action items.
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button, shown as the drawer icon, opens the drawer.
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showIconDialog() {
        IconDialogFragment dialog = new IconDialogFragment();
        // showNow runs the transaction at once, so the dialog exists for the outside-touch setting.
        dialog.showNow(fragmentManager, "DIALOG_ICON");
        if (dialog.getDialog() != null)
            dialog.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public final void sendIconRequest(StringBuilder exportText) {
        // The request dialog shown by showIconDialog is dismissed, if present, before the mail
        // chooser opens.
        IconDialogFragment dialog = (IconDialogFragment) fragmentManager
                .findFragmentByTag("DIALOG_ICON");
        if (dialog != null)
            dialog.dialog.dismiss();
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        // The zip name joins the device name and OS release; for example, device "foo" with
        // release "9" gives exportDir followed by "/foo-9.zip".
        Uri uri = Uri.parse("file://" + IconRequest.exportDir + "/"
                + Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip");
        String[] address = new String[1];
        address[0] = getString(R.string.app_email);

        email.setType("application/zip");
        email.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        email.putExtra(android.content.Intent.EXTRA_EMAIL, address);
        email.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Icon Request for " + getString(R.string.app_name));
        email.putExtra(android.content.Intent.EXTRA_TEXT,
                exportText.toString());
        // Lets the chooser start the mail app as a new task.
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            // With no mail app available, the exception is passed on and a snackbar tells the
            // user.
            com.a.a.a_2.d().c_3.a(ex);
            Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.system_no_email_client), Snackbar.LENGTH_LONG).show();
        }
    }

}
