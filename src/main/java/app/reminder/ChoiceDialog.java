/*
 * Builds a list dialog in one of four modes and returns the user's choice to the target fragment
 * through onActivityResult. newInstance packs the mode, key, icon, title, optional message, items
 * and initial selection into the arguments. onCreateDialog rebuilds the dialog from them and sets
 * okEnabled, which onStart later applies to the OK button. Multi-choice clicks update checkedItems
 * in place, and any other click except Cancel or neutral sends the result, with the key as request
 * code, and then dismisses.
 */
package app.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvalia.ProfReminder.R;

public class ChoiceDialog extends PositionDialog implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {
    private static final String ARG_CHECKED = "5";
    private static final String ARG_ITEMS   = "4";

    /**
     * Mode 3 is multi-choice where OK stays disabled until at least one item is checked; in mode 2
     * OK is always enabled.
     */
    private static final int MULTI_CHOICE = 2, MULTI_CHOICE_AFFIRMATIVE = 3;
    private static final String ARG_TYPE  = "6",
            ARG_MESSG = "7";
    private static final int DIALOG_TYPE_SIMPLE = 0, SINGLE_CHOICE = 1;

    /**
     * Live checked state of the multi-choice list; the same array is given to the builder and is
     * sent back as the result.
     */
    public boolean[] checkedItems = null;
    /**
     * Set in onCreateDialog and read in onStart, which runs later, to enable or disable OK.
     */
    public boolean okEnabled;

    public ChoiceDialog() {}

    // title may be a String or a string resource id
    public static ChoiceDialog newInstance(int mode, int key, int icon, Object title, String message, String[] items,
                                           int checked, boolean[] many) {
        int resID = 0;
        // A String title goes under "2" and an Integer under "3" as a resource id; any other type
        // leaves both empty, so no title is set. An empty String becomes a single space so a title
        // is still set.
        boolean disabled = title instanceof String;
        String str = null;
        if (disabled) {
            str = (String)title;
            if (str.isEmpty())
                str = " ";
        } else {
            if (title instanceof Integer)
                resID = (Integer)title;
        }

        // An initial selection past the end, such as 5 for three items, becomes -1, so no item is
        // preselected.
        if (items != null && checked >= items.length)
            checked = -1;

        Bundle args = new Bundle();
        args.putInt("0", key);
        args.putInt("1", icon);
        args.putString("2", str);
        args.putInt("3", resID);
        args.putStringArray(ARG_ITEMS, items);
        args.putInt(ARG_TYPE, mode);
        args.putString(ARG_MESSG, message);
        // Only the selection that fits the mode is stored under "5": an int for single choice, the
        // boolean array for both multi modes, nothing for simple lists.
        switch (mode) {
            case SINGLE_CHOICE:
                args.putInt(ARG_CHECKED, checked);
                break;

            case MULTI_CHOICE:
            case MULTI_CHOICE_AFFIRMATIVE:
                args.putBooleanArray(ARG_CHECKED, many);
                break;
        }

        ChoiceDialog d = new ChoiceDialog();
        d.setArguments(args);
        return d;
    }

    @Override
    public final void onAttach(Context what) {
        super.onAttach(what);
        if (what != null)
            try { throw new ClassCastException(); } catch (ClassCastException ignored) {}
    }

