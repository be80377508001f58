/*
 * Converts a metadata Datastore into an api Datastore. Its fields are copied, and each virtual
 * machine is turned into an array entry in list order via
 * SmviVirtualMachineToVirtualMachineTransformer.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;
import com.soltevo.smvi.data.metadata.Datastore;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the smvi domain object Datastore into com.soltevo.nvpf.api.model.datastore.Datastore.
 * 
 */
public class SmviDatastoreToDatastoreTransformer implements Transformer {

	@Override
	public Object transform(Object obj) {
		Datastore smviDatastore = (Datastore) obj;
		com.soltevo.nvpf.api.model.datastore.Datastore datastore = new com.soltevo.nvpf.api.model.datastore.Datastore();
		
		datastore.setName(smviDatastore.getName());
		// The type must be non-null, since toString is called on it.
		datastore.setDatastoreType(smviDatastore.getType().toString());
		// The uuid fills both the id and the uuid of the result.
		datastore.setId(smviDatastore.getUuid());
		datastore.setMor(smviDatastore.getMoref());
		datastore.setUuid(smviDatastore.getUuid());
		
		List<VirtualMachine> virtualMachines = new ArrayList<VirtualMachine>(); 
		// A null virtual machine list throws NullPointerException; an empty one yields a
		// zero-length array.
		for(com.soltevo.smvi.data.metadata.VirtualMachine virtualMachine: smviDatastore.getVirtualMachines()) {
			virtualMachines.add((VirtualMachine) new SmviVirtualMachineToVirtualMachineTransformer().transform(virtualMachine));
		}
		datastore.setVirtualMachines(virtualMachines.toArray(new VirtualMachine[virtualMachines.size()]));
		
		return datastore;
	}

}
