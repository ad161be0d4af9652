// Stand-in: the application server's JMX connector over HTTP. It hands on to the JDK's
// JMXConnectorFactory with the user and password as credentials, for the protocols the JDK serves.
package com.sun.enterprise.admin.jmx.remote;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class SunOneHttpJmxConnectorFactory {

    public static JMXConnector connect(JMXServiceURL url, String user, String password) throws IOException {
        Map env = new HashMap();
        if (user != null) {
            env.put(JMXConnector.CREDENTIALS, new String[] {user, password});
        }
        return JMXConnectorFactory.connect(url, env);
    }
}
