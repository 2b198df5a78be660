/*
 * Builds a dialog from the values in its arguments Bundle and reports each button press and the
 * final dismissal to a PositionListener as a request id plus a code. By default the host passed to
 * onAttach becomes the listener; setting hasListener to true before attach keeps a listener
 * assigned from outside, and onDetach then leaves it in place. Arguments must be set before the
 * fragment is shown, because onCreateDialog, onResume and both callbacks call requireArguments(),
 * which throws when none are set.
 */
package app.reminder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment2
  extends DialogFragment
  implements DialogInterface.OnClickListener,
             DialogInterface.OnDismissListener
{

  public PositionListener listener = null;
  public boolean hasListener = false;
  

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    if (hasListener)
      return;
    // The host must implement PositionListener, or this cast throws ClassCastException during
    // attach.
    listener = (PositionListener)context;
  }


  @Override
  public final void onDetach() {
    // A listener supplied from outside survives detach; one taken from the host is dropped so the
    // old host is not kept after detach.
    if (!hasListener)
      listener = null;
    super.onDetach();
  }


  @Override
  public final void onResume() {
    super.onResume();
    // Link movement lets links in an HTML message respond to taps; it is set here, after the
    // dialog has been shown and its views exist.
    if (requireArguments().getBoolean("12")) {  // useLinkMovementMethod
      Dialog dialog = getDialog();
      if (dialog != null) {
        TextView message = (TextView)dialog.findViewById(android.R.id.message);
        message.setMovementMethod(LinkMovementMethod.getInstance());
      }
    }
  }


  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = requireArguments();

    EditDialogBuilder builder = new EditDialogBuilder(getActivity());
    int stringId;

    // A value of 0 means the key is unset; for the title, message and neutral button a resource id
    // takes precedence over the plain string under the next key.
    if ((stringId = args.getInt("2")) != 0) {  // iconId
      builder.setIconResource(stringId);
    }
    if ((stringId = args.getInt("3")) != 0) {  // titleId
      builder.setTitle(stringId);
    } else {
      String titleStr = args.getString("4");
      if (titleStr != null)
        builder.setTitle(titleStr);
    }
    if ((stringId = args.getInt("5")) != 0) {  // messageId
      CharSequence message = builder.getContext().getText(stringId);
      builder.setMessage(message);
    } else {
      String messageStr = args.getString("6");  // message
      if (messageStr != null) {
        // HTML parsing treats a newline as plain whitespace, so each one becomes a break tag
        // first; from API 24 the mode-taking fromHtml is used and older versions use the
        // single-argument form.
        if (args.getBoolean("11")) {  // convertNewline  
          messageStr = messageStr.replace("\n", "<br>");
          builder.setMessage((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                  Html.fromHtml(messageStr, Html.FROM_HTML_MODE_LEGACY) : 
                  Html.fromHtml(messageStr));
        } else
          builder.setMessage(messageStr);
      }
    }
    builder.setOnDismissListener(this);
    if ((stringId = args.getInt("7")) != 0) {  // positiveId
      builder.setPositiveButton(stringId, this);
    }
    if ((stringId = args.getInt("8")) != 0) {  // negativeId
      builder.setNegativeButton(stringId, this);
    }
    if ((stringId = args.getInt("9")) != 0) {  // neutralId
      builder.setNeutralButton(stringId, this);
    } else {
      String neutralStr = args.getString("10");  // neutral
      if (neutralStr != null) {
        builder.setNeutralButton(neutralStr, this);
      }
    }
    return builder.create();
  }


  /**
   * The codes passed on, -1, -2 and -3, equal DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
   * BUTTON_NEUTRAL, so the listener gets the same value as which; any other which value is
   * ignored.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (listener != null) {
      int requestId = requireArguments().getInt("1");  // requestId
      switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
          listener.onPositionChanged(requestId, -1);
          break;
        case DialogInterface.BUTTON_NEGATIVE:
          listener.onPositionChanged(requestId, -2);
          break;
        case DialogInterface.BUTTON_NEUTRAL:
          listener.onPositionChanged(requestId, -3);
          break;
      }
    }
  }


  /**
   * Code 0 is reported on every dismissal, so a button that closes the dialog gives the listener
   * its button code followed by 0.
   */
  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (listener != null) {
      int requestId = requireArguments().getInt("1");
      listener.onPositionChanged(requestId, 0);
    }
    super.onDismiss(dialog);
  }
}
