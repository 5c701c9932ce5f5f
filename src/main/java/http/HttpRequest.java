/*
 * Performs a single HTTPS GET and returns its status code and body as an HttpResponse. The
 * constructor fixes the base URL and query parameters, and addHeader collects request headers.
 * execute then builds the full URL by appending the URL-encoded parameters, logs it, opens the
 * connection with those headers and reads the body as UTF-8 text. Headers must be added before
 * execute, since they are read only while the connection is set up.
 */
package http;

import logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {
    private final String url;
    /**
     * Query parameters; keys and values are cast to String when the query is built, so other types
     * fail with ClassCastException.
     */
    private final Map params;
    private final Map headers;

    public HttpRequest(String url, Map params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    // Joins the entries as key=value pairs separated by '&'; non-null values are URL-encoded, null values become empty.
    private String buildQuery(Map map) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = map.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }

        Map.Entry entry = (Map.Entry) iterator.next();
        builder.append((String) entry.getKey());
        builder.append("=");
        String value;
        // Example: entries a="x y" then b=null, in the map's iteration order, give "a=x+y&b=".
        // This branch skips encoding while values are null and moves to the encoding loop at the
        // first non-null one.
        if (entry.getValue() == null) {
            do {
                if (!iterator.hasNext()) {
                    return builder.toString();
                }

                entry = (Map.Entry) iterator.next();
                builder.append("&");
                builder.append((String) entry.getKey());
                builder.append("=");
            } while (entry.getValue() == null);
        }

        while (true) {
            value = URLEncoder.encode((String) entry.getValue(), "UTF-8");

            while (true) {
                builder.append(value);
                if (!iterator.hasNext()) {
                    return builder.toString();
                }

                entry = (Map.Entry) iterator.next();
                builder.append("&");
                builder.append((String) entry.getKey());
                builder.append("=");
                if (entry.getValue() != null) {
                    break;
                }

                value = "";
            }
        }
    }

    private String appendQuery(String baseUrl, Map map) throws UnsupportedEncodingException {
        String query = this.buildQuery(map);
        if (query.isEmpty()) {
            return baseUrl;
        } else {
            // An existing query gets the new pairs joined with '&', which is added only if the URL
            // does not already end in it: "/p?x=1" plus "a=b" gives "/p?x=1&a=b".
            if (baseUrl.contains("?")) {
                baseUrl = baseUrl.endsWith("&") ? baseUrl + query : baseUrl + "&" + query;
            } else {
                baseUrl = baseUrl + "?" + query;
            }

            return baseUrl;
        }
    }

    private String readStream(InputStream stream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        // Reads in 8192-char chunks until read returns -1; the stream itself is closed by execute.
        char[] buffer = new char[8192];
        StringBuilder builder = new StringBuilder();

        while (true) {
            int read = reader.read(buffer);
            if (read == -1) {
                return builder.toString();
            }

            builder.append(buffer, 0, read);
        }
    }

    public HttpResponse execute() throws IOException {
        String body = null;
        InputStream stream = null;
        HttpsURLConnection connection = null;

        int responseCode;
        try {
            String requestUrl = this.appendQuery(this.url, this.params);
            Logger.getInstance().log("GET Request URL: " + requestUrl);
            // The cast means a non-HTTPS URL fails here with ClassCastException, which the catch
            // rethrows after cleanup.
            connection = (HttpsURLConnection) (new URL(requestUrl)).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");

            Map.Entry header;
            // The for loop's update clause adds each header after the body has fetched its entry.
            for (Iterator iterator = this.headers.entrySet().iterator(); iterator.hasNext(); connection.addRequestProperty((String) header.getKey(), (String) header.getValue())) {
                header = (Map.Entry) iterator.next();
            }

            connection.connect();
            responseCode = connection.getResponseCode();
            // For error status codes HttpURLConnection throws here instead of returning a stream,
            // so such responses reach the caller as an IOException rather than an HttpResponse.
            stream = connection.getInputStream();
            if (stream != null) {
                body = this.readStream(stream);
            }
        } catch (Throwable e) {
            if (stream != null) {
                stream.close();
            }

            if (connection != null) {
                connection.disconnect();
            }

            // The stream and connection opened so far are released before the error propagates.
            throw e;
        }

        if (stream != null) {
            stream.close();
        }

        connection.disconnect();
        return new HttpResponse(responseCode, body);
    }

    public HttpRequest addHeader(String key, String value) {
        // A repeated key replaces the earlier value; returning this lets calls be chained before
        // execute.
        this.headers.put(key, value);
        return this;
    }
}
