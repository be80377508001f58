/*
 * Response that carries one NTP server string alongside the inherited responseMessage.
 */
package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class NTPServerResponse extends VscApiResponse
{
        /**
         * Package-private, so classes in this package can reach it without the accessors.
         */
        String ntpServer;

        public String getNtpServer() {
            return ntpServer;
        }

        public void setNtpServer(String ntpServer) {
            this.ntpServer = ntpServer;
        }

}
