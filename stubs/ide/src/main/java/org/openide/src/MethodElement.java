// Stand-in of the IDE host's API: a method of a class: a constructor's parts and a return type.
package org.openide.src;

public final class MethodElement extends ConstructorElement {

    private Type returnType = Type.VOID;

    public MethodElement() {
    }

    void setReturnQuietly(Type type) {
        returnType = type;
    }

    public Type getReturn() {
        return returnType;
    }

    public void setReturn(Type type) throws SourceException {
        Type old = returnType;
        returnType = type;
        firePropertyChange(PROP_RETURN, old, type);
    }
}
