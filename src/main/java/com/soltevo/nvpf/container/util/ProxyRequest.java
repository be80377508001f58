package com.soltevo.nvpf.container.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Allow addition and removal of HTTP headers before passing to a delegate request.
 */
public class ProxyRequest extends HttpServletRequestWrapper {

    private final Map<String, Collection<String>> additionalHeaders;
    
    private final Set<String> additionalHeaderNames;
    
    private final Set<String> removedHeaderNames;

    /**
     * @param delegate The delegate request to wrap.
     * @param additionalHeaders Header name to value(s)
     * @param removedHeaderNames Names of headers to hide from the delegate request
     */
    public ProxyRequest(HttpServletRequest delegate, Map<String, Collection<String>> additionalHeaders,
            Set<String> removedHeaderNames) {
        super(delegate);
        this.additionalHeaders = additionalHeaders;
        // Names are lower-cased here because HTTP header names are case-insensitive; lookups below
        // lower-case the requested name to match.
        additionalHeaderNames = new HashSet<String>();
        for (String name : additionalHeaders.keySet())
            additionalHeaderNames.add(name.toLowerCase());
        
        this.removedHeaderNames = new HashSet<String>();
        for (String name : removedHeaderNames)
            this.removedHeaderNames.add(name.toLowerCase());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Enumeration getHeaderNames() {
        List<String> names = new ArrayList<String>();
        
        //enumerate original names, skipping those that are removed or overridden
        //by additional headers so that each name is emitted only once
        Enumeration<String> originalNames = super.getHeaderNames();
        while (originalNames.hasMoreElements()) {
            String originalHeader = originalNames.nextElement();
            // An original header that is overridden or removed is dropped, so each name appears
            // once and removed names never appear.
            if (! (additionalHeaderNames.contains(originalHeader.toLowerCase()) ||
                   removedHeaderNames.contains(originalHeader.toLowerCase())))
                names.add(originalHeader);
        }
        
        for (String additionalName : additionalHeaders.keySet())
            names.add(additionalName);
        
        return Collections.enumeration(names);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Enumeration getHeaders(String headerName) {
        // A removed header reports as absent through a null enumeration rather than an empty one.
        if (removedHeaderNames.contains(headerName.toLowerCase())) return null;
        
        // Like the removal check, this lookup ignores the case of the key supplied to the constructor.
        Collection<String> headers = findAdditionalHeaders(headerName);
        if (headers == null) return super.getHeaders(headerName);
        return Collections.enumeration(headers);
    }
    
    @Override
    public String getHeader(String headerName) {
        if (removedHeaderNames.contains(headerName.toLowerCase())) return null;
        
        Collection<String> headers = findAdditionalHeaders(headerName);
        if (headers == null) return super.getHeader(headerName);
        // Only the first value is returned; an empty value collection makes next() throw
        // NoSuchElementException.
        return headers.iterator().next();
    }

    private Collection<String> findAdditionalHeaders(String headerName) {
        Collection<String> headers = additionalHeaders.get(headerName);
        if (headers != null) return headers;
        for (Map.Entry<String, Collection<String>> entry : additionalHeaders.entrySet())
            if (entry.getKey().equalsIgnoreCase(headerName)) return entry.getValue();
        return null;
    }
}
