package app.reminder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import data.MainController;
import tasks.ProfileSaveTask;

/**
 * repo comes from MainController.getInstance(). profiles is created per view model.
 */
public class MainViewModel extends ViewModel {

    public final MainController repo;
    public final PermissionRefresher profiles;

    public MainViewModel() {
        repo = MainController.getInstance();
        profiles = new PermissionRefresher(1);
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
        profiles.setValue(id);
    }
}
