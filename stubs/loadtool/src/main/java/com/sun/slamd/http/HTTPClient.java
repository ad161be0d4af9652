// Stand-in: the load tool's HTTP client. It sends each request with java.net, adding the common
// headers and the cookies that earlier answers set.
package com.sun.slamd.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HTTPClient {

    private boolean followRedirects;
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    private final Map<String, String> cookies = new LinkedHashMap<>();

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void clearCommonHeaders() {
        commonHeaders.clear();
    }

    public void clearCookies() {
        cookies.clear();
    }

    public HTTPResponse sendRequest(HTTPRequest request) throws HTTPException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> p : request.parameters.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), StandardCharsets.UTF_8));
        }
        try {
            URL url = request.isGet && query.length() > 0
                    ? new URL(request.baseURL + (request.baseURL.getQuery() == null ? "?" : "&") + query) : request.baseURL;
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(followRedirects);
            commonHeaders.forEach(conn::setRequestProperty);
            request.headers.forEach(conn::setRequestProperty);
            if (!cookies.isEmpty()) {
                StringBuilder c = new StringBuilder();
                cookies.forEach((k, v) -> c.append(c.length() == 0 ? "" : "; ").append(k).append('=').append(v));
                conn.setRequestProperty("Cookie", c.toString());
            }
            if (!request.isGet) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            List<String> set = conn.getHeaderFields().get("Set-Cookie");
            for (int i = 0; set != null && i < set.size(); i++) {
                String pair = set.get(i).split(";", 2)[0];
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // Only the body is kept here; the status code and response headers are dropped, while
            // the load tool's HTTPResponse also carries them.
            return new HTTPResponse(in == null ? new byte[0] : in.readAllBytes());
        } catch (IOException e) {
            throw new HTTPException(e.getMessage(), e);
        }
    }
}
