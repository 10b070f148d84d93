package hd.light.core.icon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Answers another app's request to pick an icon.
 */
public final class IconApplier {

    /**
     * Returns the icon to the app that asked, as its bitmap, its resource and its uri, and
     * finishes the picker.
     */
    @SuppressWarnings("deprecation")
    public static void apply(Activity activity, int resourceId) {
        Intent result = new Intent();
        result.setData(Uri.parse("android.resource://" + activity.getPackageName() + "/" + resourceId));
        result.putExtra("icon", BitmapFactory.decodeResource(activity.getResources(), resourceId));
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, resourceId));
        activity.setResult(Activity.RESULT_OK, result);
        IconState.setActive(false);
        activity.finish();
    }
}
