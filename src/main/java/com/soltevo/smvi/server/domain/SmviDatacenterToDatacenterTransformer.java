/*
 * Converts a metadata Datacenter into an api Datacenter. Name, moref and uuid are copied, and each
 * datastore, with its virtual machines, is converted through SmviDatastoreToDatastoreTransformer
 * into a list kept in the same order.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.smvi.data.metadata.Datacenter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the smvi domain object Datacenter into com.soltevo.nvpf.api.model.datacenter.Datacenter Object.
 * 
 */
public class SmviDatacenterToDatacenterTransformer implements Transformer {

	@Override
	public Object transform(Object obj) {
		Datacenter smviDatacenter = (Datacenter) obj;
		com.soltevo.nvpf.api.model.datacenter.Datacenter datacenter = new com.soltevo.nvpf.api.model.datacenter.Datacenter();
		
		datacenter.setDatacenterName(smviDatacenter.getName());
		datacenter.setMoref(smviDatacenter.getMoref());
		datacenter.setUuid(smviDatacenter.getUuid());
		
		List<Datastore> datastores = new ArrayList<Datastore>();
		// The datastore list must be non-null; an empty one gives an empty list on the result. A
		// new transformer is created for each datastore.
		for(com.soltevo.smvi.data.metadata.Datastore datastore: smviDatacenter.getDatastores()) {
			datastores.add((Datastore) new SmviDatastoreToDatastoreTransformer().transform(datastore));
		}
		
		datacenter.setDatastores(datastores);
		
		return datacenter;
	}

}
