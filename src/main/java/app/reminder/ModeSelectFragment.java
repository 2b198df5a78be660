/*
 * Fragment that lets the user choose a mode, a count and a limit through three preferences, and
 * tells the host activity whether the current choice is complete. On first creation the state
 * comes from the arguments built by newInstance; after recreation it comes from the saved bundle,
 * except allowStop, which is always read from the arguments. onCreate also observes the
 * repository's profiles. Only on first creation does it start a background StateSyncTask.
 * onItemChecked copies each preference change into a field and calls refreshState, which decides
 * whether endSwitch is enabled and what onToggle receives.
 */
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
import data.MainController;
import app.worker.MultiTaskHandler;

public class ModeSelectFragment extends BaseItemFragment {
    public OnToggleListener listener;

    public int mode = 0;
    public int count = 0;
    public int limit = 40;
    public boolean allowStop = false;


    public ChoicePref startSwitch, endSwitch;
    public SeekBarPref slider;
    public NamedList items;


    public static ModeSelectFragment newInstance(int startIndex, int endValue, boolean allowStop) {
        ModeSelectFragment fragment = new ModeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("1", startIndex);
        bundle.putInt("2", endValue);
        bundle.putBoolean("3", allowStop);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnToggleListener, or this cast throws
        // ClassCastException. onDetach clears listener, so refreshState can only be used while the
        // fragment is attached.
        listener = (OnToggleListener) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allowStop = requireArguments().getBoolean("3");

        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("1");
            count = savedInstanceState.getInt("2");
            limit = savedInstanceState.getInt("3");
        } else {
            Bundle bundle = getArguments();
            mode = bundle.getInt("1");
            count = bundle.getInt("2");
            // A fresh instance always starts with a limit of 40; only a restored instance keeps
            // the slider's last value.
            limit = 40;
        }

        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        MainController repo = viewModel.repo;
        ((LiveData) repo.profiles).observe(this, new MultiTaskHandler(10, this));
        if (savedInstanceState == null) {
            // This is skipped on recreation, so the load starts only when the fragment is first
            // created.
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
        outState.putInt("1", mode);
        outState.putInt("2", count);
        outState.putInt("3", limit);
    }

    @Override
    public final void onItemChecked(PrefBase pref) {
        if (pref == startSwitch) {
            mode = startSwitch.selection;
            refreshState(true);
            notifyItemChanged(endSwitch);
        }
        else if (pref == endSwitch) {
            // prevMode holds the previous count. A refresh happens when leaving or returning to value 0.
            int prevMode = count;
            count = endSwitch.selection;
            // Only a change into or out of 0 can change what refreshState reports. For example,
            // going from 2 to 5 leaves onToggle's argument unchanged, while going from 0 to 2
            // flips it.
            if (prevMode == 0 || count == 0) {
                refreshState(true);
                notifyItemChanged(endSwitch);
            }
        }
        else if (pref == slider) {
            limit = slider.currentValue;
        }
    }

    public final void refreshState(boolean showLabel) {
        boolean status = false;

        // only modes 3 (and 4 when stopping is allowed) depend on the item list
        if (allowStop) {
            if (mode != 3 && mode != 4) {
                endSwitch.enabled = false;
                listener.onToggle(true);
                return;
            }
        } else if (mode != 3) {
            endSwitch.enabled = false;
            listener.onToggle(true);
            return;
        }

        // An empty list keeps status false and leaves endSwitch.enabled as it was, with a toast if
        // showLabel is set. Otherwise endSwitch is enabled and status is true only for a nonzero
        // count. For example, mode 3 with count 2 reports true, and with count 0 it reports false.
        boolean stops = count != 0;
        if (items.isEmpty()) {
            if (showLabel) Toast.makeText(getActivity(), R.string.itemListEmptyLabel, Toast.LENGTH_SHORT).show();
        } else {
            endSwitch.enabled = true;
            status = stops;
        }

        listener.onToggle(status);
    }
}
