package com.soltevo.common.gwt;

import com.google.gwt.user.client.rpc.IncompatibleRemoteServiceException;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.RPCRequest;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.google.gwt.user.server.rpc.SerializationPolicy;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Serves GWT RPC calls (mapped on {@code *.rpc}): decodes the request, invokes the Spring bean of
 * the web application that implements the requested service interface, and encodes its answer.
 * While a call runs, {@link #getCurrentRequest()} gives the HTTP request it came with.
 * <p>
 * The types a call may carry are those of the serialization policy the GWT compiler wrote for the
 * calling permutation ({@code <strong name>.gwt.rpc} in the module's folder of the web app), when
 * the web app has it; otherwise those of {@link SerializableTypesPolicy}.
 */
public class GWTRPCDispatcher extends RemoteServiceServlet {

    private static final long serialVersionUID = 1L;

    /**
     * Set and cleared only inside processCall, so a pooled servlet thread carries no request into
     * its next call.
     */
    private static final ThreadLocal<HttpServletRequest> CURRENT_REQUEST = new ThreadLocal<HttpServletRequest>();

    /**
     * @return the request of the RPC call this thread is serving, or null outside of one
     */
    public static HttpServletRequest getCurrentRequest() {
        return CURRENT_REQUEST.get();
    }

    @Override
    public String processCall(String payload) throws SerializationException {
        // without the permutation header (a cross-site request) the call fails as RemoteServiceServlet's would
        checkPermutationStrongName();
        // Set after the permutation check, so a rejected call never stores a request.
        CURRENT_REQUEST.set(getThreadLocalRequest());
        try {
            RPCRequest rpcRequest;
            try {
                // A null type accepts any service interface. The target bean is chosen afterwards
                // from the method's declaring interface, and this servlet supplies the
                // serialization policy.
                rpcRequest = RPC.decodeRequest(payload, null, this);
            } catch (IncompatibleRemoteServiceException e) {
                log("An IncompatibleRemoteServiceException was thrown while processing this call.", e);
                // Nothing was decoded, so the failure is encoded without a request.
                return RPC.encodeResponseForFailedRequest(null, e);
            }
            Class<?> serviceInterface = rpcRequest.getMethod().getDeclaringClass();
            Object service;
            try {
                // The bean is looked up by interface type. More than one matching bean also fails
                // with a NoSuchBeanDefinitionException subclass and is answered below.
                service = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext())
                        .getBean(serviceInterface);
            } catch (NoSuchBeanDefinitionException e) {
                log("No bean of this web application implements " + serviceInterface.getName(), e);
                // The client receives an IncompatibleRemoteServiceException, encoded with the
                // decoded call's policy.
                return RPC.encodeResponseForFailedRequest(rpcRequest, new IncompatibleRemoteServiceException(
                        "No service implements " + serviceInterface.getName()));
            }
            return RPC.invokeAndEncodeResponse(service, rpcRequest.getMethod(), rpcRequest.getParameters(),
                    rpcRequest.getSerializationPolicy(), rpcRequest.getFlags());
        } finally {
            // Runs on every exit, including exceptions from the service or from the encoding.
            CURRENT_REQUEST.remove();
        }
    }

    @Override
    protected SerializationPolicy doGetSerializationPolicy(HttpServletRequest request, String moduleBaseURL,
            String strongName) {
        // Null when the web app has no readable policy file for this strong name.
        SerializationPolicy compiled = super.doGetSerializationPolicy(request, moduleBaseURL, strongName);
        return compiled != null ? compiled : SerializableTypesPolicy.INSTANCE;
    }

    /**
     * GWT's legacy policy (what RemoteServiceServlet falls back to without a policy file), which
     * sends and receives only primitives, {@code IsSerializable} types and types with a custom field
     * serializer (String, the boxed primitives, ArrayList, HashMap, Date, ...), and also the
     * application's types that implement {@link Serializable}, as the service interfaces' result
     * and exception types do. Serializable JRE types (java.*, javax.*) that GWT does not emulate
     * stay refused.
     */
    static final class SerializableTypesPolicy extends SerializationPolicy {

        static final SerializableTypesPolicy INSTANCE = new SerializableTypesPolicy();

        /**
         * Read once when the class loads. All four checks go to it unless the type is an
         * application Serializable.
         */
        private static final SerializationPolicy LEGACY = RPC.getDefaultSerializationPolicy();

        @Override
        public boolean shouldDeserializeFields(Class<?> clazz) {
            return LEGACY.shouldDeserializeFields(clazz);
        }

        @Override
        public boolean shouldSerializeFields(Class<?> clazz) {
            return LEGACY.shouldSerializeFields(clazz);
        }

        @Override
        public void validateDeserialize(Class<?> clazz) throws SerializationException {
            // Application types skip the legacy check. Any other type must pass it, and it throws
            // SerializationException on refusal.
            if (!isApplicationSerializable(clazz)) {
                LEGACY.validateDeserialize(clazz);
            }
        }

        @Override
        public void validateSerialize(Class<?> clazz) throws SerializationException {
            if (!isApplicationSerializable(clazz)) {
                LEGACY.validateSerialize(clazz);
            }
        }

        /** A Serializable type, or array of them, outside the JRE. */
        static boolean isApplicationSerializable(Class<?> clazz) {
            Class<?> type = clazz;
            // Arrays are judged by their element type; for example Foo[][] is checked as Foo.
            while (type.isArray()) {
                type = type.getComponentType();
            }
            String name = type.getName();
            // The prefix test leaves every Serializable java.* or javax.* class, such as
            // java.io.File, to the legacy policy.
            return Serializable.class.isAssignableFrom(type) && !type.isPrimitive()
                    && !name.startsWith("java.") && !name.startsWith("javax.");
        }
    }
}
