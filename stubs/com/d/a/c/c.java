package com.d.a.c;

import com.nostra13.universalimageloader.utils.L;

/** The image loader's log. */
public final class c {
    /** Logs a warning. */
    public static void c(String message) {
        L.w(message);
    }
}
