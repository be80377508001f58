/*
 * Copies an api GlobalConfiguration into a new GlobalConfigurationDTO. The email address array
 * becomes a list, and the asup flag is wrapped in a new AsupConfiguration.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.backup.configuration.GlobalConfiguration;
import com.soltevo.smvi.data.configuration.AsupConfiguration;
import com.soltevo.smvi.data.configuration.EmailConfiguration;
import com.soltevo.smvi.data.configuration.GlobalConfigurationDTO;

import java.util.Arrays;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the com.soltevo.nvpf.api.model.backup.configuration.GlobalConfiguration into smvi GlobalConfigurationDTO.
 * 
 */
public class GlobalConfigurationToGlobalConfigurationDTOTransformer implements Transformer{

	@Override
	public Object transform(Object object) {
		GlobalConfigurationDTO globalConfigurationDTO = new GlobalConfigurationDTO();

		GlobalConfiguration globalConfiguration = (GlobalConfiguration) object;
		EmailConfiguration emailConf = new EmailConfiguration();
		// No null check is made here, unlike the DTO-to-api direction, so the input must carry an
		// email configuration.
		com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration emailConfiguration = globalConfiguration.getEmailConfiguration();
		if(emailConfiguration.getAddresses() != null && emailConfiguration.getAddresses().length > 0) {
			// Arrays.asList gives a fixed-size list backed by the api array; a null or empty array
			// leaves the DTO addresses unset instead of empty.
			emailConf.setAddresses(Arrays.asList(emailConfiguration.getAddresses()));
		}
		emailConf.setFromAddress(emailConfiguration.getFromAddress());
		emailConf.setSmtphost(emailConfiguration.getSmtpHost());
				
		globalConfigurationDTO.setEmailConfiguration(emailConf);
		
		// A fresh AsupConfiguration is always attached, so the DTO side never sees a null asup
		// configuration from this transformer.
		AsupConfiguration asupConfiguration = new AsupConfiguration();
		asupConfiguration.setEnabled(globalConfiguration.getAsupConfiguration());
		globalConfigurationDTO.setAsupConfiguration(asupConfiguration);
		return globalConfigurationDTO;
	}
	
}
