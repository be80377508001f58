/*
 * Declares GWT Constants accessors; GWT fills each method's return value from the matching
 * properties entry keyed by the method name, giving privilege ids and privilege group ids.
 */
package com.soltevo.smvi.client.rbac;

import com.google.gwt.i18n.client.Constants;

public interface SmviPrivilegeConstants extends Constants
{
    String privilegeIdBackupNow();

    String privilegeIdBackupScheduled();

    String privilegeIdMountUnmount();

    String privilegeIdDeleteBackupJob();

    String privilegeIdConfigure();

    String privilegeGroupConfigure();

    String privilegeGroupBackup();

    String privilegeGroupRecovery();
    
    String privilegeIdSingleFileRestore();
    
    String privilegeIdRestoreVm();
    
    String privilegeIdRestoreDatastore();
}
