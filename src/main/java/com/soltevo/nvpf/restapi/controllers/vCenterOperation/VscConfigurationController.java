/*
 * Returns a URL for exporting VSC logs through one REST endpoint. The handler reads the session id
 * and service URL of the current vSphere session from the injected session holder. It derives the
 * VSC base URL from the incoming request through ApiUtil and formats all of these into the export
 * URL with a localized message key. Every failure inside the handler is rethrown as a
 * VscApiException that carries an application error code, so callers see a single exception type.
 */
package com.soltevo.nvpf.restapi.controllers.vCenterOperation;

import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.ExportLogUrlResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = { "VSC Configurations" }, description = "APIs for VSC configurations.")
public class VscConfigurationController
{

    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    protected ApiUtil apiUtil;

    private static Logger logger = Logger.getLogger(VscConfigurationController.class);

    // The same body serves both the 1.0 and 2.0 paths. The PrivilegesValidator annotation names
    // the privilege key the call is checked against.
    @ApiOperation(value = "VSC Export logs.", notes = "This API will provide a url to export VSC logs.", response = ExportLogUrlResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = { "/1.0/vsc/exportLogs", "/2.0/vsc/exportLogs" }, method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_EXPORT_LOGS")
    public ExportLogUrlResponse getExportServiceUrl(
            @RequestHeader(value = "vmware-api-session-id", required = true) String vmwareApiSessionId, HttpServletRequest httpRequest)
            throws VscApiException
    {
        logger.info("REST API getExportServiceUrl entered.");
        ExportLogUrlResponse response = new ExportLogUrlResponse();

        try
        {
            String exportUrl = null;
            // When no session is held, exportUrl stays null. The response then goes out with a
            // null log URL instead of an error.
            if (null != sessionHolder && null != sessionHolder.getSession())
            {
                String sessionId = sessionHolder.getSession().getSessionID();
                String serviceURL = sessionHolder.getSession().getServiceURL();
                // The context URL is built from the servlet request. Any MalformedURLException
                // raised while the URLs are formed is reported by the catch below as "Not able to
                // form URL."
                URL contextURL = apiUtil.createURL(httpRequest);
                // The VSC base URL, the platform file separator, the session id and the vCenter
                // service URL are passed to the VSC_LOG_EXPORT_URL message pattern in that order.
                exportUrl = MsgKey.VSC_LOG_EXPORT_URL.localize(apiUtil.getVSCUrl(contextURL), File.separator, sessionId, serviceURL);
                // The export URL carries the session id, so it is not written to the log
                logger.info("URL to export is created.");
            }
            else
            {
                logger.info("sessionHolder.getSession() is: " + sessionHolder.getSession());
            }

            response.setLogUrl(exportUrl);

        }
        catch (Exception e)
        {
            // The branches translate exceptions by type. An incoming VscApiException is rethrown
            // with its code and message unchanged, and a RemoteAccessException gets the
            // RemoteException error code. Null-pointer, malformed-URL and all other exceptions get
            // the GetExportLogUrlError code with a localized export-error message.
            if (e instanceof VscApiException)
            {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in getExportServiceUrl: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            }
            else if (e instanceof RemoteAccessException)
            {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getExportServiceUrl: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
            }
            else if (e instanceof NullPointerException)
            {
                logger.error("NullPointerException in getExportServiceUrl: " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetExportLogUrlError.errorCodeLevel(),
                        MsgKey.VSC_LOG_URL_EXPORT_ERROR.localize("Null Pointer exception"));
            }
            else if (e instanceof MalformedURLException)
            {
                logger.error("MalformedURLException in getExportServiceUrl: " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetExportLogUrlError.errorCodeLevel(),
                        MsgKey.VSC_LOG_URL_EXPORT_ERROR.localize("Not able to form URL."));
            }
            else
            {
                logger.error("General Exception in getExportServiceUrl: " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetExportLogUrlError.errorCodeLevel(),
                        MsgKey.VSC_LOG_URL_EXPORT_ERROR.localize(e.getMessage()));
            }
        }

        // This is reached only when the try block completed, because every catch branch rethrows.
        // The success message is therefore set even when the log URL is null.
        response.setResponseMessage(MsgKey.VSC_LOG_URL_EXPORT_SUCCESS.localize());
        logger.info("REST API getExportServiceUrl: executed successfully.");
        return response;
    }
}
