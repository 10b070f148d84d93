package com.d.a.c;

import android.content.Context;
import android.content.pm.PackageManager;

/** Storage checks of the image loader, whose own check is private to the library. */
public final class e {
    /** Whether the app may write to external storage. */
    public static boolean a(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }
}
