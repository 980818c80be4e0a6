/*
 * Lets one class serve as several unrelated callbacks by holding one delegate object of whatever
 * type its constructor received. Each callback method casts that delegate to the single type it
 * needs and hands the work to it, so a method called on an instance built with a different type
 * fails with a ClassCastException. The methods cover a playback error, a codec support score, a
 * playback change, a gzipped JSON upload over HTTP, returning a decoded frame buffer to its
 * decoder and logging an event. The upload in send does the most work: it writes the body, then
 * reads the status code and maybe a delay from the reply.
 */
package app.statuses;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import decoding.DecodedBuffer;
import drm.DrmNotifier;
import encoding.EncodeException;
import eventlog.EventForwarder;
import events.EventReceiver;
import frames.FrameBuffer;
import frames.FrameDecoder;
import json.JsonRequestEncoder;
import listeners.Flags;
import listeners.ListenerAction;
import listeners.ListenerGroup;
import logging.Logger;
import mediacodec.CodecInfo;
import mediacodec.CodecRegistry;
import player.Playback;
import player.TrackFormat;
import protocol.ResultParser;
import protocol.UploadResult;
import transport.UploadBackend;

// Forwards each callback it implements to the object it was built with.
public final class ForwardingHandler implements StatusAdapter.ItemClickListener, ListenerGroup.FlagsCallback,
        ListenerAction, CodecRegistry.Scorer, DecodedBuffer.Recycler, EventReceiver {
    /**
     * Set once by whichever constructor ran. The StatusFragment form serves as the adapter's click
     * listener, whose interface declares no methods.
     */
    public final Object delegate;

    public ForwardingHandler(StatusFragment statusFragment) {
        this.delegate = statusFragment;
    }

    public ForwardingHandler(Exception exception) {
        this.delegate = exception;
    }

    /**
     * Hands the stored exception to the target's onError.
     */
    @Override
    public final void fail(Object obj) {
        ((DrmNotifier.Target) obj).onError((Exception) this.delegate);
    }

    @Override
    public final int canHandle(Object obj) {
        TrackFormat format = (TrackFormat) this.delegate;
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecRegistry.PATTERN;
        // Three results: 1 if the codec supports the format, 0 if it does not, and -1 if the query
        // throws QueryException.
        int score = -1;
        try {
            score = codecInfo.supports(format) ? 1 : 0;
        } catch (CodecRegistry.QueryException e) {
            // A failed query leaves the score at -1
        }
        return score;
    }

    /**
     * Wraps the flags in a new Changes object and reports it to the listener together with the
     * stored playback.
     */
    @Override
    public final void dispatchRequest(Object obj, Flags flags) {
        ((Playback.Listener) obj).onChanged((Playback) this.delegate, new Playback.Changes(flags));
    }

    public ForwardingHandler(Playback playback) {
        this.delegate = playback;
    }

    /**
     * Returns a Response of status code, redirect URL or null, and delay in milliseconds; write
     * failures become synthetic 500 or 400 codes, while later I/O errors propagate to the caller.
     */
    public Object send(Object obj) throws IOException {
        UploadBackend backend = (UploadBackend) this.delegate;
        UploadBackend.Request request = (UploadBackend.Request) obj;
        Logger.debug("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here, so a 301, 302 or 307 reaches the caller with its
        // Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // The API key header is sent only when the request has a key; a null key sends no header.
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // Write the gzipped request body; only failures here map to 500 / 400
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            ((JsonRequestEncoder) backend.encoder).encode(request.body, writer);
        } catch (ConnectException | UnknownHostException e) {
            // This catch must come before the IOException one, because both exception types extend
            // IOException and Java rejects a subclass catch placed after its superclass.
            Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new UploadBackend.Response(500, null, 0L);
        } catch (EncodeException | IOException e) {
            Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new UploadBackend.Response(400, null, 0L);
        }

        // getResponseCode waits for the server's reply to the body written above.
        int responseCode = connection.getResponseCode();
        Logger.info("CctTransportBackend", "Status Code: " + responseCode);
        Logger.info("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
        Logger.info("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));

        // A 302 whose Location is valid gives Response(302, that URL, 0). A missing or malformed
        // Location makes new URL throw a MalformedURLException, which leaves as an IOException.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new UploadBackend.Response(responseCode, new URL(location), 0L);
        }
        // Any other non-200 code, for example 404, gives Response(404, null, 0) and the body is
        // never read.
        if (responseCode != 200) {
            return new UploadBackend.Response(responseCode, null, 0L);
        }
        // The reply is unzipped only when the server declares gzip encoding; otherwise the raw
        // stream is parsed.
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            // The parsed result's delayMillis becomes the third field of the 200 response; parse
            // errors propagate.
            long delayMillis = ((UploadResult) ResultParser.parse(
                    new BufferedReader(new InputStreamReader(stream)))).delayMillis;
            return new UploadBackend.Response(responseCode, null, delayMillis);
        }
    }

    public ForwardingHandler(UploadBackend uploadBackend) {
        this.delegate = uploadBackend;
    }

    /**
     * Puts a used buffer back on the decoder's free-output stack while holding the decoder's lock.
     * For example, with freeOutputCount 2 the buffer goes to index 2 and the count becomes 3.
     * freeOutputs must have room for the extra entry.
     */
    @Override
    public final void recycle(DecodedBuffer decodedBuffer) {
        FrameDecoder frameDecoder = (FrameDecoder) this.delegate;
        FrameBuffer frameBuffer = (FrameBuffer) decodedBuffer;
        synchronized (frameDecoder.lock) {
            frameBuffer.reset();
            int count = frameDecoder.freeOutputCount;
            frameDecoder.freeOutputs[count] = frameBuffer;
            frameDecoder.freeOutputCount = count + 1;
            frameDecoder.wakeUp();
        }
    }

    public ForwardingHandler(FrameDecoder frameDecoder) {
        this.delegate = frameDecoder;
    }

    public ForwardingHandler(TrackFormat trackFormat) {
        this.delegate = trackFormat;
    }

    /**
     * Passes the event name and bundle unchanged to the forwarder's target.
     */
    @Override
    public final void logEvent(String str, Bundle bundle) {
        ((EventForwarder) this.delegate).target.logEvent(str, bundle);
    }

    public ForwardingHandler(EventForwarder eventForwarder) {
        this.delegate = eventForwarder;
    }
}
