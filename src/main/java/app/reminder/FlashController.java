/*
 * Base type for the flash back ends, with a factory that picks the concrete controller from a
 * numeric flash type and a camera index. create() returns null for a negative index, an unknown
 * type, a missing context where the back end needs one, or type 5 with a nonzero index. Otherwise
 * it stores the index in level and the type in kind before returning. Callers then drive the
 * controller through open, turnOn, turnOff and close.
 */
package app.reminder;

import android.content.Context;

public abstract class FlashController
{
    public int level;
    public int kind;
    public static int cachedLevel=-1;

    abstract public boolean open();
    abstract public boolean turnOn();
    abstract public boolean turnOff();
    abstract public void close();

    /**
     * Writes only when SettingsHelper.loggingEnabled is set.
     */
    public static void logDebug(String message)
    {
        if(SettingsHelper.loggingEnabled)
            SettingsHelper.logFormatted("",message);
    }

    public static FlashController create(Context appContext, int flashType, int cameraIndex)
    {
        FlashController controller;
        // Example: create(ctx, 5, 1) returns null at the type-5 check, while create(ctx, 2, 0)
        // returns a PreviewModeController with level 0 and kind 2.
        if(cameraIndex>=0)
        {
            switch(flashType)
            {
                case 0:{controller=new PreviewModeController(0);break;}
                case 1:{controller=new PreviewModeController(1);break;}
                case 2:{controller=new PreviewModeController(2);break;}
                case 3:{controller=new AutoFocusPreview();break;}
                case 4:
                {
                    if(appContext==null) return null;
                    controller=new SurfaceCameraPreview(appContext);
                    break;
                }
                case 5:
                {
                    if(cameraIndex>0) return null;
                    HardwareFlashController hardwareController=new HardwareFlashController();
                    hardwareController.hardwareService=null;
                    hardwareController.setFlashlightMethod=null;
                    controller=hardwareController;
                    break;
                }
                case 6:
                {
                    if(appContext==null) return null;
                    controller=new CameraTorchController(appContext);
                    break;
                }
                case 7:
                {
                    if(appContext==null) return null;
                    controller=new Camera2FlashController(appContext);
                    break;
                }
                default:
                    return null;
            }
            // AbstractCameraFlash passes level to Camera.open, so the index set here selects which
            // camera is opened.
            controller.level=cameraIndex;
            controller.kind=flashType;
            return controller;
        }
        return null;
    }
}
