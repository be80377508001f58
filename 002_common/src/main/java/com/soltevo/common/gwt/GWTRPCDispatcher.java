package com.soltevo.common.gwt;

import com.google.gwt.user.client.rpc.IncompatibleRemoteServiceException;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.RPCRequest;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Serves GWT RPC calls (mapped on {@code *.rpc}): decodes the request, invokes the Spring bean of
 * the web application that implements the requested service interface, and encodes its answer.
 * While a call runs, {@link #getCurrentRequest()} gives the HTTP request it came with.
 */
public class GWTRPCDispatcher extends RemoteServiceServlet {

    private static final long serialVersionUID = 1L;

    private static final ThreadLocal<HttpServletRequest> CURRENT_REQUEST = new ThreadLocal<HttpServletRequest>();

    public static HttpServletRequest getCurrentRequest() {
        return CURRENT_REQUEST.get();
    }

    @Override
    public String processCall(String payload) throws SerializationException {
        CURRENT_REQUEST.set(getThreadLocalRequest());
        try {
            RPCRequest rpcRequest = RPC.decodeRequest(payload, null, this);
            Object service = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext())
                    .getBean(rpcRequest.getMethod().getDeclaringClass());
            return RPC.invokeAndEncodeResponse(service, rpcRequest.getMethod(), rpcRequest.getParameters(),
                    rpcRequest.getSerializationPolicy(), rpcRequest.getFlags());
        } catch (IncompatibleRemoteServiceException e) {
            return RPC.encodeResponseForFailure(null, e);
        } finally {
            CURRENT_REQUEST.remove();
        }
    }
}
