/*
 * Dialog that records a timed press pattern on a View_PressRecorder dial and returns it to the
 * target fragment. onCreateDialog loads any existing pattern from argument "2" into the view.
 * Depending on argument "1", it sets up either flash output held in the FlashViewModel or
 * vibration feedback. onTouch turns presses into start times and angles, and the positive button
 * collects getPattern() and delivers it with the request code from argument "0". The flash
 * controller is opened in onStart and closed in onStop, so it follows the dialog's visible
 * lifetime.
 */
package app.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioAttributes;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.View_PressRecorder;
import feedback.VibrationFeedback;

import payment.ui.ViewClickListener;

public class PressRecorderDialog extends PositionDialog implements View.OnTouchListener, DialogInterface.OnClickListener {
    public FlashViewModel viewModel;
    public ReminderSettings settings;
    public Toast toast = null;

    public View_PressRecorder pressRecorder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(FlashViewModel.class);
        // settings is read once here and is used only when the flash controller is first created.
        settings = viewModel.repo.settings.getValue();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (viewModel.flashController != null) viewModel.flashController.close();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (viewModel.flashController != null && !viewModel.flashController.open()) {
            // The Toast is created once and reused on later failures by resetting its text.
            if (toast == null) {
                toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
            }
            toast.setText("Can't open flash");
            toast.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null)
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new ViewClickListener(8, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = requireArguments();

        EditDialogBuilder builder = new EditDialogBuilder(getActivity());
        View content = getActivity().getLayoutInflater().inflate(R.layout.view_dialog_press_recorder, null);
        // layout setups
        pressRecorder = content.findViewById(R.id.view);
        MessageHandler handler = new MessageHandler(this);
        pressRecorder.setOnTouchListener(this);
        long[] pattern = bundle.getLongArray("2");
        pressRecorder.handler = handler;
        // pattern holds pairs of (pause before press, press duration)
        if (pattern != null && pattern.length > 0) {
            long time = 0L;
            // Entries are read two at a time, so the array is expected to have an even length.
            // Example: {100, 200, 50, 300} gives times [100, 300, 350, 650], start angles for 100
            // and 350, sweep angles for 200 and 300, and a final time of 650.
            for (int k = 0; k < pattern.length; k += 2) {
                long start = time + pattern[k];
                pressRecorder.times.add(start);
                pressRecorder.startAngles.add(pressRecorder.toAngle(start));
                pressRecorder.sweepAngles.add(pressRecorder.toAngle(pattern[k + 1]));
                time = start + pattern[k + 1];
                pressRecorder.times.add(time);
            }
            pressRecorder.endAngle = pressRecorder.toAngle(time);
            // The end angle is capped at a full circle, and a full circle puts the cursor angle
            // back to 0.
            if (pressRecorder.endAngle > 360.0F) {
                pressRecorder.endAngle = 360.0F;
            }
            pressRecorder.angle = pressRecorder.endAngle;
            if (pressRecorder.angle >= 360.0F) {
                pressRecorder.angle = 0.0F;
            }
            pressRecorder.setState(2);
            // state is reset to 0 after setState(2). Because times is already filled, a press in
            // state 0 starts no new recording, so the loaded pattern is kept.
            pressRecorder.state = 0;
        } else {
            pressRecorder.setState(0);
        }

        pressRecorder.setZOrderOnTop(true);
        pressRecorder.getHolder().setFormat(PixelFormat.TRANSPARENT);

        // Argument "1" equal to 2 selects flash mode; any other value selects vibration.
        if (bundle.getInt("1") == 2) {
            builder.setIconResource(R.drawable.baseline_flashlight_on_48);
            builder.setTitle(R.string.flashPattern);

            // The player and flash controller live in the view model and are created only if
            // absent, so a recreated dialog reuses them.
            if (viewModel.patternPlayer == null) {
                viewModel.patternPlayer = new VibrationPlayer();
            }
            if (viewModel.flashController == null)
                viewModel.flashController = FlashController.create(MyApp.appContext, settings.flashMode, settings.flashIndex);
            pressRecorder.feedback = new CallbackDispatcher(0, this);
        } else {  // vibration
            builder.setIconResource(R.drawable.baseline_vibration_48);
            builder.setTitle(R.string.vibrationPattern);

            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build();
            if (vibrator != null) {
                pressRecorder.feedback = new VibrationFeedback(vibrator, audioAttributes, 18, false);
            }
        }

        builder.setView(content);
        builder.setPositiveButton(R.string.dialog_positive, this);
        builder.setNeutralButton(R.string.push, this);

        return builder.create();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                // pressed is set here, so further DOWN events are ignored until it is cleared
                // again.
                if (pressRecorder.touchArea.contains(x, y) && !pressRecorder.pressed) {
                    pressRecorder.pressed = true;
                    // 0: not recording yet, 2: recording
                    if (pressRecorder.state == 0) {
                        // Recording starts only from an empty pattern. The first press clears the
                        // view, switches to state 2, stores the start time and records 0 as the
                        // first press start.
                        if (pressRecorder.times.isEmpty()) {
                            pressRecorder.clear();
                            pressRecorder.state = 2;
                            pressRecorder.startTime = System.currentTimeMillis();
                            pressRecorder.progressTimer.resumeDrawing();
                            pressRecorder.setState(1);
                            float angle = pressRecorder.toAngle(pressRecorder.startTime);
                            pressRecorder.times.add(0L);
                            pressRecorder.startAngles.add(angle);
                            pressRecorder.feedback.onStop();
                        }
                    } else if (pressRecorder.state == 2) {
                        long now = System.currentTimeMillis();
                        float angle = pressRecorder.toAngle(now);
                        // Later presses are kept only while their angle is under 360, so presses
                        // after the dial has come full circle are dropped. Their times are stored
                        // relative to startTime.
                        if (angle < 360.0F) {
                            pressRecorder.times.add(now - pressRecorder.startTime);
                            pressRecorder.startAngles.add(angle);
                            pressRecorder.feedback.onStop();
                        }
                    }
                }
                // Returning true for every DOWN keeps this listener receiving the matching UP or
                // CANCEL.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressRecorder.release();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        switch (whichButton) {
            case Dialog.BUTTON_POSITIVE:
                long[] array = pressRecorder.getPattern();
                // An empty pattern sends no result, but the dialog is dismissed either way.
                if (array.length > 0) {
                    Intent intent = new Intent();
                    putPosition(intent);
                    intent.putExtra("1", array);
                    // putPosition adds PositionDialog's position extras alongside the pattern
                    // stored under key "1".
                    getTargetFragment().onActivityResult(requireArguments().getInt("0"), Activity.RESULT_OK, intent);
                }
                dialog.dismiss();
        }
    }

}
