/*
 * Maps exceptions thrown by the REST controllers to HTTP responses whose body holds an error code
 * and message. Spring picks the handler for the most specific matching exception type.
 * VscApiException subclasses with their own handler therefore get 400, 401, 403 or 404, while
 * those without one, such as DatastoreException or LicenseException, fall to the base 500 handler.
 * Validation and JSON errors go through private helpers: constraint messages are split into an
 * error-code name and a MsgKey name, and JSON messages are cut to the part between marker tags.
 */
package com.soltevo.nvpf.restapi.exception;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.model.ErrorListResponse;
import com.soltevo.nvpf.restapi.model.ErrorResponse;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * 
 * Exception Handler class.
 * 
 * Here one can map the Exceptions class to Rest Service methods where exceptions are raised
 * 
 *
 */
@ControllerAdvice
@EnableWebMvc
public class ExceptionControllerAdvice
{
	/**
	 * Used only by the two JSON handlers.
	 */
	private static Logger logger = Logger.getLogger(ExceptionControllerAdvice.class);
	
	  /*
	   *	This method add a ExceptionHandler to HandlerExceptionResolver. 
	   */
	@ExceptionHandler(VscApiException.class)
	  public @ResponseBody ResponseEntity<ErrorResponse> handleException(VscApiException e) {
		// Fallback for every VscApiException type without a closer handler below; the code and
		// message come straight from the exception.
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorResponse>(error, HttpStatus.INTERNAL_SERVER_ERROR);
	  }
	
	/**
	 * DatastoreListException extends Exception, not VscApiException, so it needs its own handler.
	 * The list is null when the exception is built without one, and the message is null when it
	 * comes from the code-and-list constructor.
	 */
	@ExceptionHandler(DatastoreListException.class)
	  public @ResponseBody ResponseEntity<ErrorListResponse> handleExceptionList(DatastoreListException e) {
		ErrorListResponse error = new ErrorListResponse();

		error.setErrorMessageList(e.getErrorList());
		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorListResponse>(error, HttpStatus.INTERNAL_SERVER_ERROR);
	  }
	
	/**
	 * Session failures map to 401 rather than the base handler's 500.
	 */
	@ExceptionHandler(InvalidSessionException.class)
	 public @ResponseBody ResponseEntity<ErrorResponse> handleInvalidSessionException(InvalidSessionException e) {
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorResponse>(error, HttpStatus.UNAUTHORIZED);
	  }
	
	@ExceptionHandler(InvalidRequestException.class)
	 public @ResponseBody ResponseEntity<ErrorResponse> handleInvalidRequestException(InvalidRequestException e) {
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorResponse>(error, HttpStatus.BAD_REQUEST); 
	  }
	
	/**
	 * Credential-service failures map to 403, the same status as privilege failures.
	 */
	@ExceptionHandler(CredentialServiceException.class)
	 public @ResponseBody ResponseEntity<ErrorResponse> handleInvalidServiceException(CredentialServiceException e) {
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorResponse>(error, HttpStatus.FORBIDDEN); 
	  }
	
	@ExceptionHandler(VscPrivilegeException.class)
	 public @ResponseBody ResponseEntity<ErrorResponse> handleVscPrivilegeException(VscPrivilegeException e) {
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		// the vSphere user lacks a privilege the endpoint requires (PrivilegeCheckInterceptor)
		return new ResponseEntity<ErrorResponse>(error, HttpStatus.FORBIDDEN);
	  }
	
	/**
	 * Returns 404 with a body, the same status that the class's own ResponseStatus annotation
	 * declares.
	 */
	@ExceptionHandler(ResourceNotFoundException.class)
	  public @ResponseBody ResponseEntity<ErrorResponse> handleException(ResourceNotFoundException e) {
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorResponse>(error, HttpStatus.NOT_FOUND);
	  }
	
	@ExceptionHandler(SCPException.class)
	  public @ResponseBody ResponseEntity<ErrorResponse> handleSCPException(SCPException e) {
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorResponse>(error, HttpStatus.BAD_REQUEST);
	  }
	
