/*
 * Hosts a vibration-pattern recorder screen. onCreate hands View_VibraRecorder the system
 * vibrator, a VibrationPlayer and the pattern from the launching intent's "," extra. Afterwards
 * this activity only forwards input to it: touch down and up coordinates, plus the clear/stop
 * button. Save returns the recorder's current pattern under the same "," key with RESULT_OK, while
 * back returns RESULT_CANCELED with no pattern. bigButton is assigned in onCreate, so every
 * handler here depends on onCreate having run first.
 */
package com.zenvalia.ProfReminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.markupartist.android.widget.ActionBar;

public class Activity_CustomVibra extends Activity implements View.OnClickListener, View.OnTouchListener {

	Button clearStopButton;
	Button saveButton;
	private View_VibraRecorder bigButton;

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// For back triggered close activity, not from any button.
		@Override
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED, new Intent());
		finish();
	
		// Runs after finish so the closing screen slides out to the right, reversing the entry
		// animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}


	// ////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.CustomVibra_ButtonClearStop:
			// Clear/stop only tells the recorder to finish; the activity stays open and nothing is
			// returned yet.
			bigButton.onFinish();
			break;
		case R.id.CustomVibra_ButtonSave:
			{
				Intent responseIntent = new Intent();
				// The extra is put after setResult on the same Intent object; the caller still
				// receives it because the result is delivered when finish runs.
				setResult(RESULT_OK, responseIntent);
		
				responseIntent.putExtra(",", bigButton.getPattern());

				finish();
			
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_vibra);

		ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
		actionBar.setDisplayShowHomeEnabled(true);
        actionBar.a(actionBar.b(R.id.actionbar_item_home).a(R.drawable.ic_title_home));
		actionBar.setTitle(R.string.Vibration);

		VibrationPlayer vibrator_player =  new VibrationPlayer(this);

		bigButton = (View_VibraRecorder)findViewById(R.id.CustomVibra_BigButton);

		clearStopButton  = (Button)findViewById(R.id.CustomVibra_ButtonClearStop);
		saveButton  = (Button)findViewById(R.id.CustomVibra_ButtonSave);
		
        clearStopButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        
        Intent intent = getIntent(); // gets the previously created intent
		// getLongArrayExtra returns null when the caller sent no "," extra, and that null goes
		// straight into init.
		long [] pattern = intent.getLongArrayExtra(",");
        
		Vibrator vibrator =  (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		// The touch listener is attached before init, but touches are only processed once onCreate
		// returns, by which time the recorder is initialised.
		bigButton.setOnTouchListener(this);
		bigButton.init(vibrator, vibrator_player, pattern);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	menu.add(Menu.NONE, R.id.menu_item_info, Menu.NONE, R.string.Info).setIcon(android.R.drawable.ic_menu_info_details);
    	return true;
    }


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean consumed = false;

		// Only down and up are forwarded and consumed; moves and all other actions return false
		// and reach the view's default handling.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			bigButton.onTouchDown(event.getX(), event.getY());
			consumed = true;
			break;

		case MotionEvent.ACTION_UP:
			bigButton.onTouchUp(event.getX(), event.getY());
			consumed = true;
			break;
		}

		return consumed;
	}
}
