/*
 * Plain mutable data holder for one reminder's schedule and alert options, with no behavior of its
 * own.
 */
package app.reminder;

import java.util.ArrayList;

public final class ReminderSnapshot
{
    public ArrayList days;
    public boolean   repeat;
    public boolean   vibrate;
    public int       mode;
    public String    title;
    public String    sound;
}
