// Stand-in: a request of the load tool's HTTP client: GET or POST to a URL, with parameters and headers.
package com.sun.slamd.http;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class HTTPRequest {

    final boolean isGet;
    final URL baseURL;
    final Map<String, String> parameters = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    public HTTPRequest(boolean isGet, URL baseURL) {
        this.isGet = isGet;
        this.baseURL = baseURL;
    }

    public URL getBaseURL() {
        return baseURL;
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }
}
