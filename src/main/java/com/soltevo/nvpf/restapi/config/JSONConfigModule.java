/*
 * Jackson module that, when registered, runs SimpleModule's setup and then adds
 * UnknownPropertiesProblemHandler, so unknown JSON properties go to that handler.
 */
package com.soltevo.nvpf.restapi.config;

import com.fasterxml.jackson.databind.module.SimpleModule;

import org.apache.log4j.Logger;

public class JSONConfigModule extends SimpleModule
{
    
    /** logger. */
    private static Logger logger = Logger.getLogger(JSONConfigModule.class);

    @Override
    public void setupModule(SetupContext context) {
    	logger.info("Setting up the JSONConfigModule");
        super.setupModule(context);
        context.addDeserializationProblemHandler(new UnknownPropertiesProblemHandler());
    }

}
