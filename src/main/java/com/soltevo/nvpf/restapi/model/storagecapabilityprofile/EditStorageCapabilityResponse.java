/*
 * Adds no fields; it gives the edit operation its own root element around whatever VscApiResponse
 * holds.
 */
package com.soltevo.nvpf.restapi.model.storagecapabilityprofile;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class EditStorageCapabilityResponse extends VscApiResponse{
}
