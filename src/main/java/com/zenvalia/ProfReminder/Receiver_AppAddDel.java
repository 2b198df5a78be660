/*
 * Watches package install and removal broadcasts and, for the Wear OS companion app only, records
 * its presence in a shared static flag.
 */
package com.zenvalia.ProfReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver_AppAddDel extends BroadcastReceiver {
    // Tracks whether the Wear OS companion app is installed (1) or removed (0)
    public static void onPackageChanged(Intent in){
        // A null intent or action leaves the flag unchanged.
        if(null == in)
            return;
        String action = in.getAction();
        if(null == action)
            return;
        if(action.equals("android.intent.action.PACKAGE_ADDED")) {
            // The data URI has the form package:<name>, so its scheme-specific part is the package
            // name.
            if("com.google.android.wearable.app".equals(in.getData().getSchemeSpecificPart()))
                MyApp.wearCheckState = 1;
        } else if(action.equals("android.intent.action.PACKAGE_REMOVED")){
            if("com.google.android.wearable.app".equals(in.getData().getSchemeSpecificPart()))
                MyApp.wearCheckState = 0;
        }
    }
    /**
     * Delegates to the static method, which can also be called directly with an intent.
     */
    @Override
    public final void onReceive(Context context, Intent in){
        onPackageChanged(in);
    }

}
