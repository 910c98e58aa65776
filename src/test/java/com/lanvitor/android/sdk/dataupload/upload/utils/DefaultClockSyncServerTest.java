/*
 * Checks how DefaultClockSyncServer.parseResponseBody turns a time-server reply into a Long. Only
 * status 200 with success "true" and a data.time string yields a value, and each other shape in
 * the table must throw.
 */
package com.lanvitor.android.sdk.dataupload.upload.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultClockSyncServerTest {

    /**
     * The URL and key are never contacted; only the parser runs.
     */
    private final DefaultClockSyncServer server = new DefaultClockSyncServer("http://127.0.0.1/time", "key");

    @Test
    public void successfulAnswerGivesDataTime() throws Exception {
        assertEquals(Long.valueOf(1700000000123L),
                server.parseResponseBody(200, "{\"success\":\"true\",\"data\":{\"time\":\"1700000000123\"}}"));
    }

    @Test
    public void anyOtherAnswerThrows() {
        String ok = "{\"success\":\"true\",\"data\":{\"time\":\"1\"}}";
        // Each row changes one thing from ok: the status, the success flag, a missing success, a
        // missing data object, or a body that is not JSON.
        Object[][] answers = {
                {500, ok},
                {200, "{\"success\":\"false\",\"data\":{\"time\":\"1\"}}"},
                {200, "{\"data\":{\"time\":\"1\"}}"},
                {200, "{\"success\":\"true\"}"},
                {200, "not json"},
        };
        for (Object[] answer : answers) {
            try {
                server.parseResponseBody((Integer) answer[0], (String) answer[1]);
                fail("accepted " + answer[0] + " " + answer[1]);
            } catch (Exception expected) {
            }
        }
    }
}
