/*
 * Adds no fields or behaviour to VscApiResponse and serves as its own XML root element.
 */
package com.soltevo.nvpf.restapi.model.vvol.dashboard;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ApiSRegistartionResponse extends VscApiResponse {

    public ApiSRegistartionResponse() {

    }

}
