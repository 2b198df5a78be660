/*
 * A preference row that adds three status icons for call, SMS and MMS beneath its summary and dims
 * the inactive ones. onCreateView inserts the icon strip into each view it creates. setStatus
 * records which types are active and requests a rebind only when a flag changes, and onBindView
 * then applies the stored flags as icon alpha.
 */
package com.zenvalia.ProfReminder;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Preference_Profile extends Preference {
	private boolean callActive = false;
	private boolean smsActive = false;
	private boolean mmsActive = false;

	public Preference_Profile(Context context) {
		super(context);
	}

    public Preference_Profile(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Preference_Profile(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void setStatus(boolean call, boolean sms, boolean mms) {
		boolean changed = false;
		
		if (callActive != call) {
			callActive = call;
			changed = true;
		}
		if (smsActive != sms) {
			smsActive = sms;
			changed = true;
		}
		if (mmsActive != mms) {
			mmsActive = mms;
			changed = true;
		}
		
		// When all three flags already match, nothing is notified, so the row is not rebound
		// needlessly.
		if (changed) {
			notifyDependencyChange(shouldDisableDependents());
			notifyChanged();
		}
	}
	
    @Override
	protected void onBindView(View view) {
    	super.onBindView(view);
    	
   		ImageView imageView;
    	imageView = (ImageView) view.findViewById(R.id.image_status_call);
    	// The icons are absent when onCreateView found no summary view and added no strip, so each
    	// lookup is checked.
    	if (imageView != null) {
    		// Active icons are fully opaque; inactive ones use alpha 70 out of 255.
    		if (callActive) imageView.setAlpha(255);
    		else imageView.setAlpha(70);
    	}
    	
    	imageView = (ImageView) view.findViewById(R.id.image_status_sms);
    	if (imageView != null) {
    		if (smsActive) imageView.setAlpha(255);
    		else imageView.setAlpha(70);
    	}

    	imageView = (ImageView) view.findViewById(R.id.image_status_mms);
    	if (imageView != null) {
    		if (mmsActive) imageView.setAlpha(255);
    		else imageView.setAlpha(70);
    	}
	}

    @Override
	protected View onCreateView(ViewGroup parent) {
    	View layout = super.onCreateView(parent);

    	final View subTitle = layout.findViewById(android.R.id.summary);
	    // Without a summary view the row is returned unchanged.
	    if (subTitle != null) {
	    	LinearLayout statusBar = new LinearLayout(getContext());
	    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	inflater.inflate(R.layout.summary_profile, statusBar);
	    	
		    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		    		RelativeLayout.LayoutParams.MATCH_PARENT, 
		    		RelativeLayout.LayoutParams.WRAP_CONTENT);
		    params.addRule(RelativeLayout.BELOW, android.R.id.summary);
		    params.addRule(RelativeLayout.ALIGN_LEFT, android.R.id.summary);
		    
		    // The summary's parent is cast to RelativeLayout so that the BELOW and ALIGN_LEFT
		    // rules can place the strip under the summary, left-aligned with it.
		    RelativeLayout titles = (RelativeLayout) subTitle.getParent();
		    titles.addView(statusBar, params);
		}
	    
	    return layout;
	}
}
