package com.soltevo.nvpf.subplugin.tools.page;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the latest page shown for each session of the NVPF Subplugin client.
 */
public class SubpluginPageService
{
   /**
    * A plain HashMap is not synchronized, and entries are never removed, so the map grows by one
    * entry per session.
    */
   private Map<String, String>   latestPageMap = new HashMap<String, String>();

   public String getLatestPage(String sessionId)
   {
      return latestPageMap.get(sessionId);
   }

   public void setLatestPage(String sessionId, String page)
   {
      latestPageMap.put(sessionId, page);
   }
}
