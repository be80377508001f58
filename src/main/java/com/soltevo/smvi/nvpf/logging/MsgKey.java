package com.soltevo.smvi.nvpf.logging;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Each constant's property name is a key in the named message bundle, so the strings must match
 * entries in that bundle.
 */
@Bundle("smvi-nvpf-subplugin-messages")
public enum MsgKey implements MessageKey
{
    RESTORE_SERVICE_ADAPTER_EXACT_BACKUP_NOT_FOUND_IN_REPOSITORY_EXCP_MSG("RestoreServiceAdapter.exactBackupNotFoundInRepository.excpMsg"),
    SMVI_SERVER_OPERATION_ERROR("smvi.server.operation.error"),
    RESTORE_SERVICE_ADAPTER_FAILURE_RETRIEVING_DATASTORES_EXCP_MSG("RestoreServiceAdapter.failureRetrievingDatastores.excpMsg"),
    TASK_CREATE_ERROR("task.create.error"),
    TASK_UPDATE_ERROR("task.update.error");

    private final String propertyName;

    /**
     * The property name must be unique across constants, because parseKey returns the first match.
     */
    private MsgKey(final String propertyName)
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
        // params fill the placeholders of the bundle message in order.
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
    public static MsgKey parseKey(final String propertyName)
    {
        // Linear scan over all constants, which is fine while the set stays small.
        for (final MsgKey testKey : values())
        {
            // A null propertyName never matches, so it ends up in the exception below.
            if (testKey.propertyName.equals(propertyName))
            {
                return testKey;
            }
        }

        throw new IllegalArgumentException(
                "No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
}
