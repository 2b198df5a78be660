/*
 * Builds a single-choice dialog of sounds and can set the volume of one audio stream while it is
 * open. The list is made of two parallel lists, titles and uris, that share indexes: first the
 * system default notification sound, then notification and alarm sounds, then documents the user
 * added, then the saved URI, and last a "+" entry that opens the document picker. Tapping an entry
 * plays it through a SoundPlayer held in a view model, so playback survives recreation. Arguments
 * "0" to "3" carry the request code, the initial URI, a signed volume and the stream type, and OK
 * sends the chosen URI and the signed volume back to the target fragment. The stream's volume is
 * recorded on creation and on resume, and put back in onPause unless only the configuration is
 * changing.
 */
package app.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.observer.SettingsObserver;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class RingtonePickerDialog extends PositionDialog implements CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {

    public static final String[] AUDIO_MIME_TYPES = {
            "audio/*",
            "audio/3gpp",
            "audio/amr",
            "audio/midi",
            "audio/mpeg",
            "audio/mpega",
            "audio/mp3",
            "audio/mp4",
            "audio/x-wav",
            "application/ogg"
    };

    /**
     * Set to true by each setVolume call.
     */
    public boolean volumeAdjusted = false;
    /**
     * Created on first use in showToast and then reused, so a new message replaces the text of the
     * one showing.
     */
    public Toast toast = null;

    public AudioManager audioManager;
    /**
     * Read from argument "3"; both the volume changes and the test playback use this stream.
     */
    public int streamType;
    public ListView listView;
    public RadioListAdapter adapter;
    /**
     * Becomes true once an entry is selected; onStart and selectPosition apply it to the OK
     * button.
     */
    public boolean okEnabled;
    public SeekBar volumeSeekBar;
    public TextView percentText;
    public DecimalFormat percentFormat;
    /**
     * Documents added through the picker during this dialog; they are saved under "D5", so they
     * are listed again after recreation.
     */
    public ArrayList extraUris;
    public LoaderViewModel viewModel;
    /**
     * titles and uris always grow and shrink together, and the last pair is "+" with a null URI.
     */
    public final ArrayList titles = new ArrayList();
    public final ArrayList uris = new ArrayList();
    /**
     * Set to -1 when nothing is selected, which also keeps OK disabled.
     */
    public int selectedIndex = -1;
    /**
     * The stream level from before the dialog changed it; -1 means there is nothing to restore.
     */
    public int originalVolume = -1;
    /**
     * Whether the chosen volume is applied. It is stored as the sign of the volume value, so for
     * example -4 means level 4, unchecked.
     */
    public boolean volumeChecked;
    /**
     * A value of 0 hides all volume controls; otherwise the level runs from 1 up to the stream
     * maximum.
     */
    public int volumeLevel;
    /**
     * Registered on the system settings in onResume and unregistered in onPause.
     */
    public final SettingsObserver settingsObserver = new SettingsObserver(this, new Handler());

    /**
     * Looks up media, settings and file URIs through RingtoneManager, and other URIs, such as
     * picked documents, through the content resolver's DISPLAY_NAME column. Any failure gives
     * "???".
     */
    public static String getRingtoneTitle(Context context, String uriString) {
        String result = null;
        Uri uri = Uri.parse(uriString);
        if (uriString.startsWith("content://media") || uriString.startsWith("content://settings")
                || uriString.startsWith("file://")) {

            // a local file that no longer exists has no title
            if (!uriString.startsWith("file://") || (new File(uri.getPath())).exists()) {
                try {
                    result = RingtoneManager.getRingtone(context, uri).getTitle(context);
                } catch (Exception ignored) {
                }
            }
        } else {
            // A revoked permission raises SecurityException; the cursor then stays null and the
            // title falls back to "???".
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
            } catch (SecurityException ignored) {
            }

            if (cursor != null) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // When the cursor is empty, moveToFirst is false and the result stays null.
                if (column >= 0 && cursor.moveToFirst()) {
                    result = cursor.getString(column);
                }
                cursor.close();
            }
        }
        return result != null ? result : "???";
    }

    /**
     * When a checkbox is given and the fragment has an activity, the toast is placed near that
     * box; otherwise it shows at the default position.
     */
    public final void showToast(CompoundButton checkBox, int toastId) {
        if (toast == null) toast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
        toast.setText(toastId);

        if (checkBox != null && getActivity() != null) {
            Toast toast = this.toast;
            Window window = getActivity().getWindow();
            // Added to y + height below, this puts the toast one box height above the top of the
            // box. For example, a box at y=500 with height 48 gives a top of 452.
            int yOffset = -checkBox.getHeight() * 2;

            Rect r = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(r);

            int[] viewPos = new int[2];
            checkBox.getLocationInWindow(viewPos);
            // The coordinates are made relative to the visible display frame, because toast
            // offsets are measured from there rather than from the window origin.
            int x = viewPos[0] - r.left;
            int y = viewPos[1] - r.top;

            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // UNSPECIFIED specs let the toast view measure its natural width, which is then used
            // to centre it on the checkbox.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.UNSPECIFIED);
            View v = toast.getView();
            // For a text toast with no view, the offsets are skipped and the toast keeps its
            // default position.
            if (v != null) {
                v.measure(widthSpec, heightSpec);
                int toastWidth = v.getMeasuredWidth();
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                        x + (checkBox.getWidth() - toastWidth) / 2, y + yOffset + checkBox.getHeight());
            }
        }
        toast.show();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // Checking the box applies the stored level at once. Unchecking leaves the stream as it
        // is; the original level is put back in onPause().
        volumeChecked = checked;
        showToast(buttonView, volumeChecked ? R.string.volume_play_test : R.string.volume_dont_play_test);
        // The seek bar and the percentage can be edited only while the box is checked.
        volumeSeekBar.setEnabled(volumeChecked);
        percentText.setEnabled(volumeChecked);
        if (volumeChecked) setVolume(volumeLevel);
    }

    public final void setVolume(int value) {
        volumeAdjusted = true;
        // FLAG_REMOVE_SOUND_AND_VIBRATE stops the system from playing a sound or vibrating when
        // the volume changes.
        audioManager.setStreamVolume(streamType, value, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only OK is handled here; Cancel simply lets the dialog close.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                Intent data = new Intent();
                this.putPosition(data);
                // selectedIndex is valid here, because OK is enabled only after an entry has been
                // selected.
                data.putExtra("1", (String)uris.get(selectedIndex));
                // Encodes the checkbox in the sign, for example level 5 unchecked becomes -5;
                // onCreateDialog decodes the same way.
                data.putExtra("2", volumeChecked? volumeLevel : -volumeLevel);
                int requestCode = requireArguments().getInt("0");
                // The result goes straight to the target fragment, under the request code from
                // argument "0".
                getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, data);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts from 0 while levels count from 1, so level 0 (silent) cannot be chosen;
        // progress 0 gives level 1.
        volumeLevel = progress + 1;
        updatePercentText();

        // Only drags by the user change the stream; setProgress calls made from code do not.
        if (fromUser) setVolume(volumeLevel);
    }

    public final void updatePercentText() {
        // Shows the level as a share of the maximum. With a stream maximum of 7, the seek bar
        // maximum is 6, and progress 2 gives 100*3/7 = 42.86, shown as "43 %".
        String text = percentFormat.format((float)100 * (volumeSeekBar.getProgress() + 1) / (volumeSeekBar.getMax() + 1)) + " %";
        percentText.setText(text);
        // The same text is used as the content description, so accessibility services read out the
        // percentage.
        volumeSeekBar.setContentDescription(text);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so its SoundPlayer outlives configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(LoaderViewModel.class);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = getContext();
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // The pattern "0" rounds to whole numbers and uses the locale's digits.
        percentFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance());

        BaseBundle arguments = requireArguments();
        EditDialogBuilder builder = new EditDialogBuilder(context);

        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.common_list_container_single, null);
        listView = (ListView) view.findViewById(R.id.list);

        View topDivider = view.findViewById(R.id.top_divider);
        View bottomDivider = view.findViewById(R.id.bottom_divider);

        // show scroll indicators at top and bottom
        ViewCompat.setScrollIndicators(listView, 3, 3);
        // The dividers are hidden because the scroll indicators take their place.
        if (topDivider != null) topDivider.setVisibility(View.GONE);
        if (bottomDivider != null) bottomDivider.setVisibility(View.GONE);

        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        streamType = arguments.getInt("3");
        String uriString;
        // A fresh dialog reads its state from the arguments, and a recreated one from the "D" keys
        // of its saved state.
        if (savedInstanceState == null) {
            uriString = arguments.getString("1");
            int intValue = arguments.getInt("2");
            volumeChecked = intValue >= 0;
            // Decodes the sign: "2" = -4 gives unchecked level 4, and 0 gives checked level 0,
            // which hides the controls.
            volumeLevel = intValue >= 0 ? intValue : -intValue;
            // Taken before any setVolume call, so the level the user had can be put back.
            originalVolume = audioManager.getStreamVolume(streamType);

            extraUris = new ArrayList();
        } else {

            uriString = savedInstanceState.getString("D1");
            volumeChecked = savedInstanceState.getBoolean("D2");
            volumeLevel = savedInstanceState.getInt("D3");
            originalVolume = savedInstanceState.getInt("D4");

            extraUris = savedInstanceState.getStringArrayList("D5");
        }
        // Always read from the arguments, even after a restore, so the original URI is listed
        // again each time the dialog is created.
        String initialUri = arguments.getString("1");

        RingtoneManager rm = new RingtoneManager(context);
        // The type is a bitmask, so the cursor returns both notification and alarm sounds.
        rm.setType(RingtoneManager.TYPE_NOTIFICATION | RingtoneManager.TYPE_ALARM);
        Cursor cursor = rm.getCursor();

        titles.clear();
        uris.clear();

        try {
            // Index 0 is always the system default notification sound; if its title cannot be
            // read, "???" is shown.
            Ringtone ringtone = RingtoneManager.getRingtone(context, Settings.System.DEFAULT_NOTIFICATION_URI);
            String title = ringtone.getTitle(context);
            titles.add(title);
        } catch (Exception ex) {
            titles.add("???");
        }
        uris.add(Settings.System.DEFAULT_NOTIFICATION_URI.toString());

        // check whether the cursor's URIs already end with the ringtone id
        boolean withExtension = true;
        while (cursor.moveToNext()) {
            String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
            String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
            // A single URI that does not end in "/" + id switches every row to the appended form,
            // for example URI ".../media" with id "12" becomes ".../media/12".
            if (!uri.endsWith("/" + id)) {
                withExtension = false;
                break;
            }
        }

        // Rewinds to before the first row for the second pass, since the first loop may have
        // stopped early.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            if (withExtension) {
                uris.add(cursor.getString(RingtoneManager.URI_COLUMN_INDEX));
            } else {
                String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
                String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                uris.add(uri + "/" + id);
            }
            cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
            cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
        }

        // Each added document gets its title looked up again, after the system sounds.
        for (Object uri : extraUris) {
            titles.add(getRingtoneTitle(context, (String) uri));
            uris.add(uri);
        }
        // The initial URI is added only when RingtoneManager returns a ringtone for it and the URI
        // is not listed already, so a saved choice stays visible and selected.
        if (
                initialUri != null
                        && RingtoneManager.getRingtone(context, Uri.parse(initialUri)) != null
                        && !uris.contains(initialUri)
        ) {
            titles.add(getRingtoneTitle(context, initialUri));
            uris.add(initialUri);
        }

        // Must stay last: selectPosition and onActivityResult treat index size - 1 as the "+"
        // entry.
        titles.add("+");
        uris.add(null);

        // Closed only after both passes over the cursor are done.
        cursor.close();

        if (uriString != null) {
            // Matches by string equality; a URI that matches no entry gives -1, which leaves OK
            // disabled.
            selectedIndex = uris.indexOf(uriString);
        }
        else {
            selectedIndex = -1;
        }
        okEnabled = selectedIndex >= 0;

        // The adapter shows the titles, marks the selected row and receives this dialog.
        adapter = new RadioListAdapter(view.getContext(), titles, selectedIndex, this);
        listView.setAdapter(adapter);

        CheckBox volumeCheckBox = (CheckBox) view.findViewById(R.id.chkVolume);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.volumeSeekBar);
        percentText = (TextView) view.findViewById(R.id.percentText);

        // With level 0 no volume is shown or applied; onResume also skips its volume steps because
        // of this same value.
        if (volumeLevel == 0) {
            view.findViewById(R.id.llVolume).setVisibility(View.GONE);
            volumeCheckBox.setVisibility(View.GONE);
            volumeSeekBar.setVisibility(View.GONE);
            percentText.setVisibility(View.GONE);
        }
        else {
            int maxVolume = audioManager.getStreamMaxVolume(streamType);
            // Limits a stored level to the device maximum, for example 10 becomes 7 on a stream
            // whose maximum is 7.
            if (volumeLevel > maxVolume) volumeLevel = maxVolume;

            // While the dialog is open, the volume keys act on this stream; onPause() resets this.
            getActivity().setVolumeControlStream(streamType);
            if (volumeChecked) setVolume(volumeLevel);

            // The box is checked before the listener is attached, so setting it up shows no toast
            // and calls no setVolume.
            volumeCheckBox.setChecked(volumeChecked);
            volumeCheckBox.setOnCheckedChangeListener(this);

            // Both values are shifted by 1 because progress 0 stands for level 1. The listener is
            // added after setProgress, so updatePercentText is called directly.
            volumeSeekBar.setMax(maxVolume - 1);
            volumeSeekBar.setProgress(volumeLevel - 1);
            volumeSeekBar.setOnSeekBarChangeListener(this);
            updatePercentText();

            volumeSeekBar.setEnabled(volumeChecked);
            percentText.setEnabled(volumeChecked);

            ThemeColors theme = MyApp.loadThemeColors(context);
            volumeSeekBar.getProgressDrawable().setColorFilter(theme.progressColor, PorterDuff.Mode.SRC_ATOP);
            volumeSeekBar.getThumb().setColorFilter(theme.thumbColor, PorterDuff.Mode.SRC_ATOP);
        }

        builder.setView(view);
        // Both buttons use this listener; onClick ignores everything except OK.
        builder.setNegativeButton(R.string.dialog_cancel, this);
        builder.setPositiveButton(android.R.string.ok, this);

        return builder.create();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the document picker started by selectPosition.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {

                    Uri pathUri = data.getData();
                    if (pathUri != null) {
                        String newUri = pathUri.toString();

                        int index = uris.indexOf(newUri);
                        // A document that is already listed is only selected, not added a second
                        // time.
                        if (index >= 0) {
                            adapter.selectedPosition = index;
                            adapter.notifyDataSetChanged();
                        } else {
                            pathUri.toString();
                            int size = titles.size();
                            // The new entry is inserted before "+", which keeps "+" as the last
                            // entry.
                            index = size - 1;
                            titles.add(index, getRingtoneTitle(getContext(), newUri));
                            uris.add(index, newUri);

                            adapter.selectedPosition = index;
                            adapter.notifyDataSetChanged();
                            // After the insert, "+" sits at index size, so scrolling there also
                            // brings the new entry into view.
                            listView.smoothScrollToPosition(size);

                            // Recorded so that the document is saved under "D5" and listed again
                            // after recreation.
                            extraUris.add(newUri);
                            if (getContext() != null)
                                getContext().getContentResolver().takePersistableUriPermission(pathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        // index never points at "+" here, so this selects the entry and plays it.
                        selectPosition(index);
                    }
                }
                break;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scrolls the list so that the selected row can be seen.
        if (selectedIndex >= 0) {
            listView.setSelection(selectedIndex);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        boolean isChangingConfigurations = getActivity() == null
                ? false
                : getActivity().isChangingConfigurations();

        if (getContext() != null) {
            ContentResolver contentResolver = getContext().getContentResolver();
            // Unregistered on every pause; onResume registers it again.
            contentResolver.unregisterContentObserver(settingsObserver);
        }

        // During a rotation or another configuration change, playback, volume key binding and the
        // changed volume are all kept. Otherwise all three are undone.
        if (!isChangingConfigurations) {
            this.viewModel.loader.stop();

            getActivity().setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);

            if (originalVolume >= 0) {
                setVolume(originalVolume);
                // The -1 tells onResume to record the current level again before applying the
                // dialog's level.
                originalVolume = -1;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getContext() != null) {
            ContentResolver contentResolver = getContext().getContentResolver();
            contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        }
        // After onPause() restored the volume, record it again and rebind the volume keys.
        if (originalVolume < 0 && volumeLevel != 0) {
            originalVolume = audioManager.getStreamVolume(streamType);
            getActivity().setVolumeControlStream(streamType);
            if (volumeChecked) setVolume(volumeLevel);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // null is stored when nothing is selected, which gives selectedIndex -1 after the restore.
        outState.putString("D1", selectedIndex < 0 ? null : (String) uris.get(selectedIndex));
        outState.putBoolean("D2", volumeChecked);
        outState.putInt("D3", volumeLevel);
        // Kept so that a recreated dialog can still restore the level the user had.
        outState.putInt("D4", originalVolume);
        outState.putStringArrayList("D5", extraUris);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // The OK button is looked up here, once the dialog has been built, so that it starts
            // disabled when nothing is selected.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(okEnabled);
        }
    }

    /**
     * Returns true only when an entry was selected and its sound started. It returns false for
     * "+", when there is no context, or when playback fails.
     */
    public final boolean selectPosition(int position) {
        boolean result;

        if (position == titles.size() - 1) {
            // the last entry ("+") opens the document picker to add a sound
            result = false;

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // The persistable flag is what lets onActivityResult take a lasting read permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("audio/*");
            // Only local documents are offered.
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, AUDIO_MIME_TYPES);

            try {
                // Request code 1 is handled in onActivityResult.
                startActivityForResult(intent, 1, null);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), R.string.no_application_for_intent, Toast.LENGTH_SHORT).show();
            }
        } else {
            result = true;

            // The selection and the OK button are updated before playback, so the entry stays
            // selected even if it cannot be played.
            selectedIndex = position;
            if (!okEnabled) {
                okEnabled = true;
                AlertDialog dialog = (AlertDialog) getDialog();
                if  (dialog != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(okEnabled);
            }

            String uriString = (String)uris.get(selectedIndex);

            boolean ok = false;

            Context context = getContext();
            if (context == null) {
                result = false;
            } else {
                SoundPlayer vmLoader = this.viewModel.loader;

                int streamType = this.streamType;
                String rawUri = (String)uris.get(this.selectedIndex);
                synchronized (vmLoader) {
                    // Under the loader's lock, the position is reset, any sound that is playing is
                    // stopped and the new URI is played. An IllegalStateException from stop is
                    // ignored.
                    vmLoader.position = 0L;
                    if (vmLoader.player.isPlaying()) {
                        try {
                            vmLoader.player.stop();
                        } catch (IllegalStateException exc) {
                            String s = exc.toString();
                        }
                    }
                    long position2 = vmLoader.play(streamType, context, rawUri);
                    // Only a positive result from play counts as success; it is stored as the
                    // position before the loader's worker thread is interrupted.
                    if (position2 > 0) {
                        vmLoader.position =  position2;
                        vmLoader.worker.interrupt();
                        ok = true;
                    }
                }
            }

            if (!ok) {
                // The failure toast is shown without a checkbox, so it appears at the default
                // position.
                showToast(null, R.string.pref_summary_sound_failed);
                result = false;
            }
        }
        return result;
    }

}
