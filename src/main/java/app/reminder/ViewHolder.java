package app.reminder;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Set as a row's tag. position is rewritten on every bind so clicks read the current row.
 */
public final class ViewHolder {
	/** Индекс строки. */
	public int position;

	/** RadioButton (галочка выбора). */
	public RadioButton radioButton;

	/** TextView с текстом строки. */
	public TextView textView;
}
