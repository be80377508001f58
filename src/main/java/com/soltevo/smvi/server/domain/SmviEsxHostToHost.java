/*
 * Copies a metadata EsxHost's address, moref and name into a new api Host, turning its virtual
 * machine moref list into an array.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.smvi.data.metadata.EsxHost;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the EsxHost into Host Object.
 * 
 */
public class SmviEsxHostToHost implements Transformer {

	@Override
	public Object transform(Object obj) {
		EsxHost smviEsxHost = (EsxHost) obj;
		Host esxHost = new Host();
		esxHost.setIpAddress(smviEsxHost.getIpAddress());
		esxHost.setMoref(smviEsxHost.getMoref());
		esxHost.setName(smviEsxHost.getName());

		// A null or empty moref list leaves the host's morefs unset, not set to an empty array.
		if (null != smviEsxHost.getVirtualMachineMorefs()
				&& !smviEsxHost.getVirtualMachineMorefs().isEmpty()) {
			esxHost.setVirtualMachineMorefs((String[])
					smviEsxHost.getVirtualMachineMorefs()
							.toArray(
									new String[smviEsxHost
											.getVirtualMachineMorefs().size()]));
		}
		return esxHost;
	}
}
