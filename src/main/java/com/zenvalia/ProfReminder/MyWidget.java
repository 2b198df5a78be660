/*
 * Home-screen widget provider that draws one button per widget id from per-widget keys "<id>_Cmd",
 * "<id>_ProfileID" and "<id>_Transp" in the "widgets" preferences. onUpdate combines those keys
 * with the loaded ReminderSettings and, for profile buttons, the stored profile list to choose
 * text, icon, background and a click PendingIntent that starts Service_Reminder. requestUpdate
 * triggers onUpdate for every placed widget, onDeleted removes a widget's keys, and desaturate
 * makes the greyed icon variants.
 */
package com.zenvalia.ProfReminder;

import androidx.core.content.ContextCompat;

import app.reminder.PatternCodec;
import app.reminder.NamedList;
import app.reminder.NotificationSettings;
import app.reminder.ProfileStore;
import app.reminder.ReminderSettings;
import app.reminder.SettingsHelper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

public class MyWidget extends AppWidgetProvider
{
    public static final int unsetFlag = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // The launcher icon must be a BitmapDrawable for this cast; its bitmap is the full-colour
        // image, and the 0.5 and 0.0 saturation copies are made lazily, at most once per onUpdate
        // call, and shared by all widgets in it.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        Bitmap fullViewBitmap = ((BitmapDrawable)drawable).getBitmap();
        Bitmap fullViewBitmap5 = null;
        Bitmap fullViewBitmap6 = null;

        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("widgets", Context.MODE_MULTI_PROCESS);
        ReminderSettings appSettings = SettingsHelper.loadSettings();
        // profiles and locRes are likewise loaded only when a widget first needs them, then reused
        // for the rest of the loop.
        NamedList profiles = null;
        Resources locRes = null;
        for(int widgetId: appWidgetIds)
        {
            Intent intent = null;
            int widgetVisible = View.GONE;
            Bitmap btnImage = null;
            String text = "...";

            int profileId = prefs.getInt(widgetId + "_ProfileID", 0);
            // An unset or unknown command (default -1000) hits default and continues, so that
            // widget is not updated at all.
            switch(prefs.getInt(widgetId + "_Cmd", -1000)){
                case 1:
                    intent = new Intent(context, Service_Reminder.class);
                    text = context.getString(R.string.text_activate_notif);
                    // Command 1 always gets a click intent; only the extra value and the icon
                    // depend on appSettings.active.
                    if(appSettings.active){
                        intent.putExtra(":", 58);
                        btnImage = fullViewBitmap;
                    }else{
                        intent.putExtra(":", 45);
                        btnImage = fullViewBitmap6 != null ? fullViewBitmap6 : (fullViewBitmap6 = desaturate(fullViewBitmap, 0.0f));
                    }
                break;
                case 2:
                    if(locRes == null) locRes = PatternCodec.getLocalizedResources(context, appSettings.language);
                    text = locRes.getString(R.string.notif_title_busy);
                    // When the app is inactive no intent is created, so the click handler is
                    // cleared further down.
                    if(appSettings.active){
                        intent = new Intent(context, Service_Reminder.class);
                        intent.putExtra(":", 37);
                        intent.putExtra("7", 2);
                        btnImage = fullViewBitmap;
                    }else{
                        btnImage = fullViewBitmap6 != null ? fullViewBitmap6 : (fullViewBitmap6 = desaturate(fullViewBitmap, 0.0f));
                    }
                break;
                case 3: //Launch Profile
                    intent = new Intent(context, Service_Reminder.class);
                    if(profiles == null){
                        profiles = new NamedList();
                        ProfileStore.loadProfiles(profiles);
                    }
                    // profileId is 0 when its key is missing; a null from findById leads to the
                    // "???" branch.
                    NotificationSettings profile = profiles.findById(profileId);
                    if(profile != null){
                        text = profile.name;
                        if(profile.enabled){
                            intent.putExtra(":", 35);
                            // An enabled profile shows full colour while the app is active and
                            // half saturation otherwise; a disabled or missing profile is fully
                            // grey.
                            if(appSettings.active) btnImage = fullViewBitmap;
                            else btnImage = fullViewBitmap5 != null ? fullViewBitmap5 : (fullViewBitmap5 = desaturate(fullViewBitmap, 0.5f));
                        }else{
                            intent.putExtra(":", 42);
                            btnImage = fullViewBitmap6 != null ? fullViewBitmap6 : (fullViewBitmap6 = desaturate(fullViewBitmap, 0.0f));
                        }
                        intent.putExtra(";", profileId);
                    }else{
                        intent.putExtra(":", 35);
                        intent.putExtra(";", 0);
                        text = "???";
                        btnImage = fullViewBitmap6 != null ? fullViewBitmap6 : (fullViewBitmap6 = desaturate(fullViewBitmap, 0.0f));
                    }
                break;
                default:
                    continue;
            }

            // Only the listed multiples of ten map to their own drawable; 60, or any other value
            // such as 45, uses trans_default, and an unset key reads as 40.
            int transp = prefs.getInt(widgetId + "_Transp", 40);
            int btnIcon;
            if(transp == 100) btnIcon = R.drawable.trans_100;
            else if(transp == 90) btnIcon = R.drawable.trans_90;
            else if(transp == 80) btnIcon = R.drawable.trans_80;
            else if(transp == 70) btnIcon = R.drawable.trans_70;
            else if(transp == 50) btnIcon = R.drawable.trans_50;
            else if(transp == 40) btnIcon = R.drawable.trans_40;
            else if(transp == 30) btnIcon = R.drawable.trans_30;
            else if(transp == 20) btnIcon = R.drawable.trans_20;
            else if(transp == 10) btnIcon = R.drawable.trans_10;
            else if(transp == 0) btnIcon = R.drawable.trans_0;
            else btnIcon = R.drawable.trans_default;

            //update widget
            RemoteViews btnWidgetView = new RemoteViews(context.getPackageName(), R.layout.msg_widget_btn);
            btnWidgetView.setInt(R.id.widget_btn, "setBackgroundResource", btnIcon);
            btnWidgetView.setImageViewBitmap(R.id.widget_icon, btnImage);
            btnWidgetView.setTextViewText(R.id.widget_text, text);
            // widgetVisible stays GONE throughout this method, so the progress view is always
            // hidden.
            btnWidgetView.setViewVisibility(R.id.widget_progress, widgetVisible);

            if(intent != null){
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code,
                // so the new extras take effect.
                int pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 31 a PendingIntent must declare mutability, and from API 26 a
                // foreground-service PendingIntent is used; the request code 1000006 + widgetId,
                // e.g. 1000018 for widget 12, keeps each widget's intent separate.
                if(Build.VERSION.SDK_INT >= 31) pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
                PendingIntent pIntent = Build.VERSION.SDK_INT >= 26 ?
                    PendingIntent.getForegroundService(context, 1000006 + widgetId, intent, pendingFlags) :
                    PendingIntent.getService(context, 1000006 + widgetId, intent, pendingFlags);
                btnWidgetView.setOnClickPendingIntent(R.id.widget_btn, pIntent);
            }else{
                btnWidgetView.setOnClickPendingIntent(R.id.widget_btn, null);
            }
            appWidgetManager.updateAppWidget(widgetId, btnWidgetView);
        }
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Each deleted id loses its three keys, and commit writes synchronously before the next id
        // is handled.
        for(int widgetId: appWidgetIds){
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("widgets", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.remove(widgetId + "_Cmd");
            prefsEditor.remove(widgetId + "_ProfileID");
            prefsEditor.remove(widgetId + "_Transp");
            prefsEditor.commit();
        }
    }

    /**
     * Broadcasts ACTION_APPWIDGET_UPDATE with every current id of this provider, which delivers
     * them to onUpdate; with no widgets placed the id array is empty.
     */
    public static void requestUpdate(Context context)
    {
        context = context.getApplicationContext();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, MyWidget.class));
        Intent updateIntent = new Intent(context, MyWidget.class);
        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        context.sendBroadcast(updateIntent);
    }

    /**
     * Returns a new mutable ARGB_8888 bitmap, where level 0 gives greyscale, 0.5 half saturation
     * and 1 the original colours; the copy is erased to transparent first so the filtered draw is
     * not blended over unfiltered pixels.
     */
    public static Bitmap desaturate(Bitmap src, float level)
    {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(level);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
        Bitmap b = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint p = new Paint();
        p.setColorFilter(cf);
        b.eraseColor(0);
        Canvas c = new Canvas(b);
        c.drawBitmap(src, 0, 0,  p);
        return b;
    }
}
