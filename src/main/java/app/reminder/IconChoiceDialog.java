package app.reminder;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import ui.dialog.DialogClickListener;

import java.util.ArrayList;

// list dialog showing an icon and a label for each requested entry
public class IconChoiceDialog extends DialogFragment {
    @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = requireArguments();
        // elements must not be null. A null title leaves the builder's title unset.
        String title = b.getString("2"); ArrayList<Integer> elements = b.getIntegerArrayList("3");
        EditDialogBuilder builder = new EditDialogBuilder(requireActivity());
        if(title != null) builder.setTitle(title);

        // The array keeps one slot per requested code. An unknown code is skipped and leaves its
        // slot null.
        ListItem[] data = new ListItem[elements.size()]; int resId, drawableId; boolean flagged;

        for(int i = 0; i < elements.size(); ++i) {
            switch(elements.get(i)) {
                case 1: drawableId = 2131230972; resId = 2131951758; flagged = false; break;
                case 2: drawableId = 2131230930; resId = 2131951757; flagged = false; break;
                case 3: drawableId = 2131230958; resId = 2131951682; flagged = false; break;
                case 4: drawableId = 2131230958; resId = 2131951674; flagged = false; break;
                case 5: drawableId = 2131230970; resId = 2131951672; flagged = false; break;
                case 6: drawableId = 2131230926; resId = 2131951680; flagged = true; break;
                case 7: drawableId = 2131230957; resId = 2131951855; flagged = false; break;
                case 8: drawableId = 2131230922; resId = 2131951802; flagged = true; break;
                case 9: drawableId = 2131230921; resId = 2131951797; flagged = true; break;
                case 10: drawableId = 2131230905; resId = 2131951801; flagged = false; break;
                case 11: drawableId = 2131230908; resId = 2131951795; flagged = false; break;
                case 12: drawableId = 2131230910; resId = 2131951694; flagged = false; break;
                case 13: drawableId = 2131230911; resId = 2131951693; flagged = false; break;
                default: continue;
            }

            data[i] = new ListItem(elements.get(i), drawableId, resId, flagged);
        }

        ItemAdapter adapter = new ItemAdapter(requireActivity(), data);
        // The click listener gets the same array as the adapter, so a position maps to the same
        // entry in both.
        DialogClickListener listener = new DialogClickListener(this, 3, data);
        builder.setAdapter(adapter, listener);
        return builder.create();
    }

    public static IconChoiceDialog newInstance(int requestCode, int data, String message, ArrayList<Integer> elements) {
        // An empty message becomes a single space, so a title is still set; null stays null and
        // shows none.
        if(message != null && message.isEmpty()) message = " ";
        IconChoiceDialog frag = new IconChoiceDialog(); Bundle args = new Bundle();
        args.putInt("0", requestCode); args.putInt("1", data); args.putString("2", message);
        args.putIntegerArrayList("3", elements); frag.setArguments(args); return frag;
    }
}
