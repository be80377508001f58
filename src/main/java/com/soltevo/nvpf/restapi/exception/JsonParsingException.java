/*
 * Unchecked parse error whose message the advice reduces to a 400 response.
 */
package com.soltevo.nvpf.restapi.exception;

public class JsonParsingException extends RuntimeException{
    
    public JsonParsingException(final String message) {
        super(message);
    }
}
