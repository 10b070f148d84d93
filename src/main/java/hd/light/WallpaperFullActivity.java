/*
 * Shows one wallpaper full screen and lets the user save it or pass it to a crop screen to apply
 * it. onCreate reads a WallpaperItem from the intent and loads its URL through the image loader
 * into a PhotoView. When the load finishes, it picks a target size from the screen size and
 * density and keeps both the source and a resized bitmap in fields. The save button copies the
 * loader's cached file, or a fresh download, into an external folder. The apply button writes the
 * resized bitmap there as PNG and starts CropImageActivity with the file URIs and target size. On
 * Android 6.0 and newer, both buttons first ask for storage write permission and resume from
 * onRequestPermissionsResult once it is granted.
 */
package hd.light;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.analytics.HitBuilders;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.IoUtils;

import hd.light.core.wallpaper.TargetSize;
import hd.light.core.wallpaper.WallpaperItem;
import hd.light.core.wallpaper.WallpaperResize;
import hd.light.core.wallpaper.WallpaperSupport;
import hd.light.core.wallpaper.crop.CropImageActivity;
import hd.light.core.wallpaper.crop.CropRequest;
import hd.light.util.ScreenInfo;
import hd.light.util.ThemeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class WallpaperFullActivity extends AppCompatActivity {

    public PhotoView mImageView;
    /**
     * Set only when the image is missing from the disk cache and the download dialog is built, so
     * the failure, completion and progress callbacks check it before touching loadingDialog, which
     * is otherwise never created.
     */
    Boolean downloading = false;
    MaterialDialog loadingDialog;
    /**
     * Filled in onLoadingComplete, and scaledBitmap stays null until then, which is how
     * CropPrepareTask tells that no image has loaded. On some screens both fields refer to the
     * same bitmap.
     */
    Bitmap sourceBitmap, scaledBitmap;
    /**
     * Size chosen for this screen in onLoadingComplete, which prepareUris copies into TargetSize
     * for the crop request.
     */
    int targetWidth, targetHeight;
    private WallpaperItem wallpaperData;
    /**
     * Folder under external storage built in onCreate from three string resources, and created on
     * demand by both writers.
     */
    private File storageDir;

    /**
     * Scales the source uniformly so it covers the target box, then center-crops any height
     * overflow. The width is first set to exactly targetWidth and the height grows by the same
     * percentage. If that height is still short of targetHeight, both sides grow by an added
     * percentage until the height reaches it. Example: 1000x2000 into 1080x1920 grows by 8% to
     * 1080x2160, and the last step keeps rows 120 to 2040 to return 1080x1920.
     */
    static Bitmap resizeBitmap(Bitmap sourceBitmap, int targetWidth, int targetHeight) {
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();

        // Percentage by which the width has to grow to reach the target width
        float xScaleFactor = (float) (targetWidth - sourceWidth) / sourceWidth * 100;
        float factorTotal;
        float newWidth, newHeight;

        newHeight = sourceHeight + (sourceHeight * xScaleFactor / 100);
        newWidth = targetWidth;

        // Scale further while the height stays below the target height
        if (newHeight < targetHeight) {
            // Turns the missing height into a percentage of the source height and adds it to the
            // width's. Example: 1000x800 into 1080x1920 gives 8% and a height of 864, then (1920 -
            // 864) / 800 * 100 + 8 = 140%, so the result is 2400x1920.
            factorTotal = (targetHeight - newHeight) / sourceHeight * 100 + xScaleFactor;
            newHeight = sourceHeight + (sourceHeight * factorTotal / 100);
            newWidth = sourceWidth + (sourceWidth * factorTotal / 100);
        }

        // Casting to int drops the fraction, so the drawn size can be one pixel under the float
        // size.
        int newHeightInt = (int) newHeight;
        int newWidthInt = (int) newWidth;

        // The display method is a shared static setting read at each call, and only CENTER_CROP
        // changes the source rectangle.
        int WALLPAPER_DISPLAY_METHOD = WallpaperResize.DisplayMethod.current;

        int bmWidth = sourceBitmap.getWidth();
        int bmHeight = sourceBitmap.getHeight();
        Rect srcRect;

        // Crop the source to the target aspect ratio, centered
        if (WALLPAPER_DISPLAY_METHOD == WallpaperResize.DisplayMethod.CENTER_CROP) {
            // Both sides were scaled by one factor, so this ratio is close to the source's own and
            // the rectangle below trims little or nothing. The wider branch trims equal columns
            // from left and right, the other equal rows from top and bottom.
            float targetRatio = (float) newWidthInt / newHeightInt;

            if ((float) bmWidth / bmHeight > targetRatio) {
                int newW = (int) (targetRatio * bmHeight);
                int xStart = (bmWidth - newW) / 2;

                srcRect = new Rect(xStart, 0, xStart + newW, bmHeight);
            } else {
                int newH = (int) (bmWidth / targetRatio);
                int yStart = (bmHeight - newH) / 2;

                srcRect = new Rect(0, yStart, bmWidth, yStart + newH);
            }
        } else {
            srcRect = new Rect(0, 0, bmWidth, bmHeight);
        }

        Rect dstRect = new Rect(0, 0, newWidthInt, newHeightInt);

        // ARGB_8888 keeps an alpha channel, and FILTER_BITMAP_FLAG below smooths the scaling
        // instead of sampling nearest pixels.
        Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);

        canvas.drawBitmap(sourceBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));

        // Only the height is checked here. In the 2400x1920 example the height equals the target,
        // so the wider-than-target bitmap is returned whole. When a crop does happen, the offsets
        // center the target box in both directions.
        if (scaledBitmap.getHeight() > targetHeight) {
            return Bitmap.createBitmap(scaledBitmap,
                    (scaledBitmap.getWidth() - targetWidth) / 2,
                    (scaledBitmap.getHeight() - targetHeight) / 2,
                    targetWidth,
                    targetHeight);
        }

        return scaledBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        // Built from three string resources joined with slashes under the external storage root.
        storageDir = new File(Environment.getExternalStorageDirectory(), this.getResources().getString(R.string.main_external_storage_folder) + "/"
                + this.getResources().getString(R.string.theme_external_storage_folder) + "/"
                + this.getResources().getString(R.string.wallpaper_external_storage_folder));

        setContentView(R.layout.activity_wallpaper_full);

        final FloatingActionButton applyButton = (FloatingActionButton) findViewById(R.id.fab_apply);
        applyButton.setIcon(R.drawable.app_ic_menu_set_as);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WallpaperFullActivity activity = WallpaperFullActivity.this;
                // Runtime permission checks exist only from Android 6.0 (API 23), so older
                // versions start the task at once. Request code 3 is matched in
                // onRequestPermissionsResult to start the crop task after a grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        new CropPrepareTask().execute();
                    }
                } else {
                    new CropPrepareTask().execute();
                }
            }
        });

        final FloatingActionButton saveButton = (FloatingActionButton) findViewById(R.id.fab_save);
        saveButton.setIcon(R.drawable.app_ic_menu_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WallpaperFullActivity activity = WallpaperFullActivity.this;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 routes a grant back to saveTask, and the save itself runs
                        // on a background thread because it may download.
                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    } else {
                        AsyncTask.execute(activity.saveTask);
                    }
                } else {
                    AsyncTask.execute(activity.saveTask);
                }
            }
        });

        final FloatingActionButton backButton = (FloatingActionButton) findViewById(R.id.fab_back);
        backButton.setIcon(R.drawable.app_ic_menu_exit);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImageView = (PhotoView) findViewById(R.id.wp_image);
        // CENTER_CROP fills the view and cuts off the longer side.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same key is written in onSaveInstanceState.
        wallpaperData = (WallpaperItem) getIntent().getSerializableExtra("wallpaper_activity_data");
        assert wallpaperData != null;

        // When offline, no load is started and the dialog's only button closes the activity, so
        // scaledBitmap stays null.
        if (!WallpaperSupport.isOnline(this)) {
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.noconnection))
                    .content(getString(R.string.noconnection_msg))
                    .positiveText(R.string.okay)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public final void onPositive(MaterialDialog dialog) {
                            Analytics.getInstance().getTracker(Analytics.TrackerId.APP)
                                    .a(new HitBuilders.EventBuilder("Event", "open").a("No Connection").a());
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .theme(getDialogTheme())
                    .build()
                    .show();
        } else {
            final ImageLoader imageLoader = ImageLoader.getInstance();
            String url = wallpaperData.url;
            PhotoView view = mImageView;
            SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // A disk-cache file counts only if it still exists. In that case no dialog is
                    // shown and downloading stays false.
                    File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                    if (cachedImage != null && !cachedImage.exists()) cachedImage = null;
                    if (cachedImage == null) {
                        downloading = true;
                        loadingDialog = new MaterialDialog.Builder(WallpaperFullActivity.this)
                                .title(R.string.wallpaper_dialog_downloading)
                                .negativeText(R.string.cancel)
                                .customView(R.layout.dialog_loading_full, false)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public final void onNegative(MaterialDialog dialog) {
                                        // Cancelling stops the pending display for the view and
                                        // leaves the screen. autoDismiss(false) means the dialog
                                        // closes only through these explicit dismiss calls.
                                        super.onNegative(dialog);
                                        dialog.dismiss();
                                        imageLoader.cancelDisplayTask(mImageView);
                                        finish();
                                    }
                                })
                                .autoDismiss(false)
                                .theme(getDialogTheme())
                                .build();
                        ((ProgressBar) loadingDialog.getCustomView().findViewById(R.id.progressHorizontal)).setProgress(0);
                        loadingDialog.show();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // The error snackbar shows whether or not a download dialog was up.
                    if (downloading) {
                        loadingDialog.dismiss();
                        downloading = false;
                    }
                    showSnackbar(getString(R.string.wallpaper_load_error));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap sourceBitmap) {
                    if (downloading) {
                        loadingDialog.dismiss();
                        downloading = false;
                    }
                    // Extract prominent colors
                    Palette.PaletteAsyncListener paletteListener = new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                            // Without a vibrant swatch the buttons keep their theme colors.
                            // generateAsync calls back later, so the colors may change after the
                            // image appears.
                            if (vibrantSwatch != null) {
                                applyButton.setColorNormal(vibrantSwatch.getRgb());
                                backButton.setColorNormal(vibrantSwatch.getRgb());
                                saveButton.setColorNormal(vibrantSwatch.getRgb());
                            }
                        }
                    };
                    Palette.generateAsync(sourceBitmap, paletteListener);

                    // Get device's max allowed wallpaper setting
                    WallpaperFullActivity activity = WallpaperFullActivity.this;

                    // Four size pairs come from integer resources, and the branch chain below
                    // picks which one applies.
                    int max_width = activity.getResources().getInteger(R.integer.wall_max_width),
                            max_height = activity.getResources().getInteger(R.integer.wall_max_height);
                    int wallpaperLargeWidth = activity.getResources().getInteger(R.integer.wall_large_width),
                            wallpaperLargeHeight = activity.getResources().getInteger(R.integer.wall_large_height);
                    int wallpapermediumWidth = activity.getResources().getInteger(R.integer.wall_medium_width),
                            wallpapermediumHeight = activity.getResources().getInteger(R.integer.wall_medium_height);
                    int wallpapersmallWidth = activity.getResources().getInteger(R.integer.wall_small_width),
                            wallpapersmallHeight = activity.getResources().getInteger(R.integer.wall_small_height);

                    // The source is kept next to the resized copy, and the apply path writes the
                    // resized one.
                    activity.sourceBitmap = sourceBitmap;

                    // Branches are tested in order and the first match wins. Example: a
                    // normal-size xhdpi screen fails the first two tests and takes the medium
                    // pair. Where the max pair is chosen the source bitmap is kept without
                    // resizing, and the max values serve only as the crop target.
                    if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("small")
                            && (ScreenInfo.getDensity(activity).equalsIgnoreCase("hdpi")
                            || ScreenInfo.getDensity(activity).equalsIgnoreCase("mdpi"))) {
                        activity.targetHeight = wallpapersmallHeight;
                        activity.targetWidth = wallpapersmallWidth;
                        activity.scaledBitmap = resizeBitmap(activity.sourceBitmap, wallpapersmallWidth, wallpapersmallHeight);
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("normal")
                            && (ScreenInfo.getDensity(activity).equalsIgnoreCase("hdpi")
                            || ScreenInfo.getDensity(activity).equalsIgnoreCase("mdpi"))) {
                        activity.targetHeight = wallpapersmallHeight;
                        activity.targetWidth = wallpapersmallWidth;
                        activity.scaledBitmap = resizeBitmap(activity.sourceBitmap, wallpapersmallWidth, wallpapersmallHeight);
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("normal")
                            && ScreenInfo.getDensity(activity).equalsIgnoreCase("xhdpi")) {
                        activity.targetHeight = wallpapermediumHeight;
                        activity.targetWidth = wallpapermediumWidth;
                        activity.scaledBitmap = resizeBitmap(activity.sourceBitmap, wallpapermediumWidth, wallpapermediumHeight);
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("normal")
                            && ScreenInfo.getDensity(activity).equalsIgnoreCase("xxhdpi")) {
                        activity.targetHeight = wallpaperLargeHeight;
                        activity.targetWidth = wallpaperLargeWidth;
                        activity.scaledBitmap = resizeBitmap(activity.sourceBitmap, wallpaperLargeWidth, wallpaperLargeHeight);
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("normal")
                            && ScreenInfo.getDensity(activity).equalsIgnoreCase("xxxhdpi")) {
                        activity.targetHeight = max_height;
                        activity.targetWidth = max_width;
                        activity.scaledBitmap = activity.sourceBitmap;
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("large")
                            && ScreenInfo.getDensity(activity).equalsIgnoreCase("hdpi")) {
                        activity.targetHeight = wallpapermediumHeight;
                        activity.targetWidth = wallpapermediumWidth;
                        activity.scaledBitmap = resizeBitmap(activity.sourceBitmap, wallpapermediumWidth, wallpapermediumHeight);
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("large")
                            && (ScreenInfo.getDensity(activity).equalsIgnoreCase("xxhdpi")
                            || ScreenInfo.getDensity(activity).equalsIgnoreCase("xhdpi"))) {
                        activity.targetHeight = wallpaperLargeHeight;
                        activity.targetWidth = wallpaperLargeWidth;
                        activity.scaledBitmap = resizeBitmap(activity.sourceBitmap, wallpaperLargeWidth, wallpaperLargeHeight);
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("large")
                            && (ScreenInfo.getDensity(activity).equalsIgnoreCase("xxxhdpi")
                            || ScreenInfo.getDensity(activity).equalsIgnoreCase("xxhdpi"))) {
                        // An xxhdpi large screen already matched the branch above, so only xxxhdpi
                        // reaches here. The xlarge branches below follow the same pattern.
                        activity.targetHeight = max_height;
                        activity.targetWidth = max_width;
                        activity.scaledBitmap = activity.sourceBitmap;
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("xlarge")
                            && ScreenInfo.getDensity(activity).equalsIgnoreCase("hdpi")) {
                        activity.targetHeight = wallpapermediumHeight;
                        activity.targetWidth = wallpapermediumWidth;
                        activity.scaledBitmap = resizeBitmap(activity.sourceBitmap, wallpapermediumWidth, wallpapermediumHeight);
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("xlarge")
                            && (ScreenInfo.getDensity(activity).equalsIgnoreCase("xxhdpi")
                            || ScreenInfo.getDensity(activity).equalsIgnoreCase("xhdpi"))) {
                        activity.targetHeight = wallpaperLargeHeight;
                        activity.targetWidth = wallpaperLargeWidth;
                        activity.scaledBitmap = resizeBitmap(activity.sourceBitmap, wallpaperLargeWidth, wallpaperLargeHeight);
                    } else if (ScreenInfo.getScreenSize(activity).equalsIgnoreCase("xlarge")
                            && (ScreenInfo.getDensity(activity).equalsIgnoreCase("xxxhdpi")
                            || ScreenInfo.getDensity(activity).equalsIgnoreCase("xxhdpi"))) {
                        activity.targetHeight = max_height;
                        activity.targetWidth = max_width;
                        activity.scaledBitmap = activity.sourceBitmap;
                    } else {
                        // Any size and density pair not listed above gets the max pair and the
                        // unresized source.
                        activity.targetHeight = max_height;
                        activity.targetWidth = max_width;
                        activity.scaledBitmap = activity.sourceBitmap;
                    }

                    YoYo.AnimationComposer animator;
                    // The image fades in over 500 ms once the bitmap is ready.
                    animator = YoYo.with(Techniques.FadeIn);
                    animator.duration(500);
                    animator.playOn(mImageView);
                }
            };
            ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // Progress arrives in bytes. Example: 250000 of 1000000 sets the bar to 25 and
                    // shows 250 KB and 1000 KB, because the KB values divide by 1000 and drop the
                    // remainder.
                    if (downloading) {
                        View dialogView = loadingDialog.getCustomView();
                        TextView currentTV = (TextView) dialogView.findViewById(R.id.current);
                        TextView totalTV = (TextView) dialogView.findViewById(R.id.total);
                        TextView slashTV = (TextView) dialogView.findViewById(R.id.slash);
                        ProgressBar pb = (ProgressBar) dialogView.findViewById(R.id.progressHorizontal);
                        currentTV.setVisibility(View.VISIBLE);
                        totalTV.setVisibility(View.VISIBLE);
                        slashTV.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.VISIBLE);

                        // Set & format percent
                        pb.setProgress(Math.round((100.0f * current) / total));
                        // Theme index 0 gets dark text, matching the light dialog theme from
                        // getDialogTheme.
                        if (ThemeHelper.getThemeIndex(WallpaperFullActivity.this) == 0) {
                            currentTV.setTextColor(getResources().getColor(R.color.mat_text_dark));
                            totalTV.setTextColor(getResources().getColor(R.color.mat_text_dark));
                        } else {
                            currentTV.setTextColor(getResources().getColor(R.color.mat_text_light));
                            totalTV.setTextColor(getResources().getColor(R.color.mat_text_light));
                        }
                        int current_kb = current / 1000;
                        int total_kb = total / 1000;

                        currentTV.setText(Integer.toString(current_kb) + " KB");
                        totalTV.setText(Integer.toString(total_kb) + " KB");

                        ProgressBar pbLoading = (ProgressBar)
                                dialogView.findViewById(R.id.wall_progressSpinner);
                        // The spinner hides once more than 5 bytes have arrived, leaving only the
                        // bar.
                        if (current > 5) {
                            pbLoading.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            };
            // Null options means the loader's configured defaults apply. The progress listener is
            // the only source of byte counts for the dialog.
            imageLoader.displayImage(url, new ImageViewAware(view), null, listener, progressListener);
        }
    }

    /**
     * Theme index 0 maps to the light dialog theme and every other index to the dark one.
     */
    private Theme getDialogTheme() {
        return ThemeHelper.getThemeIndex(this) == 0 ?
                Theme.LIGHT : Theme.DARK;
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.getInstance().getTracker(Analytics.TrackerId.APP)
                .a(new HitBuilders.EventBuilder("UX", "open").a("wallpaperfull").a());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the intent extra read in onCreate.
        outState.putSerializable("wallpaper_activity_data", wallpaperData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[],
                                           final int[] grantResults) {
        // Codes 2 and 3 are the ones the save and apply buttons pass to requestPermissions. Only a
        // single granted result counts. An empty array, which Android sends when the request is
        // interrupted, shows the denial snackbar.
        switch (requestCode) {
            case 2: {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AsyncTask.execute(saveTask);
                } else {
                    int duration = Snackbar.LENGTH_LONG;
                    Snackbar.make(findViewById(android.R.id.content), "Permission was Denied", duration).show();
                }
                break;
            }
            case 3: {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new CropPrepareTask().execute();
                } else {
                    int duration = Snackbar.LENGTH_LONG;
                    Snackbar.make(findViewById(android.R.id.content), "Permission was Denied", duration).show();
                }
                break;
            }
        }
    }

    /** Saves the wallpaper off the UI thread, one save at a time. */
    final Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            saveWallpaper();
        }
    };

    /** Shows text in a snackbar, from any thread. */
    private void showSnackbar(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Overwrites any earlier file with the same name. The image comes from the loader's disk cache
     * when present, and otherwise is fetched again from the URL, so this runs off the UI thread.
     */
    public final void saveWallpaper() {
        // If the folder cannot be made, the FileOutputStream below throws an IOException, which
        // ends in the error snackbar.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        // prepareUris uses the same name, so saving and applying overwrite each other's file. The
        // bytes here are copied unchanged from the source, in whatever format it was served.
        File file = new File(storageDir, wallpaperData.name + ".png");

        if (file.exists()) {
            file.delete();
        }

        InputStream input;

        try {
            File imageFile = ImageLoader.getInstance().getDiskCache().get(wallpaperData.url);

            // With no cached copy, BaseImageDownloader opens a new stream to the URL, using this
            // activity as its context.
            if (imageFile != null && imageFile.exists()) input = new FileInputStream(imageFile);
            else input = new BaseImageDownloader(this).getStream(wallpaperData.url, null);
            // A null stream writes nothing and shows no snackbar, but the media scan below still
            // runs.
            if (input != null) {
                try {
                    OutputStream output = new FileOutputStream(file);
                    try {
                        IoUtils.copyStream(input, output, null);
                        showSnackbar(getString(R.string.wallpaper_toast_saved) + file.toString());
                    } finally {
                        // The nested finally blocks close the output and then the input even if
                        // the copy throws.
                        output.close();
                    }
                } finally {
                    input.close();
                }
            }
        } catch (IOException | NullPointerException e) {
            // NullPointerException is caught as well, so a null anywhere in the steps above ends
            // in the same error snackbar with no media scan.
            e.printStackTrace();
            com.a.a.a_2.d().c_3.a(e);
            showSnackbar(getString(R.string.wallpaper_save_error));
            return;
        }

        // Android 4.3 (API 18) and older rescan the folder; 4.4 (API 19) and newer scan the file.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + storageDir.toString())));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + file.toString())));
        }
    }

    /**
     * Writes scaledBitmap to disk off the UI thread, then hands file URIs to the crop screen.
     * Before the image has loaded scaledBitmap is null, and the task only reports an error.
     */
    final class CropPrepareTask extends AsyncTask<Object, Object, Object> {

        /**
         * Built in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        MaterialDialog progressDialog;

        @Override
        protected Object doInBackground(Object... params) {
            return prepareUris();
        }

        @Override
        protected void onPostExecute(Object o) {
            // On an IOException, or with no image yet, the list is empty.
            List<Uri> uris = (List) o;
            progressDialog.dismiss();
            if (uris.isEmpty()) {
                showSnackbar(getString(R.string.wallpaper_error));
                return;
            }
            // Index 0 is the written PNG to crop, and index 1 is the file the crop screen writes
            // to.
            Uri srcUri = uris.get(0);
            Uri outUri = uris.get(1);
            CropRequest cropRequest = new CropRequest(srcUri);
            cropRequest.intent.putExtra("output", outUri);

            // prepareUris set TargetSize from targetWidth and targetHeight just before this runs,
            // so the aspect and the maximum both equal the size chosen for this screen.
            int outWidth = TargetSize.width;
            int outHeight = TargetSize.height;
            cropRequest.intent.putExtra("aspect_x", outWidth);
            cropRequest.intent.putExtra("aspect_y", outHeight);

            int maxWidth = TargetSize.width;
            int maxHeight = TargetSize.height;
            cropRequest.intent.putExtra("max_x", maxWidth);
            cropRequest.intent.putExtra("max_y", maxHeight);

            Activity activity = WallpaperFullActivity.this;
            cropRequest.intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(cropRequest.intent, 6709);
            // This screen closes right after starting the crop screen, leaving the crop screen in
            // front.
            finish();
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = new MaterialDialog.Builder(WallpaperFullActivity.this)
                    .title(R.string.wallpaper_dialog_apply)
                    .negativeText(getString(R.string.cancel))
                    .customView(R.layout.dialog_loading, false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            progressDialog.dismiss();
                        }
                    })
                    .autoDismiss(false)
                    .theme(getDialogTheme())
                    .build();
            progressDialog.show();
        }

        private List<Uri> prepareUris() {
            ArrayList<Uri> result = new ArrayList<Uri>();
            // With no loaded image yet, the empty list makes onPostExecute show the error.
            if (scaledBitmap == null) {
                return result;
            }
            try {
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                File inFile = new File(storageDir, wallpaperData.name + ".png");
                File outFile = new File(storageDir, wallpaperData.name + "_crop.png");
                // The old crop output is removed together with an existing input file.
                if (inFile.exists()) {
                    inFile.delete();
                    outFile.delete();
                }
                OutputStream out = new FileOutputStream(inFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                Uri inUri = Uri.parse("file://" + inFile.toString());
                Uri outUri = Uri.parse("file://" + outFile.toString());
                result.add(0, inUri);
                result.add(1, outUri);
                // TargetSize is a static holder written only after both URIs are added, so a
                // failed write leaves the earlier size and an empty list.
                TargetSize.height = targetHeight;
                TargetSize.width = targetWidth;
            } catch (IOException e) {
                e.printStackTrace();
                com.a.a.a_2.d().c_3.a(e);
            }

            return result;
        }
    }
}
