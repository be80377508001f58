/*
 * Supplies the service host name by looking up the service.host property in the injected
 * ConfigBundle on every call, with localhost given as that property's default.
 */
package com.soltevo.smvi.server;

import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SmviServerProperties {

	private static final ConfigProperty<String> HOST = ConfigProperty.stringProperty("service.host", "localhost");
	
	@Autowired
	private ConfigBundle configBundle;

	public String getHost() {
		return HOST.lookup(configBundle);
	}


}
