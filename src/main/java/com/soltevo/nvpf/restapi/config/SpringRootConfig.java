package com.soltevo.nvpf.restapi.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

/**
 * Spring configuration class.
 */
@Configuration
// not com.soltevo.nvpf.server: the container's context, this one's parent, scans it (its beans once)
@ComponentScan(value={"com.soltevo.nvpf.restapi.controllers", "com.soltevo.nvpf.restapi.util", "com.soltevo.nvpf.restapi.swagger",
                      "com.soltevo.nvpf.api.model", "com.soltevo.nvpf.register", "com.soltevo.nvpf.restapi.exception"})
@ImportResource("classpath:applicationContext.xml")
public class SpringRootConfig  {

	// Spring creates this through the no-arg constructor. All beans come from the component scan
	// and applicationContext.xml.
	public SpringRootConfig() {
		super();
	}

}
