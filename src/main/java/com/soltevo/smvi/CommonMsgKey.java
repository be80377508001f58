package com.soltevo.smvi;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Messages shared by the backup sub-plugin; each constant's property name is a key in the named
 * message bundle.
 */
@Bundle("smvi-common-messages")
public enum CommonMsgKey implements MessageKey
{
    /** The product version shown in the sub-plugin's descriptor; {0} is the build version. */
    PRODUCT_VERSION("product.version");

    private final String propertyName;

    private CommonMsgKey(final String propertyName)
    {
        this.propertyName = propertyName;
    }

    /** {@inheritDoc} */
    @Override
    public String getPropertyName()
    {
        return propertyName;
    }

    /** {@inheritDoc} */
    @Override
    public String localize(final Object... params)
    {
        // The bundle is found through this key, so {0} in the product version text takes
        // params[0].
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Parse a <code>MessageKey</code> from a property name string.
     * @param propertyName
     *            to use to find the key
     * @return <code>MessageKey</code> corresponding to this property name.
     * @throws IllegalArgumentException
     *             if no property associated with the given name was found.
     */
    public static CommonMsgKey parseKey(final String propertyName)
    {
        // Scans every constant, so with duplicate property names the first one declared wins.
        for (final CommonMsgKey testKey : values())
        {
            // The constant's own name goes first, so a null argument matches nothing and falls
            // through to the exception.
            if (testKey.propertyName.equals(propertyName))
            {
                return testKey;
            }
        }

        throw new IllegalArgumentException(
                "No enum found in " + CommonMsgKey.class.getName() + " for property name " + propertyName);
    }
}
