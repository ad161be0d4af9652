// Stand-in of the IDE host's API: Packager.
package org.netbeans.modules.j2ee.server;

public interface Packager {
}
