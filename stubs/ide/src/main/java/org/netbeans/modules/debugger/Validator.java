// Stand-in of the IDE host's API: Validator.
package org.netbeans.modules.debugger;

public interface Validator {

    public interface Object {
    }
}
