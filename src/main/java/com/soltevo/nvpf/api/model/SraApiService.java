/*
 * Declares operations to switch the SRA service on or off for a vCenter GUID and to check whether
 * it is enabled, each able to throw ApiException.
 */
package com.soltevo.nvpf.api.model;

public interface SraApiService {
    void enableSraService (String vcGuid, String vcenterName) throws ApiException;
    void enableSraService (String vcGuid) throws ApiException;
    void disableSraService (String vcGuid) throws ApiException;
    boolean isSraServiceEnabled()throws ApiException;
}
