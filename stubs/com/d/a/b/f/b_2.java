package com.d.a.b.f;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/** Hears how many bytes of an image have arrived. */
public abstract class b_2 implements ImageLoadingProgressListener {
    public abstract void a(int current, int total);

    @Override
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        a(current, total);
    }
}
