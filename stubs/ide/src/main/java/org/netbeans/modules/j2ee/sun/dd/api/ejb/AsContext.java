// Stand-in of the IDE host's API: AsContext.
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface AsContext {
}
