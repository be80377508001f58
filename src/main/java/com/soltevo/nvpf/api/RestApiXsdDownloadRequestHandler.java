/*
 * Serves the XML Schema for the REST API's JAXB-bound classes as a download. On a GET, it builds a
 * fresh JAXBContext from every class registered on the injected Jaxb2Marshaller and generates a
 * schema, with the nested resolver sending the output to the HTTP response stream. A failure
 * during generation is logged and becomes a 500 response instead of propagating.
 */
package com.soltevo.nvpf.api;

import com.soltevo.common.logging.NALogger;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.HttpRequestHandler;

public class RestApiXsdDownloadRequestHandler implements HttpRequestHandler {

    private NALogger logger = NALogger.getLogger();

    @Autowired
    Jaxb2Marshaller jaxbMarshaller;

    public void handleRequest(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException {
        // Only GET is served; any other method fails with a ServletException rather than an HTTP
        // error status.
        if(!httpServletRequest.getMethod().equals("GET")) {
            throw new ServletException("Invalid request type (" + httpServletRequest.getMethod() + ")");
        }

        logger.internal("Downloading file Vsc.xsd");

        // The content type is set before any body bytes are written, because headers can't change
        // once the response is committed.
        httpServletResponse.setContentType("application/xml");
        try {
            Class[] allClasses = jaxbMarshaller.getClassesToBeBound();
            JAXBContext jaxbContext = JAXBContext.newInstance(allClasses, null);
            jaxbContext.generateSchema(new VscSchemaOutputResolver(httpServletResponse.getOutputStream()));
            httpServletResponse.flushBuffer();
        }
        catch (Exception e) {
            logger.internal("Error when generating XSD", e);
            httpServletResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }

    class VscSchemaOutputResolver extends SchemaOutputResolver {
        private OutputStream outputstream;
        public VscSchemaOutputResolver(OutputStream outputstream) {
            this.outputstream = outputstream;
        }
        @Override
        public Result createOutput(String namespaceUri, String suggestedFileName) throws IOException {
            StreamResult r = new StreamResult(outputstream);
            r.setSystemId("vsc.xsd");
            return r;
        }
    }
}
