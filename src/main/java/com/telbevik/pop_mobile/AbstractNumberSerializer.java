/*
 * Base for NumberNodeBase subclasses that reports no parser number type and leaves writing the
 * value to each concrete subclass.
 */
package com.telbevik.pop_mobile;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public abstract class AbstractNumberSerializer extends NumberNodeBase {
    @Override
    public JsonParser.NumberType getNumberType() {
        return null;
    }

    /**
     * Kept abstract so every concrete subclass must write its own value.
     */
    @Override
    public abstract void serialize(JsonGenerator jsonGenerator, SerializerProvider provider) throws IOException, JsonProcessingException;
}
