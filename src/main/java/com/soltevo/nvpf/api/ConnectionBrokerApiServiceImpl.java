/*
 * Implements the connection broker API by passing each call unchanged to the injected
 * kaminoService: listing brokers, removing a list of them, and updating one. The two changing
 * calls are logged at info level first. No session is passed, unlike the datastore and host
 * services, and ApiException from the delegate reaches the caller as is.
 */
package com.soltevo.nvpf.api;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ConnectionBrokerApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.cb.ConnectionBroker;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ConnectionBrokerApiServiceImpl implements ConnectionBrokerApiService {

    private static final Log _logger = LogFactory.getLog(ConnectionBrokerApiServiceImpl.class);

    /**
     * Filled by Spring field injection; the class has no constructor or setter that could supply
     * it otherwise.
     */
    @Autowired
    KaminoApiService kaminoService;

    public List<ConnectionBroker> getConnectionBrokers() throws ApiException {
        return kaminoService.getConnectionBrokers();
    }

    public Boolean removeConnectionBrokers(List<ConnectionBroker> connectionBrokersToRemove) throws ApiException{
        _logger.info("calling removeConnectionBrokers() inside ConnectionBrokerApiServiceImpl :  ");
        return kaminoService.removeConnectionBrokers(connectionBrokersToRemove);
    }
    
    public Boolean updateConnectionBroker(ConnectionBroker connectionBroker) throws ApiException{
        _logger.info("calling updateConnectionBroker() inside ConnectionBrokerApiServiceImpl :  ");
        
        return kaminoService.updateConnectionBroker(connectionBroker);
    }
}
