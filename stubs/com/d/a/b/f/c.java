package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Hears when a load starts (a(uri)), fails (a(reason)) and completes (a(view, bitmap)). */
public abstract class c implements ImageLoadingListener {
    public abstract void a(String imageUri);

    public abstract void a(com.d.a.b.a.b_2 failReason);

    public abstract void a(View view, Bitmap bitmap);

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        a(imageUri);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        a(new com.d.a.b.a.b_2(failReason));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(view, loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
