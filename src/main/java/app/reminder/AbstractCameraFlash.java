/*
 * Drives the flash through the legacy android.hardware.Camera API by setting the flash mode to
 * "torch" or "off" on one shared Camera.Parameters object and pushing it back to the camera.
 * open() lazily acquires the camera and its parameters, then runs the subclass prepare() hook.
 * turnOn and turnOff return false unless open() has succeeded. close() switches the flash off,
 * runs the subclass releaseResources() hook, releases the camera and clears all state, so a later
 * open() starts from scratch.
 */
package app.reminder;

import android.hardware.Camera;

public abstract class AbstractCameraFlash extends FlashController
{
    public Camera               camera;
    public Camera.Parameters _Parameters;
    public boolean                   opened;

    @Override
    public final void close()
    {
        // Runs before anything is released, because turnOff needs both camera and _Parameters
        // still set to reach the hardware.
        turnOff();
        releaseResources();
        try
        {
            if(camera!=null) { camera.release();}
        }
        catch (Exception ex)
        {
            logDebug("Close() ERROR="+ex.getMessage());
        }
        // Clearing these lets the next open() call Camera.open again instead of returning early on
        // the opened flag.
        opened=false;
        _Parameters=null;
        camera=null;
    }

    @Override
    public final boolean turnOff()
    {
        boolean flag=false;
        if((camera!=null)&&(_Parameters!=null))
        {
            _Parameters.setFlashMode("off");
            try
            {
                camera.setParameters(_Parameters);
                flag=true;
            }
            catch (RuntimeException ex)
            {
                logDebug("Off() ERROR="+ex.getMessage());
                return false;
            }
        }
        return flag;
    }

    @Override
    public boolean turnOn()
    {
        boolean isOn=false;
        if((camera!=null)&&(_Parameters!=null))
        {
            _Parameters.setFlashMode("torch");
            try
            {
                camera.setParameters(_Parameters);
                isOn=true;
            }
            catch(RuntimeException ex)
            {
                logDebug("On () ERROR="+ex.getMessage());
                return false;
            }
        }
        return isOn;
    }

    public abstract void releaseResources();

    public abstract void prepare();

    @Override
    public final boolean open()
    {
        // Repeated calls return true without touching the camera; only close() resets opened.
        if(opened) return true;

        try
        {
            // The camera id passed to Camera.open is level, which FlashController.create sets from
            // its cameraIndex.
            if(camera==null)
                camera=Camera.open(level);
            if(_Parameters==null)
                _Parameters=camera.getParameters();
        }
        catch (Exception e)
        {
            logDebug("Open() ERROR="+e.getMessage());
            // On failure the camera is released and cleared so no half-opened camera is kept;
            // prepare() is skipped and opened stays false.
            if(camera!=null)
            {
                camera.release();
                camera=null;
            }
            return false;
        }
        prepare();
        opened=true;
        return true;
    }
}
