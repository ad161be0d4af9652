// Stand-in of the IDE host's API: where a plug-in reports messages from a bundle.
package org.netbeans.modules.j2ee.server;

public interface MessageReporter {
    void message(java.util.ResourceBundle bundle, String key, Object[] args);
}
