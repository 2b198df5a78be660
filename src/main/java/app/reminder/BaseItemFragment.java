/*
 * Base class for list screens that show PrefBase rows in a RecyclerView through one ItemAdapter,
 * with the fragment registered as the adapter's host and listener while its view exists. onCreate
 * builds the row list and the adapter, onCreateView loads theme colors into shared static palettes
 * and inflates the list, and onActivityCreated attaches the adapter once the view exists. Dialog
 * results come back through onActivityResult, go to the row at the stored position, and may lead
 * straight into a follow-up dialog that the row queues. Subclasses must supply onItemChecked and
 * can override the click, long-click, bind and preview hooks.
 */
package app.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reminder.ui.IconItemBase;
import app.reminder.ui.ItemAdapter;
import app.reminder.ui.ItemList;
import app.reminder.ui.PrefBase;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;
import com.google.android.material.snackbar.Snackbar;

public abstract class BaseItemFragment extends Fragment {

    /**
     * Rows the adapter shows. Subclasses clear and refill this same list object, then call
     * notifyAdapter.
     */
    public ItemList visibleItems;
    public ItemAdapter adapter;
    public RecyclerView recyclerView;

    /** The rows (= visibleItems) under the name SettingsFragment and MultiTaskHandler use. */
    public ItemList items;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (adapter != null) {
            // The row position travels in the result intent under "pos" and is put there when a
            // dialog is shown below. A value of -1 means no row, so the result goes to the
            // superclass unchanged.
            int position = data.getIntExtra("pos", -1);
            boolean handled = false;

            if (position >= 0) {
                PrefBase item = adapter.items.get(position);

                // The row reports whether it consumed the result. It may also mark itself dirty or
                // queue a follow-up dialog in item.dialog.
                handled = item.onDialogResponse(requestCode, resultCode, data);

                // The flag is cleared before the row is redrawn and reported to the listener, so
                // the row is reported once per dirty mark.
                if (item.dirty) {
                    item.dirty = false;
                    adapter.notifyItemChanged(position);
                    adapter.listener.onItemChecked(item);
                }

                // A queued dialog gets this fragment as its target and the same position in its
                // arguments, so its result comes back here to the same row. The dialog must
                // already have an arguments Bundle, or requireArguments throws.
                // executePendingTransactions shows it at once, and the field is then cleared so
                // the dialog is not shown again.
                if (item.dialog != null) {
                    item.dialog.requireArguments().putInt("pos", position);
                    FragmentManager fm = adapter.host.getParentFragmentManager();
                    item.dialog.setTargetFragment(this, 0);
                    item.dialog.show(fm, "PrefDialogFr");
                    fm.executePendingTransactions();
                    item.dialog = null;
                }
            }

            if (handled)
                return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // items and visibleItems name one list object, so the adapter sees a change made through
        // either name.
        visibleItems = items = new ItemList();
        adapter = new ItemAdapter(visibleItems, requireContext());
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        adapter.host = this;
        // Theme colors are reloaded each time the view is created and written into statics on
        // PrefBase and IconItemBase. Rows therefore read the palette of whichever fragment most
        // recently created its view.
        PrefBase.palette = adapter.context = MyApp.loadThemeColors(requireContext());

        // Slot 2 is not taken from the theme. It is fixed at opaque white for active icons and at
        // a mostly transparent white (alpha 0x36) for inactive ones.
        IconItemBase.colorsActive[0] = PrefBase.palette.activeIconColor;
        IconItemBase.colorsActive[1] = PrefBase.palette.activeIconBackground;
        IconItemBase.colorsActive[2] = 0xffffffff;
        IconItemBase.colorsActive[3] = PrefBase.palette.activeIconOutline;

        IconItemBase.colorsInactive[0] = PrefBase.palette.inactiveIconColor;
        IconItemBase.colorsInactive[1] = PrefBase.palette.inactiveIconBackground;
        IconItemBase.colorsInactive[2] = 0x36ffffff;
        IconItemBase.colorsInactive[3] = PrefBase.palette.inactiveIconOutline;

        adapter.listener = this;

        // The layout root is a RecyclerView and becomes the whole fragment view. attachToRoot is
        // false because the fragment manager adds the view to the container.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.item_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        return recyclerView;
    }
    @Override
    public final void onDestroyView() {
        // Host and listener are dropped together with the view. The adapter itself lives until the
        // fragment is destroyed and is reattached in onCreateView.
        adapter.host = null;
        adapter.listener = null;
        super.onDestroyView();
    }
    public final void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
    public final void notifyItemChanged(PrefBase item) {
        if (adapter != null) {
            // The row is looked up with indexOf in the visible list. A row that is filtered out or
            // absent gives -1 and triggers no refresh.
            int position = visibleItems.indexOf(item);

            if (position >= 0)
                adapter.notifyItemChanged(position);
        }
    }
    public void onBindItem(int position, PrefBase item) {}
    /**
     * Default hooks return true from the click hooks and false from preview. What the adapter does
     * with these values is decided by ItemAdapter.
     */
    public boolean onItemLongClick(PrefBase item, int position, View v) {
        return true;
    }
    public boolean onItemClick(int position, PrefBase item) {
        return true;
    }
    public boolean onItemPreview(PrefBase item) {
        return false;
    }
    public abstract void onItemChecked(PrefBase item);

    /** Shows dialog with this fragment as the target that gets its result. */
    public final void showDialog(DialogFragment dialog, String tag) {
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), tag);
    }

    public final void showSnackbar(String text) {
        // The snackbar is anchored on the list view, so the view must already exist. The theme is
        // reloaded from the activity to color the background, and the action text is tinted only
        // when the snackbar layout has an action view.
        Snackbar snackbar = Snackbar.make(recyclerView, text, Snackbar.LENGTH_LONG);
        ThemeColors palette = MyApp.loadThemeColors(requireActivity());
        View view = snackbar.getView();
        view.setBackgroundColor(palette.snackbarBackground);
        TextView actionView = view.findViewById(R.id.snackbar_action);
        if (actionView != null)
            actionView.setTextColor(palette.snackbarForeground);
        snackbar.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setAdapter(adapter);
    }
}
