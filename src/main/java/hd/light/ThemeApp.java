/*
 * ThemeApp is the application object: its startup sets up a third-party SDK with one kit, picks a
 * cache directory, starts analytics, fetches the wallpaper manifest in the background, sends a
 * command to the ArtSource service, opens the icon database, configures the image loader once, and
 * starts the icon load task. The static helpers share appContext, which only onCreate assigns, so
 * they work only after onCreate has run. The cache helpers build their external paths from the
 * same three folder string resources, joined with slashes under the external storage root. The
 * static helpers serve both the wallpaper and the general caches, reporting sizes and deleting
 * files.
 */
package hd.light;

import util.StorageUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import b.a.a.a.a.b.o;
import b.a.a.a.a.c.k;
import b.a.a.a.c;
import b.a.a.a.f;
import b.a.a.a.i;

import com.d.a.b.c_2;
import com.d.a.b.e_2;
import com.d.a.c.e;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import hd.light.core.icon.IconCache;
import hd.light.core.icon.IconDatabaseHelper;
import hd.light.core.icon.IconLoadTask;
import hd.light.core.wallpaper.WallpaperCache;
import hd.light.core.wallpaper.WallpaperParser;
import hd.light.data.model.WallpaperEntry;
import hd.light.muzei.ArtSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * State lives in static fields, so every caller in the process sees one context, one image loader
 * and one cache directory.
 */
public class ThemeApp extends android.support.multidex.MultiDexApplication {
    /**
     * Application's context.
     */
    private static Context appContext;

    /**
     * Image loader.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The directory to store cache files.
     */
    private File cacheDirectory;

    private final String tag;

    public ThemeApp() {
        tag = "ThemeApp";
    }

    @Override
    public void onCreate() {
        // The superclass setup runs before any of the initialization below.
        super.onCreate();

        // Initialize third-party APIs
        c.a_2 sdkBuilder = new c.a_2(this);
        i[] kits = {new com.a.a.a_2()};
        // The builder is new here, so b is still null and the guard passes; it only stops kits
        // from being assigned twice.
        if (sdkBuilder.b != null) {
            throw new IllegalStateException("Kits already set.");
        }
        sdkBuilder.b = kits;
        // Since f is set false here, the check further down always takes the branch that builds
        // b_2 with the byte argument.
        sdkBuilder.f = false;
        // Each of these blocks fills a builder field only if it is still null, so values set
        // earlier are kept.
        if (sdkBuilder.c == null) {
            sdkBuilder.c = k.a();
        }
        if (sdkBuilder.d == null) {
            sdkBuilder.d = new Handler(Looper.getMainLooper());
        }
        if (sdkBuilder.e == null) {
            if (sdkBuilder.f) {
                sdkBuilder.e = new b.a.a.a.b_2();
            } else {
                sdkBuilder.e = new b.a.a.a.b_2((byte) 0);
            }
        }
        if (sdkBuilder.h == null) {
            sdkBuilder.h = sdkBuilder.a.getPackageName();
        }
        if (sdkBuilder.i == null) {
            sdkBuilder.i = f.d;
        }
        Map kitMap;
        // b was assigned just above, so the else branch runs and kitMap is built from the single
        // kit.
        if (sdkBuilder.b == null) {
            kitMap = new HashMap<>();
        } else {
            kitMap = c.a(Arrays.asList(sdkBuilder.b));
        }
        // g is never set in this method, so o receives whatever value the builder started with.
        o idManager = new o(sdkBuilder.a, sdkBuilder.h, sdkBuilder.g, kitMap.values());
        // The fully built instance is passed to the static c.a, so the SDK is ready before the
        // rest of onCreate continues.
        c.a(new c(sdkBuilder.a, kitMap, sdkBuilder.c, sdkBuilder.d, sdkBuilder.e, sdkBuilder.f, sdkBuilder.i, idManager));

        // Initialize application's context
        appContext = getApplicationContext();

        // Build the cache directory
        String mainFolder = appContext.getResources().getString(R.string.main_external_storage_folder);
        String themeFolder = appContext.getResources().getString(R.string.theme_external_storage_folder);
        String cacheFolder = appContext.getResources().getString(R.string.cache_external_storage_folder);

        File cacheRoot = null;
        // External storage is used only when it is mounted and e.a(appContext) returns true;
        // otherwise cacheRoot stays null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && e.a(appContext)) {
            cacheRoot = new File(Environment.getExternalStorageDirectory(), mainFolder + "/" + themeFolder + "/" + cacheFolder);
        }

        // If cacheRoot is not available on external storage, use internal storage
        if (cacheRoot == null || (!cacheRoot.exists() && !cacheRoot.mkdirs())) {
            cacheRoot = appContext.getCacheDir();
        }

