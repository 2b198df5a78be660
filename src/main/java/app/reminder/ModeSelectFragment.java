package app.reminder;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.reminder.ui.ChoicePref;
import app.reminder.ui.PrefBase;
import app.reminder.ui.SeekBarPref;
import com.zenvalia.ProfReminder.R;
import app.worker.MultiTaskHandler;
import data.MainController;

/**
 * Fragment for choosing a start mode, an end value and a limit. It reports through the host's
 * OnToggleListener whether the end choice applies.
 */
public class ModeSelectFragment extends BaseItemFragment {
    public OnToggleListener listener;

    public int target = 0;
    public int profileId = 0;
    public int transparency = 40;
    public boolean basicMode = false;


    public ChoicePref targetPref, profilePref;
    public SeekBarPref transparencyPref;
    public NamedList profiles;


    public static ModeSelectFragment newInstance(int startIndex, int endValue, boolean basicMode) {
        ModeSelectFragment fragment = new ModeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("1", startIndex);
        bundle.putInt("2", endValue);
        bundle.putBoolean("3", basicMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnToggleListener, or this cast throws.
        listener = (OnToggleListener) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basicMode = requireArguments().getBoolean("3");

        if (savedInstanceState != null) {
            target = savedInstanceState.getInt("1");
            profileId = savedInstanceState.getInt("2");
            // The limit comes only from saved state. The arguments carry none, so a fresh start
            // always uses 40.
            transparency = savedInstanceState.getInt("3");
        } else {
            Bundle bundle = requireArguments();
            target = bundle.getInt("1");
            // Argument "2" is the endValue passed to newInstance.
            profileId = bundle.getInt("2");
            transparency = 40;
        }

        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        MainController repo = viewModel.repo;
        ((LiveData) repo.profiles).observe(this, new MultiTaskHandler(10, this));
        // The full load starts only on first creation. After recreation the observed repository
        // data is used as is.
        if (savedInstanceState == null) {
            new Thread(new StateSyncTask(repo, true, true), "LoadAsyncAll").start();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("1", target);
        outState.putInt("2", profileId);
        outState.putInt("3", transparency);
    }

    @Override
    public final void onItemChecked(PrefBase pref) {
        if (pref == targetPref) {
            target = targetPref.selection;
            updateItems(true);
            notifyItemChanged(profilePref);
        }
        else if (pref == profilePref) {
            // prevMode holds the previous count. A refresh happens only when leaving value 0.
            int prevMode = profileId;
            profileId = profilePref.selection;
            if (prevMode == 0) {
                updateItems(true);
                notifyItemChanged(profilePref);
            }
        }
        else if (pref == transparencyPref) {
            transparency = transparencyPref.currentValue;
        }
    }

    /**
     * Modes other than 3 (or 4 when basicMode) disable profilePref and toggle on. With an empty
     * list, profilePref keeps its state and the toggle is off.
     */
    public final void updateItems(boolean showLabel) {
        boolean status = false;

        // only modes 3 (and 4 when stopping is allowed) depend on the item list
        if (basicMode) {
            if (target != 3 && target != 4) {
                profilePref.enabled = false;
                listener.onToggle(true);
                return;
            }
        } else if (target != 3) {
            profilePref.enabled = false;
            listener.onToggle(true);
            return;
        }

        boolean stops = profileId != 0;
        if (profiles.isEmpty()) {
            if (showLabel) Toast.makeText(getActivity(), R.string.itemListEmptyLabel, Toast.LENGTH_SHORT).show();
        } else {
            profilePref.enabled = true;
            status = stops;
        }

        listener.onToggle(status);
    }
}
