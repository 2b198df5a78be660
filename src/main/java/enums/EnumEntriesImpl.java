/*
 * Implements a list over an array of enum constants. Lookups use each constant's ordinal as a
 * direct index into the array instead of scanning it. contains, indexOf and lastIndexOf all check
 * the one slot at the element's ordinal and compare by identity, while get bounds-checks its
 * index.
 */
package enums;

import I5.c_2;

import V5.i_2;

import com.google.android.gms.internal.play_billing.D1_2;

import java.io.Serializable;

public final class EnumEntriesImpl extends c_2 implements EnumEntries, Serializable {

    public final Enum[] entries;

    public EnumEntriesImpl(Enum[] entries) {
        super(0);
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof Enum) {
            Enum enumElement = (Enum) element;
            i_2.e(enumElement, "element");
            int ordinal = enumElement.ordinal();
            Enum found = null;
            Enum[] entries = this.entries;
            // An ordinal outside the array, for example 5 with three entries, leaves found null,
            // so the result is false rather than an exception.
            if (ordinal >= 0 && ordinal < entries.length) {
                found = entries[ordinal];
            }
            // The comparison is by identity, so a constant of another enum type that shares an
            // ordinal lands on a different object and is rejected.
            if (found == enumElement) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        Enum[] entries = this.entries;
        int length = entries.length;
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(D1_2.i(index, length, "index: ", ", size: "));
        }
        return entries[index];
    }

    // Size of the list.
    @Override
    public final int h() {
        return this.entries.length;
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof Enum) {
            Enum enumElement = (Enum) element;
            i_2.e(enumElement, "element");
            int ordinal = enumElement.ordinal();
            Enum found = null;
            Enum[] entries = this.entries;
            if (ordinal >= 0 && ordinal < entries.length) {
                found = entries[ordinal];
            }
            if (found == enumElement) {
                return ordinal;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum enumElement = (Enum) element;
        i_2.e(enumElement, "element");
        // indexOf reports only the element's own ordinal slot, so there is at most one match, and
        // the first and last index are the same.
        return indexOf(enumElement);
    }
}
