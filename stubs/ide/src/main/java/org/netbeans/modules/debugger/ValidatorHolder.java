// Stand-in of the IDE host's API: ValidatorHolder.
package org.netbeans.modules.debugger;

public interface ValidatorHolder {
}
