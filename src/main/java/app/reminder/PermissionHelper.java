/*
 * Requests permission groups on behalf of a fragment and shows follow-up dialogs based on each
 * group number. Groups 4, 6 and 7 map to runtime permissions. Groups 1, 2, 3 and 5 open a
 * confirmation dialog. handleResult processes the grant results and sends the user to settings
 * when a permission is blocked.
 */
package app.reminder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.zenvalia.ProfReminder.R;
import java.util.Collections;
import java.util.List;

public final class PermissionHelper
{
    public boolean phoneShown;
    public boolean contactsShown;
    public boolean notificationsShown;
    public boolean phoneGranted;
    public boolean contactsGranted;
    public boolean notificationAccessGranted;

    /**
     * Two helpers are equal when all six shown and granted flags match.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PermissionHelper))
            return false;
        PermissionHelper compared = (PermissionHelper) o;
        return phoneShown == compared.phoneShown && contactsShown == compared.contactsShown &&
               notificationsShown == compared.notificationsShown && phoneGranted == compared.phoneGranted &&
               contactsGranted == compared.contactsGranted && notificationAccessGranted == compared.notificationAccessGranted;
    }

    /**
     * Returns the text for the settings dialog. Groups 4, 6 and 7 use the system label of their
     * permission group, with a fixed fallback name. Groups 1, 2, 3 and 5 use a string resource.
     * Group 7 below API 33, and any other group, give null.
     */
    public static String getRationale(BaseItemFragment blockedSource, int group)
    {
        String trace = null;
        switch (group) {
            case 6:
                trace = SettingsHelper.getPermissionGroupLabel(Manifest.permission.READ_CONTACTS, "Contact");
                break;
            case 1:
            case 2:
            case 3:
            case 5:
                trace = blockedSource.getString(R.string.permission_blocked);
                break;
            case 4:
                trace = SettingsHelper.getPermissionGroupLabel(Manifest.permission.READ_PHONE_STATE, "Phone");
                break;
            case 7:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    trace = SettingsHelper.getPermissionGroupLabel(Manifest.permission.POST_NOTIFICATIONS, "Post notifications");
                break;
        }
        return trace;
    }

    public static void requestPermission(BaseItemFragment requestSource, int group, int requestCode)
    {
        List<String> preRCode = null;
        boolean sendCrash = true;
        // Groups 1, 2, 3 and 5 request nothing from the system and keep sendCrash true, so they go
        // to the confirmation dialog. The default case and groups 4, 6 and 7 never show it.
        switch (group) {
            case 1:
            case 2:
            case 3:
            case 5:
                break;
            case 6:
                preRCode = Collections.singletonList(Manifest.permission.READ_CONTACTS);
                sendCrash = false;
                break;
            case 4:
                preRCode = Collections.singletonList(Manifest.permission.READ_PHONE_STATE);
                sendCrash = false;
                break;
            // Below API 33 the list stays null, so group 7 neither requests anything nor shows a
            // dialog.
            case 7:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    preRCode = Collections.singletonList(Manifest.permission.POST_NOTIFICATIONS);
                sendCrash = false;
                break;
            default:
                sendCrash = false;
                break;
        }
        if (preRCode != null) {
            boolean rationaleAll = true;
            for (String p : preRCode)
                if (!requestSource.shouldShowRequestPermissionRationale(p)) {
                    rationaleAll = false;
                    break;
                }
            //The group is used as request code unless every permission needs a rationale
            if (rationaleAll)
                group = 0;
            String[] preArray = preRCode.toArray(new String[0]);
            requestSource.requestPermissions(preArray, group);
            requestCode = group;
        }
        if (sendCrash) {
            ConfirmDialogFragment notificationDialog = new ConfirmDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("1", requestCode);
            notificationDialog.setArguments(arguments);
            // The dialog reports back to the requesting fragment with the caller's requestCode,
            // which is also stored in argument "1".
            notificationDialog.setTargetFragment(requestSource, requestCode);
            notificationDialog.show(requestSource.getParentFragmentManager(), "DialogNotificationAccess");
        }
    }

    /**
     * Returns true when at least one permission was granted.
     */
    public static boolean handleResult(BaseItemFragment sourceFrag, int group, String[] perms, int[] grantResults)
    {
        boolean result = false;
        boolean rationaleAll = true;
        for(int i = 0; i < perms.length; i++) {
            if(grantResults[i] == PackageManager.PERMISSION_GRANTED)
                result = true;
            else if (rationaleAll && (group != 0))
                if (!sourceFrag.shouldShowRequestPermissionRationale(perms[i])) {
                    String rationale = getRationale(sourceFrag, group);
                    PermissionSettingsDialog rationaleDialog = new PermissionSettingsDialog();
                    Bundle arguments = new Bundle();
                    arguments.putString("0", rationale);
                    rationaleDialog.setArguments(arguments);
                    rationaleDialog.show(sourceFrag.getParentFragmentManager(), "DialogPermissionSettings");
                    rationaleAll = false;
                }
        }
        return result;
    }

}
