/*
 * Serializes values in one of two modes, chosen by the constructor and stored in kind. Kind 0
 * handles the polymorphic PaymentActionJson family, and kind 1 handles an enum given as its array
 * of constants. The no-arg constructor builds a sealed polymorphic descriptor at once, while the
 * enum constructor puts descriptor creation behind a lazy value, so getDescriptor unwraps the
 * descriptor differently for each kind. serialize, deserialize, getDescriptor and toString each
 * switch on kind and cast data to match. In kind 0, output goes through a serializer looked up for
 * the value's runtime class, and input is routed by the JSON object's key field.
 */
package invoice.serialization;

import java.util.Arrays;

public final class FlexibleSerializer implements serialization.ValueSerializer {
    /**
     * Holds a runtime.TypeRef in kind 0 and an Enum[] in kind 1, and every method casts it
     * according to kind.
     */
    public final Object data;
    /**
     * Holds a ready descriptor in kind 0 and a lang.LazyValue that yields one in kind 1, so read
     * it through getDescriptor rather than directly.
     */
    public final Object descriptor;
    /**
     * Zero selects polymorphic handling; any other value takes the default branches, which the
     * enum constructor reaches by setting 1.
     */
    public final int kind;

    public FlexibleSerializer() {
        this.kind = 0;
        runtime.TypeRef classOfT = runtime.TypeRefs.of(PaymentActionJson.class);
        this.data = classOfT;
        // The descriptor name embeds the base class's simple name, and the empty element array
        // gives it no child descriptors.
        this.descriptor = descriptorbuild.DescriptorBuilders.build("JsonContentPolymorphicSerializer<" + classOfT.simpleName() + ">", descriptors.PolymorphicKinds.SEALED, new descriptors.Descriptor[0]);
    }

    public FlexibleSerializer(String serialName, Enum[] enumArr) {
        this.kind = 1;
        this.data = enumArr;
        // The descriptor sits behind a lazy value whose supplier receives this serializer and
        // serialName; getDescriptor reads it through getValue.
        this.descriptor = lang.Lazies.create(new serialinternal.DescriptorSupplier(this, 0, serialName));
    }

    @Override
    public final void serialize(jsonstream.StreamEncoder encoder, Object value) {
        switch (this.kind) {
            case 0:
                runtime.Checks.paramNotNull(value, "value");
                encoder.module().getClass();
                runtime.TypeRef baseClass = (runtime.TypeRef) this.data;
                runtime.Checks.paramNotNull(baseClass, "baseClass");
                if (baseClass.isInstance(value)) {
                    runtime.FunctionTypes.checkArity(1, null);
                }
                // The lookup uses the value's exact runtime class, not the base class, so a
                // subclass with no serializer of its own ends in the error below.
                serialization.ValueSerializer subclassSerializer = com.bumptech.glide.SerializerLookup.forClass(runtime.TypeRefs.of(value.getClass()));
                if (subclassSerializer != null) {
                    subclassSerializer.serialize(encoder, value);
                    return;
                }
                runtime.TypeRef klass = runtime.TypeRefs.of(value.getClass());
                String klassName = klass.simpleName();
                // When simpleName returns null, the TypeRef's string form is used instead, so the
                // message always names something.
                String klassName2 = klassName == null ? String.valueOf(klass) : klassName;
                String scopeDescription = "in the scope of '" + baseClass.simpleName() + "'";
                throw new serialization.SerializationError("Class '" + klassName2 + "' is not registered for polymorphic serialization " + scopeDescription + ".\nMark the base class as 'sealed' or register the serializer explicitly.");
            default:
                Enum value2 = (Enum) value;
                runtime.Checks.paramNotNull(value2, "value");
                Enum[] values = (Enum[]) this.data;
                // The wire value is the position in this array, so with values [A, B, C], B
                // encodes as 1, and reordering the array changes the encoding; -1 means the value
                // is not in the array.
                int index = collections.ArrayLookups.indexOf(values, value2);
                if (index != -1) {
                    encoder.encodeEnum(getDescriptor(), index);
                    return;
                }
                String valueText = String.valueOf(value2);
                String enumName = getDescriptor().serialName();
                String valuesText = Arrays.toString(values);
                runtime.Checks.valueNotNull(valuesText, "toString(...)");
                throw new serialization.SerializationError(valueText + " is not a valid enum " + enumName + ", must be one of " + valuesText);
        }
    }

