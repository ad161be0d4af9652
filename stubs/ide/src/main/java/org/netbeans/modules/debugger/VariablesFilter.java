// Stand-in of the IDE host's API: filters the variables a view shows.
package org.netbeans.modules.debugger;

public abstract class VariablesFilter {
    /** The variables of the producer that the view shows: all of them unless a filter says otherwise. */
    public AbstractVariable[] getVariables(VariablesProducer producer) {
        return producer.getVariables();
    }
}
