/*
 * Spring MVC configuration that scans the REST packages, imports the XML application context and
 * sets the HTTP message converters. JSON bodies go through a Jackson mapper that pretty-prints,
 * fails on unknown properties and carries JSONConfigModule, so unknown properties reach
 * UnknownPropertiesProblemHandler; XML bodies go through JAXB.
 */
package com.soltevo.nvpf.restapi.config;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.http.converter.xml.Jaxb2RootElementHttpMessageConverter;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/**
 * Spring configuration class.
 */
@EnableWebMvc
@Configuration
// not com.soltevo.nvpf.server: the container's context, this one's parent, scans it (its beans once)
@ComponentScan(value={"com.soltevo.nvpf.restapi.controllers", "com.soltevo.nvpf.restapi.util", "com.soltevo.nvpf.restapi.swagger",
                      "com.soltevo.nvpf.api.model", "com.soltevo.nvpf.register", "com.soltevo.nvpf.restapi.exception"})
@ImportResource("classpath:applicationContext.xml")
public class SpringWebConfig extends WebMvcConfigurerAdapter {

	public SpringWebConfig() {
		super();
	}

	/** logger. */
    private static Logger logger = Logger.getLogger(SpringWebConfig.class);	
	
	@Override
	public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
		logger.info("Configuring message converters");
	    // Adding converters here replaces Spring MVC's default converter list, so only these two
	    // are used; JSON is added first and is preferred when both can handle a type.
	    Jackson2ObjectMapperBuilder builder = new Jackson2ObjectMapperBuilder(); 
		builder.indentOutput(true);
        // Unknown JSON properties are errors; the module's handler supplies the message the client
        // sees.
        builder.failOnUnknownProperties(true);
        builder.modules(new JSONConfigModule());
        MappingJackson2HttpMessageConverter mappingJackson2HttpMessageConverter = new MappingJackson2HttpMessageConverter(builder.build());
        converters.add(mappingJackson2HttpMessageConverter);
        converters.add(new Jaxb2RootElementHttpMessageConverter());
        super.configureMessageConverters(converters);
	}


}
