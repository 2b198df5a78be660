/*
 * Runs a camera torch on the base class's camera, with the mode deciding whether a preview also
 * runs and into what; prepare starts it, and releaseResources stops it and frees the texture.
 */
package app.reminder;

import android.graphics.SurfaceTexture;

/** Camera1 torch; mode 0 sets the torch only, 1 also runs the preview, 2 runs it into an offscreen texture. */
public final class PreviewModeController extends AbstractCameraFlash
{
    public final int mode;
    private SurfaceTexture previewTexture;

    public PreviewModeController(int mode)
    {
        this.mode = mode;
    }

    @Override
    public void prepare()
    {
        try
        {
            // Mode 2 attaches a fresh texture before startPreview and keeps it in the field so
            // releaseResources can free it.
            if (mode == 2)
                camera.setPreviewTexture(previewTexture = new SurfaceTexture(0));
            if (mode != 0)
                camera.startPreview();
        }
        catch (Exception ex)
        {
            logDebug("Prepare() ERROR=" + ex.getMessage());
        }
    }

    @Override
    public void releaseResources()
    {
        if (mode != 0 && camera != null)
            camera.stopPreview();
        if (previewTexture != null)
        {
            previewTexture.release();
            previewTexture = null;
        }
    }
}
