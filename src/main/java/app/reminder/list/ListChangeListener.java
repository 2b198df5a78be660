package app.reminder.list;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Receives the changes DiffUtil finds between the shown list and a new one, under the profile
 * list's own names.
 */
public interface ListChangeListener extends ListUpdateCallback {
    void onItemRangeChanged(int position, int count, Object payload);

    void onItemRangeInserted(int position, int count);

    void onItemMoved(int fromPosition, int toPosition);

    void onItemRangeRemoved(int position, int count);

    @Override
    default void onChanged(int position, int count, Object payload) {
        onItemRangeChanged(position, count, payload);
    }

    @Override
    default void onInserted(int position, int count) {
        onItemRangeInserted(position, count);
    }

    @Override
    default void onMoved(int fromPosition, int toPosition) {
        onItemMoved(fromPosition, toPosition);
    }

    @Override
    default void onRemoved(int position, int count) {
        onItemRangeRemoved(position, count);
    }
}
