// Stand-in of the IDE host's API: PrefetchDisabled.
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface PrefetchDisabled {
}
