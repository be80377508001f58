/*
 * JAXB adapter that writes byte counts as megabytes with two decimals, while unmarshal returns
 * values unchanged, so read numbers stay in megabytes.
 */
package com.soltevo.nvpf.restapi.util;

import java.math.BigDecimal;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XMLByteToMbMarsheller extends XmlAdapter<BigDecimal, BigDecimal> {

    @Override
    public BigDecimal unmarshal(BigDecimal v) throws Exception {
        return v;
    }

    @Override
    public BigDecimal marshal(BigDecimal v) throws Exception {
        final BigDecimal MEGABYTE = BigDecimal.valueOf(1024);
        // Dividing by 1024 always gives a finite decimal, so the exact divide cannot throw;
        // 1572864 becomes 1.5.
        v = v.divide(MEGABYTE).divide(MEGABYTE);
        // Rounds half-up to two places, so 1.5 is written as 1.50.
        return v.setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
