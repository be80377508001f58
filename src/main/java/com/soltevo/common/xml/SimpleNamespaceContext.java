/*
 * Resolves namespace prefixes to URIs and back, using bindings added by chained withBinding calls
 * and answering the reserved xml and xmlns names first. getPrefix takes the first match from
 * getPrefixes, so binding order picks the prefix when several share a URI.
 */
package com.soltevo.common.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * A {@link NamespaceContext} made of prefix to namespace URI bindings, e.g. for XPath:
 * {@code xpath.setNamespaceContext(new SimpleNamespaceContext().withBinding("p", uri))}.
 * The {@code xml} and {@code xmlns} prefixes are always bound as XML requires.
 */
public class SimpleNamespaceContext implements NamespaceContext {

    /**
     * Insertion-ordered; rebinding an existing prefix replaces its URI but keeps its original
     * position.
     */
    private final Map<String, String> bindings = new LinkedHashMap<String, String>();

    /**
     * Binds the prefix to the namespace URI, replacing an earlier binding of the prefix.
     *
     * @return this context
     */
    public SimpleNamespaceContext withBinding(String prefix, String namespaceURI) {
        // Rejecting nulls keeps every stored value non-null, which the equals call in getPrefixes
        // relies on.
        if (prefix == null || namespaceURI == null) {
            throw new IllegalArgumentException("prefix and namespace URI must not be null");
        }
        bindings.put(prefix, namespaceURI);
        return this;
    }

    @Override
    public String getNamespaceURI(String prefix) {
        if (prefix == null) {
            throw new IllegalArgumentException("prefix must not be null");
        }
        // Checked before the map, so a withBinding of xml or xmlns never changes what they resolve
        // to.
        if (XMLConstants.XML_NS_PREFIX.equals(prefix)) {
            return XMLConstants.XML_NS_URI;
        }
        if (XMLConstants.XMLNS_ATTRIBUTE.equals(prefix)) {
            return XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
        }
        String uri = bindings.get(prefix);
        // An unbound prefix gives NULL_NS_URI, not null.
        return uri == null ? XMLConstants.NULL_NS_URI : uri;
    }

    @Override
    public String getPrefix(String namespaceURI) {
        Iterator<String> prefixes = getPrefixes(namespaceURI);
        return prefixes.hasNext() ? prefixes.next() : null;
    }

    @Override
    public Iterator<String> getPrefixes(String namespaceURI) {
        if (namespaceURI == null) {
            throw new IllegalArgumentException("namespace URI must not be null");
        }
        // The reserved URIs report only their fixed prefix, even if another prefix was bound to
        // them.
        if (XMLConstants.XML_NS_URI.equals(namespaceURI)) {
            return Collections.singletonList(XMLConstants.XML_NS_PREFIX).iterator();
        }
        if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(namespaceURI)) {
            return Collections.singletonList(XMLConstants.XMLNS_ATTRIBUTE).iterator();
        }
        List<String> prefixes = new ArrayList<String>();
        // Linear scan: with bindings a→u and b→u, asking for u yields a then b.
        for (Map.Entry<String, String> binding : bindings.entrySet()) {
            if (binding.getValue().equals(namespaceURI)) {
                prefixes.add(binding.getKey());
            }
        }
        // Unmodifiable, so remove on the returned iterator throws.
        return Collections.unmodifiableList(prefixes).iterator();
    }
}
