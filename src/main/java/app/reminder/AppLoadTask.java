/*
 * Runnable that does one of two jobs for Service_Helper, chosen by kind. Kind 0 filters the
 * installed applications and splits the listable ones into the helper's lists by whether they are
 * system apps. It shows progress on the attached activity's bar, sorts the lists, and posts a
 * second instance of this task to the helper's handler. It then keeps the service alive until the
 * helper's timeout and stops it. Any other kind calls pushToAppList, which is what the posted
 * follow-up does.
 */
package app.reminder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.ProgressBar;

import com.zenvalia.ProfReminder.Service_Helper;

import bridge.ActivityRef;
import common.ActivityHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * This routine is aimed to get app information
 */
public final class AppLoadTask implements Runnable {
    public final int kind;
    public final Service_Helper service;
    /**
     * command selects the job: 0 loads the lists, and anything else pushes them to the app list.
     */
    public AppLoadTask(Service_Helper owner, int command) {
        this.kind = command;
        this.service = owner;
    }
    @Override
    public void run() {
        Service_Helper helper = service;
        switch(kind)
        {
            case 0:
                ArrayList<PackageEntry> installedList = helper.installedApps;
                // All three shared lists are emptied first, so a repeat run starts from scratch
                // rather than appending.
                installedList.clear();
                ArrayList<PackageEntry> addedList = helper.addedApps;
                addedList.clear();
                ArrayList<PackageEntry> removedList = helper.removedApps;
                removedList.clear();
                PackageManager packageManager = helper.getPackageManager();
                //
                // Drop packages that must not be listed
                //
                List<ApplicationInfo> packageList = packageManager.getInstalledApplications(0);
                Iterator<ApplicationInfo> packageIterator = packageList.iterator();
                while (packageIterator.hasNext()) {
                    ApplicationInfo info = packageIterator.next();
                    if (info.packageName != null)
                    {
                        // Phone and telecom packages are always kept
                        boolean isToDelete = !(info.packageName.equals("com.android.phone")
                              || info.packageName.equals("com.android.server.telecom"));
                        // Own package is dropped, other system packages only when they look like plain data
                        if (isToDelete && info.packageName != null && !info.packageName.equals("com.zenvalia.ProfReminder"))
                        {
                            int flags = info.flags;
                            // Keeps every non-system app. A system app is kept only when its user
                            // data can be cleared, it has code, it is not data-only and it is not
                            // a factory-test app. For example, a system app flagged only SYSTEM
                            // and HAS_CODE is dropped, while one also flagged
                            // ALLOW_CLEAR_USER_DATA is kept.
                            boolean personCheck = (flags & ApplicationInfo.FLAG_SYSTEM) == 0
                                    || (flags & ApplicationInfo.FLAG_ALLOW_CLEAR_USER_DATA) != 0
                                        && (flags & ApplicationInfo.FLAG_IS_DATA_ONLY) == 0
                                        && (flags & ApplicationInfo.FLAG_HAS_CODE) != 0
                                        && (flags & ApplicationInfo.FLAG_FACTORY_TEST) == 0;
                            isToDelete = !personCheck;
                        }
                        // The app's own package is still marked for removal here, because the flag
                        // check above is skipped for it.
                        if (isToDelete)
                        {
                            packageIterator.remove();
                        }
                    }
                    else
                    {
                        // Package without a name
                        packageIterator.remove();
                    }
                }
                //
                // Fill the lists, reporting progress
                //
                int progressCounter = 0;
                // The size is taken after filtering, so it is the number of steps the progress bar
                // runs through.
                int listSize = packageList.size();
                for (ApplicationInfo info : packageList) {
                    boolean acceptable = info.packageName.equals("com.android.phone") || info.packageName.equals("com.android.server.telecom");
                    if (!acceptable)
                    {
                        acceptable = info.packageName.equals("com.fiberlink.maas360.android.pim");
                    }
                    if (!acceptable)
                    {
                        // Only apps that can be launched
                        acceptable = packageManager.getLaunchIntentForPackage(info.packageName) != null;
                    }
                    if (acceptable)
                    {
                        String title = info.loadLabel(packageManager).toString();
                        PackageEntry entity = new PackageEntry(title, info.packageName);
                        // Non-system apps go to installedList and system apps to addedList.
                        // removedList gets nothing from this pass.
                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            installedList.add(entity);
                        } else {
                            addedList.add(entity);
                        }
                    }
                    // Counts every filtered package, listed or not, so the bar ends exactly at
                    // listSize.
                    ++progressCounter;
                    ActivityRef reference = helper.activityRef;
                    // Progress is shown only while activityRef is set, and the reference is read
                    // anew on each step.
                    if (reference != null)
                    {
                        ProgressBar progress = ((ActivityHolder) reference.target).progressBar;
                        if (progress.getMax() != listSize)
                        {
                            progress.setMax(listSize);
                        }
                        progress.setProgress(progressCounter);
                    }
                }
                //
                // Sort the lists
                //
                Comparator<PackageEntry> comparator = (a, b) -> a.first.compareToIgnoreCase(b.first);
                // Each list is sorted by label ignoring case, so "apple" comes before "Banana".
                Collections.sort(installedList, comparator);
                Collections.sort(addedList, comparator);
                Collections.sort(removedList, comparator);
                helper.refreshRunning.set(2);
                //
                // Continue on the service handler
                //
                helper.handler.post(new AppLoadTask(helper, 1));
                // The do-while sleeps at least one second, then keeps checking in one-second steps
                // until elapsedRealtime reaches timeoutAt. An interrupt only ends the current
                // sleep early.
                do {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        // Ignored
                    }
                } while (SystemClock.elapsedRealtime() < helper.timeoutAt);
                helper.stopSelf();
                break;
            // The follow-up task posted above, with kind 1, lands here on the handler.
            default:
                helper.pushToAppList();
                break;
        }
    }
}
