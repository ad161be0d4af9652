// Stand-in of the IDE host's API: a field of a class: type and initial value.
package org.openide.src;

public final class FieldElement extends MemberElement {

    private Type type = Type.INT;
    private String initValue = "";

    public FieldElement() {
    }

    void setTypeQuietly(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /**
     * This never throws its declared SourceException in this stub; it only stores and fires.
     */
    public void setType(Type type) throws SourceException {
        Type old = this.type;
        this.type = type;
        firePropertyChange(PROP_TYPE, old, type);
    }

    public String getInitValue() {
        return initValue;
    }

    public void setInitValue(String value) throws SourceException {
        String old = initValue;
        initValue = value;
        firePropertyChange(PROP_INIT_VALUE, old, value);
    }

    @Override
    public String toString() {
        return type + " " + getName();
    }
}
