/*
 * Starts an ActivationServer before each test and stops it after. The test polls
 * HttpClient.getCode until the reply holds the activation message, stops the server, then polls
 * until the reply names a ConnectException.
 */
package com.evsaria.android.mobile.http;

import static com.evsaria.android.mobile.AppTestSupport.startServer;
import static com.evsaria.android.mobile.AppTestSupport.waitUntil;

import android.content.Context;

import com.evsaria.android.mobile.util.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ActivationServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private ActivationServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Calls getCode every quarter second, as the reply of an earlier call is what it returns. */
    private static void waitForReply(final String url, final String expected) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // This is a one-element array so the lambda can move the next allowed call time. A call at
        // 1000 ms sets it to 1250, and checks before then return false without calling getCode.
        final long[] next = {0};
        waitUntil(expected, () -> {
            if (System.currentTimeMillis() < next[0]) {
                return false;
            }
            next[0] = System.currentTimeMillis() + 250;
            return String.valueOf(HttpClient.getCode(context, url)).contains(expected);
        });
    }

    @Test
    public void theNextCallReturnsTheLastReplyOrTheErrorsMessage() throws Exception {
        waitForReply(Configuration.host + "/activation?ac=DEMO-MENU", "Welcome, your code DEMO-MENU is active");

        server.stop();
        // Polling continues because an earlier reply can still come back for a while after the
        // stop.
        waitForReply(Configuration.host + "/activation?ac=DEMO-MENU", "ConnectException");
    }
}
