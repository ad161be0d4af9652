// Stand-in of the IDE host's API: a constructor of a class: parameters, exceptions and body.
package org.openide.src;

public class ConstructorElement extends MemberElement {

    private MethodParameter[] parameters = new MethodParameter[0];
    private Identifier[] exceptions = new Identifier[0];
    private String body = "";

    public ConstructorElement() {
    }

    /** Sets the parameters (named p0, p1...) and exceptions of a model built from a loaded class. */
    final void setSignatureQuietly(Class<?>[] types, Class<?>[] thrown) {
        parameters = new MethodParameter[types.length];
        for (int i = 0; i < types.length; i++) {
            parameters[i] = new MethodParameter("p" + i, Type.createFromClass(types[i]), false);
        }
        exceptions = new Identifier[thrown.length];
        for (int i = 0; i < thrown.length; i++) {
            exceptions[i] = Identifier.create(thrown[i].getName());
        }
    }

    public MethodParameter[] getParameters() {
        return parameters.clone();
    }

    /**
     * In this stub this never throws the declared SourceException; it only stores a copy and fires
     * the change.
     */
    public void setParameters(MethodParameter[] params) throws SourceException {
        MethodParameter[] old = parameters;
        parameters = params.clone();
        firePropertyChange(PROP_PARAMETERS, old, params);
    }

    public Identifier[] getExceptions() {
        return exceptions.clone();
    }

    public void setExceptions(Identifier[] exceptions) throws SourceException {
        Identifier[] old = this.exceptions;
        this.exceptions = exceptions.clone();
        firePropertyChange(PROP_EXCEPTIONS, old, exceptions);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) throws SourceException {
        String old = this.body;
        this.body = body;
        firePropertyChange(PROP_BODY, old, body);
    }

    /** Whether the parameter types are these. */
    boolean takes(Type[] types) {
        if (types.length != parameters.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (!parameters[i].getType().equals(types[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return getName() + java.util.Arrays.toString(parameters);
    }
}
