package common;

import com.zenvalia.ProfReminder.Service_Reminder;

/** Host of the event registry: the running service and the columns of its events table. */
public final class AlarmTracker
{
    public final Object current;
    public final Object values;

    public AlarmTracker(Service_Reminder service)
    {
        this.current = service;
        this.values = new String[] {"type", "id"};
    }
}
