/*
 * Resolves a descriptor name for a locale by scanning the list in order and returning the first
 * value whose locale string equals the request exactly, or null when none does.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.nvpf.container.i18n.LocalizedResourceCollection;
import com.soltevo.nvpf.descriptor.NvpfDescriptor;

import java.util.List;

public class LocalizedNameResourceCollection implements LocalizedResourceCollection<String> {
	
	// List of names from the descriptor
	private List<NvpfDescriptor.Name> names;
	
	public LocalizedNameResourceCollection(List<NvpfDescriptor.Name> names) {
		setNames(names);
	}

	@Override
	public String lookup(String locale) {
		// No fallback is tried, so a request for "en_US" does not match an entry for "en".
		for (NvpfDescriptor.Name name : names) {
			if (name.getLocale().equals(locale)) {
				return name.getValue();
			}
		}
		return null;
	}

	public void setNames(List<NvpfDescriptor.Name> names) {
		this.names = names;
	}
}
