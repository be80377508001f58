/*
 * Static helpers for blank checks, joining, stack-trace capture and list building. Two further
 * methods always throw, turning a caught exception into an application exception with a matching
 * error code. returnSpecificException chooses the code by searching the exception's toString text
 * for the marker constants below. scpExceptionTypes searches the localized message for the
 * connection-failure text. The private constructor prevents instantiation.
 */
package com.soltevo.nvpf.restapi.util;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.SCPException;
import com.soltevo.nvpf.restapi.exception.VscApiException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**********************************************************************************
Class to provide string utilities.
***********************************************************************************/
public class StringUtil {

	/**
	 * Texts searched for inside exception strings; VP_SERVER_CONNECTION_EXCEPTION is the one
	 * scpExceptionTypes matches.
	 */
	public static final String CREDENTIAL_PERSISTENCE_EXCEPTION = "CredentialPersistenceException";
	public static final String REMOTE_EXCEPTION = "RemoteException";
	public static final String MALFORMED_URL_EXCEPTION = "MalformedURLException";
	public static final String Invalid_Moref = "Managed object reference";
	public static final String VP_SERVER_EXCEPTION = "Could not access HTTP invoker remote service";
	public static final String VP_SERVER_CONNECTION_EXCEPTION = "Could not send Message";
	private static final String CREDENTIAL_SERVICE_EXCEPTION = "CredentialServiceException";
	private static final String ILLEGAL_STATE_EXCEPTION = "IllegalStateException";
	private static final String INVALID_CRED_ERRORCODE = "NVPF-00004";
	
	private StringUtil() {
	}

	/**
	 * Whitespace-only input counts as empty because of the trim: "  " gives false, " a " gives
	 * true.
	 */
	public static boolean notEmptyOrNull(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static boolean emptyOrNull(String s) {
		return !notEmptyOrNull(s);
	}

	/**
	 * One entry per stack frame, innermost first; the message and cause are not included.
	 */
	public static List<String> stackTraceToString(Exception ex) {
		List<String> exList = new ArrayList<String>();
		for (StackTraceElement element : ex.getStackTrace()) {
			exList.add(element.toString());
		}
		return exList;
	}

	/**
	 * Joins with ", " and adds no trailing separator: ["a", "b", "c"] gives "a, b, c", and a
	 * single element gives itself. Null or empty input throws IllegalArgumentException instead of
	 * returning an empty result.
	 */
	public static String concatStrings(Collection<String> stringList) {
		if (stringList == null || stringList.isEmpty()) {
			throw new IllegalArgumentException("Empty string collection.");
		}
		String[] strArray = new String[stringList.size()];
		strArray = stringList.toArray(strArray);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strArray.length; i++) {
			sb.append(strArray[i]);
			if (i < strArray.length - 1) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}

	
	/**
	 * Never returns normally. Checks e.toString(), which holds the class name as well as the
	 * message, in a fixed order where the first match wins: credential persistence, malformed URL,
	 * remote, managed object reference, illegal state, then credential service or the
	 * invalid-credential code. Anything else gets the generic VSC code. Example: text naming both
	 * RemoteException and MalformedURLException is reported as malformed URL.
	 */
	public static void returnSpecificException(Exception e) throws VscApiException, InvalidRequestException {

		if (e.toString().indexOf(
				StringUtil.CREDENTIAL_PERSISTENCE_EXCEPTION) > 0) {
			throw new VscApiException(
					NvpfApplicationErrorCodes.CredentialPersistenceException
							.errorCodeLevel(), e.getLocalizedMessage());
		} else if (e.toString().indexOf(
				StringUtil.MALFORMED_URL_EXCEPTION) > 0) {
			throw new InvalidRequestException(
					NvpfApplicationErrorCodes.MalformedURLException
							.errorCodeLevel(), e.getLocalizedMessage());
		}  else if (e.toString().indexOf(
				StringUtil.REMOTE_EXCEPTION) > 0) {
			throw new VscApiException(
					NvpfApplicationErrorCodes.RemoteException
							.errorCodeLevel(), e.getLocalizedMessage());
		} else if (e.toString().indexOf(
				StringUtil.Invalid_Moref) > 0) {
			throw new InvalidRequestException(
					NvpfApplicationErrorCodes.VSpherePrivilegeValidationException
							.errorCodeLevel(), e.getLocalizedMessage());
		} else if (e.toString().indexOf(
				StringUtil.ILLEGAL_STATE_EXCEPTION) > 0) {
			throw new VscApiException(
					NvpfApplicationErrorCodes.IllegalStateException
							.errorCodeLevel(), e.getLocalizedMessage());
		} else if (e.toString().indexOf(
				StringUtil.CREDENTIAL_SERVICE_EXCEPTION) > 0 || e.toString().indexOf(
						StringUtil.INVALID_CRED_ERRORCODE) > 0) {
			throw new VscApiException(
					NvpfApplicationErrorCodes.CredentialServiceException
							.errorCodeLevel(), e.getLocalizedMessage());
		} else {
			throw new VscApiException(
					NvpfApplicationErrorCodes.VSCApiException
							.errorCodeLevel(), e.getLocalizedMessage());
			}
		
	}

	/**
	 * Always throws. A message containing the connection-failure text becomes a VP server error
	 * with a fixed localized message. Anything else becomes an SCPException keeping the original
	 * code and message. The localized message must be non-null.
	 */
	public static void scpExceptionTypes(ApiException e)
			throws VscApiException, SCPException {
		if (e.getLocalizedMessage().contains(StringUtil.VP_SERVER_CONNECTION_EXCEPTION)) {
			throw new VscApiException(NvpfApplicationErrorCodes.VpServerException
					.errorCodeLevel(), MsgKey.VPSERVER_ENABLED_RUNNING_ERROR
					.localize());
			
		} else {
			throw new SCPException(e.getErrorCode(), e.getMessage());
		}
	}
	
	/**
	 * Returns a new, resizable ArrayList holding the values in order, separate from the argument
	 * array.
	 */
	public static <T> List<T> toList(T... values){
        List<T> list = new ArrayList<T>(values.length);
        Collections.addAll(list, values);
        return list;
    }
}
