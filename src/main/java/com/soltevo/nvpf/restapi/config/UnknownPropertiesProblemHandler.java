/*
 * Jackson problem handler that turns any unknown JSON property into a JsonParsingException naming
 * that property, after logging the failure at info level.
 */
package com.soltevo.nvpf.restapi.config;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;
import com.soltevo.nvpf.restapi.exception.JsonParsingException;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Handler class.
 */
public class UnknownPropertiesProblemHandler extends DeserializationProblemHandler
{
    /** logger. */
	private static Logger logger = Logger.getLogger(UnknownPropertiesProblemHandler.class);
	/**
	 * Override method to handle unknown properties exception.
	 */
	@Override
    public boolean handleUnknownProperty(DeserializationContext ctxt, JsonParser p, JsonDeserializer<?> deserializer, Object beanOrClass, String propertyName)
                    throws IOException, JsonProcessingException
    {
		logger.info("There was an error to deserialize the json request.......>");
		// The msgStart and msgEnd markers wrap the text; for a property "foo" the message reads
		// "Invalid property with name 'foo' provided in the JSON" between them.
		String message = "<msgStart>Invalid property with name '" + propertyName + "' provided in the JSON <msgEnd>";
        logger.info(message);
        // The base handler's result is ignored; the method always ends by throwing, since message
        // is never null.
        super.handleUnknownProperty(ctxt, p, deserializer, beanOrClass, propertyName);
        if (null != message) {
			throw new JsonParsingException(message);
		}
        return true;
    }
}
