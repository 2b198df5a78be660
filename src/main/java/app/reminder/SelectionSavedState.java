/*
 * Saved view state holding a mode, a timestamp, one x/y point, two float lists and a list of long
 * ids, stored in a Parcel. writeToParcel copies each list into a primitive array. After the
 * superclass state it writes mode, timestamp, x and y, then each list as its length followed by
 * the array. The Parcel constructor reads back in exactly that order, so the two must be changed
 * together.
 */
package app.reminder;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class SelectionSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SelectionSavedState> CREATOR = new Parcelable.Creator<SelectionSavedState>() {
        @Override
        public SelectionSavedState createFromParcel(Parcel in) {
            return new SelectionSavedState(in);
        }

        @Override
        public SelectionSavedState[] newArray(int size) {
            return new SelectionSavedState[size];
        }
    };

    public int mode;
    public ArrayList<Float> xs, ys;
    public ArrayList<Long> ids;
    public float x, y;
    public long timestamp;

    /**
     * Each leading length is read only to size the ArrayList. The contents come from
     * createFloatArray and createLongArray, which read the length prefix that writeFloatArray and
     * writeLongArray put before the values.
     */
    public SelectionSavedState(Parcel in) {
        super(in);
        mode = in.readInt();
        timestamp = in.readLong();
        x = in.readFloat();
        y = in.readFloat();

        xs = new ArrayList<Float>(in.readInt());
        for (float value : in.createFloatArray()) {
            xs.add(value);
        }

        ys = new ArrayList<Float>(in.readInt());
        for (float value : in.createFloatArray()) {
            ys.add(value);
        }

        ids = new ArrayList<Long>(in.readInt());
        for (long value : in.createLongArray()) {
            ids.add(value);
        }
    }

    /**
     * Used when saving. The lists start null and must be assigned before writeToParcel, which
     * calls size() on each.
     */
    public SelectionSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // Lists are unboxed element by element. For example, xs [1.5, 2.0] is written as int 2
        // followed by a two-element float array.
        float[] xs_ = new float[xs.size()];

        for (int i=0; i<xs_.length; ++i) {
            xs_[i] = xs.get(i);
        }

        float[] ys_ = new float[ys.size()];

        for (int i=0; i<ys_.length; ++i) {
            ys_[i] = ys.get(i);
        }

        long[] ids_ = new long[ids.size()];

        for (int i=0; i<ids_.length; ++i) {
            ids_[i] = ids.get(i);
        }

        out.writeInt(mode);
        out.writeLong(timestamp);
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeInt(xs_.length);
        out.writeFloatArray(xs_);
        out.writeInt(ys_.length);
        out.writeFloatArray(ys_);
        out.writeInt(ids_.length);
        out.writeLongArray(ids_);
    }
}
