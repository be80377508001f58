/**
 * Binds this package's XML to the registration namespace, with namespace-qualified local elements.
 */
@XmlSchema(namespace = "http://www.soltevo.com/nvpf/registration", elementFormDefault = XmlNsForm.QUALIFIED)
package com.soltevo.nvpf.registration;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
