/*
 * Stand-in for the outside HTTP client library's request: a URL set through its builder.
 */
package http;

public class HttpRequest {
    final String url;

    private HttpRequest(String url) {
        this.url = url;
    }

    public static class HttpRequestBuilder {
        private String url;

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(url);
        }
    }
}
