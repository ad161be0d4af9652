// Stand-in of the IDE host's API: SunEjbJar.
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface SunEjbJar {
}
