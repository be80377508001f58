/*
 * Lists the kinds of inventory node, each with a fixed int code from 0 to 11, and converts codes
 * back to constants.
 */
package com.soltevo.nvpf.api.model.virtualmachine.cloning;

public enum InventoryItemTypeEnum
{
	ROOT(0), FOLDER(1), DATA_CENTER(2), CLUSTER(3), HOST_SYSTEM(4), RESOURCE_POOL(5), 
	VIRTUAL_APP(6), VCENTER_SERVER(7), VM_FOLDER(8), VIRTUAL_MACHINE(9), TEMPLATE(10), SNAPSHOT(11);
	
	private int value; 

	
	private InventoryItemTypeEnum(int value) {
        this.value=value; 
    }

    public int getInventoryItemTypeValue() {
        return value;
    }

    /**
     * Maps each code from 0 to 11 to its constant and returns null for any other value; a new
     * constant needs a matching case here as well as a constructor value.
     */
    public static InventoryItemTypeEnum getInventoryItemEnum(int inventoryItem) {
        switch (inventoryItem) {
        	case 0: return ROOT;
        	case 1: return FOLDER;
        	case 2: return DATA_CENTER;
        	case 3: return CLUSTER;
        	case 4: return HOST_SYSTEM;
        	case 5: return RESOURCE_POOL;
        	case 6: return VIRTUAL_APP;
        	case 7: return VCENTER_SERVER;
        	case 8: return VM_FOLDER;
        	case 9: return VIRTUAL_MACHINE;
        	case 10: return TEMPLATE;
        	case 11: return SNAPSHOT;
        	
        }
        return null;
    }
}
