package reminder;

/**
 * Told which tab of a tabbed screen was selected.
 */
public interface ItemListener {
    void onItemClick(int position);
}
