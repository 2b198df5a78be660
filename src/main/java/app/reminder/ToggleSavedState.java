/*
 * Saved view state with a selected index and an enabled flag, written after the superclass state.
 * The Parcel constructor reads them back in the same order, with the boolean stored as the int 1
 * or 0.
 */
package app.reminder;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ToggleSavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<ToggleSavedState> CREATOR = new Parcelable.Creator<ToggleSavedState>() {
		@Override
		public ToggleSavedState createFromParcel(Parcel in) {
			return new ToggleSavedState(in);
		}

		@Override
		public ToggleSavedState[] newArray(int size) {
			return new ToggleSavedState[size];
		}
	};
	
	public int selectedIndex;
	public boolean enabled;

	public ToggleSavedState(Parcel in) {
		super(in);
		selectedIndex = in.readInt();
		// Any non-zero int reads back as enabled.
		enabled = in.readInt() != 0;
	}

	public ToggleSavedState(Parcelable superState) {
		super(superState);
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(selectedIndex);
		out.writeInt(enabled ? 1 : 0);
	}

}
