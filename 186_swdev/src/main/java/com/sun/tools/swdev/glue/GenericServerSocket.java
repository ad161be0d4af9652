/*
 * Common interface over Unix-domain and network server sockets, so callers can accept connections
 * and change blocking mode without knowing which kind they hold.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;

import java.io.IOException;

/*
 * Unix-domain and network sockets ServerSocket.
 */
interface
GenericServerSocket
{
    void
    close() throws IOException;

    GenericSocket
    accept() throws IOException, EWOULDBLOCKException;

    void
    non_blocking(boolean nonBlocking);

}
