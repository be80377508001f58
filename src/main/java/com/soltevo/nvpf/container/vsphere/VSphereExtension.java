/*
 * Wraps one extension element from a parsed descriptor and reads its properties through XPath
 * whenever they are requested. init() must be called before any other method: it stores the
 * element and derives the extension point from the element's "parent" attribute. The URL,
 * privileges and localized title are evaluated from the stored element on every call. Equality and
 * hashing depend only on that element.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.container.ServerProperties;
import com.soltevo.nvpf.container.i18n.LocaleManager;
import com.soltevo.nvpf.container.i18n.LocalizedResourceCollection;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.w3c.dom.Element;

/**
 * Prototype scope gives each extension its own instance, obtained from the container and then
 * bound to an element with init().
 */
@Component("vSphereExtension")
@Scope("prototype")
public class VSphereExtension {

    /**
     * One XPath object is shared by all instances, and every evaluation against it, including the
     * compiled expressions below, is done while synchronized on it.
     */
    private static final XPath XPATH;

    private static final XPathExpression /* String */URL_XPATH;
    private static final XPathExpression /* String */PRIVILEGE_XPATH;

    static {
        try {
            XPATH = XPathFactory.newInstance().newXPath();
            URL_XPATH = XPATH.compile("./url/text()");
            PRIVILEGE_XPATH = XPATH.compile("@privilege");
        } catch (XPathExpressionException e) {
            throw new IllegalStateException(e);
        }
    }

    @Autowired
    private LocaleManager localeManager;

    @Autowired
    private ServerProperties serverProperties;

    private Element rawExtension;

    private VSphereExtensionPoint extensionPoint;

    // ------------------------------------------------------

    private VSphereExtension() {
    }

    public VSphereExtension init(final Element rawExtension) {
        this.rawExtension = rawExtension;
        // If the element has no "parent" attribute, getNamedItem returns null and this line throws
        // NullPointerException. The attribute text becomes an extension point whose type is taken
        // from the part before the first dot.
        this.extensionPoint = new VSphereExtensionPoint(this.rawExtension.getAttributes().getNamedItem("parent").getNodeValue());
        return this;
    }

    public VSphereExtensionPoint getExtensionPoint() {
        return this.extensionPoint;
    }

    public Element getRawExtension() {
        return this.rawExtension;
    }

    public String getLocalizedTitle() {
        return this.localeManager.lookupLocalizedResourceStrict(new LocalizedTitleResourceCollection());
    }

    public String getURL() {
        return this.getRawURLString();
    }

    public URL getRawURL() {
        try {
            String url;
            synchronized (XPATH) {
                url = URL_XPATH.evaluate(this.rawExtension);
            }
            // When the element has no url child, evaluation yields an empty string, which fails
            // here as MalformedURLException and is rethrown unchecked.
            return new URL(url);
        } catch (XPathExpressionException e) {
            throw new IllegalStateException(e);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public String getRawURLString() {
        URL rawURL = this.getRawURL();
        if (rawURL.toString().startsWith(this.serverProperties.getMainWebAppBaseURL())) {
            return StringUtils.isEmpty(rawURL.getQuery()) ? rawURL.getPath() : String.format("%s?%s", rawURL.getPath(), rawURL.getQuery());
        }
        return rawURL.toString();
    }

    public String[] getPrivileges() {
        try {
            String privilegeString;
            synchronized (XPATH) {
                privilegeString = PRIVILEGE_XPATH.evaluate(this.rawExtension);
            }
            return this.parsePrivilegeString(privilegeString);
        } catch (XPathExpressionException e) {
            throw new RuntimeException(e);
        }
    }

    private String[] parsePrivilegeString(final String privilegeString) {
        // A missing privilege attribute evaluates to an empty string, which gives an empty array.
        // Otherwise the text is split on commas and trimmed, so "a, b" becomes ["a", "b"].
        if (StringUtils.isEmpty(privilegeString)) return new String[0];
        String[] privileges = privilegeString.split(",");
        for (int i = 0; i < privileges.length; i++) {
            privileges[i] = privileges[i].trim();
        }
        return privileges;
    }

    HttpServletRequest getRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
    }

    // Identity based on raw extension
    // --

    @Override
    public int hashCode() {
        // Identity follows the element alone, so two wrappers built from elements that are equal
        // by the Element's own equals are equal. The extension point is not consulted.
        return new HashCodeBuilder().append(this.rawExtension).toHashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof VSphereExtension) {
            VSphereExtension other = (VSphereExtension) obj;
            return new EqualsBuilder().append(this.rawExtension, other.rawExtension).isEquals();
        }
        return false;
    }

    // --

    private class LocalizedTitleResourceCollection implements LocalizedResourceCollection<String> {
        @Override
        public String lookup(final String locale) {
            try {
                String title;
                synchronized (XPATH) {
                    // The locale text is inserted directly into the expression. An empty result is
                    // returned as null, so that locale is treated as having no title.
                    title = XPATH.evaluate(String.format("./title[@locale='%s']/text()", locale), rawExtension);
                }
                return StringUtils.isEmpty(title) ? null : title;
            } catch (XPathExpressionException e) {
                throw new IllegalStateException(e);
            }
        }
    }
    
    public void setServerProperties(final ServerProperties serverProperties) {
        this.serverProperties = serverProperties;
    }
}
