package listeners;

import android.widget.CompoundButton;

import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.Service_Reminder;

/** Kind 1: the service switch of Activity_Main; a change by the user starts (45) or stops (58) the service. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity_Main activity;
    public final int kind;

    public CheckedChangeListener(Activity_Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The menu sets the switch from the service state too; only a change away from that state is sent.
        Boolean running = activity.viewModel.repo.active.getValue();
        if (running != null && running != isChecked) {
            Service_Reminder.sendCommand(isChecked ? 45 : 58);
        }
    }
}
