/*
 * Setting row for a ringtone and its volume. newInstance passes the current uri, volume (mode) and
 * streamType to a RingtonePickerDialog. onDialogResponse takes back the uri and volume and sets
 * dirty only when either one changed. bindView shows the ringtone's name, plus a volume percentage
 * when mode is above 0. ringtoneName resolves a display name from the uri string.
 */
package app.reminder.ui;

import app.reminder.PositionDialog;
import app.reminder.RingtonePickerDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zenvalia.ProfReminder.R;
import java.io.File;
import java.util.Objects;

// 首选项: 闹铃选择器
public final class RingtonePref extends PrefBase {
    // 现有铃声Uri
    public String uri;
    public int streamType;
    // 音量
    public int mode;
    // 最大音量
    public int maxVolume;

    public RingtonePref(boolean replied1) {
        super();
        // Without the flag the row keeps the base type 1.
        if (replied1) {
            type = 14;
        }
        this.titleRes = R.string.sound;
        this.uri = null;
        this.streamType = 0;
        this.mode = 0;
        this.maxVolume = 0;
    }

    @Override
    public final PositionDialog newInstance() {
        String uri = this.uri;
        int mode = this.mode;
        int streamType = this.streamType;
        // 铃声选择对话框
        RingtonePickerDialog ringtoneDialog = new RingtonePickerDialog();
        Bundle myOptions = new Bundle();
        myOptions.putInt("0", 0);
        myOptions.putString("1", uri);
        myOptions.putInt("2", mode);
        // streamType goes to the picker but is not read back from the result.
        myOptions.putInt("3", streamType);
        ringtoneDialog.setArguments(myOptions);
        return ringtoneDialog;
    }

    @Override
    public final boolean onDialogResponse(int requestCode, int resultCode, Intent data) {
        // 处理铃声选择结果
        if (resultCode == Activity.RESULT_OK) {
            String uri = data.getStringExtra("1");
            // A missing volume extra reads as 1.
            int mode = data.getIntExtra("2", 1);
            // Objects.equals lets a null uri, meaning silent, be compared without failing.
            if (this.mode != mode || !Objects.equals(this.uri, uri)) {
                this.uri = uri;
                this.mode = mode;
                this.dirty = true;
            }
        }
        return true;
    }

    // 绑定视图: 负责处理图标和文本内容的显示
    @Override
    public final void bindView(RowViewHolder holder, ListContext context) {
        Context ctx = holder.itemView.getContext();
        if (this.mode > 0) {
            // 计算音量百分比
            float progress = mode * 100.0f / maxVolume;
            this.summary = ringtoneName(ctx, this.uri) + '\n' + ctx.getString(R.string.volume) + ' ' + formatNumber(0, progress) + " %";
        } else {
            this.summary = ringtoneName(ctx, this.uri);
        }
    }

    // 获取铃声显示名称
    public static String ringtoneName(Context ctx, String uri) {
        String name = null;
        // A null uri is shown as the silent label.
        if (uri == null) {
            return ctx.getString(R.string.ringtone_silent);
        }
        Uri ringtoneUri = Uri.parse(uri);
        // Media, settings and file uris go through RingtoneManager. Any other uri is looked up as
        // a content provider row, using its display name column.
        if (uri.startsWith("content://media") || uri.startsWith("content://settings") || uri.startsWith("file://")) {
            // 文件不存在时显示为未知
            if (uri.startsWith("file://") && (!new File(ringtoneUri.getPath()).exists())) {
                name = "???";
            }
            // 通过RingtoneManager获取标题
            if (name == null) {
                // Any exception while loading the title leaves name null, which ends up as "???".
                try {
                    Ringtone ringtone = RingtoneManager.getRingtone(ctx, ringtoneUri);
                    name = ringtone.getTitle(ctx);
                } catch (Exception ignored) {}
            }
        } else {
            Cursor cursor = null;
            try {
                // 从ContentProvider查询
                cursor = ctx.getContentResolver().query(ringtoneUri, null, null, null, null);
            } catch (SecurityException ignored) {}
            // A query refused with SecurityException leaves cursor null and skips the lookup.
            if (cursor != null) {
                // 获取列序
                int tmpIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                // A missing column or an empty result leaves name null; the cursor is closed
                // either way.
                if (tmpIdx >= 0 && cursor.moveToFirst()) {
                    name = cursor.getString(tmpIdx);
                }
                cursor.close();
            }
        }
        // 未知铃声
        return name != null ? name : "???";
    }
}
