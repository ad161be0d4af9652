// Stand-in of the IDE host's API: RootInterface.
package org.netbeans.modules.j2ee.sun.dd.api;

public interface RootInterface {
}
