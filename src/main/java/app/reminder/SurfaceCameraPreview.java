package app.reminder;

import android.content.Context;
import android.graphics.SurfaceTexture;

/** Camera1 torch whose preview runs into a texture made for the given context's display. */
public final class SurfaceCameraPreview extends AbstractCameraFlash
{
    public final Context context;
    public SurfaceTexture texture;

    public SurfaceCameraPreview(Context context)
    {
        this.context = context;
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
