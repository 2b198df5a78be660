/*
 * Keeps one process-wide list of EventEntry objects: addEvent appends to it, and the other methods
 * scan it and flip the suppressed flag on matching entries. Types 0, 1 and 2 with a non-null
 * description are also written as a row of the "events" table through WorkDatabase, which needs
 * host to be set first. Type 8 acts as a wildcard in both suppress methods. resumeEvent has no
 * wildcard and also requires the same owning alert.
 */
package app.reminder;

import android.content.ContentValues;

import common.AlarmTracker;

import com.zenvalia.ProfReminder.Service_Reminder;

import java.util.ArrayList;

// Реестр событий оповещений и методы управления ими.
public abstract class EventRegistry
{
    /**
     * Shared static state: every method here reads or mutates this single list.
     */
    public static final ArrayList<EventEntry> events = new ArrayList<EventEntry>();
    /**
     * Its current field is cast to Service_Reminder to reach the database, so it must be set
     * before a type 0, 1 or 2 event with a description is added.
     */
    public static    AlarmTracker host;

    public static void addEvent(int evtType, String description, ReminderAlert instance, String context) {
        EventEntry newEntry = new EventEntry(evtType, description, instance, context);
        events.add(newEntry);
        // The entry is appended for every type; only the database write depends on the type.
        if(evtType==0||evtType==1||evtType==2)
        {
            AlarmTracker tracker=host;
            // A null description still creates the in-memory entry, but no database row.
            if(description!=null)
            {
                // События звонков, SMS и MMS сохраняются в базу
                ContentValues values=new ContentValues();
                values.put("type",Integer.valueOf(evtType));
                values.put("id",description);
                WorkDatabase.getInstance((Service_Reminder)tracker.current).getWritableDatabase().insert("events",null,values);
            }
        }
    }

    public static void suppressType(int type) {
        int i;
        Object curEntry;
        // Type 8 suppresses every entry whatever its type. For example, with entries of types 0
        // and 3, suppressType(8) marks both, while suppressType(3) marks only the second.
        if (type == 8) {
            i = 0;
            int total = events.size();
            while (i < total) {
                curEntry = events.get(i);
                i++;
                ((EventEntry) curEntry).suppressed = true;
            }
        } else {
            i = 0;
            int total2 = events.size();
            while (i < total2) {
                curEntry = events.get(i);
                i++;
                EventEntry entry = (EventEntry) curEntry;
                if (entry.type == type) {
                    entry.suppressed = true;
                }
            }
        }
    }

    public static void suppressMatching(String pattern, int targetType) {
        Object curEntry;
        int i;
        if (targetType == 8) {
            i = 0;
            int total = events.size();
            while (i < total) {
                curEntry = events.get(i);
                i++;
                EventEntry entry = (EventEntry) curEntry;
                // pattern must not be null, since equals is called on it; entries with null text
                // never match.
                if (pattern.equals(entry.text)) {
                    entry.suppressed = true;
                }
            }
        } else {
            i = 0;
            int total2 = events.size();
            while (i < total2) {
                curEntry = events.get(i);
                i++;
                EventEntry entry = (EventEntry) curEntry;
                if (entry.type == targetType && pattern.equals(entry.text)) {
                    entry.suppressed = true;
                }
            }
        }
    }

    public static void resumeEvent(int targetType, String txtEvent, ReminderAlert refInstance) {
        int i = 0;
        int total = events.size();
        while (i < total) {
            Object curEntry = events.get(i);
            i++;
            EventEntry entry = (EventEntry) curEntry;
            // Owner is compared by reference, so a null refInstance resumes only detached entries
            // with that type and text.
            if (entry.type == targetType && txtEvent.equals(entry.text)) {
                if (refInstance == entry.owner) {
                    entry.suppressed = false;
                }
            }
        }
    }
}
