// Stand-in of the IDE host's API: how the debugger attaches to a running instance.
package org.netbeans.modules.j2ee.server;

public interface DebugInfo {
    class SocketDebugInfo implements DebugInfo {
        private final String host;
        private final int port;

        public SocketDebugInfo(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }
    }

    class SharedMemoryDebugInfo implements DebugInfo {
        private final String host;
        private final String name;

        public SharedMemoryDebugInfo(String host, String name) {
            this.host = host;
            this.name = name;
        }

        public String getHost() {
            return host;
        }

        public String getName() {
            return name;
        }
    }
}
