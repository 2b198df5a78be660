/*
 * Forwards profile and settings changes to the shared Repository singleton and returns its holders
 * by reference. Only reminderCount is kept in this object. saveProfiles republishes the current
 * profiles value, then writes it on a background thread.
 */
package com.zenvalia.ProfReminder;

import a.a.b.n;
import a.a.b.v;

import android.arch.lifecycle.LiveData;

import app.reminder.core.Playlist;
import app.reminder.core.Profiles;
import app.reminder.core.Repository;
import app.reminder.core.Settings;

public class ViewModel_General extends v
{
    public final Repository repository = Repository.getInstance();
    public final n<Integer> reminderCount = new n<>();

    public void applyProfile(int id, int offerTier) { repository.selectProfile(id, offerTier); }
    /**
     * Same as applyProfile with offerTier fixed at 0.
     */
    public void setProfile(int id) { repository.selectProfile(id, 0); }
    public void setReminderCount(int count) { reminderCount.b(count); }

    public n<Integer> getCount() { return repository.count; }
    public n<Boolean> getEnabled() { return repository.enabled; }
    public n<Profiles> getProfiles() { return repository.profiles; }
    public n<Playlist> getPlaylist() { return repository.playlist; }
    public Settings getSettings() { return repository.settings; }
    /**
     * Returns the local counter typed as LiveData rather than as its own declared type.
     */
    public LiveData<Integer> getReminderCount() { return reminderCount; }

    public void applySettings(boolean quietMode, boolean phoneMode) { repository.applySettings(quietMode, phoneMode); }
    public void saveProfiles() {
        // Read once so that the republished value and the background save use the same object.
        final Profiles profiles = repository.profiles.a();
        repository.profiles.b(profiles);
        // The thread is not joined, so saveProfiles returns before the write finishes.
        new Thread(() -> repository.saveProfiles(profiles),"SaveAsyncProfiles").start();
    }
}
