package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.cb.ConnectionBroker;

import java.util.List;

/**
 * The Interface ConnectionBrokerApiService provides generic methods to operate on a list of connection brokers.
 */
public interface ConnectionBrokerApiService {

	/**
	 * Gets the connection brokers list.
	 *
	 * @return the connection brokers.
	 * @throws ApiException the api exception.
	 */
	List<ConnectionBroker> getConnectionBrokers() throws ApiException;
	
	/**
	 * Removes the connection brokers from the list.
	 *
	 * @param connectionBrokers the connection brokers list.
	 * @return the {@code true} if operation successful.
	 * 		{@code false} otherwise.
	 * @throws ApiException the api exception.
	 */
	Boolean removeConnectionBrokers(List<ConnectionBroker> connectionBrokers) throws ApiException;
	
	/**
	 * Updates the connection broker in list.
	 *
	 * @param connectionBroker the connection broker instance.
	 * @return the {@code true} if operation successful.
	 * 		{@code false} otherwise.
	 * @throws ApiException the api exception.
	 */
	Boolean updateConnectionBroker(ConnectionBroker connectionBroker) throws ApiException;
}
