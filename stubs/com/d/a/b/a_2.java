package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

/** Default parts of the image loader's configuration. */
public final class a_2 {
    public static Executor a(int poolSize, int priority, int processingType) {
        return DefaultConfigurationFactory.createExecutor(poolSize, priority, QueueProcessingType.values()[processingType]);
    }

    public static DiskCache a(Context context, FileNameGenerator names, long maxSize, int maxCount) {
        return DefaultConfigurationFactory.createDiskCache(context, names, maxSize, maxCount);
    }
}
