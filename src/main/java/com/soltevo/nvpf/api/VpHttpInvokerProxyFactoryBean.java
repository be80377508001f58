package com.soltevo.nvpf.api;

import com.soltevo.common.logging.NALogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Adds VASA Provider server port and url to the Rmi request based on the
 * current target VASA provider server address.
 */
public class VpHttpInvokerProxyFactoryBean extends HttpInvokerProxyFactoryBean {

    private static final NALogger logger = NALogger.getLogger();

    @Autowired
    VasaRegistrationServiceImpl service;

    @Override
    public String getServiceUrl() {
        String defaultURL = super.getServiceUrl();

        StringBuilder urlBuilder = new StringBuilder("https://");
        urlBuilder.append(service.getVPAddress());
        urlBuilder.append(":");
        urlBuilder.append(VasaRegistrationServiceImpl.VASA_PROVIDER_PORT);
        urlBuilder.append(defaultURL);

        logger.internal("Proxied RMI request URL to backend is: " + urlBuilder.toString());

        return urlBuilder.toString();
    }
}
