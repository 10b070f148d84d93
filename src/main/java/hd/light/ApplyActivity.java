/*
 * Shows a detail screen for one launcher, chosen by the display name passed in the starting
 * intent. It finds that name in a set of parallel resource arrays. From the matching index it
 * takes the package name, header image, header colour and the text for five info cards shown in a
 * RecyclerView. A floating button then either applies the theme to the launcher through
 * PackageUtil or, when the launcher is not marked installed, opens its store page; one launcher
 * gets a dialog instead. The Up button closes the screen.
 */
package hd.light;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.analytics.HitBuilders;
import com.statusbar.tint.StatusBarTint;

import hd.light.adapter.card.CardAdapter;
import hd.light.adapter.card.CardItem;
import hd.light.util.PackageUtil;
import hd.light.util.ThemeHelper;

import java.util.ArrayList;

public class ApplyActivity extends AppCompatActivity {

    /**
     * Package of the matched launcher. It is set only inside the match loop and read later by the
     * button's store link, so it stays null if no title matches the name.
     */
    private String packageName;
    private String appName;
    /**
     * Read from the intent extra, defaulting to false when absent. It decides what the button does
     * on click, while the button's icon is picked separately from PackageUtil's own install check.
     */
    private Boolean installed;
    ImageView backdrop;
    /**
     * Cards collected in display order while matching, then copied into the adapter once the loop
     * ends.
     */
    final ArrayList<CardItem> cards = new ArrayList<>();

    @Override
    public void onCreate(Bundle b) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        ThemeHelper.applyTheme(this);

        super.onCreate(b);
        setContentView(R.layout.activity_apply);

        Intent intent = getIntent();
        appName = intent.getStringExtra("extra_name");
        installed = intent.getBooleanExtra("extra_installed", false);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Relies on the toolbar having just been set as the action bar; the up arrow it shows is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On API 19 and below, the status bar is made translucent and then tinted by
        // StatusBarTint; newer versions skip this block entirely.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);

