/*
 * Immutable snapshot of the payment screen's state: optional disclaimer and error texts plus flags
 * for continue availability, loading and sandbox mode. New states come from copy$default, which
 * picks each field from either the old state or the new arguments. Value-based equals and hashCode
 * let holders compare whole snapshots, as the view model's compare-and-set loop does.
 */
package app.tallevio;

import kotlin.jvm.internal.Intrinsics;

public final class TalleVioViewState {
    public final String disclaimerText;
    public final String errorText;
    public final boolean isContinueAvailable;
    public final boolean isLoading;
    public final boolean isSandbox;

    public TalleVioViewState(String disclaimerText, String errorText, boolean isContinueAvailable, boolean isLoading, boolean isSandbox) {
        this.disclaimerText = disclaimerText;
        this.errorText = errorText;
        this.isContinueAvailable = isContinueAvailable;
        this.isLoading = isLoading;
        this.isSandbox = isSandbox;
    }

    // Each set bit in the mask keeps the corresponding value of the given state.
    public static TalleVioViewState copy$default(TalleVioViewState state, String disclaimerText, String errorText, boolean isContinueAvailable, boolean isLoading, boolean isSandbox, int mask) {
        // Bits follow declaration order: 1 disclaimer, 2 error, 4 continue, 8 loading, 16 sandbox;
        // mask 15 copies the first four and takes isSandbox from the argument, while mask 31
        // yields an equal copy.
        if ((mask & 1) != 0) {
            disclaimerText = state.disclaimerText;
        }
        if ((mask & 2) != 0) {
            errorText = state.errorText;
        }
        if ((mask & 4) != 0) {
            isContinueAvailable = state.isContinueAvailable;
        }
        if ((mask & 8) != 0) {
            isLoading = state.isLoading;
        }
        if ((mask & 16) != 0) {
            isSandbox = state.isSandbox;
        }
        return new TalleVioViewState(disclaimerText, errorText, isContinueAvailable, isLoading, isSandbox);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalleVioViewState)) {
            return false;
        }
        TalleVioViewState other = (TalleVioViewState) obj;
        // Texts use null-safe equality, so two null texts match; all three flags must also be
        // equal.
        return Intrinsics.areEqual(this.disclaimerText, other.disclaimerText) && Intrinsics.areEqual(this.errorText, other.errorText) && this.isContinueAvailable == other.isContinueAvailable && this.isLoading == other.isLoading && this.isSandbox == other.isSandbox;
    }

    @Override
    public final int hashCode() {
        String disclaimer = this.disclaimerText;
        // Standard 31-multiplier hash where a null text adds 0 and a true flag adds 1; with both
        // texts null, only isSandbox true gives 1 and only isLoading true gives 31.
        int result = (disclaimer == null ? 0 : disclaimer.hashCode()) * 31;
        String error = this.errorText;
        result = (result + (error != null ? error.hashCode() : 0)) * 31;
        result = (result + (this.isContinueAvailable ? 1 : 0)) * 31;
        result = (result + (this.isLoading ? 1 : 0)) * 31;
        return result + (this.isSandbox ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Produces TalleVioViewState(disclaimerText=..., errorText=..., ..., isSandbox=...), with
        // null texts printed as the word null.
        StringBuilder sb = new StringBuilder("TalleVioViewState(disclaimerText=");
        sb.append(this.disclaimerText);
        sb.append(", errorText=");
        sb.append(this.errorText);
        sb.append(", isContinueAvailable=");
        sb.append(this.isContinueAvailable);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", isSandbox=");
        return sb.append(this.isSandbox).append(')').toString();
    }
}
