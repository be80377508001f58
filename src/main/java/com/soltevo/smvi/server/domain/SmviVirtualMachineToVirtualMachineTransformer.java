/*
 * Converts a stored virtual machine record into the API VirtualMachine model for
 * commons-collections transformations. transform copies the name, moref, UUID and the template and
 * partial-backup flags. getVDiskNames reduces the disk configurations to an array of their UUIDs.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.smvi.data.metadata.VirtualMachine;
import com.soltevo.smvi.data.metadata.vm.VirtualDiskConfiguration;

import java.util.List;

import org.apache.commons.collections.Transformer;

public class SmviVirtualMachineToVirtualMachineTransformer implements Transformer
{

    @Override
    public Object transform(Object obj)
    {
        VirtualMachine smviVirtualMachine = (VirtualMachine) obj;

        com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine virtualMachine = new com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine();
        virtualMachine.setName(smviVirtualMachine.getName());
        virtualMachine.setMoref(smviVirtualMachine.getMoref());
        virtualMachine.setUuid(smviVirtualMachine.getUuid());
        virtualMachine.setvDisks(getVDiskNames(smviVirtualMachine.getVirtualDisks()));
        virtualMachine.setTemplate(smviVirtualMachine.isTemplate());
        virtualMachine.setPartialBackup(smviVirtualMachine.isPartialBackup());

        return virtualMachine;
    }

    private String[] getVDiskNames(List<VirtualDiskConfiguration> vDiskConfs)
    {
        // When CollectionUtils reports the list empty, null is returned rather than an empty
        // array, so the API model's disk field can be null.
        if (!CollectionUtils.isEmpty(vDiskConfs)) {
            String[] vDiskNames = new String[vDiskConfs.size()];
            for (int count = 0; count < vDiskConfs.size(); count++) {
                // Each slot holds the UUID of the configuration at the same index, keeping list
                // order; three configurations give a three-element array.
                vDiskNames[count] = vDiskConfs.get(count).getUuid();
            }

            return vDiskNames;
        }

        return null;
    }

}
