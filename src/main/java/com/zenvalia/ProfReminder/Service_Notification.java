/*
 * Listens for notifications posted and removed by other apps and forwards a summary of each one to
 * Service_Reminder as a started-service Intent. On posting, reportPosted collects the sender
 * package, the id, group data, the channel (API 26+), a clearable flag and a deduplicated list of
 * the notification's texts, including text read by reflection from its RemoteViews. On removal,
 * reportRemoved sends the package, the id and the group-summary flag. Both listener callbacks
 * catch any exception and report its stack trace to the same service, so a failure is reported
 * instead of escaping the callback.
 */
package com.zenvalia.ProfReminder;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Service_Notification extends NotificationListenerService {

  /**
   * Appends the text as a String only when it is non-null and not already present, so the list
   * keeps first-seen order without duplicates; equal strings from different extras collapse into
   * one entry.
   */
  public static void addUniqueText(ArrayList<String> list, CharSequence text) {
    if (text != null) {
      String s = text.toString();
      if (!list.contains(s)) list.add(s);
    }
  }

  public final void reportPosted(StatusBarNotification nfi) {
    String sender = nfi.getPackageName();
    // Notifications from this app's own package are skipped, so its own reminders are not fed back
    // into it.
    if (sender.equals("com.zenvalia.ProfReminder")) return;

    Notification nf = nfi.getNotification();
    // The value is the negation of isClearable(), so extra "9" is true for notifications the user
    // cannot dismiss.
    boolean nfClearable = !nfi.isClearable();

    Intent i = new Intent(this, Service_Reminder.class);
    // Extras use single-character keys, and ":" carries the command code Service_Reminder
    // receives, 9 for a posted notification.
    i.putExtra(":", 9);
    i.putExtra("%", sender);
    i.putExtra("2", nfi.getId());

    int sdk = Build.VERSION.SDK_INT;

    boolean nfWhat1 = (nf.flags & Notification.FLAG_GROUP_SUMMARY) != 0;
    i.putExtra("8", nfWhat1);
    i.putExtra("z", nf.getGroup());
    // getChannelId exists only from API 26, hence the guard.
    if (sdk >= 26) i.putExtra("v", nf.getChannelId());
    i.putExtra("9", nfClearable);
    ArrayList<String> texts = new ArrayList<>();
    // The branches differ only in that API 24 and above also read EXTRA_CONVERSATION_TITLE; the
    // order of the adds fixes the order of texts, starting with the title.
    if (Build.VERSION.SDK_INT >= 24) {
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_TITLE));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_TEXT));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_TITLE_BIG));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_INFO_TEXT));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE));
      // getCharSequenceArray returns null when the extra is absent, which the null check covers.
      CharSequence[] nfTextLines = nf.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
      if (nfTextLines != null) {
        for (CharSequence s : nfTextLines) {
          addUniqueText(texts, s);
        }
      }
    } else {
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_TITLE));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_TEXT));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_TITLE_BIG));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_INFO_TEXT));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
      addUniqueText(texts, nf.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
      CharSequence[] nfTextLines = nf.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
      if (nfTextLines != null) {
        for (CharSequence s : nfTextLines) {
          addUniqueText(texts, s);
        }
      }
    }

    // Texts set on the notification's views through reflected RemoteViews actions.
    ArrayList<String> texts2 = null;
    // The expanded view is preferred over the collapsed one, and only one of them is scanned.
    RemoteViews v = nf.bigContentView != null ? nf.bigContentView : nf.contentView;
    if (v != null) {
      try {
        // RemoteViews' private mActions list is read by reflection; if any step here throws, the
        // outer catch leaves texts2 null and only the extras texts are sent.
        Field fa = v.getClass().getDeclaredField("mActions");
        fa.setAccessible(true);
        ArrayList<Object> actions = (ArrayList<Object>) fa.get(v);
        if (actions != null) {
          for (Object action : actions) {
            try {
              Class<?> ca = action.getClass();
              Integer type = null;
              Object value = null;
              // getDeclaredFields sees only fields declared on the action's own class, not
              // inherited ones, and the fields named "type" and "value" are picked out by name.
              for (Field fc : ca.getDeclaredFields()) {
                fc.setAccessible(true);
                switch (fc.getName()) {
                  case "type":
                    type = fc.getInt(action);
                    break;
                  case "value":
                    value = fc.get(action);
                    break;
                }
              }
              if (type == null || type != 10) continue; // only actions of type 10 are taken
              if (value == null) continue;
              String st = value.toString();
              // texts2 is created lazily, so null means no matching action was found.
              if (texts2 == null) texts2 = new ArrayList<>();
              if (!texts2.contains(st)) texts2.add(st);
            } catch (Exception ignored1) {
              // stop reading actions after the first failure
              break;
            }
          }
        }
      } catch (Exception ignored) {
      }
    }
    // Reflected texts are merged after the extras texts, so they come last and any already present
    // are dropped.
    if (texts2 != null) {
      for (String s : texts2) addUniqueText(texts, s);
    }

    // The ArrayList goes in through the Serializable overload of putExtra.
    i.putExtra("(", texts);
    startService(i);
  }

  public final void reportRemoved(StatusBarNotification nfi) {
    String sender = nfi.getPackageName();
    if (sender.equals("com.zenvalia.ProfReminder")) return;
    int senderId = nfi.getId();

    Notification nf = nfi.getNotification();
    // Holds whether FLAG_GROUP_SUMMARY is set, the same meaning extra "8" has in reportPosted.
    boolean nfClearable = (nf.flags & Notification.FLAG_GROUP_SUMMARY) != 0;

    Intent i = new Intent(this, Service_Reminder.class);
    i.putExtra(":", 52);
    i.putExtra("%", sender);
    i.putExtra("2", senderId);
    i.putExtra("8", nfClearable);
    startService(i);
  }

  @Override
  public final void onNotificationPosted(StatusBarNotification sbn) {
    // On failure the stack trace is sent with code 81, and "1" set to 3 here and 4 in the removal
    // callback tells the two sources apart; a failure to send that report is ignored.
    String err = null;
    try {
      reportPosted(sbn);
    } catch (Exception ex) {
      err = Log.getStackTraceString(ex);
    }
    if (err != null) {
      try {
        Intent intent = new Intent(this, Service_Reminder.class);
        intent.putExtra(":", 81);
        intent.putExtra("1", 3);
        intent.putExtra("3", err);
        startService(intent);
      } catch (Exception ex) {
      }
    }
  }

  @Override
  public final void onNotificationRemoved(StatusBarNotification sbn) {
    String err = null;
    try {
      reportRemoved(sbn);
    } catch (Exception ex) {
      err = Log.getStackTraceString(ex);
    }
    if (err != null) {
      try {
        Intent intent = new Intent(this, Service_Reminder.class);
        intent.putExtra(":", 81);
        intent.putExtra("1", 4);
        intent.putExtra("3", err);
        startService(intent);
      } catch (Exception ex) {
      }
    }
  }
}
