// Stand-in of the IDE host's API (native tools): makes execution environments; only this machine is reached.
package org.netbeans.modules.nativeexecution.api;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Objects;
import org.netbeans.modules.nativeexecution.spi.ExecutionEnvironmentFactoryService;
import org.openide.util.Lookup;

public class ExecutionEnvironmentFactory {

    private static final ExecutionEnvironment LOCAL = new Host(System.getProperty("user.name"), "localhost", 0);

    public static ExecutionEnvironment getLocal() {
        return LOCAL;
    }

    public static ExecutionEnvironment createNew(String user, String host) {
        return createNew(user, host, 22);
    }

    public static ExecutionEnvironment createNew(String user, String host, int port) {
        for (ExecutionEnvironmentFactoryService service : services()) {
            ExecutionEnvironment env = service.createNew(user, host, port);
            if (env != null) {
                return env;
            }
        }
        return isLocalName(host) ? LOCAL : new Host(user, host, port);
    }

    /** "user@host:port" for a remote host, "localhost" for this machine. */
    public static String toUniqueID(ExecutionEnvironment env) {
        for (ExecutionEnvironmentFactoryService service : services()) {
            String id = service.toUniqueID(env);
            if (id != null) {
                return id;
            }
        }
        return env.isLocal() ? "localhost" : env.getUser() + "@" + env.getHost() + ":" + env.getSSHPort(); // NOI18N
    }

    public static ExecutionEnvironment fromUniqueID(String id) {
        for (ExecutionEnvironmentFactoryService service : services()) {
            ExecutionEnvironment env = service.fromUniqueID(id);
            if (env != null) {
                return env;
            }
        }
        String user = System.getProperty("user.name");
        String host = id;
        int port = 22;
        int at = host.indexOf('@');
        if (at >= 0) {
            user = host.substring(0, at);
            host = host.substring(at + 1);
        }
        int colon = host.lastIndexOf(':');
        if (colon >= 0) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        return createNew(user, host, port);
    }

    private static Iterable<? extends ExecutionEnvironmentFactoryService> services() {
        return Lookup.getDefault().lookupAll(ExecutionEnvironmentFactoryService.class);
    }

    static boolean isLocalName(String host) {
        if (host == null || host.isEmpty() || host.equals("localhost") || host.equals("127.0.0.1")) { // NOI18N
            return true;
        }
        try {
            return host.equals(InetAddress.getLocalHost().getHostName());
        } catch (IOException ex) {
            return false;
        }
    }

    private static final class Host implements ExecutionEnvironment {

        private final String user;
        private final String host;
        private final int port;

        Host(String user, String host, int port) {
            this.user = user;
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public String getHostAddress() {
            return isLocal() ? "127.0.0.1" : host; // NOI18N
        }

        public String getUser() {
            return user;
        }

        public String getDisplayName() {
            return isLocal() ? "localhost" : user + "@" + host; // NOI18N
        }

        public int getSSHPort() {
            return port;
        }

        public boolean isLocal() {
            return this == LOCAL;
        }

        public boolean isRemote() {
            return !isLocal();
        }

        /**
         * Does nothing in this stub, whereas the NetBeans platform's environment gets its
         * connection to the host ready here.
         */
        public void prepareForConnection() {
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Host && toUniqueID(this).equals(toUniqueID((Host) o));
        }

        @Override
        public int hashCode() {
            return Objects.hash(user, host, port);
        }

        @Override
        public String toString() {
            return toUniqueID(this);
        }
    }
}
