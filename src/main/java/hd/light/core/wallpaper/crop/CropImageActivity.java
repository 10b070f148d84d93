/*
 * Runs the crop screen. onCreate decodes the file behind the intent's data uri, builds a CropView
 * and wires the two buttons. crop cuts the frame out of the decoded bitmap, shrinks it to the
 * limits, writes it as PNG when output is given and sets it as the wallpaper. The frame is held in
 * source pixels, so cutting needs no conversion.
 */
package hd.light.core.wallpaper.crop;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import hd.light.R;
import hd.light.util.ThemeHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows the image of a CropRequest with a crop frame of the asked aspect (aspect_x by aspect_y),
 * which a drag moves. Set writes what is inside the frame, scaled down to at most max_x by max_y,
 * to output and makes it the device's wallpaper; Cancel leaves.
 */
public class CropImageActivity extends AppCompatActivity {
    private Bitmap source;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the activity's views are built with it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        // The uri's path is decoded as a plain file. No data or an unreadable file leaves source
        // null.
        source = request.getData() == null ? null : BitmapFactory.decodeFile(request.getData().getPath());
        if (source == null) {
            Toast.makeText(this, R.string.wallpaper_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        cropView = new CropView(this, source, request.getIntExtra("aspect_x", 1), request.getIntExtra("aspect_y", 1));
        setContentView(R.layout.activity_crop);
        ((ViewGroup) findViewById(R.id.crop_area)).addView(cropView);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        Rect frame = cropView.frame();
        // frame() is already clipped to the bitmap, so the cut stays inside source.
        Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
        int maxX = getIntent().getIntExtra("max_x", 0), maxY = getIntent().getIntExtra("max_y", 0);
        // Scaling happens only when both limits are set and the crop exceeds one of them, and it
        // keeps the aspect. For example, a 2000x1000 crop with max 1080x1920 scales by min(0.54,
        // 1.92) = 0.54 to 1080x540.
        if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
            float scale = Math.min((float) maxX / cropped.getWidth(), (float) maxY / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        try {
            Uri output = getIntent().getParcelableExtra("output");
            if (output != null) {
                // The output uri's path is written as a file, and the stream is closed even if
                // compressing fails.
                OutputStream out = new FileOutputStream(output.getPath());
                try {
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            }
            WallpaperManager.getInstance(this).setBitmap(cropped);
            setResult(RESULT_OK, new Intent().setData(output));
            finish();
        } catch (IOException e) {
            Toast.makeText(this, R.string.wallpaper_error, Toast.LENGTH_LONG).show();
            com.a.a.a_2.a(e);
        }
    }

    /**
     * The image fitted into the view, with the crop frame over it. The frame is kept in the
     * image's own pixels: the largest of its aspect, centred at first.
     */
    static final class CropView extends View {
        private final Bitmap bitmap;
        private final RectF frame;
        private final Paint framePaint = new Paint();
        private float scale = 1, left, top, lastX, lastY;

        CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
            super(context);
            this.bitmap = bitmap;
            // A non-positive aspect part falls back to a square. For example, a 1000x800 image at
            // 16:9 gets width min(1000, 800*1.78) = 1000 and height 562.5, centred at y 118.75.
            float aspect = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 1;
            float width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspect);
            float height = width / aspect;
            float x = (bitmap.getWidth() - width) / 2, y = (bitmap.getHeight() - height) / 2;
            frame = new RectF(x, y, x + width, y + height);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4);
            framePaint.setColor(Color.WHITE);
        }

        /** The frame in the image's pixels. */
        Rect frame() {
            Rect rect = new Rect();
            // Rounding can push an edge a pixel past the bitmap, so the rect is intersected with
            // its bounds.
            frame.round(rect);
            rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return rect;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The image is fitted inside the view, keeping its aspect, and centred. For example, a
            // 2000x1000 bitmap in a 1000x1600 view gets scale 0.5, left 0 and top 550.
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            left = (w - bitmap.getWidth() * scale) / 2;
            top = (h - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Translating and then scaling draws the frame, kept in image pixels, with the same
            // transform as the bitmap.
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawRect(frame, framePaint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only moves shift the frame. The delta is divided by scale to turn screen pixels into
            // image pixels, and clamped so the frame never leaves the image.
            if (event.getAction() == MotionEvent.ACTION_MOVE && scale > 0) {
                float dx = (event.getX() - lastX) / scale, dy = (event.getY() - lastY) / scale;
                dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
                invalidate();
            }
            // The position is stored on every event, including the down, so the first move's delta
            // starts where the finger landed.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
