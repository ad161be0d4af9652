// Stand-in of the IDE host's API (native tools): XMLEncoder as its callers use it.
package org.netbeans.modules.cnd.api.xml;

public interface XMLEncoder {
}
