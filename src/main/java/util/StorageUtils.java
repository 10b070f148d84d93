package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public final class StorageUtils {

    /**
     * Size of a file, or of a folder with everything in it, in bytes.
     */
    public static long getFileSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }
}
