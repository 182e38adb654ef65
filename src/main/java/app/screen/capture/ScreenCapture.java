/*
 * Mirrors the device screen into an ImageReader through MediaProjection and turns the newest frame
 * into a Bitmap on request. Callers must set context and resultData, the projection consent
 * result, before resetCapture; it releases everything, rereads the screen size, then builds a
 * projection if none is held, a one-image reader and a virtual display writing into its surface.
 * The rotation receiver calls resetCapture when orientation changes between upright and sideways,
 * and the lock on this instance guards the reader, projection and display shared by capture and
 * release.
 */
package app.screen.capture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.Surface;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;

import java.nio.ByteBuffer;

@TargetApi(21)
public class ScreenCapture {

    public static ScreenCapture instance;
    public Context context;
    public MediaProjection projection;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public Intent resultData;
    public int width;
    public int height;
    public int dpi;
    // Restarts the capture whenever the screen switches between portrait and landscape
    public BroadcastReceiver rotationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int currentRotation = ((WindowManager) ScreenCapture.this.context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();
            switch (currentRotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    // rotationState 0 means rotation 0 or 180 and 1 means 90 or 270; a turn within
                    // the same pair, such as 0 to 180, keeps the same size and returns without a
                    // reset.
                    if (rotationState == 0) {
                        return;
                    }
                    rotationState = 0;
                    resetCapture();
                    break;

                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (rotationState == 1) {
                        return;
                    }
                    rotationState = 1;
                    resetCapture();
                    break;
            }
        }
    };

    public int rotationState = 0;
    public boolean running = false;

    public static ScreenCapture getInstance() {
        if (instance == null) {
            instance = new ScreenCapture();
        }
        return instance;
    }

    public Bitmap capture() {
        Image image;
        synchronized (this) {
            if (imageReader == null) {
                return null;
            }
            // Only fetching the frame is locked, so release cannot close the reader mid-call; the
            // slower conversion runs outside the lock.
            image = imageReader.acquireLatestImage();
        }
        if (image == null) {
            return null;
        }

        try {
            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows may be padded past the visible pixels; with width 1080, pixel stride 4 and row
            // stride 4352, padding is 32 bytes, so the bitmap is 1088 pixels wide and then cropped
            // to 1080.
            int rowPadding = rowStride - pixelStride * width;
            // create bitmap
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            // The image is closed only after its buffer has been copied, since a closed image's
            // buffer can no longer be read.
            image.close();
            return resizeBitmap;
        } catch (Exception e) {
            // Any conversion failure is reported as null, the same as having no frame. The image is
            // closed so that the reader can take the next frame.
            image.close();
            return null;
        }
    }

    public void release() {
        synchronized (this) {
            // Sizes are zeroed and the projection, display and reader are dropped, so
            // startVirtualDisplay has to obtain a new projection from resultData.
            width = height = 0;
            if (projection != null) {
                projection.stop();
                projection = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        }
    }

    public final void startVirtualDisplay() {
        synchronized (this) {
            MediaProjectionManager projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (projection == null && projectionManager != null) {
                projection = projectionManager.getMediaProjection(Activity.RESULT_OK, resultData);
            }
            // The reader holds one image, so each frame must be closed before the next is
            // acquired; width and height must be positive here, and resetCapture sets them from
            // the screen size first.
            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
            virtualDisplay = projection.createVirtualDisplay("screen-mirror", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR
                    , imageReader.getSurface(), null, null);
        }
    }

    public void resetCapture() {
        release();
        // Size is read after release because a rotation swaps width and height; for example 1080
        // by 2400 becomes 2400 by 1080.
        width = ScreenUtils.getScreenWidth();
        height = ScreenUtils.getScreenHeight();
        startVirtualDisplay();
    }
}
