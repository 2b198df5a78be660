package app.reminder;

/**
 * Theme attribute id arrays
 */
public abstract class StyleAttrs {

    /**
     * Resource ids used as attribute arrays; the entry order is the read-back index.
     */
    public static final int[] colorAttrs = new int[]{2130968769, 2130968770, 2130968771};
    public static final int[] sizeAttrs = new int[]{2130968576, 2130968579};
}
