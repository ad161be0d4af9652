// Stand-in of the IDE host's API: a failure of a server operation.
package org.netbeans.modules.j2ee.server;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