    @Override
    public final Object deserialize(decoding.ValueDecoder decoder) {
        switch (this.kind) {
            case 0:
                // The whole current element is read as a tree so that the key can be inspected
                // before a serializer is chosen; the same tree is then decoded again below.
                jsontree.JsonInput d = payment.PaymentResultState.asJsonInput(decoder);
                jsontree.JsonNode element = d.readElement();
                runtime.Checks.paramNotNull(element, "element");
                serialinternal.LiteralDescriptor g = jsontree.JsonNodes.literalDescriptor;
                boolean isObject = element instanceof jsontree.JsonObjectNode;
                jsontree.JsonObjectNode yVar = isObject ? (jsontree.JsonObjectNode) element : null;
                // Only JSON objects can carry the key field, so arrays, literals and null are
                // rejected through typeMismatch.
                if (yVar == null) {
                    jsontree.JsonNodes.typeMismatch(element, "JsonObject");
                    throw null;
                }
                jsontree.JsonNode keyNode = (jsontree.JsonNode) yVar.get("key");
                String d2 = keyNode != null ? jsontree.JsonNodes.primitive(keyNode).content() : null;
                // Picks the concrete serializer from the "key" field, falling back to the default one.
                serialization.ValueSerializer deserializer = null;
                if (d2 != null) {
                    // The switch matches string hash codes first and each case confirms with
                    // equals, so only the exact strings payment_url, payment_instrument_type and
                    // deeplink select their serializers.
                    switch (d2.hashCode()) {
                        case -1540049994:
                            if (d2.equals("payment_url")) {
                                PaymentUrlActionJson.Companion.getClass();
                                deserializer = PaymentUrlActionJsonSerializer.INSTANCE;
                            }
                            break;
                        case -1181607:
                            if (d2.equals("payment_instrument_type")) {
                                PaymentInstrumentTypeActionJson.Companion.getClass();
                                deserializer = PaymentInstrumentTypeActionJsonSerializer.INSTANCE;
                            }
                            break;
                        case 629233382:
                            if (d2.equals("deeplink")) {
                                DeeplinkActionJson.Companion.getClass();
                                deserializer = DeeplinkActionJsonSerializer.INSTANCE;
                            }
                            break;
                    }
                    // A key that matched no case, including one whose hash merely collided, ends
                    // with ReminderDialogListener.INSTANCE, the same as a missing key.
                    if (deserializer == null) {
                        ReminderOptionsDialog.Companion.getClass();
                        deserializer = ReminderDialogListener.INSTANCE;
                    }
                } else {
                    ReminderOptionsDialog.Companion.getClass();
                    deserializer = ReminderDialogListener.INSTANCE;
                }
                jsontree.JsonConfig json = d.config();
                json.getClass();
                jsonstream.TreeDecoder d7;
                // The tree decoder is chosen by the element's shape, and the full object, key
                // field included, is what the chosen serializer decodes.
                if (isObject) {
                    d7 = new jsonstream.ObjectTreeDecoder(json, (jsontree.JsonObjectNode) element, null, 12);
                } else if (element instanceof jsontree.JsonArrayNode) {
                    d7 = new jsonstream.ArrayTreeDecoder(json, (jsontree.JsonArrayNode) element);
                } else {
                    if (!(element instanceof jsontree.JsonLiteralNode) && !element.equals(jsontree.JsonNullNode.INSTANCE)) {
                        throw new lang.UnmatchedBranchError();
                    }
                    d7 = new jsonstream.PrimitiveTreeDecoder(json, (jsontree.JsonPrimitiveNode) element, null);
                }
                return d7.decodeWith(deserializer);
            default:
                // Example: with values [A, B, C], an index of 3 or -1 fails the range check and
                // raises SerializationError, while 1 returns B.
                int i = decoder.decodeEnum(getDescriptor());
                Enum[] values = (Enum[]) this.data;
                if (i < 0 || i >= values.length) {
                    throw new serialization.SerializationError(i + " is not among valid " + getDescriptor().serialName() + " enum values, values size is " + values.length);
                }
                return values[i];
        }
    }

    @Override
    public final descriptors.Descriptor getDescriptor() {
        switch (this.kind) {
            case 0:
                return (descriptors.DescriptorImpl) this.descriptor;
            default:
                return (descriptors.Descriptor) ((lang.LazyValue) this.descriptor).getValue();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Only kind 1 gets a descriptive name built from the descriptor's serial name; kind 0
            // falls back to Object.toString.
            case 1:
                return "kotlinx.serialization.internal.EnumSerializer<" + getDescriptor().serialName() + ">";
            default:
                return super.toString();
        }
    }
}
