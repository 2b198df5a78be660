package app.reminder;

import android.graphics.SurfaceTexture;

/** Camera1 torch for devices that light it only while a preview runs with auto focus. */
public final class AutoFocusPreview extends AbstractCameraFlash
{
    @Override
    public void prepare()
    {
        try
        {
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.autoFocus((success, cam) -> { });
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
        {
            camera.cancelAutoFocus();
            camera.stopPreview();
        }
    }
}
