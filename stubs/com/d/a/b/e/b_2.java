package com.d.a.b.e;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** An image view as the loader's target. */
public class b_2 extends ImageViewAware {
    public b_2(ImageView view) {
        super(view);
    }
}
