package app.reminder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import java.util.ArrayList;

/**
 * The last item is a separate row with an icon and no radio button. All other items are selectable
 * strings.
 */
public final class RadioListAdapter extends BaseAdapter implements View.OnClickListener {
	/** Список строк. */
    public final ArrayList items;

	/** LayoutInflater для создания View. */
	public final LayoutInflater inflater;

	/** Колбэк для выбора позиции. */
    public final RingtonePickerDialog listener;

	/** Текущая выбранная позиция. */
    public int selectedPosition;

	/**
	 * @param context контекст для создания LayoutInflater
	 * @param items список строк
	 * @param selectedPosition изначально выбранная позиция
	 * @param listener колбэк при выборе
	 */
	public RadioListAdapter(Context context, ArrayList items, int selectedPosition, RingtonePickerDialog listener) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

	/**
	 * Возвращает количество элементов в списке.
	 */
	@Override
    public final int getCount() {
        return items.size();
    }

	/**
	 * Возвращает элемент по позиции, или null если позиция вне границ.
	 */
	@Override
	public final Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

	/** Возвращает позицию в качестве ID. */
	@Override
    public final long getItemId(int position) {
		return position;
    }

	/**
	 * Возвращает тип View: 1 - последний элемент, 0 - обычная строка.
	 */
	@Override
	public final int getItemViewType(int position) {
		// Example: with 3 items, position 2 is type 1 and positions 0 and 1 are type 0.
		return items.size() == position + 1 ? 1 : 0;
    }

	/**
	 * Возвращает View для заданной позиции.
	 *
	 * <p>Для последнего элемента - отдельная разметка с иконкой,
	 * для остальных - строка с RadioButton.</p>
	 */
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
			switch (viewType) {
				case 1:
					convertView = inflater.inflate(R.layout.radio_row_icon, null);
					ImageView icon = (ImageView) convertView.findViewById(R.id.radio_icon);
					ThemeColors colors = MyApp.loadThemeColors(convertView.getContext());
					// mutate() keeps this tint off the shared drawable.
					icon.getDrawable().mutate().setColorFilter(colors.listIconColor, PorterDuff.Mode.MULTIPLY);
					break;
				default:
					convertView = inflater.inflate(R.layout.radio_row, null);
					holder.radioButton = convertView.findViewById(R.id.radio_button);
					holder.textView = convertView.findViewById(R.id.title);
					holder.radioButton.setClickable(false);
					holder.radioButton.setFocusable(false);
					break;
			}
			convertView.setOnClickListener(this);
			// The icon row gets a holder too, so onClick can read its position. Its radioButton
			// and textView stay null, so it must never be bound as type 0.
			convertView.setTag(holder);
		} else
            holder = (ViewHolder) convertView.getTag();

        // Rewritten on every bind because recycled views move between positions.
        holder.position = position;
		switch (viewType) {
			case 0:
				holder.radioButton.setChecked(position == selectedPosition);
				// Items at every position except the last must be CharSequence.
				holder.textView.setText((CharSequence) items.get(position));
				break;
			default:
				break;
		}
        return convertView;
    }

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	/**
	 * При клике - проверяет возможность выбора через listener
	 * и обновляет выделение.
	 */
	@Override
	public final void onClick(View view) {
		int position = ((ViewHolder) view.getTag()).position;
		// Selection changes only if the listener accepts it. Accepting the last row clears the
		// radio mark from all rows.
		if (listener.selectPosition(position)) {
			selectedPosition = position;

            // Rebinds all rows so the previously checked radio button is cleared.
            notifyDataSetChanged();
        }
    }
}
