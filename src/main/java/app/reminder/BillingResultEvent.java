package app.reminder;

/** Result of one store request: type = code / 100 (1 check, 2 buy, 3 consume); errorBase 1000 Play, 2000 RuStore. */
public final class BillingResultEvent
{
    public final int errorBase;
    public final int type;
    public final String productId;
    public final int code;
    public final String message;
    public final int index;

    public BillingResultEvent(int errorBase, int type, String productId, int code, String message, int index) {
        this.errorBase = errorBase;
        this.type = type;
        this.productId = productId;
        this.code = code;
        this.message = message;
        this.index = index;
    }
}
