// Stand-in of the IDE host's API (native tools): CndTextIndexFilter as its callers use it.
package org.netbeans.modules.cnd.apt.support.spi;

public interface CndTextIndexFilter {
    default CharSequence getStringIndexText(CharSequence stringTokenText) { return null; }
}
