// Stand-in of the IDE host's API: a configuration that a server cannot take.
package org.netbeans.modules.j2ee.deployment.api;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
