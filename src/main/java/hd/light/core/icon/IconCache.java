package hd.light.core.icon;

import java.util.ArrayList;

/**
 * The pack's icons as drawable resource ids, null until loadTask has finished.
 */
public final class IconCache {
    public static ArrayList<Integer> cachedIcons;
    public static IconLoadTask loadTask;
}
