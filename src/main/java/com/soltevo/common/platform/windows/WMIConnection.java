package com.soltevo.common.platform.windows;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.MsgKey;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a connection to a WMI name space. Use {@link #query(String)} to
 * execute queries, {@link #getObject(String)} to get a single object by object
 * path and {@link #execMethod(String, String, Map)} to execute methods on
 * objects.
 */
public abstract class WMIConnection {
    private static final NALogger logger = NALogger
            .getLogger(WMIConnection.class);
    
    protected final String namespace;

    protected WMIConnection(String namespace) {
        this.namespace = namespace;
    }
    
    public static WMIConnection getConnection(String namespace){
        try{
            // UnsatisfiedLinkError arises when the native library is absent, and is rethrown as
            // UnsupportedOperationException that keeps the original as its cause.
            return new WMINativeImpl(namespace);
        }
        catch (UnsatisfiedLinkError e) {
            throw new UnsupportedOperationException(
                    logger.debug(MsgKey.PLATFORM_WMI_METHOD_DEPENDS_ON_NATIVE_LIBRARY, e), e);            
        }
    }
    

    /**
     * Execute a WBEM query against the current name space, returning the
     * resulting objects as a collection of maps.
     * 
     * @param query
     *            The query to execute
     * @return Collection whose entries are all returned objects
     */
    public abstract Collection<Map<String, Object>> query(String query);

    /**
     * Get a single object by object path, using GetObject
     * 
     * @param path
     *            Object path to retrieve
     * @return Object properties, as a Map
     */
    public abstract Map<String, Object> getObject(String path);

    /**
     * Execute a method on the object at the given path.
     * 
     * @param path
     *            Path of object to execute method against
     * @param methodName
     *            Name of method to execute
     * @param inParams
     *            Input parameters, as a Map
     * @return Results, as a Map
     */
    public abstract Map<String, Object> execMethod(String path,
            String methodName, Map<String, Object> inParams);

    /**
     * Execute a WBEM query against the current name space, returning the
     * resulting objects as a collection of a specified class implementing
     * {@link WbemObject}.
     * 
     * @param <T>
     *            Specified return type
     * @param clazz
     *            Class to return results as, implementing {@link WbemObject}
     * @param query
     *            The query to execute
     * @return Collection whose entries are all returned objects
     */
    public <T extends WbemObject> Collection<T> query(Class<T> clazz,
            String query) {
        // A null result from the underlying query gives null, not an empty collection; an empty
        // result gives an empty list.
        Collection<Map<String, Object>> queryResults = query(query);
        Collection<T> results = null;
        if (queryResults != null) {
            results = new ArrayList<T>();
            for (Map<String, Object> map : queryResults) {
                results.add(proxyClass(clazz, map));
            }
        }
        return results;
    }

    /**
     * Get a single WMI object by WMI object path, using GetObject
     * 
     * @param <T>
     *            Expected return type
     * @param clazz
     *            Class to return results as, implementing {@link WbemObject}
     * @param path
     *            Object path to retrieve
     * @return The object as the given type, or null
     */
    public <T extends WbemObject> T getObject(Class<T> clazz, String path) {
        return proxyClass(clazz, getObject(path));
    }

    /**
     * Execute a WBEM Query expecting a single result against the current name
     * space. If the query returns null, then null will be returned.
     * Otherwise, one object is expected as results. If the query returns more
     * than one object, then one of the result objects will be returned
     * without any set ordering.
     * 
     * @param query
     *            The query to execute
     * @return The single result object, or null
     */
    public Map<String, Object> queryForObject(String query) {
        Collection<Map<String, Object>> collection = query(query);
        if (collection == null) {
            return null;
        }
        // This assertion only runs with assertions enabled; otherwise the first object the
        // collection iterates is returned, and an empty collection returns null.
        assert collection.size() == 1;
        for (Map<String, Object> obj : collection) {
            return obj;
        }
        return null;
    }

    /**
     * Execute a WBEM Query expecting a single result against the current name
     * space. If the query returns null, then null will be returned.
     * Otherwise, one object is expected as results. If the query returns more
     * than one object, then one of the result objects will be returned
     * without any set ordering.
     * 
     * @param <T>
     *            Specific type of WMI object to be returned
     * @param clazz
     *            Class specification for result object
     * @param query
     *            The query to execute
     * @return The single result object, or null
     */
    public <T extends WbemObject> T queryForObject(Class<T> clazz, String query) {
        return proxyClass(clazz, queryForObject(query));
    }

    /**
     * Query for all the associators of a WMI object. Optionally filter by
     * ResultClass.
     * 
     * @param path
     *            Path of object to get associators of
     * @param resultClass
     *            Optional filter for results class name
     * @return List of associators
     */
    public Collection<Map<String, Object>> associatorsOf(String path,
            String resultClass) {
        // The path and resultClass are inserted as given, so they must already be valid WQL text,
        // e.g. path Win32_Service.Name="x" yields ASSOCIATORS OF {Win32_Service.Name="x"}.
        String query = "ASSOCIATORS OF {" + path + "}";
        if (resultClass != null) {
            query += " WHERE ResultClass=" + resultClass;
        }
        return query(query);
    }

    /**
     * Query for all the associators of a WMI object. Optionally filter by
     * ResultClass. Returns a proxied WbemObject of the specified return type.
     * 
     * @param <T>
     *            Specific return type
     * @param clazz
     *            Class of return type
     * @param path
     *            Path of object to get associators of
     * @param resultClass
     *            Optional filter for results class name
     * @return List of associators
     */
    public <T extends WbemObject> Collection<T> associatorsOf(Class<T> clazz,
            String path, String resultClass) {
        Collection<Map<String, Object>> queryResults = associatorsOf(path,
                resultClass);
        Collection<T> results = null;
        if (queryResults != null) {
            results = new ArrayList<T>();
            for (Map<String, Object> map : queryResults) {
                results.add(proxyClass(clazz, map));
            }
        }
        return results;
    }

    /**
     * @see WMIConnection#associatorsOf(Class, String, String)
     */
    public <T extends WbemObject> Collection<T> associatorsOf(Class<T> clazz,
            WbemObject object, String resultClass) {
        // The object must expose its relative path; a null object throws NullPointerException
        // here.
        return associatorsOf(clazz, object.getRelpath(), resultClass);
    }

    /**
     * A null result map gives null rather than a proxy, which lets the single-object helpers pass
     * through a missing object.
     */
    public <T extends WbemObject> T proxyClass(Class<T> clazz,
            Map<String, Object> result) {
        if (result != null) {
            // The proxy implements only the requested interface, using that interface's class
            // loader.
            return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(),
                    new Class<?>[] { clazz }, new WMIResultProxy(result)));
        }
        return null;
    }

    private class WMIResultProxy implements InvocationHandler {
        private Map<String, Object> map;

        public WMIResultProxy(Map<String, Object> map) {
            this.map = map;
        }

        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            // Calls declared by Object or Map go straight to the backing map, so equals and
            // hashCode compare property maps rather than proxies.
            if (method.getDeclaringClass() == Object.class
                    || method.getDeclaringClass() == Map.class) {
                // The handler only forwards finalize as a no-op and never invokes it on the map.
                if (method.getName().equals("finalize")) {
                    return null;
                } else if (method.getName().equals("toString")
                        && method.getParameterTypes().length == 0) {
                    // Only the no-argument toString is routed to the handler's own formatter; any
                    // other method name falls through to the map.
                    return toString();
                }

                // Here args may be null for no-argument methods, which Method.invoke accepts as an
                // empty argument list.
                return method.invoke(map, args);
            }

            // A WMIElement getter is a plain map lookup, so a property absent from the result
            // yields null rather than an error, even for primitive return types which would then
            // fail to unbox.
            WMIElement element = method.getAnnotation(WMIElement.class);
            if (element != null)
                return map.get(element.value());

            WMIMethod wmiMethod = method.getAnnotation(WMIMethod.class);
            if (wmiMethod != null) {
                // Only parameters annotated with WMIParameter reach the method call; unannotated
                // arguments are dropped, and a later duplicate name overwrites an earlier one.
                Map<String, Object> in = new HashMap<String, Object>();
                Annotation[][] parameters = method.getParameterAnnotations();
                // args is null for methods without parameters
                for (int i = 0; args != null && i < args.length; i++) {
                    for (Annotation annotation : parameters[i]) {
                        if (annotation instanceof WMIParameter) {
                            in.put(((WMIParameter) annotation).value(), args[i]);
                        }
                    }
                }
                // The method runs against the object's __RELPATH property, so the backing map must
                // have come from a query or GetObject that returned that property.
                return WMIConnection.this
                        .execMethod((String) map.get("__RELPATH"), wmiMethod
                                .value(), in);
            }
            // Methods with neither annotation, and not from Object or Map, silently return null.
            return null;
        }

        @Override
        public String toString() {
            // Keys are sorted so the output is stable regardless of the map's iteration order.
            List<String> keys = new ArrayList<String>(map.keySet());
            Collections.sort(keys);
            StringBuilder b = new StringBuilder();
            b.append("{\n");
            for (String key : keys) {
                Object value = map.get(key);
                // Array values are expanded so WMI array properties print as their contents
                // instead of an identity hash.
                if (value instanceof Object[]) {
                    value = Arrays.deepToString((Object[]) value);
                }
                b.append(String.format("  %-25s ==> %s%n", key, value));
            }
            b.append("}");
            return b.toString();
        }
    }

    public static void main(String args[]) {
        String namespace = "root\\cimv2";
        int next = 0;

        // With one argument it is the query against root\cimv2; with two or more, the first is the
        // namespace and the second the query, and further arguments are ignored.
        if (args.length == 0) {
            System.err.println("Usage: WMIConnection [namespace] query");
            System.exit(1);
        }

        if (args.length > 1) {
            namespace = args[next++];
        }

        String query = args[next++];
        System.out.println("Query " + namespace + " " + query);

        WMIConnection wmi = getConnection(namespace);
        Collection<Map<String, Object>> results = wmi.query(query);

        // A null result from the query would throw NullPointerException here.
        for (Map<String, Object> map : results) {
            System.out.println("{");
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                System.out.println("    " + entry.getKey() + "    "
                        + entry.getValue());
            }
            System.out.println("}");
            
            System.out.println();
        }
    }
}
