/*
 * Orders dotted version strings part by part, comparing numerically where both parts are digits
 * and lexically otherwise, with the whole strings breaking ties.
 */
package com.soltevo.nvpf.container.vsphere;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

public class VSphereApiVersionComparator implements Comparator<String>, Serializable {
	
	private static final long serialVersionUID = 5472210211399478185L;

	@Override
	public int compare(String version1, String version2) {
		String[] version1Parts = splitVersion(version1);
		String[] version2Parts = splitVersion(version2);
		// Only the shared prefix of parts is compared. "5.5" and "5.5.0" tie on both of the first
		// two parts and fall through to plain string order, which puts "5.5" first.
		for (int i = 0; i < Math.min(version1Parts.length, version2Parts.length); i++) {
			// compare
			int result = 0;
			// Numeric comparison puts "10" above "9", which string order would reverse. A mixed
			// pair such as "0a" and "1" uses string order.
			if (StringUtils.isNumeric(version1Parts[i]) && 
					StringUtils.isNumeric(version2Parts[i])) {
				Integer version1PartNum = Integer.parseInt(version1Parts[i]);
				Integer version2PartNum = Integer.parseInt(version2Parts[i]);
				result = version1PartNum.compareTo(version2PartNum);
			} else {
				result = version1Parts[i].compareTo(version2Parts[i]);
			}
			if (result != 0) {
				return result;
			}
 		}
		
		// the parts compared equally, then return equality based on the String itself
		return version1.compareTo(version2);
	}
	
	private String[] splitVersion(String version) {
		// split takes a regex, so the dot is escaped. Trailing empty parts are dropped, so "5."
		// yields a single part.
		return version.split("\\.");
	}
}
