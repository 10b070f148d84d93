package com.d.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/** The image loader: one instance (a()), handing every call on to universal-image-loader. */
public final class d_2 {
    private static final d_2 instance = new d_2();
    private final ImageLoader loader = ImageLoader.getInstance();

    public static d_2 a() {
        return instance;
    }

    /** Whether a configuration has been set. */
    public boolean b() {
        return loader.isInited();
    }

    public void a(e_2 configuration) {
        loader.init(configuration.configuration);
    }

    /** Shows the image at url in the view, reporting its start, progress, end or failure. */
    public void a(String url, com.d.a.b.e.b_2 view, c_2 options, com.d.a.b.f.c listener,
            com.d.a.b.f.b_2 progressListener) {
        loader.displayImage(url, view, options == null ? null : options.options, listener, progressListener);
    }

    /** Stops the loading for the view. */
    public void a(ImageView view) {
        loader.cancelDisplayTask(view);
    }

    public void d() {
        loader.clearMemoryCache();
    }

    public void f() {
        loader.clearDiskCache();
    }

    /** The disk cache, which finds the file of a URL. */
    public Disk e() {
        return new Disk(loader.getDiskCache());
    }

    public static final class Disk {
        private final DiskCache cache;

        Disk(DiskCache cache) {
            this.cache = cache;
        }

        /** The cache file of url, which exists only once the image has been loaded. */
        public File a(String url) {
            return cache.get(url);
        }
    }
}
