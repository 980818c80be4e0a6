// Stand-in for the data-transport upload backend whose send path ForwardingHandler holds: its settings, request and response.
package transport;

import java.net.URL;

import json.JsonRequestEncoder;

public final class UploadBackend {
    public final JsonRequestEncoder encoder;
    public final int readTimeout;

    public UploadBackend(JsonRequestEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    /** Where to post, the body to encode, and the optional API key. */
    public static final class Request {
        public final URL url;
        public final Object body;
        public final String apiKey;

        public Request(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    /** The status code, the redirect target (null when none) and the delay the server asked for. */
    public static final class Response {
        public final int code;
        public final URL redirect;
        public final long delay;

        public Response(int code, URL redirect, long delay) {
            this.code = code;
            this.redirect = redirect;
            this.delay = delay;
        }
    }
}
