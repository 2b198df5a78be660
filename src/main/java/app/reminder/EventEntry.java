/*
 * Immutable record of one reminder event, with three mutable status flags and a string form built
 * from a per-type prefix.
 */
package app.reminder;

// Запись события, привязанная к конкретному экземпляру оповещения
public final class EventEntry
{
    public final int                     type;
    public final String              text;
    public final ReminderAlert owner;
    public final String                             tag;
    public boolean                                      suppressed, done, detached;
    public static final String[] typePrefixes = {"CALL_", "SMS_", "MMS_", "GMAIL_", "TEST_", "APP_", "ONCALL_", ""};

    public EventEntry(int evtType, String text, ReminderAlert owner, String context) {
        this.type  = evtType;
        this.text  = text;
        this.owner = owner;
        this.tag   = context;
        suppressed = false;
        done       = false;
        // An entry created without an owning alert starts out detached.
        detached   = owner == null;
    }

    @Override
    public final String toString()
    {
        // Types 0 to 7 index typePrefixes, e.g. type 1 with text "555" gives "SMS_555" and type 7
        // adds no prefix. Any other type, such as 8 or -1, gives "UNKNOWN(8)_555".
        String txtContent = text;
        if(type>=0 && type<typePrefixes.length)
            return typePrefixes[type]+txtContent;
        else
            return "UNKNOWN("+type+")_"+txtContent;
    }
}
