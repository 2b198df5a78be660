/*
 * Shows a dialog with one row per package name passed in the arguments, each row giving the app's
 * icon, its label and a button that opens the system app-details screen for that package. The host
 * context is stored on attach and must implement AppListHost. onClick further needs the host to be
 * an Activity_AppList, because it launches the settings screen from that activity for a result.
 * Rows are built once in onCreateDialog, and each package name travels from its row button's tag
 * to onClick.
 */
package app.reminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenvalia.ProfReminder.Activity_AppList;
import com.zenvalia.ProfReminder.R;

import ui.dialog.DialogClickListener;

/**
 * Dialog listing apps with buttons opening their settings
 */
public class AppListDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Host set in onAttach and cleared in onDetach, so it is null whenever the fragment is
     * detached.
     */
    public AppListHost listener;

    public LinearLayout container;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement AppListHost.
        listener = (AppListHost)context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        EditDialogBuilder builder = new EditDialogBuilder(l());
        LayoutInflater inflater = l().getLayoutInflater();

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.view_editor_list, null);
        container = view.findViewById(R.id.list_trace);

        // Package names come under key "1". A missing array leaves the list empty, but the dialog
        // still opens.
        String[] itemArray = requireArguments().getStringArray("1");

        if (itemArray != null) {
            //
            // One row per installed package, with a button opening its settings
            //
            LayoutInflater listInflater = l().getLayoutInflater();
            PackageManager packageManager = l().getPackageManager();
            for (String packageName : itemArray) {
                ApplicationInfo packageInfo = null;
                try {
                    // A package that is no longer installed throws here and leaves packageInfo
                    // null, so it gets no row.
                    packageInfo = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // No error handling here
                }
                if (packageInfo != null) {
                    // Inflated against container without attaching, so the row gets the
                    // container's layout params before addView adds it.
                    @SuppressLint("InflateParams") View scrollView = listInflater.inflate(R.layout.view_app_row, container, false);
                    ImageView icon = scrollView.findViewById(R.id.image_icon);
                    TextView text = scrollView.findViewById(R.id.app_name);
                    Button open = scrollView.findViewById(R.id.button_action);
                    icon.setImageDrawable(packageManager.getApplicationIcon(packageInfo));
                    text.setText(packageManager.getApplicationLabel(packageInfo));
                    // The tag carries the package name to onClick.
                    open.setTag(packageName);
                    // Disabled apps show the restore label, and enabled ones the application
                    // label.
                    open.setText(packageInfo.enabled ? R.string.button_application : R.string.button_restore);
                    open.setOnClickListener(this);
                    container.addView(scrollView);
                }
            }
        }

        builder.setView(view);

        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 5, view));

        return builder.create();
    }

    public final androidx.fragment.app.FragmentActivity l() {
        return requireActivity();
    }

    @Override
    public final void onClick(View view) {
        String packageName = (String) view.getTag();
        // Fails if the host is not an Activity_AppList. The result comes back to that activity
        // with request code 1.
        Activity activity = (Activity_AppList) listener;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName));
        intent.addFlags(524288);
        activity.startActivityForResult(intent, 1);
    }
}
