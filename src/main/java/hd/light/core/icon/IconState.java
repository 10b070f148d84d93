package hd.light.core.icon;

/**
 * Whether the icons are shown to pick one for another app (true) or only to preview them.
 */
public final class IconState {
    public static boolean active;

    public static void setActive(boolean active) {
        IconState.active = active;
    }
}