    @Override
    public final void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog)getDialog();
        if (dialog != null)
            dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(okEnabled);
    }

    @Override
    public final Dialog onCreateDialog(Bundle saved) {
        Bundle args = requireArguments();
        int mode = args.getInt(ARG_TYPE);
        String[] items = args.getStringArray(ARG_ITEMS);
        EditDialogBuilder b = new EditDialogBuilder(requireActivity());
        int icon = args.getInt("1"),
                title = args.getInt("3", 0);
        String text = args.getString("2"),
               message = args.getString(ARG_MESSG);

        if (message != null) {
            View view = requireActivity().getLayoutInflater().inflate(R.layout.views_title_view, null);
            ImageView i = (ImageView)view.findViewById(R.id.icon);
            TextView t = (TextView)view.findViewById(R.id.alertTitle);
            TextView m = (TextView)view.findViewById(R.id.title_message);
            // Icon 0 hides the image, android.R.color.transparent leaves the image view as
            // inflated, and any other id is shown tinted.
            switch (icon) {
                case 0:
                    i.setVisibility(View.GONE);
                    break;
                case android.R.color.transparent:
                    break;
                default:
                    i.setImageDrawable(SettingsHelper.getTintedIcon(requireActivity(), icon));
                    break;
            }

            // A String title wins over the resource id; with neither, the title text stays as
            // inflated.
            if (text != null)
                t.setText(text);
            else
                if (title != 0)
                    t.setText(title);

            m.setText(message);

            b.setCustomTitle(view);
        } else {
            // Without a message the same icon and title rules apply through the builder itself.
            if (icon != 0 && icon != android.R.color.transparent)
                b.setIcon(icon);

            if (text != null)
                b.setTitle(text);
            else
                if (title != 0)
                    b.setTitle(title);
        }

        // Enabled by default; only mode 3 can turn it off below.
        okEnabled = true;
        switch (mode) {
            case SINGLE_CHOICE:
                int selected = args.getInt(ARG_CHECKED);
                b.setSingleChoiceItems(items, selected, this);
                b.setNegativeButton(R.string.dialog_cancel, this);
                break;

            case MULTI_CHOICE_AFFIRMATIVE:
            case MULTI_CHOICE:
                checkedItems = args.getBooleanArray(ARG_CHECKED);
                // In mode 3 a missing array becomes an all-false one, so clicks can be tracked and
                // OK starts disabled; in mode 2 it stays null.
                if (checkedItems == null && mode == MULTI_CHOICE_AFFIRMATIVE && items != null)
                    checkedItems = new boolean[items.length];
                b.setMultiChoiceItems(items, checkedItems, this);
                b.setPositiveButton(android.R.string.ok, this);
                b.setNegativeButton(R.string.dialog_cancel, this);
                if (mode == MULTI_CHOICE_AFFIRMATIVE) {
                    okEnabled = false;
                    if (checkedItems != null) {
                        // OK is enabled if any item starts checked, e.g. {false, true} enables it.
                        for (boolean i : checkedItems)
                            if (i) {
                                okEnabled = true;
                                break;
                            }
                    }
                }
                break;

            case DIALOG_TYPE_SIMPLE:
                b.setItems(items, this);
                break;
        }

        return b.create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // checkedItems is null outside the multi-choice modes, or when no array was passed in
        // mode 2, so then clicks change nothing here.
        if (checkedItems != null) {
            checkedItems[which] = isChecked;

            if (requireArguments().getInt(ARG_TYPE) == MULTI_CHOICE_AFFIRMATIVE) {
                // Checking an item always enables OK; unchecking scans the array, so going from
                // {true, false} to all false disables it. The button is only touched when the
                // state changes.
                boolean newChoice = isChecked;
                if (!newChoice) {
                    newChoice = false;
                    for (boolean i : checkedItems)
                        if (i) {
                            newChoice = true;
                            break;
                        }
                }

                if (okEnabled != newChoice) {
                    okEnabled = newChoice;
                    AlertDialog dialog_ = (AlertDialog)getDialog();
                    if (dialog_ != null)
                        dialog_.getButton(Dialog.BUTTON_POSITIVE).setEnabled(newChoice);
                }
            }
        }
    }

    @Override
    public final void onClick(DialogInterface handle, int opt) {
        // List item clicks pass their index (0 or more) and OK passes BUTTON_POSITIVE, so both
        // reach here, while Cancel and neutral only dismiss. In single-choice mode a tap on an
        // item therefore returns at once.
        if (opt != Dialog.BUTTON_NEGATIVE && opt != Dialog.BUTTON_NEUTRAL) {
            int result = Activity.RESULT_OK;
            Bundle args = requireArguments();
            Intent intent_ = new Intent();
            int mode = args.getInt(ARG_TYPE);
            switch (mode) {
                case DIALOG_TYPE_SIMPLE:
                case SINGLE_CHOICE:
                    // For simple and single-choice lists, extra "1" is the clicked index.
                    intent_.putExtra("1", opt);
                    break;
                case MULTI_CHOICE_AFFIRMATIVE:
                case MULTI_CHOICE:
                    // For the multi modes, extra "1" is the whole checked array.
                    intent_.putExtra("1", checkedItems);
                    break;
            }
            putPosition(intent_);
            getTargetFragment().onActivityResult(args.getInt("0"), result, intent_);
        }

        // Every path ends here, so the dialog closes after any click this listener receives.
        handle.dismiss();
    }
}
