/*
 * Lists launcher activities that neither appear in the pack's appfilter nor belong to this app, in
 * a multiple-choice list whose positions match apps. The request button collects the checked apps
 * and asks the activity, which must implement IconRequestListener, to show progress. A worker
 * thread then writes the zip, and the gathered text goes back to sendIconRequest on the main
 * thread. exportDir is set in onAttach and read by writeZip, so an attach must come first.
 */
package hd.light.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import hd.light.R;
import hd.light.core.icon.IconLoadTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The installed apps that the pack has no icon for. The request button sends the ticked ones: a
 * zip of their icons and appfilter lines is written to exportDir, then the activity mails it.
 */
public class IconRequest extends Fragment {

    /** The screen that shows the progress and sends the mail. */
    public interface IconRequestListener {
        void showIconDialog();

        void sendIconRequest(StringBuilder exportText);
    }

    /** The folder of the request's zip. */
    public static String exportDir;
    /**
     * Each app icon is drawn into a 192 by 192 ARGB bitmap before it is compressed.
     */
    private static final int ICON_SIZE = 192;
    /**
     * Kept in the same order as the list's labels, so a checked list position indexes it directly.
     */
    private final List<ResolveInfo> apps = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        exportDir = new File(context.getExternalCacheDir(), "request").getPath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final PackageManager pm = getActivity().getPackageManager();
        Set<String> themed = themedComponents();
        // Cleared so that recreating the view does not append a second copy.
        apps.clear();
        List<String> labels = new ArrayList<>();
        for (ResolveInfo app : pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // Compared in flattened package/class form, the same form that themedComponents
            // produces from appfilter entries.
            if (!themed.contains(component(app).flattenToString())
                    && !app.activityInfo.packageName.equals(getActivity().getPackageName())) {
                apps.add(app);
                labels.add(app.loadLabel(pm).toString());
            }
        }
        final ListView list = new ListView(getActivity());
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, labels));
        View fab = getActivity().findViewById(R.id.fab_request);
        // The request button belongs to the activity's layout; this fragment makes it visible and
        // takes its clicks.
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(list);
            }
        });
        return list;
    }

    private void request(ListView list) {
        final List<ResolveInfo> chosen = new ArrayList<>();
        // Positions missing from the array read as false, so unticked apps are skipped.
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < apps.size(); i++) {
            if (checked.get(i)) {
                chosen.add(apps.get(i));
            }
        }
        if (chosen.isEmpty()) {
            Snackbar.make(list, R.string.request_none, Snackbar.LENGTH_SHORT).show();
            return;
        }
        final IconRequestListener listener = (IconRequestListener) getActivity();
        // The application context is captured for the worker thread instead of the activity.
        final Context context = getActivity().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        listener.showIconDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder text = new StringBuilder();
                // A failed write is caught, and the request is still sent with whatever text was
                // gathered before the failure.
                try {
                    writeZip(context, chosen, text);
                } catch (IOException e) {
                    com.a.a.a_2.a(e);
                }
                // Posting through the main looper's handler makes sendIconRequest run on the main
                // thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.sendIconRequest(text);
                    }
                });
            }
        }).start();
    }

    /**
     * Writes exportDir/DEVICE-RELEASE.zip with each app's icon (PACKAGE.png) and their appfilter
     * lines (appfilter.xml), and puts each app's name and component into text.
     */
    static void writeZip(Context context, List<ResolveInfo> chosen, StringBuilder text) throws IOException {
        PackageManager pm = context.getPackageManager();
        File dir = new File(exportDir);
        dir.mkdirs();
        StringBuilder appfilter = new StringBuilder("<resources>\n");
        ZipOutputStream zip = new ZipOutputStream(new java.io.FileOutputStream(
                new File(dir, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip")));
        try {
            for (ResolveInfo app : chosen) {
                String name = app.loadLabel(pm).toString();
                // The icon name is the package name with dots turned into underscores, in lower
                // case; for example, com.Foo.Bar becomes com_foo_bar.
                String drawable = app.activityInfo.packageName.replace('.', '_').toLowerCase();
                text.append(name).append('\n').append(component(app).flattenToString()).append("\n\n");
                // Each app adds an XML comment with its label, then an item that maps
                // ComponentInfo{package/class} to that drawable name.
                appfilter.append("    <!-- ").append(name).append(" -->\n    <item component=\"ComponentInfo{")
                        .append(component(app).flattenToString()).append("}\" drawable=\"").append(drawable)
                        .append("\" />\n");
                zip.putNextEntry(new ZipEntry(drawable + ".png"));
                Bitmap icon = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
                Drawable drawableIcon = app.loadIcon(pm);
                // setBounds sizes the drawable to the bitmap; otherwise it would draw at its own
                // bounds.
                drawableIcon.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
                drawableIcon.draw(new Canvas(icon));
                icon.compress(Bitmap.CompressFormat.PNG, 100, zip);
                // Each icon entry is closed before the next putNextEntry. appfilter.xml is written
                // last, after every icon, once the closing tag is appended.
                zip.closeEntry();
            }
            zip.putNextEntry(new ZipEntry("appfilter.xml"));
            zip.write(appfilter.append("</resources>\n").toString().getBytes("UTF-8"));
            zip.closeEntry();
        } finally {
            // Closing in finally also writes the zip's directory, and it runs even when an entry
            // fails.
            zip.close();
        }
    }

    private static ComponentName component(ResolveInfo app) {
        return new ComponentName(app.activityInfo.packageName, app.activityInfo.name);
    }

    /** The components that the pack's appfilter gives an icon. */
    private Set<String> themedComponents() {
        Set<String> components = new HashSet<>();
        for (String component : IconLoadTask.readItems(getActivity(), R.xml.appfilter, "component")) {
            if (component.startsWith("ComponentInfo{")) {
                // Drops the 14-character ComponentInfo{ prefix and the closing brace, leaving
                // package/class; for example, ComponentInfo{a.b/a.b.Main} gives a.b/a.b.Main.
                components.add(component.substring(14, component.length() - 1));
            }
        }
        return components;
    }
}
