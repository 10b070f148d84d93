package hd.light.core.wallpaper.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * The intent that asks CropImageActivity to crop the image at source. Its extras: output (Uri),
 * aspect_x and aspect_y, max_x and max_y.
 */
public final class CropRequest {
    public final Intent intent;

    public CropRequest(Uri source) {
        intent = new Intent().setData(source);
    }
}
