// Stand-in of the IDE host's API: told of changes below an xpath of a standard descriptor.
package org.netbeans.modules.j2ee.deployment.api;

public interface XpathListener extends java.util.EventListener {
    void fireXpathEvent(XpathEvent event);
}
