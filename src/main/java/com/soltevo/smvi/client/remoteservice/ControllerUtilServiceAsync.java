/*
 * Callback form of ControllerUtilService for GWT client code; each map arrives through the
 * callback's onSuccess.
 */
package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

public interface ControllerUtilServiceAsync
{

    void getListOfControllersMissingBRPrivs(AsyncCallback<Map<String, String>> callback);
    
    void getListOfControllers(AsyncCallback<Map<String, String>> callback);

}
