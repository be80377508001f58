package com.soltevo.nvpf.subplugin.tools.service.client;

import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

/**
 * This class is used to update the base URL for RPCs of the subplugin client web
 * application so that they are sent through the NVPF context path.
 */
public class NvpfServiceBuilder
{
   private String nvpfContextPath = "/";

   public String getNvpfContextPath()
   {
      return nvpfContextPath;
   }

   public void setNvpfContextPath(String nvpfContextPath)
   {
      this.nvpfContextPath = nvpfContextPath;
   }

   /**
    * This method rewrites the service entry point of the given asynchronous service
    * so that it uses the NVPF context path.
    */
   protected Object build(ServiceDefTarget service)
   {
      Log.info("NVPF Service: Original URL is " + service.getServiceEntryPoint());
      String url = rewriteUrl(service.getServiceEntryPoint(), GWT.getModuleBaseURL());
      Log.info("NVPF Service: After customization, URL is " + url);
      service.setServiceEntryPoint(url);

      return service;
   }

   /**
    * Keeps the scheme and host of the original URL, followed by the NVPF context path and
    * the part of the original URL that follows the base URL.
    */
   protected String rewriteUrl(String originalURL, String baseURL)
   {
      int hostAddress = originalURL.indexOf("/", originalURL.indexOf("//") + 2);
      StringBuilder nvpfUrl = new StringBuilder(originalURL.substring(0, hostAddress));
      nvpfUrl.append(nvpfContextPath).append(originalURL.substring(baseURL.length()));
      return nvpfUrl.toString();
   }
}
