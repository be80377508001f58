/*
 * Adds no fields to VscApiResponse, only its own XML root.
 */
package com.soltevo.nvpf.restapi.model.managecapability;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
/**
 * 
 * The Class RestartServiceResponse.
 */
public class RestartServiceResponse extends VscApiResponse {
}
