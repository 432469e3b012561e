/*
 * Holds a byte array as a Jackson binary value node that is written out as Base64 text. The
 * factory methods return null for a null array and the shared EMPTY node for zero length.
 * Otherwise the constructors either keep the caller's array or copy a slice of it. Equality
 * compares contents, and the hash uses only the length, so equal nodes hash alike.
 */
package com.telbevik.pop_mobile;

import com.fasterxml.jackson.core.Base64Variant;
import com.fasterxml.jackson.core.Base64Variants;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.databind.node.ValueNode;

import java.io.IOException;
import java.util.Arrays;

public class BinaryNode extends ValueNode {
    public static final BinaryNode EMPTY = new BinaryNode(new byte[0]);
    /**
     * May be the caller's own array, so later changes to that array show through this node.
     */
    public final byte[] bytes;

    public BinaryNode(byte[] data) {
        this.bytes = data;
    }

    public static BinaryNode valueOf(byte[] data) {
        if (data == null) {
            return null;
        }
        return data.length == 0 ? EMPTY : new BinaryNode(data);
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_EMBEDDED_OBJECT;
    }

    @Override
    public byte[] binaryValue() {
        return this.bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof BinaryNode) {
            return Arrays.equals(((BinaryNode) obj).bytes, this.bytes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Length is the hash; equal contents imply equal length, which keeps hashCode consistent
        // with equals.
        byte[] data = this.bytes;
        if (data == null) {
            return -1;
        }
        return data.length;
    }

    @Override
    public JsonNodeType getNodeType() {
        return JsonNodeType.BINARY;
    }

    @Override
    public final void serialize(JsonGenerator jsonGenerator, SerializerProvider provider) throws IOException, JsonProcessingException {
        // Takes the Base64 variant from the serialization config, not the default variant that
        // toString and asText use.
        Base64Variant base64Variant = provider.getConfig().getBase64Variant();
        byte[] data = this.bytes;
        jsonGenerator.writeBinary(base64Variant, data, 0, data.length);
    }

    public BinaryNode(byte[] data, int offset, int length) {
        // The whole array is kept as is; a narrower slice, such as offset 2 and length 3 of a
        // 10-byte array, is copied into a new 3-byte array.
        if (offset == 0 && length == data.length) {
            this.bytes = data;
            return;
        }
        byte[] copy = new byte[length];
        this.bytes = copy;
        System.arraycopy(data, offset, copy, 0, length);
    }

    public static BinaryNode valueOf(byte[] data, int offset, int length) {
        if (data == null) {
            return null;
        }
        // Zero length returns EMPTY without looking at the offset.
        return length == 0 ? EMPTY : new BinaryNode(data, offset, length);
    }

    @Override
    public String toString() {
        // The true flag wraps the Base64 text in double quotes; asText passes false to leave them
        // out.
        return Base64Variants.getDefaultVariant().encode(this.bytes, true);
    }

    @Override
    public String asText() {
        return Base64Variants.getDefaultVariant().encode(this.bytes, false);
    }
}
