/*
 * Wraps a BigDecimal as a numeric JSON tree node that reports itself as a floating-point token of
 * BIG_DECIMAL type. Every accessor converts from the single _value field, and serialize writes
 * that BigDecimal directly to the generator. Equality and hashing are both value-based and
 * independent of scale, so equal nodes hash the same.
 */
package com.telbevik.pop_mobile;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

public class DecimalNode extends NumericNode {
    public static final DecimalNode ZERO_NODE = new DecimalNode(BigDecimal.ZERO);
    public static final BigDecimal MIN_INT = BigDecimal.valueOf(-2147483648L);
    public static final BigDecimal MAX_INT = BigDecimal.valueOf(2147483647L);
    public static final BigDecimal MIN_LONG = BigDecimal.valueOf(Long.MIN_VALUE);
    public static final BigDecimal MAX_LONG = BigDecimal.valueOf(Long.MAX_VALUE);
    public final BigDecimal _value;

    /**
     * Compares with compareTo rather than BigDecimal.equals, so scale is ignored: nodes holding
     * 1.0 and 1.00 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof DecimalNode) {
            // compareTo returns 0 only for numerically equal values, whatever their scale.
            return ((DecimalNode) o)._value.compareTo(this._value) == 0;
        }
        return false;
    }

    public DecimalNode(BigDecimal v) {
        this._value = v;
    }

    public static DecimalNode valueOf(BigDecimal v) {
        return new DecimalNode(v);
    }

    @Override
    public JsonParser.NumberType getNumberType() {
        return JsonParser.NumberType.BIG_DECIMAL;
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NUMBER_FLOAT;
    }

    @Override
    public String asText() {
        return this._value.toString();
    }

    /**
     * toBigInteger drops the fraction, so 3.9 gives 3 and -3.9 gives -3.
     */
    @Override
    public BigInteger bigIntegerValue() {
        return this._value.toBigInteger();
    }

    @Override
    public BigDecimal decimalValue() {
        return this._value;
    }

    @Override
    public double doubleValue() {
        return this._value.doubleValue();
    }

    /**
     * Hashes the double form so scale-insensitive equality keeps its contract: 1.0 and 1.00 both
     * become 1.0d and share a hash.
     */
    @Override
    public int hashCode() {
        return Double.valueOf(doubleValue()).hashCode();
    }

    /**
     * BigDecimal.intValue drops the fraction and keeps only the low 32 bits, so 2147483648 becomes
     * -2147483648.
     */
    @Override
    public int intValue() {
        return this._value.intValue();
    }

    @Override
    public long longValue() {
        return this._value.longValue();
    }

    /**
     * Writes the BigDecimal itself, so no precision is lost through a double.
     */
    @Override
    public final void serialize(JsonGenerator gen, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
        gen.writeNumber(this._value);
    }

    @Override
    public Number numberValue() {
        return this._value;
    }
}
