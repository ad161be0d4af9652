// Stand-in of the IDE host's API: SessionConfig.
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface SessionConfig {
}
