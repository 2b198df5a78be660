/*
 * Non-cancelable alert shown for a notification setting, with a positive button labelled Stop or
 * Push and a dismiss button. newInstance packs the setting's id, its name, whether its type is 2,
 * and the persistent flag into the arguments. persistent is saved under "D1" so it survives
 * recreation. A SystemEventReceiver is registered for the app's action in onCreate and
 * unregistered in onDestroy, so the two calls stay paired over the fragment's life.
 * startReminderService sends a command Intent to Service_Reminder.
 */
package app.reminder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.image.SystemEventReceiver;
import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.Service_Reminder;
import payment.ui.ActionClickListener;

public class ReminderAlertDialog extends DialogFragment {
    public final SystemEventReceiver receiver = new SystemEventReceiver(4, this);
    public boolean persistent = false;

    public static ReminderAlertDialog newInstance(NotificationSettings settings, boolean persistent) {
        final ReminderAlertDialog instance = new ReminderAlertDialog();
        Bundle arg = new Bundle();
        arg.putInt("1", settings.id);
        arg.putString("2", settings.name);
        arg.putBoolean("3",
                settings.type == 2);
        arg.putBoolean("4", persistent);
        instance.setArguments(arg);
        // Setting cancelable on the fragment stops back presses and outside touches from closing
        // the dialog.
        instance.setCancelable(false);
        if (instance.getDialog() != null) instance.getDialog().setCancelable(false);
        return instance;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getContext() != null) {
            // From API 33 the receiver is registered through ContextCompat, which deals with the
            // newer export flags.
            if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.registerReceiver(getContext(), receiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_1"), ContextCompat.RECEIVER_NOT_EXPORTED);
            } else
                getContext().registerReceiver(receiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_1"));
        }
    }

    @Override
    public final void onDestroy() {
        if (getContext() != null) {
            // This sits under the same non-null context check as the registration in onCreate.
            getContext().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("D1", persistent);
    }

    @Override
    public final void onStart() {
        super.onStart();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) getDialog();
        if (dialog != null) {
            View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

            // Replacing the button's click handler means the positive button no longer dismisses
            // the dialog by itself; ActionClickListener handles the press instead.
            positiveButton.setOnClickListener(new ActionClickListener(this, 3, positiveButton));
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle mArg = requireArguments();

        int positive;
        // On first creation persistent comes from argument "4". After recreation the saved "D1"
        // value is used, because onSaveInstanceState writes the current field.
        if (savedInstanceState == null) {
            persistent = mArg.getBoolean("4");
        } else {
            persistent = savedInstanceState.getBoolean("D1");
        }

        if (persistent) {
            positive = R.string.stop;
        } else {
            positive = R.string.push;
        }

        // title
        String title = mArg.getString("2");
        if (title == null || title.isEmpty()) {
            // A null or empty name becomes a single space, so setTitle always receives non-empty
            // text.
            title = " ";
        }
        // message
        String message = getString(R.string.messageOpenApp);
        // The extra list item is added only on supported devices when argument "3" is false, that
        // is, when the setting's type was not 2. The closing </ul> is appended in both cases.
        if (MyApp.deviceSupported && !mArg.getBoolean("3")) {
            message = new StringBuilder(message).append("<br><li>")
                    .append(getString(R.string.messagePrivateVisibility)).append("</li>").toString();
        }
        message = message + "</ul>";

        EditDialogBuilder builder = new EditDialogBuilder(getActivity());
        builder.setIconResource(R.drawable.baseline_alert_android_48);
        builder.setTitle(title);
        builder.setMessage(SettingsHelper.fromHtmlCompat(message, new HtmlImageGetter()));

        builder.setPositiveButton(positive, new DismissClickListener());
        builder.setNegativeButton(R.string.qa_dismiss, new DialogButtonListener(this, 2));

        return builder.create();
    }

    public final void startReminderService() {
        Bundle bundle = requireArguments();

        // Argument "1" holds settings.id. It is passed on only when persistent and is 0
        // otherwise.
        int profileId = bundle.getInt("1");

        Context appContext = getActivity();
        // getActivity() can be null once the fragment is detached, and then no Intent is sent.
        // When one is sent, extra ":" is always 126.
        if (appContext != null) {
            Intent intent = new Intent(appContext, Service_Reminder.class);
            intent.putExtra(":", 126);
            intent.putExtra(";", persistent ? profileId : 0);
            appContext.startService(intent);
        }
    }
}
