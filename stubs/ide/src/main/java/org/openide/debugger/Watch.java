// Stand-in of the IDE host's API: an expression a Debugger shows the value of.
package org.openide.debugger;

public abstract class Watch {

    public static final String PROP_VARIABLE_NAME = "variableName";
    public static final String PROP_AS_TEXT = "asText";

    public abstract String getVariableName();

    public abstract void setVariableName(String name);

    public abstract String getAsText();

    public abstract void remove();
}
