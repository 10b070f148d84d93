package com.d.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/** A disk cache in one folder with no size limit. */
public class b_2 extends UnlimitedDiskCache {
    public b_2(File directory) {
        super(directory);
    }
}
