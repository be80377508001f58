/*
 * Jackson serializer that writes a BigDecimal as a quoted string after dividing it by 1024 twice
 * and rounding it to two decimal places with half-up rounding.
 */
package com.soltevo.nvpf.restapi.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;

public class JsonByteToMbSerializer extends
                JsonSerializer<BigDecimal> {

    @Override
    public void serialize(BigDecimal value, JsonGenerator jgen,
                    SerializerProvider provider) throws IOException,
                    JsonProcessingException {

        BigDecimal MEGABYTE = BigDecimal.valueOf(1024);
        // Dividing by 1024, a power of two, always ends in a finite decimal, so the divide without
        // a MathContext does not throw. For example, 1572864 becomes 1.5.
        value = value.divide(MEGABYTE).divide(MEGABYTE);
        // Half-up rounding to two places turns 1.5 into "1.50", written as a JSON string rather
        // than a number.
        jgen.writeString(value.setScale(2,BigDecimal.ROUND_HALF_UP).toString());
    }
}
