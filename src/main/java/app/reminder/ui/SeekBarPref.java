/*
 * Slider row for an integer value stored in steps between fromValue and toValue. onDialogResponse
 * receives the slider progress and converts it to a value. bindView converts the value back to
 * progress and shows it, divided by denominator when needed, with a unit suffix.
 */
package app.reminder.ui;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

// 首选项: 滑块选择器
public final class SeekBarPref extends PrefBase {
    // 当前值
    public int currentValue = 0;
    public final int fromValue;
    public final int toValue;
    public final int stepValue;
    public final int denominator;
    public final int precisionDigits;
    public final String unitSuffix;

    public SeekBarPref(int titleRes, int fromValue, int toValue, int stepValue, int denominator,
                       int precisionDigits, String unitSuffix) {
        super();
        // 滑块行类型
        this.type = 3;
        this.titleRes = titleRes;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.stepValue = stepValue;
        this.denominator = denominator;
        this.precisionDigits = precisionDigits;
        this.unitSuffix = unitSuffix;
        this.currentValue = 0;
    }

    @Override
    public final boolean onDialogResponse(int requestCode, int resultCode, Intent data) {
        // 第二个参数为滑块进度
        this.currentValue = fromValue + resultCode * stepValue;
        return false;
    }

    // 绑定视图: 负责处理图标和文本内容的显示
    @Override
    public final void bindView(RowViewHolder holder, ListContext context) {
        boolean enabled = this.enabled;
        SeekBar bar = holder.seekBar;
        bar.setEnabled(enabled);
        // stepValue must be non-zero, and both divisions truncate. For example, 10 to 100 in steps
        // of 5 gives a max of 18.
        int max = (toValue - fromValue) / stepValue;
        int progress = (currentValue - fromValue) / stepValue;
        bar.setMax(max);
        bar.setProgress(progress);
        // 构造描述文本
        String text;
        // A denominator of 0 or 1 shows the raw integer. Otherwise, 25 with denominator 10 and
        // precisionDigits 1 shows "2.5".
        if (denominator != 1 && denominator != 0) {
            float number = (float) currentValue / denominator;
            text = formatNumber(precisionDigits, number);
        } else {
            text = String.format(Locale.getDefault(), "%d", currentValue);
        }
        // 附加单位后缀
        if (unitSuffix != null) {
            text += ' ' + unitSuffix;
        }
        // 设置内容描述
        bar.setContentDescription(text);
        TextView view = (TextView) holder.contentView;
        view.setText(text);
        view.setEnabled(this.enabled);
    }
}
