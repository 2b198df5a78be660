package app.router;

public abstract class ScreenIndexMap {
    // screen code for each position of the 9-entry screen table
    public static final int[] screenCodes;

    static {
        // Positions 3 to 6 hold codes 5 to 8 and position 7 holds 4, so index plus one is not
        // always the code. For example, screenCodes[7] is 4.
        int[] codes = new int[9];
        codes[0] = 1;
        codes[1] = 2;
        codes[2] = 3;
        codes[7] = 4;
        codes[3] = 5;
        codes[4] = 6;
        codes[5] = 7;
        codes[6] = 8;
        codes[8] = 9;
        screenCodes = codes;
    }
}
