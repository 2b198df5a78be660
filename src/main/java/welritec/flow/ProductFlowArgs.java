/*
 * An immutable pair of a product id and an optional order id that the flow states carry. toString
 * also prints quantity and developerPayload as fixed nulls.
 */
package welritec.flow;

import kotlin.jvm.internal.Intrinsics;

public final class ProductFlowArgs {
    public final String productId;
    public final String orderId;

    /**
     * No null checks here, but equals and hashCode call methods on productId directly.
     */
    public ProductFlowArgs(String productId, String orderId) {
        this.productId = productId;
        this.orderId = orderId;
    }

    /**
     * Builds a new instance that keeps the product id and takes the given order id, leaving the
     * source unchanged; a null flowArgs fails at the productId read.
     */
    public static ProductFlowArgs withOrderId(ProductFlowArgs flowArgs, String orderId) {
        String str = flowArgs.productId;
        flowArgs.getClass();
        flowArgs.getClass();
        flowArgs.getClass();
        return new ProductFlowArgs(str, orderId);
    }

    /**
     * productId is compared with its own equals, while orderId may be null on either side.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ProductFlowArgs) {
                ProductFlowArgs productFlowArgs = (ProductFlowArgs) o;
                if (this.productId.equals(productFlowArgs.productId) && Intrinsics.areEqual(this.orderId, productFlowArgs.orderId)) return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i;
        int hashCode = this.productId.hashCode() * 31;
        String str = this.orderId;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        // 961 is 31 squared; with orderId null the result is productId.hashCode() * 31 * 961, that
        // is productId.hashCode() * 29791.
        return (hashCode + i) * 961;
    }

    public final String toString() {
        return new StringBuilder("ProductFlowArgs(productId=").append(productId).append(", orderId=").append(orderId).append(", quantity=null, developerPayload=null)").toString();
    }
}
