/*
 * Publishes one JAX-WS endpoint over HTTPS from inside a servlet container. At startup, init takes
 * the service implementation and settings from the Spring web context and builds a TLS context
 * from a keystore file. It then starts a JDK HttpsServer on the host and port of the serviceUrl
 * init parameter. getSslContext calls getKeyStore, getKeyManagerFactory and getTrustManagerFactory
 * in that order, and the one loaded keystore feeds both factories. The server field is the only
 * state that init and destroy share.
 */
package com.soltevo.nvpf.wsapi.common.util;

import com.soltevo.nvpf.container.ssl.KeystoreProperties;
import com.soltevo.nvpf.wsapi.v1.service.VscWsApiImpl;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.servlet.http.HttpServlet;
import javax.xml.ws.Endpoint;

import org.apache.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The Class WsPublisher is a servlet that publishes the VSC WebService Endpoint on its own
 * HTTPS server, at the URL given by the "serviceUrl" init parameter.
 */
public class WsPublisher extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /** The logger. */
    private static final Logger logger = Logger.getLogger(WsPublisher.class);

    /** The HTTPS server started by init, stopped on destroy. */
    private transient HttpsServer server;

    /*
     * (non-Javadoc)
     * @see javax.servlet.GenericServlet#init()
     */
    @Override
    public void init() {
        // Throws IllegalStateException when no Spring root context is registered; unlike the
        // checked failures below, this escapes init.
        WebApplicationContext context =
                WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());

        // Beans are looked up by name and cast, so a missing name or a wrong type fails here,
        // before any socket is opened.
        VscWsApiImpl vscWsApiImpl = (VscWsApiImpl) context.getBean("vscWsApiImpl");
        KeystoreProperties keystoreProperties =
                (KeystoreProperties) context.getBean("keystoreProperties");
        Properties defaultNvpfProperties =
                (Properties) context.getBean("defaultNvpfProperties");
        // A missing init parameter gives null, which new URL rejects with MalformedURLException;
        // that is handled as an IOException below.
        String serviceUrl = this.getServletConfig().getInitParameter("serviceUrl");

        try {
            String keystoreType =
                    defaultNvpfProperties.getProperty("http.ssl.keystore.type");
            SSLContext sslContext = getSslContext(keystoreProperties, keystoreType);
            HttpsConfigurator configurator = new HttpsConfigurator(sslContext);

            URL url = new URL(serviceUrl);
            server =
                    HttpsServer.create(new InetSocketAddress(url.getHost(), url.getPort()),
                                       url.getPort());
            server.setHttpsConfigurator(configurator);

            // Only requests under the URL's path reach the endpoint, since the server gets no
            // other context.
            HttpContext httpContext = server.createContext(url.getPath());

            Endpoint endpoint = Endpoint.create(vscWsApiImpl);
            // Publishing before start attaches the handler before the server accepts any request.
            endpoint.publish(httpContext);
            server.start();

        } catch (UnknownHostException e) {
            // Each checked failure is only logged and init returns normally, so the servlet stays
            // in service with no listening server; all of them are thrown before server is
            // assigned, so it stays null.
            logger.error(e.toString(), e);
        } catch (CertificateException e) {
            logger.error(e.toString(), e);
        } catch (UnrecoverableKeyException e) {
            logger.error(e.toString(), e);
        } catch (NoSuchAlgorithmException e) {
            logger.error(e.toString(), e);
        } catch (KeyStoreException e) {
            logger.error(e.toString(), e);
        } catch (FileNotFoundException e) {
            logger.error(e.toString(), e);
        } catch (IOException e) {
            logger.error(e.toString(), e);
        } catch (KeyManagementException e) {
            logger.error(e.toString(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.servlet.GenericServlet#destroy()
     */
    @Override
    public void destroy() {
        if (server != null) {
            // A delay of zero stops at once without waiting for open exchanges; clearing the field
            // makes a second destroy a no-op.
            server.stop(0);
            server = null;
        }
        super.destroy();
    }

    protected SSLContext getSslContext(KeystoreProperties keystoreProperties,
            String keystoreType)
            throws NoSuchAlgorithmException,
            KeyStoreException,
            IOException,
            CertificateException,
            UnrecoverableKeyException,
            KeyManagementException {

        // One keystore supplies both the server's own key and the certificates it trusts.
        SSLContext sslContext = SSLContext.getInstance("TLS");
        KeyStore keyStore = getKeyStore(keystoreProperties, keystoreType);

        KeyManagerFactory keyManagerFactory =
                getKeyManagerFactory(keystoreProperties, keyStore);

        TrustManagerFactory trustManagerFactory =
                getTrustManagerFactory(keyStore);

        // A null SecureRandom lets the provider use its default source of randomness.
        sslContext.init(keyManagerFactory.getKeyManagers(),
                        trustManagerFactory.getTrustManagers(),
                        null);
        return sslContext;
    }

    protected TrustManagerFactory getTrustManagerFactory(KeyStore keyStore)
            throws NoSuchAlgorithmException,
            KeyStoreException {
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

        // Trust comes from the certificates in the server keystore, not from the JDK default trust
        // store.
        trustManagerFactory.init(keyStore);
        return trustManagerFactory;
    }

    protected KeyManagerFactory getKeyManagerFactory(KeystoreProperties keystoreProperties,
            KeyStore keyStore)
            throws NoSuchAlgorithmException,
            KeyStoreException,
            UnrecoverableKeyException {

        KeyManagerFactory keyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The key password is separate from the keystore password used in getKeyStore; a wrong one
        // raises UnrecoverableKeyException.
        keyManagerFactory.init(keyStore,
                               keystoreProperties.getKeyPassword().toCharArray());
        return keyManagerFactory;
    }

    protected KeyStore getKeyStore(KeystoreProperties keystoreProperties,
            String keystoreType)
            throws KeyStoreException,
            IOException,
            NoSuchAlgorithmException,
            CertificateException {
        // The type string comes from configuration; an unknown type throws KeyStoreException.
        KeyStore keyStore = KeyStore.getInstance(keystoreType);

        // try-with-resources closes the file even when load fails; a missing file throws
        // FileNotFoundException.
        try (FileInputStream keystoreStream = new FileInputStream(keystoreProperties.getKeystoreFile())) {
            keyStore.load(keystoreStream,
                          keystoreProperties.getKeystorePassword().toCharArray());
        }
        return keyStore;

    }
}
