// Stand-in of the IDE host's API: Location.
package org.netbeans.modules.debugger;

public interface Location {
}
