/*
 * Returns the shared ModelSerializer instance to callers that reach it through this companion.
 */
package invoice.serialization;

public final class SerializerCompanion {
    public final serialization.ValueSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
