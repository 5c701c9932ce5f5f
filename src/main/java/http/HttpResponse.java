/*
 * An immutable pair of an HTTP status code and response body text, which HttpRequest's execute
 * returns in the tests.
 */
package http;

public class HttpResponse {
    private final int responseCode;
    private final String body;

    public HttpResponse(int responseCode, String body) {
        this.responseCode = responseCode;
        this.body = body;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getBody() {
        return this.body;
    }
}
