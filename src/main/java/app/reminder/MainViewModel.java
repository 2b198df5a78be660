package app.reminder;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import data.MainController;
import tasks.ProfileSaveTask;

import java.util.Locale;

/**
 * repo comes from MainController.getInstance(). selectedProfile, the id of the profile picked in
 * the list, is created per view model.
 */
public class MainViewModel extends ViewModel {

    public final MainController repo;
    public final PermissionRefresher selectedProfile;
    /** The app list's search text of the user (0) and system (1) tab; PackageListFragment narrows to it. */
    public final MutableLiveData<String> userAppQuery = new MutableLiveData<>(), systemAppQuery = new MutableLiveData<>();

    public MainViewModel() {
        repo = MainController.getInstance();
        selectedProfile = new PermissionRefresher(1);
    }

    public void setPosition(final int position) {
        repo.update(position, 0);
    }

    /** = setPosition: saves the settings after change n. */
    public void update(final int position) {
        setPosition(position);
    }

    public void saveProfiles() {
        MainController repo = this.repo;
        MutableLiveData<NamedList> source = repo.profiles;
        NamedList profile = source.getValue();
        // Store the current list again and save it on a worker thread
        source.setValue(profile);

        // Saving runs on a new thread each call. profile is the same object just stored back.
        new Thread(new ProfileSaveTask(repo, 1, profile), "SaveAsyncProfiles").start();
    }

    public void selectProfile(int id) {
        selectedProfile.setValue(id);
    }

    public void searchUserApps(Context context, String query, int mode) {
        userAppQuery.setValue(query.toLowerCase(Locale.ENGLISH));
    }

    public void searchSystemApps(Context context, String query) {
        systemAppQuery.setValue(query.toLowerCase(Locale.ENGLISH));
    }
}
