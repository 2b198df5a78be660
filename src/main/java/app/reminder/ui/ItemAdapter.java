/*
 * Binds an ItemList to a RecyclerView; each row's type picks its layout and view ids. Listeners
 * are attached once per holder and look up the current adapter position when fired, so a recycled
 * holder acts on its present item. The constructor sets neither listener nor host; while listener
 * is null every click is ignored.
 */
package app.reminder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.reminder.BaseItemFragment;
import app.reminder.PositionDialog;
import app.reminder.ThemeColors;
import com.zenvalia.ProfReminder.R;

/**
 * Shows the rows of an ItemList. A click goes to listener.onItemLongClick; when that returns true
 * a check row toggles (then listener.onItemChecked), or the row's dialog opens. The switch of a row
 * that also has a dialog (id 2131361978) toggles only when listener.onItemPreview agrees. A long
 * click goes to listener.onItemClick, the row's button to listener.onBindItem, and a moved slider
 * to the row and listener.onItemChecked.
 */
public final class ItemAdapter extends RecyclerView.Adapter<RowViewHolder> {
    /**
     * Held by reference, not copied; changes to it need a notify call to show.
     */
    public final ItemList items;
    public final ListContext listContext;
    public Fragment host;
    public BaseItemFragment listener;
    public ThemeColors context;

    public ItemAdapter(ItemList items, Context context) {
        this.items = items;
        this.listContext = new ListContext(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // type must be a valid index into PrefBase.iconResIds, which gives the row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(PrefBase.iconResIds[type], parent, false);
        RowViewHolder holder = new RowViewHolder(view, type);
        view.setOnClickListener(v -> onClick(holder, false));
        view.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // Consumes the press only when the listener returns false; with no listener or a
            // NO_POSITION (-1) holder it returns false and the press goes on.
            return position >= 0 && listener != null && !listener.onItemClick(position, items.get(position));
        });
        // Passes onSwitch as true so the switch of a dialog row toggles instead of opening the
        // dialog.
        if (holder.checkView != null) holder.checkView.setOnClickListener(v -> onClick(holder, true));
        if (holder.buttonView != null) {
            holder.buttonView.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position >= 0 && listener != null) listener.onBindItem(position, items.get(position));
            });
        }
        if (holder.seekBar != null) {
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}
                @Override public void onStartTrackingTouch(SeekBar bar) {}
                @Override public void onStopTrackingTouch(SeekBar bar) {
                    int position = holder.getBindingAdapterPosition();
                    if (position < 0 || listener == null) return;
                    PrefBase item = items.get(position);
                    // The slider value reaches the item as the second argument of
                    // onDialogResponse, as a dialog result would.
                    item.onDialogResponse(0, bar.getProgress(), null);
                    notifyItemChanged(position);
                    listener.onItemChecked(item);
                }
            });
        }
        return holder;
    }

    public void onClick(RowViewHolder holder, boolean onSwitch) {
        int position = holder.getBindingAdapterPosition();
        if (position < 0 || listener == null) return;
        PrefBase item = items.get(position);
        if (!item.enabled || !listener.onItemLongClick(item, position, holder.itemView)) return;
        boolean preview = PrefBase.indexes[item.type][3] == R.id.row_switch;
        if (holder.checkView != null && (onSwitch || !preview)) {
            item.checked = !item.checked;
            // Example: on a switch row with a dialog, tapping the switch flips checked; if
            // onItemPreview returns false it flips back, so checked ends unchanged and
            // onItemChecked is not called.
            if (preview && !listener.onItemPreview(item)) item.checked = !item.checked;
            else listener.onItemChecked(item);
            // Redrawn in both cases so the switch shows the kept or restored state.
            notifyItemChanged(position);
            return;
        }
        // With a null dialog the click does nothing more.
        PositionDialog dialog = item.newInstance();
        if (dialog != null) {
            // newInstance must have set arguments, as PulseItem does, or getArguments returns null
            // and this throws; host must be set too.
            dialog.getArguments().putInt("pos", position);
            dialog.setTargetFragment(host, 0);
            dialog.show(host.getParentFragmentManager(), "PrefDialogFr");
        }
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        PrefBase item = items.get(position);
        Context context = holder.itemView.getContext();
        // Runs before the shared views are filled, so fields that bindView sets are shown:
        // PulseItem builds its summary there.
        item.bindView(holder, listContext);
        holder.itemView.setEnabled(item.enabled);
        holder.itemView.setActivated(item.marked);
        if (holder.titleView != null) {
            // A literal title wins over titleRes; with neither the title is empty.
            holder.titleView.setText(item.title != null ? item.title : item.titleRes != 0 ? context.getString(item.titleRes) : "");
            holder.titleView.setEnabled(item.enabled);
        }
        if (holder.valueView != null) {
            CharSequence summary = item.summary != null ? item.summary : item.summaryRes != 0 ? context.getText(item.summaryRes) : null;
            holder.valueView.setText(summary);
            // A null summary hides the line; an empty one keeps it visible.
            holder.valueView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
            holder.valueView.setEnabled(item.enabled);
        }
        if (holder.iconView != null) {
            // Clearing the image keeps a recycled holder from showing the last row's icon.
            if (item.icon != 0) holder.iconView.setImageResource(item.icon);
            else holder.iconView.setImageDrawable(null);
        }
        if (holder.checkView != null) {
            holder.checkView.setChecked(item.checked);
            holder.checkView.setEnabled(item.enabled);
        }
    }
}
