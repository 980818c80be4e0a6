/*
 * Exercises ForwardingHandler as one wrapper whose constructor argument picks the target: error
 * delivery, codec matching, playback request dispatch, frame recycling, event logging and a gzip
 * JSON upload. The second test runs the upload against a local JDK HTTP server whose request path
 * decides the response.
 */
package app.statuses;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eventlog.EventForwarder;
import frames.FrameBuffer;
import frames.FrameDecoder;
import json.JsonRequestEncoder;
import listeners.Flags;
import mediacodec.CodecInfo;
import player.Playback;
import player.TrackFormat;
import transport.UploadBackend;

@RunWith(RobolectricTestRunner.class)
public class ForwardingHandlerTest {

    /**
     * An empty list used as a request body; the server sees it encoded as [].
     */
    private static final Object B = Collections.emptyList();

    @Test
    public void handlersForwardToTheirTargets() throws Exception {
        Exception error = new Exception("drm");
        ForwardingHandler failing = new ForwardingHandler(error);
        Exception[] got = new Exception[1];
        failing.fail((drm.DrmNotifier.Target) e -> got[0] = e);
        assertSame(error, got[0]);

        ForwardingHandler avc = new ForwardingHandler(new TrackFormat("video/avc"));
        // canHandle gives 1 when the codec lists the track's MIME type, 0 when it does not, and -1
        // when the track has no MIME type.
        assertEquals(1, avc.canHandle(new CodecInfo("audio/mp4a-latm", "video/avc")));
        assertEquals(0, avc.canHandle(new CodecInfo("audio/mp4a-latm")));
        assertEquals(-1, new ForwardingHandler(new TrackFormat(null)).canHandle(new CodecInfo("video/avc")));

        Playback playback = new Playback();
        Flags flags = new Flags();
        List<Object> changed = new ArrayList<>();
        new ForwardingHandler(playback).dispatchRequest(
                (Playback.Listener) (p, c) -> changed.addAll(Arrays.asList(p, c.flags)), flags);
        assertEquals(Arrays.asList(playback, flags), changed);

        FrameDecoder decoder = new FrameDecoder(2);
        FrameBuffer buffer = new FrameBuffer();
        buffer.timeUs = 5;
        long[] waited = {-1};
        // A second thread waits on the decoder's lock for up to ten seconds; recycle must wake it
        // by notifying that lock.
        Thread waiter = new Thread(() -> {
            synchronized (decoder.lock) {
                long start = System.nanoTime();
                try {
                    decoder.lock.wait(10_000);
                } catch (InterruptedException ignored) {
                }
                waited[0] = (System.nanoTime() - start) / 1_000_000;
            }
        });
        waiter.start();
        // Polling until TIMED_WAITING makes sure the waiter is inside wait before recycle runs;
        // otherwise an early notify would be lost.
        while (waiter.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(5);
        }
        new ForwardingHandler(decoder).recycle(buffer);
        waiter.join(15_000);
        // Recycling puts the buffer in the first free slot, counts one free output and resets its
        // timestamp to 0.
        assertSame(buffer, decoder.freeOutputs[0]);
        assertEquals(1, decoder.freeOutputCount);
        assertEquals(0, buffer.timeUs);
        // waited stays -1 if the thread never finished waiting. A value under 5000 ms shows that
        // notify woke it, not the ten-second timeout.
        assertTrue("decoder not woken: " + waited[0], waited[0] >= 0 && waited[0] < 5_000);

        Bundle params = new Bundle();
        List<Object> logged = new ArrayList<>();
        new ForwardingHandler(new EventForwarder((n, b) -> logged.addAll(Arrays.asList(n, b))))
                .logEvent("share", params);
        assertEquals(Arrays.asList("share", params), logged);
    }

    @Test
    public void sendPostsGzipJsonAndReadsTheAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> received = Collections.synchronizedList(new ArrayList<>());
        // Each request body is gunzipped and recorded together with the key header, which is null
        // when absent, so requests must arrive gzip-compressed.
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            try (InputStream in = new GZIPInputStream(ex.getRequestBody())) {
                received.add(ex.getRequestHeaders().getFirst("X-Goog-Api-Key") + " " + read(in));
            }
            byte[] body = new byte[0];
            // A path such as /g200 splits after the slash: the letter picks the response shape and
            // the rest is parsed as the status code.
            int code = Integer.parseInt(path.substring(2));
            // g answers with gzip-compressed JSON and a Content-Encoding header. p answers with
            // plain JSON whose delay is a string. Any other letter gets an empty body and a
            // Location header.
            if (path.startsWith("/g")) {
                ByteArrayOutputStream gz = new ByteArrayOutputStream();
                try (OutputStream out = new GZIPOutputStream(gz)) {
                    out.write("{\"x\":[1],\"delayMillis\":1234}".getBytes(StandardCharsets.UTF_8));
                }
                body = gz.toByteArray();
                ex.getResponseHeaders().add("Content-Encoding", "gzip");
            } else if (path.startsWith("/p")) {
                body = "{\"delayMillis\":\"77\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                ex.getResponseHeaders().add("Location", "http://127.0.0.1:9/next" + code);
            }
            // A length of -1 tells HttpServer that no body follows.
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ForwardingHandler handler = new ForwardingHandler(new UploadBackend(new JsonRequestEncoder(), 5_000));

            UploadBackend.Response ok = send(handler, base + "/g200",
                    Collections.singletonMap("events", Arrays.asList(1, "a", true)), "key");
            assertEquals(Arrays.asList("key {\"events\":[1,\"a\",true]}"), received);
            assertEquals(200, ok.code);
            assertNull(ok.redirect);
            // The delay is read from delayMillis whether the JSON holds a number (1234) or a
            // string ("77").
            assertEquals(1234L, ok.delay);
            assertEquals(77L, send(handler, base + "/p200", B, null).delay);

            // For 301, 302 and 307, the Location header becomes the response's redirect URL.
            for (int code : new int[] {301, 302, 307}) {
                UploadBackend.Response moved = send(handler, base + "/r" + code, B, null);
                assertEquals(code, moved.code);
                assertEquals(new URL("http://127.0.0.1:9/next" + code), moved.redirect);
            }
            // 303 is not followed as a redirect: there is no redirect URL, and the delay is 0
            // because no body gives one.
            UploadBackend.Response other = send(handler, base + "/r303", B, null);
            assertEquals(303, other.code);
            assertNull(other.redirect);
            assertEquals(0L, other.delay);
            assertEquals("null []", received.get(received.size() - 1));

            // Write failures: an unencodable body gives 400, a refused connection 500.
            assertEquals(400, send(handler, base + "/g200", new Object(), null).code);
            int closedPort;
            // Binding port 0 picks a free port, and closing the socket at once leaves a port that
            // refuses connections.
            try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
                closedPort = socket.getLocalPort();
            }
            assertEquals(500, send(handler, "http://127.0.0.1:" + closedPort + "/g200", B, null).code);
        } finally {
            server.stop(0);
        }
    }

    private static UploadBackend.Response send(ForwardingHandler h, String url, Object body, String key)
            throws IOException {
        return (UploadBackend.Response) h.send(new UploadBackend.Request(new URL(url), body, key));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads to end of stream: with a non-empty buffer, read returns -1 there and never returns
        // 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
