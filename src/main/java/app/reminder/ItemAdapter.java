/*
 * Feeds an array of ListItem to a list as rows that show a tinted icon to the left of a text
 * label. The icon size and gap are read once from dimension resources when the adapter is built,
 * and each getView call applies them to a reused or newly inflated row.
 */
package app.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvalia.ProfReminder.R;

public final class ItemAdapter
  extends BaseAdapter
{
  public final int iconSize;

  public final static int viewType = 0;
  public final int textPadding;

  public final ListItem[] items;
  public final Activity activity;

  public ItemAdapter(Activity paramContext,
                     ListItem[] paramArrayOfListItem) {
    activity = paramContext;
    items = paramArrayOfListItem;
    Resources res = paramContext.getResources();
    iconSize = res.getDimensionPixelSize(R.dimen.list_item_icon);
    textPadding = res.getDimensionPixelSize(R.dimen.text_side_padding);
  }

  @Override
  public final int getCount() {
    return items.length;
  }

  @Override
  public final Object getItem(int paramInt) {
    // A position outside the array yields null instead of throwing.
    if ((paramInt < 0) || (paramInt >= items.length))
      return null;
    return items[paramInt];
  }

  @Override
  public final long getItemId(int paramInt) {
    // The position doubles as the id, so ids are not stable if the rows are reordered.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    ListItem locals = (ListItem)getItem(paramInt);
    // Rows are recycled; a new one is inflated without a parent only when the list has none to
    // reuse.
    if (paramView == null)
      paramView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_inline_iconic, null);
    TextView txtView = (TextView)paramView.findViewById(android.R.id.text1);
    Drawable drawable = SettingsHelper.getTintedIcon(paramViewGroup.getContext(), locals.iconRes);
    // setCompoundDrawables draws the drawable at its own bounds, so the icon must be given an
    // iconSize-by-iconSize square first or it would not size correctly.
    drawable.setBounds(0, 0, iconSize, iconSize);
    // Auto-mirroring flips the icon horizontally in right-to-left layouts.
    if (locals.mirror)
      drawable.setAutoMirrored(true);
    txtView.setCompoundDrawables(drawable, null, null, null);
    txtView.setCompoundDrawablePadding(textPadding);
    txtView.setText(locals.label);
    return paramView;
  }
}
