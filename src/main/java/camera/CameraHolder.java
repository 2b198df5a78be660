package camera;

import android.util.SparseBooleanArray;

import app.reminder.FlashController;

/** The torch shared by all alerts: it stays lit while any alert id in states wants it on. */
public final class CameraHolder
{
    public FlashController torch;
    public final SparseBooleanArray states = new SparseBooleanArray();

    public final synchronized void turnOn(int id)
    {
        states.put(id, true);
        if (torch != null)
            torch.turnOn();
    }

    public final synchronized void turnOff(int id)
    {
        states.put(id, false);
        if (torch != null && states.indexOfValue(true) < 0)
            torch.turnOff();
    }
}
