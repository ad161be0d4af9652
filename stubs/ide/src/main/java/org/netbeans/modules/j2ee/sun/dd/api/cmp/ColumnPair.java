// Stand-in of the IDE host's API: ColumnPair.
package org.netbeans.modules.j2ee.sun.dd.api.cmp;

public interface ColumnPair {
}