	/**
	 * ApplianceManagementServiceException comes from another service package and exposes its text
	 * through getErrorMsg, not getErrorMessage; it maps to 500.
	 */
	@ExceptionHandler(ApplianceManagementServiceException.class)
	  public @ResponseBody ResponseEntity<ErrorResponse> handleApplianceManagementServiceException(ApplianceManagementServiceException e) {
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMsg());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorResponse>(error, HttpStatus.INTERNAL_SERVER_ERROR);
	  }
	
	/**
	 * AggregateException and StorageSystemException both map to 400 instead of falling back to the
	 * base 500 handler.
	 */
	@ExceptionHandler(AggregateException.class)
	  public @ResponseBody ResponseEntity<ErrorResponse> handleAggregateException(AggregateException e) {
		
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorResponse>(error, HttpStatus.BAD_REQUEST);
	  }
	
	@ExceptionHandler(StorageSystemException.class)
	  public @ResponseBody ResponseEntity<ErrorResponse> handleStorageSystemException(StorageSystemException e) {
		
		ErrorResponse error = new ErrorResponse();

		error.setErrorMessage(e.getErrorMessage());
		error.setErrorCode(e.getErrorCode());

		return new ResponseEntity<ErrorResponse>(error, HttpStatus.BAD_REQUEST);
	  }
	
	/**
	 * Only the first violation with a non-null message, in the set's iteration order, becomes the
	 * response. Its message must have the form CODE:KEY, e.g.
	 * VPNotEnabled:THRESHOLD_VP_ACCESS_EXCEPTION. When no violation has a message, the method
	 * returns null instead of a response.
	 */
	@ExceptionHandler(ConstraintViolationException.class)
	  public @ResponseBody ResponseEntity<ErrorResponse> handleConstraintViolationException(ConstraintViolationException e) {
		
		ErrorResponse errorResponse = null;
		
        Set<ConstraintViolation<?>> cvSet = e.getConstraintViolations();
        for(ConstraintViolation<?> cv : cvSet){
            if(cv.getMessage()!=null){
                String customMessage = cv.getMessage();
                errorResponse = prepareErrorResponse(customMessage, cv.getInvalidValue());
                return new ResponseEntity<ErrorResponse>(errorResponse, HttpStatus.BAD_REQUEST);
            }
        }
        return null;
	}

	@ExceptionHandler(JsonParsingException.class)
	@ResponseBody ResponseEntity<ErrorResponse> handleJsonParseException(JsonParsingException ex) {
		logger.info("IN the handleJsonParseException");
		// Keeps only the text between the marker tags; with no tags, the client gets an empty
		// message.
		String errorMessage = getFormattedErrorMessage(ex.getMessage());
		logger.info("JsonParsingException message : "+errorMessage);
		ErrorResponse errorResponse = new ErrorResponse();
		errorResponse.setErrorMessage(errorMessage);
		errorResponse.setErrorCode(NvpfApplicationErrorCodes.JSONParseError.errorCodeLevel());
		return new ResponseEntity<ErrorResponse>(errorResponse, HttpStatus.BAD_REQUEST);
	}

	@ExceptionHandler(JsonMappingException.class)
	@ResponseBody ResponseEntity<ErrorResponse> handleJsonMappingException(JsonMappingException ex) {
		logger.info("IN the handleJsonMappingException");
		String errorMessage = getFormattedErrorMessage(ex.getMessage());
		logger.info("JsonParsingException message : "+errorMessage);
		if(errorMessage.equalsIgnoreCase("")){
			String [] msg = ex.getLocalizedMessage().split("at");
			errorMessage = msg[0];
		}
		ErrorResponse errorResponse = new ErrorResponse();
		errorResponse.setErrorMessage(errorMessage);
		errorResponse.setErrorCode(NvpfApplicationErrorCodes.JSONParseError.errorCodeLevel());
		return new ResponseEntity<ErrorResponse>(errorResponse, HttpStatus.BAD_REQUEST);
	}

	/**
	 * The reluctant group stops each match at the nearest end tag, and the loop keeps the last
	 * match: "x<msgStart>A<msgEnd>y<msgStart>B<msgEnd>" yields B. No match leaves the empty
	 * string.
	 */
	private String getFormattedErrorMessage(String fullMessage){
		String clientMessage = "";
		Pattern pattern = Pattern.compile("<msgStart>(.*?)<msgEnd>");
		Matcher matcher = pattern.matcher(fullMessage);
		while (matcher.find()) {
			clientMessage = matcher.group(1);
		}
		return clientMessage;
	}
	
	private ErrorResponse prepareErrorResponse(String customMessage, Object invalidValue) {
		
		// The message must contain a colon, or reading index 1 throws; any text after a second
		// colon is dropped.
		String[] codeNMessage = customMessage.split(":");
		String code = codeNMessage[0];
		String key = codeNMessage[1];
		
		ErrorResponse res = new ErrorResponse();
		res.setErrorCode(findErrorCode(code));
		res.setErrorMessage(getErrorMessage(key));
		
		return res;
	}
	
	/**
	 * Looks the name up in ApplianceManagementErrorCodes first, so that enum wins when both define
	 * it. An unknown or null name makes valueOf throw. The fallback lookup in
	 * NvpfApplicationErrorCodes throws in turn if the name is missing there too, and that
	 * exception leaves the handler.
	 */
	private long findErrorCode(String errorCodeName){
		
		try {
			
			ApplianceManagementErrorCodes appMgmtErrorCode;
			appMgmtErrorCode = ApplianceManagementErrorCodes.valueOf(errorCodeName);
			return appMgmtErrorCode.errorCode();
	    }catch (NullPointerException | IllegalArgumentException npe){
	    	NvpfApplicationErrorCodes nvpfErrorCode;
	    	nvpfErrorCode = NvpfApplicationErrorCodes.valueOf(errorCodeName);
	        return nvpfErrorCode.errorCodeLevel();
	    }
	}
	
	/**
	 * Matches MsgKey names ignoring case, unlike the exact-case enum lookup for the code, and
	 * returns the empty string when no key matches.
	 */
	private String getErrorMessage(String key){
		
		for(MsgKey mk : MsgKey.values()){
			if(mk.name().equalsIgnoreCase(key)){
				return mk.localize();
			}
		}
		return "";
	}
}
