/*
 * List of NotificationSettings that also hands out ids and finds items by id or name. Ids come
 * from a counter that only grows. uniqueName and findById both do linear scans over the items.
 */
package app.reminder;

import java.util.ArrayList;

public final class NamedList extends ArrayList<NotificationSettings>
{
    public int counter;

    public final int generateId()
    {
        // Returns the current counter and then increments it, so successive calls give n, n+1, n+2
        // and so on.
        return counter++;
    }

    //Appends " 2", " 3", ... until the name is not used by any item
    public final String uniqueName(String name) {
        String newGroupId = name;
        int nameIndex = 2;
        for (int i = 0; i < size(); i++)
            if (newGroupId.equals(get(i).name)) {
                newGroupId = name + " " + nameIndex;
                nameIndex++;
                // Setting i to -1 restarts the scan from the first item, so each candidate is
                // checked against every name. For example, with "A" and "A 2" present, "A" gives
                // "A 3".
                i = -1;
            }
        return newGroupId;
    }

    public final NotificationSettings findById(int profId) {
        int count = size();
        for (int i = 0; i < count; i++) {
            NotificationSettings notificationData = get(i);
            if (profId == notificationData.id)
                return notificationData;
        }
        // Returns null when no item has the id.
        return null;
    }

}
