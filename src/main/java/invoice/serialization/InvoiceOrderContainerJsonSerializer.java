/*
 * Converts InvoiceOrderContainerJson to and from a two-element structure named order and
 * is_subscription. A single static descriptor, built once at class load, lists the elements at
 * indices 0 and 1, and serialize, deserialize and childSerializers all rely on those same indices.
 * Decoding collects the elements into a presence mask, which the data class constructor turns into
 * null or set fields.
 */
package invoice.serialization;

public final class InvoiceOrderContainerJsonSerializer implements serialinternal.PluginSerializer {
    public static final InvoiceOrderContainerJsonSerializer INSTANCE;
    public static final serialinternal.ClassDescriptor descriptor;

    static {
        InvoiceOrderContainerJsonSerializer invoiceOrderContainerJsonSerializer = new InvoiceOrderContainerJsonSerializer();
        INSTANCE = invoiceOrderContainerJsonSerializer;
        // The descriptor holds this serializer itself, and its element count of 2 equals the
        // number of addElement calls that follow.
        serialinternal.ClassDescriptor classDescriptor = new serialinternal.ClassDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceOrderContainerJson", invoiceOrderContainerJsonSerializer, 2);
        classDescriptor.addElement("order", true);
        classDescriptor.addElement("is_subscription", true);
        descriptor = classDescriptor;
    }

    @Override
    public final void serialize(jsonstream.StreamEncoder encoder, Object value) {
        InvoiceOrderContainerJson container = (InvoiceOrderContainerJson) value;
        runtime.Checks.paramNotNull(container, "value");
        serialinternal.ClassDescriptor serialDesc = descriptor;
        jsonstream.StreamEncoder output = encoder.beginStructure(serialDesc);
        // A null field is skipped unless the encoder asks for defaults to be written, so by
        // default a null order or isSubscription is left out of the output.
        if (output.encodesDefaults(serialDesc) || container.order != null) {
            output.encodeNullableElement(serialDesc, 0, InvoiceOrderJsonSerializer.INSTANCE, container.order);
        }
        if (output.encodesDefaults(serialDesc) || container.isSubscription != null) {
            output.encodeNullableElement(serialDesc, 1, serialinternal.BoolSerializer.INSTANCE, container.isSubscription);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public final serialization.ValueSerializer[] childSerializers() {
        // Both element serializers are wrapped as nullable, in the same order as the descriptor's
        // element indices.
        return new serialization.ValueSerializer[]{builtins.NullableSerializers.nullable(InvoiceOrderJsonSerializer.INSTANCE), builtins.NullableSerializers.nullable(serialinternal.BoolSerializer.INSTANCE)};
    }

    @Override
    public final descriptors.Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(decoding.ValueDecoder decoder) {
        serialinternal.ClassDescriptor serialDesc = descriptor;
        decoding.StructureDecoder input = decoder.beginStructure(serialDesc);
        Object isSubscription = null;
        Object order = null;
        boolean reading = true;
        int i = 0;
        // Reads elements until the decoder reports the end of the structure (-1).
        while (reading) {
            int index = input.decodeElementIndex(serialDesc);
            if (index != -1) {
                if (index == 0) {
                    // The previous value of order is passed in, so if the element appears twice
                    // the decoder receives what was already read.
                    order = input.decodeNullableElement(serialDesc, 0, InvoiceOrderJsonSerializer.INSTANCE, order);
                    i |= 1;
                } else {
                    if (index != 1) {
                        // Any index other than 0, 1 or -1 lies outside the descriptor and raises
                        // UnknownFieldError.
                        throw new serialization.UnknownFieldError(index);
                    }
                    isSubscription = input.decodeNullableElement(serialDesc, 1, serialinternal.BoolSerializer.INSTANCE, isSubscription);
                    i |= 2;
                }
            } else {
                reading = false;
            }
        }
        input.endStructure(serialDesc);
        // Example: input carrying only is_subscription sets i to 2, so the constructor leaves
        // order null.
        return new InvoiceOrderContainerJson(i, (InvoiceOrderJson) order, (Boolean) isSubscription);
    }
}
