// Stand-in: the load tool's HTTP client's failure.
package com.sun.slamd.http;

public class HTTPException extends Exception {

    public HTTPException(String message, Throwable cause) {
        super(message, cause);
    }
}
