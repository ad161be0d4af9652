// Stand-in of the IDE host's API: Principal.
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface Principal {
}
