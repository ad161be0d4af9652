// Stand-in: the answer to a request of the load tool's HTTP client.
package com.sun.slamd.http;

public class HTTPResponse {

    private final byte[] responseData;

    HTTPResponse(byte[] responseData) {
        this.responseData = responseData;
    }

    public byte[] getResponseData() {
        return responseData;
    }
}
