// Stand-in of the IDE host's API: FetchedWith.
package org.netbeans.modules.j2ee.sun.dd.api.cmp;

public interface FetchedWith {
}
