/*
 * Callback form of SmviPageService for GWT client code.
 */
package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface SmviPageServiceAsync
{
    public void getLatestPage(AsyncCallback<String> callback);
}
