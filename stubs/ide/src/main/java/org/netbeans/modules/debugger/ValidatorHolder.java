// Stand-in of the IDE host's API: what holds a validator.
package org.netbeans.modules.debugger;

public interface ValidatorHolder {
    Validator getValidator();
}
