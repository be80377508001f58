/*
 * Supplies the privilege validator and the formatter for its failure messages.
 */
package com.soltevo.nvpf.subplugin.tools.vsphere;

public interface VSpherePrivilegeServiceFactory {
    
    VSpherePrivilegeValidator getVSpherePrivilegeValidator();
    
    FailedPrivilegeFormatter getFailedPrivilegeMessageFormatter();
    
}
