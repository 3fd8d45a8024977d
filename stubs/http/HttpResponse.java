/*
 * Stand-in for the outside HTTP client library's response, over an HttpURLConnection.
 */
package http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {
    private final HttpURLConnection connection;
    private final int code;
    private final Body body;

    HttpResponse(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.code = connection.getResponseCode();
        this.body = new Body(code < 400 ? connection.getInputStream() : connection.getErrorStream());
    }

    /** True for a 2xx status. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public Body body() {
        return body;
    }

    public void close() {
        try {
            if (body.stream != null) body.stream.close();
        } catch (IOException e) {
            // nothing left to release
        }
        connection.disconnect();
    }

    public static class Body {
        private final InputStream stream;

        Body(InputStream stream) {
            this.stream = stream;
        }

        /** The same stream on every call; null when the server sent no body. */
        public InputStream byteStream() {
            return stream;
        }
    }
}
