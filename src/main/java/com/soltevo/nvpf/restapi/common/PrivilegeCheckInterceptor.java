/*
 * Spring MVC interceptor that, before a controller method runs, checks that the caller's vSphere
 * session holds the privileges named by the method's PrivilegesValidator annotation. Request paths
 * containing any urlSet entry skip the check, except DELETE on the register-extension path, and
 * static resource handlers and unannotated methods pass too. VspherePrivilegeUtil turns the
 * privilegeKey into privilege IDs. The factory's validator then tests them on the root folder at
 * the held session's service URL. Insufficient privileges raise VscPrivilegeException, and other
 * exceptions, apart from VSpherePrivilegeValidationException, become VscApiException.
 */
package com.soltevo.nvpf.restapi.common;

import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.exception.VscPrivilegeException;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.restapi.util.VspherePrivilegeUtil;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationException;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;

import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;
import org.springframework.web.util.UrlPathHelper;

public class PrivilegeCheckInterceptor implements HandlerInterceptor {

    @Autowired
    private NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    private VSpherePrivilegeServiceFactory vSpherePrivilegeServiceFactory;

    private static Logger logger = Logger.getLogger(PrivilegeCheckInterceptor.class.getName());

    /**
     * Path shared by the skip list and the DELETE rule below, so both change together.
     */
    final String REGISTER_EXTENSION_URL = "/2.0/plugin/vcenter";

    /**
     * URLs that skip the privilege check (except DELETE on the register extension URL).
     */
    String[] urls = {"1.0/admin", "user/login", "/appliance/management/", REGISTER_EXTENSION_URL, "/1.0/appliance-management/", "/2.0/logs/", "support/logs", "/1.0/vsc"};
    /**
     * Matched by substring against the request path, so any entry found anywhere in it skips the
     * check.
     */
    HashSet<String> urlSet = new HashSet<>(Arrays.asList(urls));

    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Unlike the appliance validator, this matches against the request path without scheme or
        // host.
        final String url = new UrlPathHelper().getRequestUri(request);

        // The skip loop runs unless the request is a DELETE on the register-extension path. For
        // example, GET /2.0/plugin/vcenter is skipped, while DELETE /2.0/plugin/vcenter is always
        // privilege-checked, even if it contains another skip entry.
        if (!url.contains(REGISTER_EXTENSION_URL) || !request.getMethod().equals("DELETE"))
        {
            for (String uri : urlSet) {
                if (url.contains(uri)) {
                    return true;
                }
            }
        }

        VspherePrivilegeUtil vSpherePrivilegeUtil = new VspherePrivilegeUtil();

        VSpherePrivilegeValidationResult validResult = null;

        // Static resources carry no annotation to check.
        if (handler instanceof ResourceHttpRequestHandler) {
            return true;
        }

        // Any handler that is not a static resource handler is expected to be a HandlerMethod;
        // another type would make this cast throw.
        HandlerMethod resourceMethod = (HandlerMethod) handler;
        PrivilegesValidator methodAnnotation = resourceMethod.getMethod().getAnnotation(PrivilegesValidator.class);
        PrivilegesValidator annotation = (methodAnnotation != null) ? methodAnnotation : null;
        try {
            if (annotation == null) {
                // Its a request performed on an endpoint that is not annotated with PrivilegesValidator so no validation
                return true;
            }

            String[] privilegeIds = null;
            if (annotation.privilegeKey() != null) {
                // Resolves the annotation's key to the IDs passed to the validator; a null result
                // is rejected below.
                privilegeIds = vSpherePrivilegeUtil.getPrivilegeIds(annotation.privilegeKey());
            }

            if (privilegeIds == null) {
                // This InvalidRequestException is not a case of the first two catch blocks, so the
                // generic catch rethrows it as VscApiException.
                throw new InvalidRequestException(NvpfApplicationErrorCodes.VSpherePrivilegeValidationException.errorCodeLevel(), MsgKey.INVALID_PRIVILEGE_ID.localize());
            }

            // Uses the service URL of the session in NvpfVSphereSessionHolder and the caller's
            // vmware-api-session-id header as the SOAP session cookie.
            validResult = vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator().hasPrivilegesOnRootFolder(new URL(sessionHolder.getSession().getServiceURL()), getSoapSessionString(request.getHeader("vmware-api-session-id")), privilegeIds);

            if (!validResult.hasSufficientPrivileges()) {
                throw new VscPrivilegeException(NvpfApplicationErrorCodes.VSpherePrivilegeValidationException.errorCodeLevel(), MsgKey.INSUFFICIENT_PRIVILEGES_ERROR.localize());
            }
        } catch (VscPrivilegeException e) {
            // the user lacks a privilege: 403 (ExceptionControllerAdvice), not the 500 of the catch below
            throw e;
        } catch (VSpherePrivilegeValidationException e) {
            logger.debug("VSpherePrivilegeValidationException thrown while validating privilege(s). " + e.getMessage());
            // The exception is passed to StringUtil.returnSpecificException; if that call returns
            // normally, the request continues as if validated.
            StringUtil.returnSpecificException(e);
        } catch (Exception e) {
            logger.debug("Exception occured while validating privilege(s). " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
        }

        // Privileges are sufficient, or the privilege validation exception was handled above.
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
                           ModelAndView modelAndView) throws Exception {
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
            throws Exception {
    }

    /**
     * Wraps the ID as a quoted SOAP session cookie value, e.g. "abc" becomes
     * vmware_soap_session="abc".
     */
    private String getSoapSessionString(String sessionId) {
        return String.format("vmware_soap_session=\"%s\"", sessionId);
    }
}
