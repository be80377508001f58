/*
 * Spring MVC interceptor that authenticates appliance-management requests before their handlers
 * run. preHandle sorts each request URL into one of three groups. Old /appliance/management/ URLs
 * may need a vSphere session check and otherwise fall back to header credentials. Standardized
 * system URLs require the username and password headers. Every other URL passes unchecked.
 * Credentials are checked by userValidation against the fixed administrator name and
 * VpApiService.validatePassword, and session IDs by sessionIdValidation through ConnectionManager.
 * preHandle never returns false; every failure is thrown as an exception.
 */
package com.soltevo.nvpf.restapi.common;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VpApiService;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.register.VSphereCredentialService;
import com.soltevo.nvpf.restapi.exception.CredentialServiceException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.ResourceNotFoundException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.wsapi.common.util.ConnectionManager;

import java.util.Arrays;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class ApplianceManagementUserValidator implements HandlerInterceptor {
    public static final String APPLIANCE_MGMT_URL = "/appliance/management/";
    public static final String APPLIANCE_MGMT_DETAIL_URL = "/appliance/management/appliance-details";
    public static final String V1_APPLIANCE_MGMT_DETAIL_URL = "/1.0/appliance/management/appliance-details";
    /**
     * The only accepted user name, compared case-insensitively in userValidation and preHandle.
     */
    public static final String user = "administrator";
    public static final String NOT_VALID_OR_EMPTY = "not valid or empty";
    public static final String SESSION_EXPIRED = "Session expired or invalid Session ID.";
    public static final String VMWARE_API_SESSIOON_ID = "vmware-api-session-id";
    public static final String PRODUCT_API = "/product";
    public static final String CERTIFICATE = "/security/certificate";
    public static final String LOG_CONFIG = "/logs/configuration";
    public static final String LOG_SUPPORT_LOG = "/support/logs";
    public static final String NETWORK = "/system/network";
    public static final String SYSTEM_SECURITY = "/system/security";
    public static final String SYSTEM_TIME = "/system/time";

    @Autowired
    private VpApiService vpApiService;

    @Autowired
    ConnectionManager wsConnectionManager;

    @Autowired
    private VSphereCredentialService vSphereCredentialService;

    /**
     * Old appliance management URLs that require a session check.
     */
    String[] urls = {APPLIANCE_MGMT_DETAIL_URL};
    /**
     * Entries are matched as substrings of the full request URL, not as exact paths.
     */
    HashSet<String> urlSet = new HashSet<>(Arrays.asList(urls));

    /**
     * Versioned URLs that are excluded from the session check.
     */
    String[] urlsVersionNotInclude = {V1_APPLIANCE_MGMT_DETAIL_URL};
    /**
     * Checked after urlSet: a URL matching both is exempted, because the versioned path contains
     * the unversioned one.
     */
    HashSet<String> urlsVersionNotIncludeSet = new HashSet<>(Arrays.asList(urlsVersionNotInclude));

    private static Logger logger = Logger.getLogger(ApplianceManagementUserValidator.class.getName());

    public boolean preHandle(HttpServletRequest request,
                             HttpServletResponse response, Object handler) throws Exception {

        boolean isSessionCheckRequired = false;
        // getRequestURL includes scheme, host and port, so the contains tests below can match
        // anywhere in it.
        String requestUri = request.getRequestURL().toString();
        logger.debug("Request URI " + requestUri);
        // Credentials arrive as plain request headers; either may be null when absent.
        String username = request.getHeader("username");
        String password = request.getHeader("password");
        String url = null;
        // validate user credentials
        if (requestUri.contains(APPLIANCE_MGMT_URL)) {
            // Process old REST API
            logger.debug("Processing Old version appliance URL's");
            url = request.getRequestURL().toString();
            // Example: ".../appliance/management/appliance-details" matches urlSet and needs a
            // session check, while ".../1.0/appliance/management/appliance-details" also matches
            // the exclusion set and is reset to false.
            for (String uri : urlSet) {
                if (url.contains(uri)) {
                    isSessionCheckRequired = true;
                    for (String urlNotIncluded : urlsVersionNotIncludeSet) {
                        if (url.contains(urlNotIncluded)) {
                            isSessionCheckRequired = false;
                            break;
                        }
                    }
                }
            }
            try {
                if (isSessionCheckRequired) {
                    // No session header and at least one missing credential: this VscApiException
                    // is caught by the generic catch below, whose message comparison rethrows it
                    // with the SessionORCredentialRequired code.
                    if (request.getHeader(VMWARE_API_SESSIOON_ID) == null && (StringUtil.emptyOrNull(username) || StringUtil.emptyOrNull(password))) {
                        logger.debug("InvalidSessionException occured in create and validate session. " + VMWARE_API_SESSIOON_ID + " is null.");
                        throw new VscApiException(NvpfApplicationErrorCodes.SessionORCredentialRequired.errorCodeLevel(), MsgKey.VSPHERE_SECURITY_EMPTY_CREDENTIAL.localize());
                    } else if (request.getHeader(VMWARE_API_SESSIOON_ID) != null && StringUtil.notEmptyOrNull(username) && StringUtil.notEmptyOrNull(password)) {
                        // When both a session ID and credentials are sent, the credentials are
                        // tried first, and wrong ones fall back to the session ID instead of
                        // failing at once.
                        if (user.equalsIgnoreCase(username) && vpApiService.validatePassword(password)) {
                            return true;
                        } else {
                            return sessionIdValidation(request);
                        }
                    } else if (request.getHeader(VMWARE_API_SESSIOON_ID) != null) {
                        return sessionIdValidation(request);
                    } else if (StringUtil.notEmptyOrNull(username) || StringUtil.notEmptyOrNull(password)) {
                        return userValidation(username, password);
                    }
                }
            } catch (InvalidSessionException e) {
                // Tells the two InvalidSessionException cases apart by their text. An empty or
                // invalid value becomes an empty-credential error; anything else is reported with
                // the offending session ID.
                if (e.toString().indexOf(NOT_VALID_OR_EMPTY) > 0) {
                    throw new VscApiException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(), MsgKey.VSPHERE_SECURITY_EMPTY_CREDENTIAL.localize());
                } else {
                    logger.debug("InvalidSessionException occured in create and validate session. " + e.getMessage());
                    throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
                            MsgKey.VSPHERE_SECURITY_NO_USER_SESSIONCREDENTIAL.localize(request.getHeader(VMWARE_API_SESSIOON_ID)));
                }
            } catch (ResourceNotFoundException e) {
                logger.debug("InvalidSessionException occured in create and validate session. " + e.getMessage());
                // A ResourceNotFoundException, such as the unregistered-extension case from
                // sessionIdValidation, is turned into a session error that keeps its code and
                // message.
                throw new InvalidSessionException(e.getErrorCode(), e.getErrorMessage());
            }
            catch (Exception e) {
                // Any other exception, including the VscApiException thrown above, is sorted by
                // its text. Expired sessions and empty credentials get their own codes, and the
                // rest get VSCApiException.
                logger.debug("Exception occured in create and validate session. " + e.getMessage());
                if (e.toString().indexOf(SESSION_EXPIRED) > 0) {
                    throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
                            MsgKey.VSPHERE_SECURITY_NO_USER_SESSIONCREDENTIAL.localize(request.getHeader(VMWARE_API_SESSIOON_ID)));
                } else if (e.getMessage().equalsIgnoreCase(MsgKey.VSPHERE_SECURITY_EMPTY_CREDENTIAL.localize())) {
                    throw new VscApiException(NvpfApplicationErrorCodes.SessionORCredentialRequired.errorCodeLevel(), e.getMessage());
                }
                throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
            }
            // Reached only when no session check was required, since every branch of the required
            // case returns or throws.
            if (StringUtil.emptyOrNull(username) || StringUtil.emptyOrNull(password)) {
                throw new CredentialServiceException(NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(), MsgKey.APP_MANAGEMENT_MANDATORY_FIELDS_MISSING.localize());
            } else {
                return userValidation(username, password);
            }

        } else if (requestUri.contains(CERTIFICATE) || requestUri.contains(LOG_CONFIG) || requestUri.contains(LOG_SUPPORT_LOG)
                || requestUri.contains(NETWORK) || requestUri.contains(SYSTEM_SECURITY) || requestUri.contains(SYSTEM_TIME) || requestUri.endsWith(PRODUCT_API)) {
            // Process new standardized REST API
            logger.debug("Processing standardized appliance URL's");
            return validateUserNamePassword(username, password);
        } else {
            // Skip username/password check for other URL's.
            logger.debug("Skipping the url for username/password processing");
            // Requests outside appliance management reach their handlers without any credential
            // check.
            return true;
        }
    }

    /**
     * Both headers are mandatory here. A null or empty value gives the mandatory-fields error
     * before userValidation runs.
     */
    private boolean validateUserNamePassword(String username, String password) throws CredentialServiceException {
        if (StringUtil.emptyOrNull(username) || StringUtil.emptyOrNull(password)) {
            throw new CredentialServiceException(NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(), MsgKey.APP_MANAGEMENT_MANDATORY_FIELDS_MISSING.localize());
        } else {
            return userValidation(username, password);
        }
    }

    /**
     * The name is checked first, and the password is validated only for a matching name. For
     * example, "ADMINISTRATOR" passes the name test, and a wrong password then gives the
     * invalid-password error.
     */
    public boolean userValidation(String username, String password) throws CredentialServiceException {
        if (!user.equalsIgnoreCase(username)) {
            throw new CredentialServiceException(NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(), MsgKey.APP_MANAGEMENT_INVALID_USERNAME.localize());
        } else if (vpApiService.validatePassword(password)) {
            return true;
        } else {
            throw new CredentialServiceException(NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(), MsgKey.APP_MANAGEMENT_INVALID_PASSWORD.localize());
        }
    }

    /**
     * Declares the register module's CredentialServiceException, which is a different type from
     * the restapi one imported above.
     */
    public boolean sessionIdValidation(HttpServletRequest request) throws ResourceNotFoundException,
            com.soltevo.nvpf.register.CredentialServiceException, ApiException {
        // Session IDs are honoured only after an extension with a stored credential is registered;
        // otherwise a not-registered error is raised.
        if (vSphereCredentialService.getExtensionInfo() != null && vSphereCredentialService.getExtensionInfo().getCredential() != null) {
            // Succeeds only if this call does not throw; its exceptions propagate to preHandle's
            // catch blocks.
            wsConnectionManager.loginAndGetSessionById(request.getHeader(VMWARE_API_SESSIOON_ID));
            return true;
        } else {
            String msg = MsgKey.NO_VSC_REGISTERED.localize();
            logger.error(msg);
            throw new ResourceNotFoundException(NvpfApplicationErrorCodes.PVVPVscNotRegistered.errorCodeLevel(), msg);
        }
    }


    /**
     * No work after the handler; authentication happens only in preHandle.
     */
    @Override
    public void postHandle(HttpServletRequest request,
                           HttpServletResponse response, Object handler,
                           ModelAndView modelAndView) throws Exception {
    }

    @Override
    public void afterCompletion(HttpServletRequest request,
                                HttpServletResponse response, Object handler, Exception ex)
            throws Exception {
    }
}
