// Stand-in of the IDE host's API: JavaWebStartAccess.
package org.netbeans.modules.j2ee.sun.dd.api.client;

public interface JavaWebStartAccess {
}
