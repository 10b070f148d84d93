package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** How images are scaled when decoded: a keeps the full size. */
public final class d {
    public static final ImageScaleType a = ImageScaleType.NONE;
}
