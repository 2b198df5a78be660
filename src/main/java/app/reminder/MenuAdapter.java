/*
 * Menu list adapter that shows only the RowItems marked visible, in array order, across four row
 * kinds. Type 0 is a clickable entry with an icon, a title and an optional subtitle, while types
 * 1, 2 and 3 are non-clickable header, divider and spacer rows. Every position lookup rescans the
 * array, so hidden items take up no positions.
 */
package app.reminder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import reminder.RowItem;

public final class MenuAdapter extends BaseAdapter {
	public final int tintColor;
	public final Activity_Main activity;
	public final RowItem[] items;

	public MenuAdapter(Activity_Main activity, RowItem[] items) {
		this.activity = activity;
		this.items = items;
		ThemeColors colors = MyApp.loadThemeColors(activity);
		// The tint is read once here, so icons don't pick up theme changes made after
		// construction.
		tintColor = colors.menuIconColor;
	}

	@Override
	public final int getCount() {
		int counter = 0;
		for (RowItem item : items) {
			if (item.visible) {
				counter += 1;
			}
		}
		return counter;
	}

	/**
	 * Counts visible items until position is reached: with items visible, hidden, visible,
	 * position 1 gives the third item. Past the end it returns null, which getItemId,
	 * getItemViewType and isEnabled then dereference.
	 */
	@Override
	public final RowItem getItem(int position) {
		int counter = 0;
		for (RowItem item : items) {
			if (item.visible) {
				if (counter == position) {
					return item;
				}
				counter += 1;
			}
		}
		return null;
	}

	public final RowItem findItem(int id) {
		for (RowItem item : items) {
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return getItem(position).id;
	}

	@Override
	public final int getItemViewType(int position) {
		return getItem(position).viewType;
	}

	@Override
	public final int getViewTypeCount() {
		// Must cover view types 0 to 3, the values getItemViewType returns for view recycling.
		return 4;
	}

	@Override
	public final boolean isEnabled(int position) {
		return getItem(position).viewType == 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RowItem item = getItem(position);
		// A recycled view is reused as it is; ListView only passes one of the same view type, so
		// the layout chosen earlier still fits.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (item.viewType) {
				case 1:
					convertView = inflater.inflate(R.layout.menu_row_header, parent, false);
					convertView.setOnClickListener(null);
					convertView.setClickable(false);
					ThemeColors colors = MyApp.loadThemeColors(activity);
					convertView.setBackgroundColor(colors.menuHeaderBackground);
					break;
				case 2:
					convertView = inflater.inflate(R.layout.menu_row_divider, parent, false);
					convertView.setOnClickListener(null);
					convertView.setClickable(false);
					break;
				case 3:
					convertView = inflater.inflate(R.layout.menu_row_space, parent, false);
					convertView.setOnClickListener(null);
					convertView.setClickable(false);
					break;
				default:
					convertView = inflater.inflate(R.layout.menu_row_item, parent, false);
					break;
			}
		}
		switch (item.viewType) {
			case 1:
			case 2:
			case 3:
				break;
			default:
				ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
				TextView title = (TextView) convertView.findViewById(R.id.title);
				TextView subTitle = (TextView) convertView.findViewById(R.id.sub_title);
				if (icon != null) {
					if (item.iconRes != 0) {
						icon.setImageResource(item.iconRes);
						// mutate() gives this drawable its own state, so the multiply tint does
						// not spread to other users of the same icon resource.
						icon.getDrawable().mutate().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
						icon.setVisibility(View.VISIBLE);
						// A scaleX of -1 flips the icon horizontally for mirrored items. It is
						// reset to 1 otherwise because the view may be recycled from a mirrored
						// row.
						icon.setScaleX(item.mirrored ? -1f : 1f);
					} else {
						icon.setVisibility(View.INVISIBLE);
					}
				}
				if (title != null)
					title.setText(item.title);

				if (subTitle != null) {
					if (item.subtitle == null) {
						subTitle.setVisibility(View.GONE);
					} else {
						subTitle.setText(item.subtitle);
						subTitle.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
		return convertView;
	}
}
