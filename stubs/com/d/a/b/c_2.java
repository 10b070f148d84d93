package com.d.a.b;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options of the image loader. The app sets the builder's fields itself, which the
 * library keeps private, so this stands in for the library's options and their builder.
 */
public final class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** Options builder: images while loading (a), for no URL (b) and on failure (c), and how images are kept and decoded. */
    public static final class a_2 {
        public int a, b, c;
        public boolean g, h, i;
        public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public final BitmapFactory.Options k = new BitmapFactory.Options();

        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder()
                    .showImageOnLoading(a).showImageForEmptyUri(b).showImageOnFail(c)
                    .resetViewBeforeLoading(g).cacheInMemory(h).cacheOnDisk(i)
                    .imageScaleType(j).decodingOptions(k).build());
        }
    }
}
