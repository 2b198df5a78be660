package app.reminder;

/** Base of the camera2 flash controllers; the camera index is FlashController.level. */
public abstract class AbstractCameraController extends FlashController
{
    /** Nothing is held open by default, so closing only switches the light off. */
    @Override
    public void close()
    {
        turnOff();
    }
}
