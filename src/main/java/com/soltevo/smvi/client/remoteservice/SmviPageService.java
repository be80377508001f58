/*
 * GWT RPC interface served at smviPageService.rpc; its only call returns a page string.
 */
package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("smviPageService.rpc")
public interface SmviPageService extends RemoteService
{
    public String getLatestPage();
}
