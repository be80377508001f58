/*
 * Streams the file vsc.zip from the web application's root directory to GET callers as a download
 * attachment. The path comes from the ServletContext and the MIME type from the container's
 * mapping. The bytes are then copied from disk to the response output stream.
 */
package com.soltevo.nvpf.server.vsphere;

import com.soltevo.common.logging.NALogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.HttpRequestHandler;

@Component("webClientDownloadRequestHandler")
public class WebClientDownloadRequestHandler implements HttpRequestHandler {

    private NALogger logger = NALogger.getLogger();

    @Autowired
    ServletContext context;

    @Override
    public void handleRequest(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException {
        // Shouldn't be able to do a put/post
        if (!httpServletRequest.getMethod().equals("GET")) {
            // Any other method fails with a ServletException rather than an HTTP error status.
            throw new ServletException("Invalid request type (" + httpServletRequest.getMethod() + ")");
        }

        String filePath = context.getRealPath("") + File.separator + "vsc.zip";

        logger.internal("Downloading file" + filePath);
        File file = new File(filePath);
        // The container resolves the MIME type from the file name's extension. An unmapped
        // extension gives null, which is replaced below by the generic binary type.
        String mimetype = context.getMimeType(filePath);

        // If the mimetype is null, default to binary
        if (mimetype == null) {
            mimetype = "application/octet-stream";
        }
        String fileName = new File(filePath).getName();
        httpServletResponse.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");
        httpServletResponse.setContentType(mimetype);
        httpServletResponse.setContentLength((int) file.length());
        // The stream is closed quietly in finally, so close errors are not reported and a failed
        // copy still releases the file handle.
        InputStream is = new FileInputStream(file);
        try {
            IOUtils.copy(is, httpServletResponse.getOutputStream());
            httpServletResponse.flushBuffer();
        } finally {
            IOUtils.closeQuietly(is);
        }
    }
}
