/**
 * Binds this package's XML to the roles namespace, with qualified local elements.
 */
@XmlSchema(namespace = "http://www.soltevo.com/nvpf/roles", elementFormDefault = XmlNsForm.QUALIFIED)
package com.soltevo.nvpf.roles;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
