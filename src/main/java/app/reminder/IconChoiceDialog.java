/*
 * Builds a list dialog from action codes. newInstance packs a request code, a value, an optional
 * title and a list of codes into the fragment arguments. onCreateDialog turns each code into a
 * ListItem holding an icon, a label and a flag, then gives the same array to ItemAdapter for
 * display and to DialogClickListener together with the dialog itself.
 */
package app.reminder;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zenvalia.ProfReminder.R;
import ui.dialog.DialogClickListener;

import java.util.ArrayList;

// list dialog showing an icon and a label for each requested entry
public class IconChoiceDialog extends DialogFragment {
    @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = requireArguments();
        // Keys "2" and "3" hold the title and code list stored by newInstance; keys "0" and "1"
        // are not read here.
        String title = b.getString("2"); ArrayList<Integer> elements = b.getIntegerArrayList("3");
        EditDialogBuilder builder = new EditDialogBuilder(requireActivity());
        if(title != null) builder.setTitle(title);

        ListItem[] data = new ListItem[elements.size()]; int resId, drawableId; boolean flagged;

        for(int i = 0; i < elements.size(); ++i) {
            switch(elements.get(i)) {
                case 1: drawableId = R.drawable.ic_move_up; resId = R.string.action_move_up; flagged = false; break;
                case 2: drawableId = R.drawable.ic_move_down; resId = R.string.action_move_down; flagged = false; break;
                case 3: drawableId = R.drawable.ic_enable; resId = R.string.action_enable; flagged = false; break;
                case 4: drawableId = R.drawable.ic_enable; resId = R.string.action_disable_rule; flagged = false; break;
                case 5: drawableId = R.drawable.ic_delete; resId = R.string.action_delete; flagged = false; break;
                case 6: drawableId = R.drawable.ic_copy; resId = R.string.action_copy; flagged = true; break;
                case 7: drawableId = R.drawable.ic_test; resId = R.string.button_try; flagged = false; break;
                case 8: drawableId = R.drawable.ic_notification_profile; resId = R.string.profile_type_notifications; flagged = true; break;
                case 9: drawableId = R.drawable.ic_flash_profile; resId = R.string.default_profile_flash; flagged = true; break;
                case 10: drawableId = R.drawable.ic_apps; resId = R.string.profile_type_apps; flagged = false; break;
                case 11: drawableId = R.drawable.ic_brightness; resId = R.string.default_profile_battery; flagged = false; break;
                case 12: drawableId = R.drawable.ic_action_sort; resId = R.string.action_sort; flagged = false; break;
                case 13: drawableId = R.drawable.ic_action_rename; resId = R.string.action_rename; flagged = false; break;
                // Codes outside 1 to 13 add no entry, and their slot in data stays null; for
                // example, codes [1, 99, 5] give an array of length 3 with data[1] null.
                default: continue;
            }

            // Each item keeps its action code next to the drawable and string ids, so the code can
            // be read back from the array after a pick.
            data[i] = new ListItem(elements.get(i), drawableId, resId, flagged);
        }

        ItemAdapter adapter = new ItemAdapter(requireActivity(), data);
        DialogClickListener listener = new DialogClickListener(this, 3, data);
        builder.setAdapter(adapter, listener);
        return builder.create();
    }

    public static IconChoiceDialog newInstance(int requestCode, int data, String message, ArrayList<Integer> elements) {
        // An empty message becomes a single space, so the dialog still gets a title, because
        // onCreateDialog skips setTitle only on null; a null message leaves the dialog untitled.
        if(message != null && message.isEmpty()) message = " ";
        IconChoiceDialog frag = new IconChoiceDialog(); Bundle args = new Bundle();
        args.putInt("0", requestCode); args.putInt("1", data); args.putString("2", message);
        args.putIntegerArrayList("3", elements); frag.setArguments(args); return frag;
    }
}
