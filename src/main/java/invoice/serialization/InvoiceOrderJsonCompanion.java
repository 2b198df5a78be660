/*
 * Returns the shared InvoiceOrderJsonSerializer instance for InvoiceOrderJson.
 */
package invoice.serialization;

public final class InvoiceOrderJsonCompanion {
    public final serialization.ValueSerializer serializer() {
        return InvoiceOrderJsonSerializer.INSTANCE;
    }
}
