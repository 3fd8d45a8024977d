/*
 * Stand-in for the outside HTTP client library that CurrencyRates calls: only the members it
 * uses, doing the real request on java.net.HttpURLConnection (which honours the JVM's
 * http.proxyHost and http.proxyPort settings).
 */
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    public Call newCall(HttpRequest request) {
        return new Call(request);
    }

    public static class Call {
        private final HttpRequest request;

        Call(HttpRequest request) {
            this.request = request;
        }

        /**
         * Sends a GET and returns once the status line and headers have arrived.
         */
        public HttpResponse execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            return new HttpResponse(connection);
        }
    }
}