            StatusBarTint tintManager = new StatusBarTint(this);
            tintManager.enableStatusBarTint();
            tintManager.applyStatusBarTint();
        }

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(appName);

        // These seven arrays are read in parallel by index: entry i of each belongs to the
        // launcher whose title is titles[i]. Every array must have at least as many entries as
        // titles, or a match at a high index throws an index exception.
        final String[] titles = getResources().getStringArray(R.array.launcher_titles);
        final String[] packages = getResources().getStringArray(R.array.launcher_packages);
        final String[] about = getResources().getStringArray(R.array.launcher_about);
        final String[] helpIcons = getResources().getStringArray(R.array.launcher_help_icons);
        final String[] helpWallpaper = getResources().getStringArray(R.array.launcher_help_wallpaper);
        final String[] helpFolders = getResources().getStringArray(R.array.launcher_help_folders);
        final TypedArray icons = getResources().obtainTypedArray(R.array.launcher_icons);

        backdrop = (ImageView) findViewById(R.id.backdrop);
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab1);

        // Every title is compared, not just up to the first match. If a name occurred twice,
        // packageName would take the later package and ten cards would be added instead of five.
        for (int i=0; i<titles.length; i++) {
            if (appName.equals(titles[i])) {
                packageName = packages[i];

                Resources res = getResources();
                // The icon array holds drawable references, so getResourceId returns the id at
                // index i, or -1 when that entry is not a resource.
                backdrop.setImageResource(icons.getResourceId(i, -1));

                // Picks the header colour by comparing the title with each launcher's string
                // resource. The pro variants reuse their base colour, so Lucid Pro, Nine Pro and
                // Smart Pro get Lucid, Nine and Smart. A title matching none of these strings
                // leaves the background unset.
                if (titles[i].equals(getString(R.string.launcher_action))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Action));
                } else if (titles[i].equals(getString(R.string.launcher_adw))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.ADW));
                } else if (titles[i].equals(getString(R.string.launcher_adwex))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.ADWEX));
                } else if (titles[i].equals(getString(R.string.launcher_apex))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Apex));
                } else if (titles[i].equals(getString(R.string.launcher_atom))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Atom));
                } else if (titles[i].equals(getString(R.string.launcher_aviate))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Aviate));
                } else if (titles[i].equals(getString(R.string.launcher_cm12))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.CM12));
                } else if (titles[i].equals(getString(R.string.launcher_go))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.GO));
                } else if (titles[i].equals(getString(R.string.launcher_inspire))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Inspire));
                } else if (titles[i].equals(getString(R.string.launcher_kk))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.KK));
                } else if (titles[i].equals(getString(R.string.launcher_lucid))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Lucid));
                } else if (titles[i].equals(getString(R.string.launcher_lucidpro))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Lucid));
                } else if (titles[i].equals(getString(R.string.launcher_next))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Next));
                } else if (titles[i].equals(getString(R.string.launcher_nine))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Nine));
                } else if (titles[i].equals(getString(R.string.launcher_ninepro))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Nine));
                } else if (titles[i].equals(getString(R.string.launcher_nova))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Nova));
                } else if (titles[i].equals(getString(R.string.launcher_solo))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Solo));
                } else if (titles[i].equals(getString(R.string.launcher_smart))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Smart));
                } else if (titles[i].equals(getString(R.string.launcher_smartpro))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Smart));
                } else if (titles[i].equals(getString(R.string.launcher_themer))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Themer));
                } else if (titles[i].equals(getString(R.string.launcher_tsf))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.TSF));
                } else if (titles[i].equals(getString(R.string.launcher_unicon))) {
                    backdrop.setBackgroundColor(res.getColor(R.color.Unicon));
                }

                CardItem card;
                // PackageUtil returns a state string that is compared with R.string.installed. A
                // match gives the apply icon and the installed card; anything else gives the
                // download icon and the not-installed card.
                if (PackageUtil.getInstallState(this, packages[i]).equals(getString(R.string.installed))) {
                    fab.setImageResource(R.drawable.app_ic_drawer_apply_dark);
                    card = new CardItem(getResources().getString(R.string.launcher_installed), getResources().getString(R.string.launcher_installed_note));
                } else {
                    fab.setImageResource(R.drawable.app_ic_card_play_download_dark);
                    card = new CardItem(getResources().getString(R.string.launcher_notinstalled), getResources().getString(R.string.launcher_notinstalled_note));
                }
                cards.add(card);

                // The remaining four cards always follow the status card in this order: about
                // text, then icon, wallpaper and folder help, each taken from index i of its
                // array.
                card = new CardItem(getString(R.string.launcher_card_title2),about[i]);
                cards.add(card);

                card = new CardItem(getString(R.string.launcher_card_title3),helpIcons[i]);
                cards.add(card);

                card = new CardItem(getString(R.string.launcher_card_title4),helpWallpaper[i]);
                cards.add(card);

                card = new CardItem(getString(R.string.launcher_card_title5),helpFolders[i]);
                cards.add(card);

            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Fixed size is set because the card list does not change after onCreate.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter's list is replaced with the collected cards before the adapter is attached.
        CardAdapter adapter = new CardAdapter(this);

        adapter.items.clear();
        adapter.items.addAll(cards);
        adapter.notifyDataSetChanged();

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Released only after the loop, because the backdrop id has already been read; the
        // TypedArray must not be used after this.
        icons.recycle();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // The click follows the installed extra the caller passed in, not the PackageUtil
                // check made above.
                if (installed) {

                    // applyLauncher receives the display name, not the package, so PackageUtil
                    // must recognise the same titles.
                    PackageUtil.applyLauncher(ApplyActivity.this, appName);

                } else {

                    if (appName.equals(getString(R.string.launcher_cm12))) {

                        // This launcher cannot be downloaded from the store
                        new MaterialDialog.Builder(ApplyActivity.this)
                                .title(getString(R.string.launcher_na))
                                .content(R.string.launcher_na_cm12)
                                .theme(ThemeHelper.getThemeIndex(ApplyActivity.this) == 0 ? Theme.LIGHT : Theme.DARK)
                                .negativeText(R.string.okay)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public final void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).build().show();

                    } else {

                        // Connect with PlayStore to download applications
                        Analytics.getInstance().getTracker(Analytics.TrackerId.APP).
                                a(new HitBuilders.EventBuilder("Download", "launcher")
                                        .a(appName).a());
                        // The store URL is built from the packageName found in the loop; an
                        // analytics Download event carrying the launcher name is sent just before.
                        Intent playStore = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        startActivity(playStore);
                    }

                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for Up, since finishing the activity consumes the event; other items go to
        // the superclass.
        boolean retValue;

        switch (item.getItemId()) {

            case android.R.id.home:
                // Up closes this screen, returning to whatever is below it on the back stack
                // rather than starting a new activity.
                finish();
                retValue = true;
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }
}
