/*
 * Builds an api GlobalConfiguration from a GlobalConfigurationDTO. The email settings are copied
 * into a fresh api EmailConfiguration, with the address list turned into an array. The asup flag
 * is taken from the DTO's AsupConfiguration.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.backup.configuration.GlobalConfiguration;
import com.soltevo.smvi.data.configuration.EmailConfiguration;
import com.soltevo.smvi.data.configuration.GlobalConfigurationDTO;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the smvi GlobalConfigurationDTO into com.soltevo.nvpf.api.model.backup.configuration.GlobalConfiguration.
 * 
 */
public class GlobalConfigurationDTOToGlobalConfigurationTransformer implements Transformer{

	@Override
	public Object transform(Object object) {
		GlobalConfiguration globalConfiguration = new GlobalConfiguration();

		GlobalConfigurationDTO globalConfigurationDTO = (GlobalConfigurationDTO) object;
		
		EmailConfiguration emailConf = globalConfigurationDTO.getEmailConfiguration();
		
		// Created even when the DTO has no email settings, so the result always carries an email
		// configuration, left empty in that case.
		com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration emailConfiguration = new com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration();
		if (emailConf != null) {
			emailConfiguration.setFromAddress(globalConfigurationDTO.getEmailConfiguration().getFromAddress());
			// A null address list leaves the api addresses unset; an empty one becomes a
			// zero-length array.
			if(emailConf.getAddresses() != null){
				String []toEmail = (String [])emailConf.getAddresses().toArray(new String[emailConf.getAddresses().size()]);
				emailConfiguration.setAddresses(toEmail);
			}
			emailConfiguration.setSmtpHost(emailConf.getSmtphost());
		}
		
		globalConfiguration.setEmailConfiguration(emailConfiguration);
		
		// The DTO must carry an AsupConfiguration; a null one throws NullPointerException here.
		globalConfiguration.setAsupConfiguration(globalConfigurationDTO.getAsupConfiguration().getEnabled());
 
		return globalConfiguration;
	}

}
