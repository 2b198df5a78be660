package payment.ui2;

// Maps status ordinals to the branch numbers used by the status switch.
public abstract class ResultCodeMapping {
    public static final int[] statusMapping;

    static {
        int _len = 5;
        int[] iArr2 = new int[_len];
        iArr2[0] = 1;
        iArr2[2] = 2;
        iArr2[1] = 3;
        iArr2[3] = 4;
        iArr2[4] = 5;
        int[] statusMapping5 = iArr2;

        int _len2 = 4;
        int[] iArr = new int[_len2];
        iArr[0] = 1;
        iArr[1] = 2;
        iArr[2] = 3;
        iArr[3] = 4;
        // Ordinal i maps to i + 1; slots past index 3 stay 0 and fall to the switch's throwing
        // default.
        statusMapping = iArr;
    }
}
