/*
 * Checks the syslog server endpoints by opening real UDP listeners on loopback and reading what
 * the server's logging sends to them. One test takes a server entry through its whole life. It is
 * added with version 2 at the first socket's port, read through both versions, then moved to the
 * second socket's port and level, and finally removed with version 1; etc/syslog.json is checked
 * after the add and after the removal. The test then adds with version 1 and removes with version
 * 2, leaving an empty list. The other test expects SyslogDetailsNotFound from every operation on a
 * uuid that was never added. Both socket checks poll through received.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LogManagementController: syslog servers added, listed, read, changed and removed by uuid with
 * both versions, kept in syslog.json where the setting syslog.config.file puts it (etc/), and the
 * server's log reaching each one over UDP, at the address and port it has at the time.
 */
public class LogManagementChecks {

    /**
     * Version 2 collection path; one server is addressed by appending /uuid.
     */
    private static final String SERVERS = "/2.0/logs/syslog/servers";
    /**
     * Version 1 path, which carries the uuid as a header rather than in the path.
     */
    private static final String V1 = "/1.0/appliance-management/log-config/sys-log";
    /**
     * Its last name segment, probe, is what %c{1} prints, so its messages can be recognised among
     * everything else the server logs.
     */
    private static final Logger PROBE = Logger.getLogger("syslog.probe");
    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
    }

    /**
     * The pattern renders the level, the last logger name segment in brackets and the message,
     * e.g. PROBE.warn("x") arrives as WARN [probe] x.
     */
    private static String server(String host, int port, String level) {
        return "{\"hostname\": \"" + host + "\", \"port\": " + port + ", \"logLevel\": \"" + level
                + "\", \"pattern\": \"%p [%c{1}] %m\"}";
    }

    @Test
    public void syslogServersAddedChangedAndRemoved() throws Exception {
        DatagramSocket first = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        DatagramSocket second = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        try {
            JsonNode added = json(200, call("POST", SERVERS, session, server("127.0.0.1", first.getLocalPort(), "info")));
            String uuid = added.get("uuid").asText();
            // asText covers the port whether the answer carries it as a number or as a string.
            assertEquals(Integer.toString(first.getLocalPort()), added.get("port").asText());
            // The level is sent lower-case (info) and comes back upper-case.
            assertEquals("INFO", added.get("logLevel").asText());
            // the appender was attached before the controller logged that it was
            assertTrue(received(first, "Syslog enabled and redirecting logs to Hostname:127.0.0.1"));
            // The path is relative to the working directory, where the server's etc/ lives in
            // these tests.
            assertTrue(FileUtils.readFileToString(new File("etc/syslog.json"), StandardCharsets.UTF_8).contains(uuid));

            assertTrue(json(200, call("GET", SERVERS, session, null)).toString().contains(uuid));
            assertEquals("127.0.0.1", json(200, call("GET", SERVERS + "/" + uuid, session, null))
                    .get("syslogServerList").get(0).get("hostname").asText());
            assertEquals(uuid, json(200, call("GET", V1, session, null, "uuid", uuid))
                    .get("syslogServerList").get(0).get("uuid").asText());

            JsonNode changed = json(200, call("PUT", SERVERS + "/" + uuid, session,
                    server("localhost", second.getLocalPort(), "warn")));
            assertEquals("localhost", changed.get("hostname").asText());
            assertEquals("WARN", changed.get("logLevel").asText());
            // After the change only the second socket receives; a WARN message passes the new warn
            // level and shows the pattern's rendering.
            PROBE.warn("probe after the change");
            assertTrue(received(second, "WARN [probe] probe after the change"));

            // Removal through version 1 with the uuid header; afterwards the file no longer holds
            // the uuid and nothing reaches the second socket.
            assertEquals(200, call("DELETE", V1, session, null, "uuid", uuid).status);
            assertFalse(new String(FileUtils.readFileToByteArray(new File("etc/syslog.json")), StandardCharsets.UTF_8)
                    .contains(uuid));
            PROBE.warn("probe after the removal");
            // This check always waits the full two seconds, because received returns false only
            // once the deadline has passed.
            assertFalse(received(second, "probe after the removal"));

            // version 1 adds, version 2 removes
            String other = json(200, call("POST", V1, session, server("127.0.0.1", first.getLocalPort(), "ERROR")))
                    .get("uuid").asText();
            assertEquals(200, call("DELETE", SERVERS + "/" + other, session, null).status);
            // syslogServerList is present but empty, so get(0) returns null; had the list been
            // missing, this line would throw instead.
            assertNull(json(200, call("GET", SERVERS, session, null)).get("syslogServerList").get(0));
        } finally {
            first.close();
            second.close();
        }
    }

    @Test
    public void aSyslogServerThatDoesNotExist() throws Exception {
        // A well-formed uuid that no server in this test is given.
        String unknown = "0b6a3c1e-0000-4000-8000-000000000010";
        long notFound = NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel();
        // GET, PUT and DELETE, through either version, all answer 500 with the same not-found
        // code.
        assertEquals(notFound, json(500, call("GET", SERVERS + "/" + unknown, session, null)).get("errorCode").asLong());
        assertEquals(notFound, json(500, call("GET", V1, session, null, "uuid", unknown)).get("errorCode").asLong());
        assertEquals(notFound, json(500, call("PUT", SERVERS + "/" + unknown, session, server("127.0.0.1", 514, "INFO")))
                .get("errorCode").asLong());
        assertEquals(notFound, json(500, call("DELETE", SERVERS + "/" + unknown, session, null)).get("errorCode").asLong());
    }

    /** Whether a datagram holding the text arrives within two seconds (others are read and dropped). */
    private static boolean received(DatagramSocket socket, String text) throws Exception {
        // The deadline is fixed once, so dropping unrelated datagrams cannot stretch the wait past
        // two seconds.
        long end = System.currentTimeMillis() + 2000;
        // Reused for every packet; a datagram longer than 8192 bytes is cut short, which matters
        // only if the text lies beyond that point.
        byte[] buffer = new byte[8192];
        while (System.currentTimeMillis() < end) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            // The timeout is the time left, but at least 1 ms, because setSoTimeout(0) would wait
            // forever; e.g. with 350 ms left it is set to 350.
            socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                return false;
            }
            // Only the received length is decoded, so bytes left in the buffer from an earlier,
            // longer datagram are ignored.
            if (new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
