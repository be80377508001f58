/*
 * Adds no fields to VscApiResponse; it only names the XML root apiSRegistrationResponse and
 * declares field access for this class.
 */
package com.soltevo.nvpf.restapi.modelv2.managecapability;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "apiSRegistrationResponse")
public class ApiSRegistrationResponse extends VscApiResponse {

}
