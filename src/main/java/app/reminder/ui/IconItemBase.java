/*
 * Draws a row whose content is a flow layout of small icons, each described by a RowItem. bindView
 * rebuilds the layout on every bind. For each item it picks a tint from the shared palette or from
 * the fixed color tables. It then makes an image view from a cached drawable, a drawable resource
 * or an asynchronously loaded app icon, and tints whatever drawable the view holds. Subclasses
 * fill items and set each colorIndex before binding.
 */
package app.reminder.ui;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.RequestCreator;

import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.View_FlowLayout;

import java.util.ArrayList;

// 行项目基类（支持多图标排列显示）
public abstract class IconItemBase extends PrefBase {

    // 颜色索引 (激活状态)
    public static final int[] colorsActive = {0, 0, 0, 0};
    // 颜色索引 (非激活状态)
    public static final int[] colorsInactive = {0, 0, 0, 0};

    // 图标项列表
    public final ArrayList<RowItem> items = new ArrayList<>();
    // 是否高亮显示
    public boolean highlighted = false;

    // 绑定视图: 负责处理图标和文本内容的显示，支持多图标排列
    @Override
    public final void bindView(RowViewHolder holder, ListContext context) {
        // 行类型 4、5 时设置标题颜色
        if (type == 4 || type == 5) {
            // Only row types 4 and 5 recolor the title; other types keep their layout's color.
            if (highlighted) {
                holder.titleView.setTextColor(enabled ? palette.highlightActive : palette.highlightInactive);
            } else {
                holder.titleView.setTextColor(enabled ? palette.normalActive : palette.normalInactive);
            }
        }

        // 设置图标行
        View_FlowLayout flowLayout = (View_FlowLayout) holder.contentView;
        // Clearing first keeps repeated binds of the same holder from stacking duplicate icons.
        flowLayout.removeAllViews();

        for (RowItem item : items) {
            // 设置颜色
            if (item.colorIndex < 0) {
                // A negative colorIndex takes the palette icon color. A non-negative one indexes
                // the four-entry color tables, so it must be below 4.
                item.tint = enabled ? palette.iconActive : palette.iconInactive;
            } else {
                item.tint = enabled ? colorsActive[item.colorIndex] : colorsInactive[item.colorIndex];
            }

            // 创建图标视图
            ImageView imageView;
            if (item.drawable != null) {
                imageView = new ImageView(flowLayout.getContext());
                imageView.setImageDrawable(item.drawable);
            } else if (item.iconResId != 0) {
                // The drawable is mutated so its color filter does not change other drawables from
                // the same resource. It is also stored in item.drawable, so later binds take the
                // first branch.
                item.drawable = AppCompatResources.getDrawable(flowLayout.getContext(), item.iconResId).mutate();
                imageView = new ImageView(flowLayout.getContext());
                imageView.setImageDrawable(item.drawable);
            } else if (item.packageName != null) {
                // 应用图标异步加载, 加载完成前隐藏
                PaymentPresenter paymentPresenter = new PaymentPresenter(flowLayout.getContext(), item);
                // Stays hidden until the image loader delivers the icon.
                paymentPresenter.setVisibility(View.GONE);
                final RequestCreator iconRequest = context.imageLoader.load("icon_app://" + item.packageName);
                Resources resources = flowLayout.getContext().getResources();
                final int iconSize = resources.getDimensionPixelSize(R.dimen.row_icon_size);
                final int rawSize = resources.getDimensionPixelSize(R.dimen.row_icon_size);
                // Both sizes must be non-negative, and not both zero, before resize is called.
                if (iconSize < 0) {
                    throw new IllegalArgumentException("Width must be positive number or 0.");
                }
                if (rawSize < 0) {
                    throw new IllegalArgumentException("Height must be positive number or 0.");
                }
                if (rawSize == 0 && iconSize == 0) {
                    throw new IllegalArgumentException("At least one dimension has to be positive number.");
                }
                iconRequest.resize(iconSize, rawSize);
                iconRequest.centerInside();
                iconRequest.into(paymentPresenter);
                imageView = paymentPresenter;
            } else {
                // 不添加图标视图
                continue;
            }

            // 水平镜像
            if (item.mirrored) {
                imageView.setScaleX(-1.0F);
            }
            flowLayout.addView(imageView);
            // A view that has no drawable at this point is left untinted here.
            if (imageView.getDrawable() != null) {
                // 以乘法模式着色
                imageView.getDrawable().setColorFilter(item.tint, PorterDuff.Mode.MULTIPLY);
            }
        }
    }
}
