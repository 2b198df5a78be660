/*
 * Saved state that adds one checked flag to the parent state. writeToParcel writes the parent part
 * first and then the flag as an int, and the Parcel constructor reads them back in that order.
 */
package ui.button.material;

import C.g_2;

import androidx.customview.view.AbsSavedState;

import android.os.Parcel;
import android.os.Parcelable;

public final class ToggleGroupSavedState extends AbsSavedState {
   public static final Parcelable.Creator<ToggleGroupSavedState> CREATOR = new g_2(2);
   public boolean checked;

   public ToggleGroupSavedState(Parcel source, ClassLoader loader) {
      super(source, loader);
      if (loader == null) {
         ToggleGroupSavedState.class.getClassLoader();
      }

      // Only 1 reads as true; any other int gives false.
      this.checked = source.readInt() == 1;
   }

   public ToggleGroupSavedState(Parcelable superState) {
      super(superState);
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt((byte)(this.checked ? 1 : 0));
   }
}
