// Stand-in of the IDE host's API: an initializer block of a class, static or not.
package org.openide.src;

public final class InitializerElement extends Element {

    private boolean stat;
    private String body = "";
    ClassElement declaringClass;

    public InitializerElement() {
    }

    public boolean isStatic() {
        return stat;
    }

    /**
     * This never throws its declared SourceException in this stub; it only stores and fires.
     */
    public void setStatic(boolean stat) throws SourceException {
        boolean old = this.stat;
        this.stat = stat;
        firePropertyChange(PROP_STATIC, old, stat);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) throws SourceException {
        String old = this.body;
        this.body = body;
        firePropertyChange(PROP_BODY, old, body);
    }

    public ClassElement getDeclaringClass() {
        return declaringClass;
    }

    @Override
    SourceElement source() {
        return declaringClass == null ? null : declaringClass.source();
    }
}
