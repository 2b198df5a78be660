/*
 * Routes dialog messages on the handler's thread in one of two modes, fixed at construction. Mode
 * 0 is built with a PressRecorderDialog. It reads a state code from each message and sets the
 * enabled state and label of that dialog's positive and neutral buttons. Mode 1 comes from the
 * no-argument constructor. It forwards button clicks to a listener carried in the message, or
 * dismisses the dialog the message carries.
 */
package app.reminder;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.zenvalia.ProfReminder.R;

import java.lang.ref.WeakReference;

public final class MessageHandler extends Handler {
    /**
     * Held weakly, so a pending message does not keep a closed dialog alive; once the dialog is
     * collected, mode 0 messages are ignored.
     */
    public WeakReference dialogRef;

    /**
     * 0 drives the recorder dialog's buttons; any other value takes the default branch.
     */
    public final int mode;

    public MessageHandler() {
        super();
        this.mode = 1;
    }

    public MessageHandler(PressRecorderDialog dialog) {
        super();
        this.mode = 0;
        this.dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (this.mode) {
            default:
                {
                    // The what values -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE,
                    // BUTTON_NEGATIVE and BUTTON_NEUTRAL, passed on as the clicked button; what 1
                    // means msg.obj is a dialog to dismiss.
                    if (msg.what == -1 || msg.what == -2 || msg.what == -3) ((DialogInterface.OnClickListener)msg.obj).onClick((DialogInterface) dialogRef.get(), msg.what);
                    else if (msg.what == 1) ((DialogInterface)msg.obj).dismiss();
                    break;
                }

            case 0:
                {
                    PressRecorderDialog dialogFragment = (PressRecorderDialog) dialogRef.get();

                    if (dialogFragment != null) {
                        // A missing key yields -1, which matches no case below, so the buttons
                        // stay as they are.
                        final int i = msg.getData().getInt("c", -1);

                        AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();

                        if (dialog != null) {
                            Button b1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            Button b2 = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                            // Example: state 2 enables both buttons and relabels neutral as clear;
                            // state 3 disables both and keeps the neutral label it already had.
                            switch (i) {
                                case 0:
                                    b1.setEnabled(false);
                                    b2.setEnabled(false);
                                    b2.setText(R.string.action_cancel);
                                    break;
                                case 1:
                                    b1.setEnabled(false);
                                    b2.setEnabled(true);
                                    b2.setText(R.string.action_cancel);
                                    break;
                                case 2:
                                    b1.setEnabled(true);
                                    b2.setEnabled(true);
                                    b2.setText(R.string.action_clear);
                                    break;
                                case 3:
                                    b1.setEnabled(false);
                                    b2.setEnabled(false);
                                    break;
                            }
                        }
                    }
                    break;
                }
        }
    }
}
