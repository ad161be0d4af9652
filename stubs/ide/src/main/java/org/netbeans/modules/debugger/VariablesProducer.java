// Stand-in of the IDE host's API: a thread, frame or variable with child variables.
package org.netbeans.modules.debugger;

public interface VariablesProducer {
    AbstractVariable[] getVariables();

    VariablesFilter getVariablesFilter();

    void setVariablesFilter(VariablesFilter filter);
}
