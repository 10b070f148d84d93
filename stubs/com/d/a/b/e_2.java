package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * The image loader's configuration, built by universal-image-loader from the builder's parts.
 * The app sets the builder's fields itself, which the library keeps private, so this stands in
 * for the library's configuration and its builder.
 */
public final class e_2 {
    public final ImageLoaderConfiguration configuration;

    public e_2(a_2 b) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(b.b)
                .taskExecutor(b.c).taskExecutorForCachedImages(b.d)
                .memoryCache(b.n).diskCache(b.o).imageDownloader(b.q).imageDecoder(b.r)
                .defaultDisplayImageOptions(b.s.options);
        if (b.t) {
            builder.writeDebugLogs();
        }
        configuration = builder.build();
    }

    /**
     * Configuration builder: executors (c, d), built from pool size (g_3), priority (h) and
     * processing order (j); memory cache (n, k bytes), disk cache (o, l bytes, m files, p names),
     * downloader (q), decoder (r), display options (s) and logging (t).
     */
    public static final class a_2 {
        public final Context b;
        public Executor c, d;
        public boolean e, f, i, t;
        public int g_3 = 3, h = 3, k, m;
        public QueueProcessingType j = QueueProcessingType.FIFO;
        public long l;
        public MemoryCache n;
        public DiskCache o;
        public FileNameGenerator p;
        public ImageDownloader q;
        public ImageDecoder r;
        public c_2 s;

        public a_2(Context context) {
            b = context.getApplicationContext();
        }
    }
}
