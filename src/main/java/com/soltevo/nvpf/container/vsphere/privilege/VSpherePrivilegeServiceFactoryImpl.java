/*
 * Hands out the privilege validator and the failed-privilege formatter that Spring injected. The
 * validator is bound by the bean name "vSpherePrivilegeValidator", so the strategy returned
 * depends on which bean carries that name in the container configuration. Both getters return the
 * same injected instances on every call.
 */
package com.soltevo.nvpf.container.vsphere.privilege;

import com.soltevo.nvpf.subplugin.tools.vsphere.FailedPrivilegeFormatter;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeValidator;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link VSpherePrivilegeServiceFactory} that utilizes Spring resource injection to replace strategies
 * on existing interface implementations.
 */
@Component
public class VSpherePrivilegeServiceFactoryImpl implements VSpherePrivilegeServiceFactory {

    /**
     * Injected by bean name rather than by type, since more than one VSpherePrivilegeValidator
     * component exists.
     */
    @Resource(name = "vSpherePrivilegeValidator")
    private VSpherePrivilegeValidator vSpherePrivilegeValidator;

    /**
     * Injected by type; exactly one FailedPrivilegeFormatter bean must be available for startup to
     * succeed.
     */
    @Autowired
    private FailedPrivilegeFormatter failedPrivilegeFormatter;

    /**
     * {@inheritDoc}
     */
    @Override
    public VSpherePrivilegeValidator getVSpherePrivilegeValidator() {
        return vSpherePrivilegeValidator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FailedPrivilegeFormatter getFailedPrivilegeMessageFormatter() {
        return failedPrivilegeFormatter;
    }

}
