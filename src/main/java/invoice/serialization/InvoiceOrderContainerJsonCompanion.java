/*
 * Returns the shared InvoiceOrderContainerJson serializer to callers that reach it through the
 * Companion field.
 */
package invoice.serialization;

public final class InvoiceOrderContainerJsonCompanion {
    public final serialization.ValueSerializer serializer() {
        return InvoiceOrderContainerJsonSerializer.INSTANCE;
    }
}
