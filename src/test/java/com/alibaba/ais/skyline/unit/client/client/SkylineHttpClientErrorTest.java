/*
 * Checks the clients' failure paths: an empty access key in the constructor, a request signed with
 * the wrong key, and a port with nothing listening. The constructor check throws. The two request
 * failures come back as an AdaptResult with a status and an error code instead of an exception.
 */
package com.alibaba.ais.skyline.unit.client.client;

import com.alibaba.ais.skyline.unit.client.client.item.ItemSearchHttpClient;
import com.alibaba.ais.skyline.unit.client.dto.AdaptQueryRequest;
import com.alibaba.ais.skyline.unit.client.dto.AdaptResult;
import com.alibaba.ais.skyline.unit.client.server.ItemServerStandIn;
import com.alibaba.ais.skyline.unit.client.utils.HttpRequester;

import java.net.ServerSocket;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

/**
 * The error paths of the clients: bad settings, a wrong key and a server that is not there.
 */
public class SkylineHttpClientErrorTest {

    @Test
    public void emptyAccessKeyIsRefusedAndARetryBuildsTheClients() {
        // The message is compared exactly, so any change to its wording in SkylineHttpClient
        // breaks this test. The next line shows that a non-empty key then builds the clients.
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class,
                () -> new SkylineHttpClient("127.0.0.1", "admin", "test", ""));
        assertEquals("accessKey is empty", thrown.getMessage());
        assertNotNull(new SkylineHttpClient("127.0.0.1", "admin", "test", "secret").itemSearch());
    }

    @Test
    public void wrongAccessKeyGets403() throws Exception {
        // Port 0 lets the server pick a free port. It is set up with account admin and key secret,
        // so a request signed with key wrong is refused.
        int port = new ItemServerStandIn(0, "admin", "secret").getPort();
        AdaptResult<?> result = search(port, "wrong").query(new AdaptQueryRequest());
        assertEquals(403, result.getStatus());
        assertEquals("AUTH_FAILED", result.getErrorCode());
    }

    @Test
    public void missingServerGives502() throws Exception {
        int port;
        // Binds a free port and closes it at once, so most likely nothing listens there when the
        // request is sent.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AdaptResult<?> result = search(port, "secret").query(new AdaptQueryRequest());
        assertEquals(502, result.getStatus());
        assertEquals("HTTP_ERROR", result.getErrorCode());
    }

    private static ItemSearchHttpClient search(int port, String accessKey) {
        return new ItemSearchHttpClient(new HttpRequester("127.0.0.1", port, "admin", "test", accessKey, 3000));
    }
}
