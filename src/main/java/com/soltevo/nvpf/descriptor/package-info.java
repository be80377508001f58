/**
 * Puts this package's JAXB-mapped types into one XML namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.soltevo.com/nvpf/descriptor", elementFormDefault = XmlNsForm.QUALIFIED)
package com.soltevo.nvpf.descriptor;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
