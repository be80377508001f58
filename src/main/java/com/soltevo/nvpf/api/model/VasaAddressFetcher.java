/*
 * Extends VasaRegistrationService and redeclares its getVPAddress, adding no new operations.
 */
package com.soltevo.nvpf.api.model;

public interface VasaAddressFetcher extends VasaRegistrationService {

	String getVPAddress();

}
