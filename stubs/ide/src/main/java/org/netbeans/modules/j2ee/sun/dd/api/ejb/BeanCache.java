// Stand-in of the IDE host's API: BeanCache.
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface BeanCache {
}