        // Stored so the image loader's disk cache below is rooted in this directory.
        cacheDirectory = cacheRoot;

        // Initialize analytics
        Analytics.init(this);

        // Fetch wallpaper manifest file
        fetchWallpaperManifest();

        // Send an initial command to the Muzei art source
        Intent intent = new Intent(this, ArtSource.class);
        // The action and extra keys follow the Muzei API, and command id 1001 is passed to
        // ArtSource through startService.
        intent.setAction("com.google.android.apps.muzei.api.action.HANDLE_COMMAND");
        intent.putExtra("com.google.android.apps.muzei.api.extra.COMMAND_ID", 1001);
        startService(intent);

        // Open the icon database
        getReadableIconDatabase();

        // Build and initialize the image loader
        Context context = getApplicationContext();
        // ImageLoader is a singleton, so this guard keeps the configuration from being applied
        // twice in the same process.
        if (!imageLoader.isInited()) {
            c_2.a_2 optionsBuilder = new c_2.a_2();
            optionsBuilder.g = false;
            optionsBuilder.h = true;
            optionsBuilder.i = true;
            // NONE leaves decoded images at their full size instead of scaling them down.
            optionsBuilder.j = ImageScaleType.NONE;
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            if (bitmapConfig == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            // ARGB_8888 decodes at four bytes per pixel.
            optionsBuilder.k.inPreferredConfig = bitmapConfig;
            // The same placeholder drawable is used for all three options a, b and c.
            optionsBuilder.b = R.drawable.app_ic_wallpaper_placeholder;
            optionsBuilder.a = R.drawable.app_ic_wallpaper_placeholder;
            optionsBuilder.c = R.drawable.app_ic_wallpaper_placeholder;

            e_2.a_2 configBuilder = new e_2.a_2(context);
            // On a fresh builder c and d are null, so these warnings are not logged here.
            if (configBuilder.c != null || configBuilder.d != null) {
                L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            // Together with h below, this value is passed to createExecutor as the pool size and
            // thread priority, here 3 and 3.
            configBuilder.g_3 = 3;
            if (configBuilder.c != null || configBuilder.d != null) {
                L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.h = 3;
            // The disk cache has no size or file-count limit and writes into the directory picked
            // above.
            UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheDirectory);
            if (configBuilder.l > 0L || configBuilder.m > 0) {
                L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }
            if (configBuilder.p != null) {
                L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            configBuilder.o = diskCache;
            // Cached files are named after the MD5 hash of their image URI.
            Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
            if (configBuilder.o != null) {
                L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            configBuilder.p = fileNameGenerator;
            // FIFO runs load tasks in the order they were submitted.
            QueueProcessingType processingType = QueueProcessingType.FIFO;
            if (configBuilder.c != null || configBuilder.d != null) {
                L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.j = processingType;
            // t is later passed to BaseImageDecoder as its logging flag.
            configBuilder.t = true;
            // The options built above become the default display options, so the fallback at the s
            // check is skipped.
            configBuilder.s = optionsBuilder.a();

            ImageLoader loader = ImageLoader.getInstance();
            // Both executors are created with the same settings when unset; e and f only mark
            // executors that were supplied from outside.
            if (configBuilder.c == null) {
                configBuilder.c = DefaultConfigurationFactory.createExecutor(configBuilder.g_3, configBuilder.h, configBuilder.j);
            } else {
                configBuilder.e = true;
            }
            if (configBuilder.d == null) {
                configBuilder.d = DefaultConfigurationFactory.createExecutor(configBuilder.g_3, configBuilder.h, configBuilder.j);
            } else {
                configBuilder.f = true;
            }
            // o was set to the unlimited cache above, so this default branch does not run here.
            if (configBuilder.o == null) {
                if (configBuilder.p == null) {
                    configBuilder.p = new HashCodeFileNameGenerator();
                }
                configBuilder.o = DefaultConfigurationFactory.createDiskCache(configBuilder.b, configBuilder.p, configBuilder.l, configBuilder.m);
            }
            if (configBuilder.n == null) {
                Context builderContext = configBuilder.b;
                int memoryCacheSize = configBuilder.k;
                // A size of 0 means none was set, so one eighth of the heap is used; for example a
                // 64 MB memory class gives 64 * 1048576 / 8 = 8388608 bytes, and a large-heap app
                // with 256 MB gets 32 MB.
                if (memoryCacheSize == 0) {
                    // Use an eighth of the available heap, honoring large heap apps
                    ActivityManager activityManager = (ActivityManager) builderContext.getSystemService(Context.ACTIVITY_SERVICE);
                    int memoryClass = activityManager.getMemoryClass();
                    memoryCacheSize = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                            && (StorageUtils.getApplicationInfo(builderContext).flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
                            ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                }
                configBuilder.n = new LruMemoryCache(memoryCacheSize);
            }
            if (configBuilder.i) {
                // The fuzzy key comparator makes the cache keep one bitmap per image URI
                // regardless of its decoded size.
                configBuilder.n = new FuzzyKeyMemoryCache(configBuilder.n, MemoryCacheUtils.createFuzzyKeyComparator());
            }
            if (configBuilder.q == null) {
                Context builderContext = configBuilder.b;
                configBuilder.q = new BaseImageDownloader(builderContext);
            }
            if (configBuilder.r == null) {
                boolean loggingEnabled = configBuilder.t;
                configBuilder.r = new BaseImageDecoder(loggingEnabled);
            }
            if (configBuilder.s == null) {
                configBuilder.s = new c_2.a_2().a();
            }
            // The finished configuration goes into the singleton loader, making isInited() true
            // for later calls.
            loader.init(new e_2(configBuilder).configuration);
        }

        // Start loading the icons
        IconCache.loadTask = new IconLoadTask();
        IconCache.loadTask.context = appContext;
        // The context is assigned before execute so the task has it in place when it runs.
        IconCache.loadTask.execute();
    }

    /**
     * Fetch and parse the wallpaper manifest from a remote URL.
     * 
     * <p>
     * Will fetch the manifest asynchronously and cache its contents for later uses.
     */
    public static void fetchWallpaperManifest() {
        // The manifest address is a string resource, so it can be changed without touching code.
        final String URL_XXHDPI = appContext.getResources().getString(R.string.config_wallpaper_manifest_url_xxhdpi);
        AsyncHttpClient client = new AsyncHttpClient();
        ResponseHandlerInterface handler = new JsonHttpResponseHandler() {
            @Override
            public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Each success replaces both static lists with fresh contents.
                WallpaperCache.categories = WallpaperParser.parse(response);
                WallpaperCache.entries = new ArrayList<>();
                // A category's first wallpaper supplies its thumbnail; an empty category has none.
                for (int i = 0; i < WallpaperCache.categories.size(); i++) {
                    if (WallpaperCache.categories.get(i).wallpapers.isEmpty()) {
                        WallpaperCache.entries.add(new WallpaperEntry(WallpaperCache.categories.get(i).name, null));
                        continue;
                    }
                    WallpaperEntry wall = new WallpaperEntry(
                            WallpaperCache.categories.get(i).name, // category
                            WallpaperCache.categories.get(i).wallpapers.get(0).thumbnail); // thumbnail
                    WallpaperCache.entries.add(wall);
                }
            }

            // Failures and retries are ignored, so the caches keep whatever they held before the
            // request.
            @Override
            public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
            }

            @Override
            public final void onRetry(int retryNo) {
            }
        };
        DefaultHttpClient httpClient = (DefaultHttpClient) client.getHttpClient();
        HttpContext httpContext = client.getHttpContext();
        // Query parameters are null, so the URL is only passed through the client's URL encoding
        // setting.
        HttpUriRequest request = new HttpGet(AsyncHttpClient.getUrlWithQueryString(client.isUrlEncodingEnabled(), URL_XXHDPI, null));
        // A handler running in synchronous mode without the pool thread is rejected here, before
        // anything is sent.
        if (handler.getUseSynchronousMode() && !handler.getUsePoolThread()) {
            throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
        }
        // The handler is given the request headers and URI before the request task is created.
        handler.setRequestHeaders(request.getAllHeaders());
        handler.setRequestURI(request.getURI());
        AsyncHttpRequest requestTask = new AsyncHttpRequest(httpClient, httpContext, request, handler);
        // The task runs on the client's thread pool and this method returns without waiting for
        // it.
        client.getThreadPool().submit(requestTask);
    }

    /**
     * Return the icon database opened for reading.
     * 
     * @return SQLiteDatabase object of the icon database in readable mode
     */
    public static SQLiteDatabase getReadableIconDatabase() {
        // Needs appContext, so calling this before onCreate has set it would pass null to
        // getInstance.
        IconDatabaseHelper helper = IconDatabaseHelper.getInstance(appContext);
        return helper.getReadableDatabase();
    }

    /**
     * Get the application context of current application.
     * 
     * @return Context object of current application
     */
    public static Context getAppContext() {
        // Returns null until onCreate has run.
        return appContext;
    }

    /**
     * Get the size of wallpaper folder.
     * 
     * @return Size of wallpaper folder in bytes.
     */
    public static long getWallpaperFolderSize() {
        long totalSize = 0;

        // Get wallpaper cache folder
        String mainFolder = appContext.getResources().getString(R.string.main_external_storage_folder);
        String themeFolder = appContext.getResources().getString(R.string.theme_external_storage_folder);
        String cacheFolder = appContext.getResources().getString(R.string.wallpaper_external_storage_folder);
        // The path uses the wallpaper folder resource rather than the cache folder resource used
        // by the other helpers.
        File cacheRoot = new File(Environment.getExternalStorageDirectory(), mainFolder + "/" + themeFolder + "/" + cacheFolder);

        // listFiles returns null when the folder is missing or is not a directory, and then the
        // size is 0.
        File[] files = cacheRoot.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only top-level entries are listed; StorageUtils.getFileSize works out each
                // entry's size.
                totalSize += StorageUtils.getFileSize(f);
            }
        }

        return totalSize;
    }

    /**
     * Delete all files in the wallpaper folder on external storage.
     */
    public static void clearWallpaperFolder() {
        try {
            String mainFolder = appContext.getResources().getString(R.string.main_external_storage_folder);
            String themeFolder = appContext.getResources().getString(R.string.theme_external_storage_folder);
            String cacheFolder = appContext.getResources().getString(R.string.wallpaper_external_storage_folder);
            File externalCacheRoot = new File(Environment.getExternalStorageDirectory(), mainFolder + "/" + themeFolder + "/" + cacheFolder);

            // The wallpaper folder itself is removed as well as its contents, because
            // deleteRecursively also deletes the path it is given.
            if (externalCacheRoot.isDirectory()) {
                deleteRecursively(externalCacheRoot);
            }
        } catch(Exception e) { com.a.a.a_2.a(e); }
    }
    
    /**
     * Delete all caches on both external storage and internal storage.
     * 
     * @param context application context
     */
    public static void clearCaches(Context context) {
        try {
            // Clear internal cache
            File internalCacheRoot = context.getCacheDir();
            // The internal cache directory itself is deleted after its contents.
            if (internalCacheRoot != null && internalCacheRoot.isDirectory()) {
                deleteRecursively(internalCacheRoot);
            }

            // Clear external cache
            String mainFolder = context.getResources().getString(R.string.main_external_storage_folder);
            String themeFolder = context.getResources().getString(R.string.theme_external_storage_folder);
            String cacheFolder = context.getResources().getString(R.string.cache_external_storage_folder);
            // This is the same external path that onCreate chose as the image cache directory.
            File externalCacheRoot = new File(Environment.getExternalStorageDirectory(), mainFolder + "/" + themeFolder + "/" + cacheFolder);
            
            if (externalCacheRoot.isDirectory()) {
                deleteRecursively(externalCacheRoot);
            }
        } catch(Exception e) { com.a.a.a_2.a(e); }
        
        // Runs even when a deletion above threw, but only if the image loader has been set up; the
        // disk cache is cleared through the loader too.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    /**
     * Get the size in bytes of the app cache
     * 
     * @return app cache size
     */
    public static long getCacheSize() {
        long totalSize = 0;

        // Add size of internal cache
        File[] files = appContext.getCacheDir().listFiles();
        // The internal cache and the external cache folder are both summed into one total.
        for (File f : files) {
            totalSize += StorageUtils.getFileSize(f);
        }

        // Add size of external cache
        String mainFolder = appContext.getResources().getString(R.string.main_external_storage_folder);
        String themeFolder = appContext.getResources().getString(R.string.theme_external_storage_folder);
        String cacheFolder = appContext.getResources().getString(R.string.cache_external_storage_folder);
        File cacheRoot = new File(Environment.getExternalStorageDirectory(), mainFolder + "/" + themeFolder + "/" + cacheFolder);

        // A missing external folder makes listFiles return null, so it adds nothing.
        files = cacheRoot.listFiles();
        if (files != null) {
            for (File f : files) {
                totalSize += StorageUtils.getFileSize(f);
            }
        }

        return totalSize;
    }

    /**
     * Recursively delete a folder and all of its files and subfolders. 
     */
    private static boolean deleteRecursively(File path) {
        // Children are deleted before their directory, since a directory can only be deleted once
        // it is empty.
        if (path != null && path.isDirectory()) {
            String[] children = path.list();
            int size = children.length;
            for (int i = 0; i < size; i++) {
                // Recursively delete folders
                boolean success = deleteRecursively(new File(path, children[i]));
                // Stops at the first child that fails, returning false and leaving the remaining
                // files in place.
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is empty now and can be deleted.
        return path.delete();
    }
}
