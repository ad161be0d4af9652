/*
 * Common interface over connected Unix-domain and network sockets, giving their byte streams,
 * close and a blocking-mode switch so callers treat either kind alike.
 */
package com.sun.tools.swdev.glue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * A unix-domain or network Socket.
 */
interface
GenericSocket
{
    InputStream
    getInputStream() throws IOException;

    OutputStream
    getOutputStream() throws IOException;

    void
    close() throws IOException;

    void
    non_blocking(boolean nonBlocking);

}
