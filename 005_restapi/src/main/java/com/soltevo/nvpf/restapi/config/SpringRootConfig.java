package com.soltevo.nvpf.restapi.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

/**
 * Spring configuration class.
 */
@Configuration
@ComponentScan(value={"com.soltevo.nvpf.restapi.controllers", "com.soltevo.nvpf.restapi.util", "com.soltevo.nvpf.restapi.swagger",
                      "com.soltevo.nvpf.server", "com.soltevo.nvpf.api.model", "com.soltevo.nvpf.register", "com.soltevo.nvpf.restapi.exception"})
@ImportResource("classpath:applicationContext.xml")
public class SpringRootConfig  {

	public SpringRootConfig() {
		super();
	}

}
