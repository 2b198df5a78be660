/*
 * Runs a Camera1 preview into an offscreen SurfaceTexture: prepare creates and attaches it and
 * starts the preview; releaseResources undoes both.
 */
package app.reminder;

import android.content.Context;
import android.graphics.SurfaceTexture;

/** Camera1 torch whose preview runs into its own texture, released with the camera. */
public final class SurfaceCameraPreview extends AbstractCameraFlash
{
    public SurfaceTexture texture;

    public SurfaceCameraPreview(Context context)
    {
    }

    @Override
    public void prepare()
    {
        try
        {
            texture = new SurfaceTexture(0);
            camera.setPreviewTexture(texture);
            camera.startPreview();
        }
        catch (Exception ex)
        {
            // Any failure, including a null camera, is only logged; the texture stays set for
            // releaseResources to free.
            logDebug("Prepare() ERROR=" + ex.getMessage());
        }
    }

    @Override
    public void releaseResources()
    {
        if (camera != null)
            camera.stopPreview();
        if (texture != null)
            texture.release();
        texture = null;
    }
}
