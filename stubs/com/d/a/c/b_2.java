package com.d.a.c;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers of the image loader. */
public final class b_2 {
    /** Copies all of in to out. */
    public static boolean a(InputStream in, OutputStream out) throws IOException {
        return IoUtils.copyStream(in, out, null);
    }
}
