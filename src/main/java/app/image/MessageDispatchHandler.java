/*
 * Runs on the given looper and turns messages into long toasts for a Service_Reminder owner.
 * Message what 1 takes its text from the string resource id in arg1, what 2 takes it from obj, and
 * any other what is ignored. Each new toast first cancels the one stored on the service, then
 * replaces it in the service's toast field and shows it.
 */
package app.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.Service_Reminder;


// Shows the service's toasts
public final class MessageDispatchHandler extends Handler {
    /**
     * Cast in handleMessage to Service_Reminder.
     */
    public final Object owner;
    public final int kind;

    public MessageDispatchHandler(int kind, Looper looper, Object owner) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }

    public MessageDispatchHandler(Service_Reminder serviceReminder, Looper looper) {
        super(looper);
        this.kind = 2;
        this.owner = serviceReminder;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = 0;
        int currentKind = this.kind;
        Object owner = this.owner;
        // The switch has only a default branch, so every kind takes the toast path and casts owner
        // to Service_Reminder, including kind 2 from the second constructor; any other owner type
        // throws ClassCastException.
        switch (currentKind) {
            default:
                int toastWhat = message.what;
                Service_Reminder serviceReminder = (Service_Reminder) owner;
                if (toastWhat == 1) {
                    Toast toast = serviceReminder.toast;
                    // Cancelling the stored toast first keeps a previous message from staying on
                    // screen alongside the new one.
                    if (toast != null) {
                        toast.cancel();
                    }
                    // The text is the service title, the message label, a space, then the string
                    // named by arg1, so arg1 must be a valid string resource id or getString
                    // throws.
                    String text = serviceReminder.resources.getString(R.string.activity_Service_Reminder) + serviceReminder.getString(R.string.label_Message) + " " + serviceReminder.resources.getString(message.arg1);
                    Context applicationContext = serviceReminder.getApplicationContext();
                    // Duration 1 is Toast.LENGTH_LONG.
                    serviceReminder.toast = Toast.makeText(applicationContext, text, 1);
                    serviceReminder.toast.show();
                    return;
                }
                // Any what other than 1 or 2 leaves the current toast untouched.
                if (toastWhat != 2) {
                    return;
                }
                Toast toast2 = serviceReminder.toast;
                if (toast2 != null) {
                    toast2.cancel();
                }
                // obj goes through string concatenation as is, so a null obj is shown as the word
                // null.
                String messageText = serviceReminder.resources.getString(R.string.activity_Service_Reminder) + serviceReminder.getString(R.string.label_Message) + " " + message.obj;
                Context applicationContext2 = serviceReminder.getApplicationContext();
                serviceReminder.toast = Toast.makeText(applicationContext2, messageText, 1);
                serviceReminder.toast.show();
                return;
        }
    }
}
