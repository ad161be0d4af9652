// Stand-in of the IDE host's API: a member of a class (or a class): its name, modifiers and declaring class.
package org.openide.src;

public abstract class MemberElement extends Element {

    private Identifier name;
    private int modifiers;
    ClassElement declaringClass;

    protected MemberElement() {
        this(null, 0);
    }

    MemberElement(Identifier name, int modifiers) {
        this.name = name;
        this.modifiers = modifiers;
    }

    /** Sets the name and modifiers of a model being built, telling no one. */
    final void setNameAndModifiers(Identifier name, int modifiers) {
        this.name = name;
        this.modifiers = modifiers;
    }

    public Identifier getName() {
        return name;
    }

    public void setName(Identifier name) throws SourceException {
        Identifier old = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, old, name);
    }

    public int getModifiers() {
        return modifiers;
    }

    public void setModifiers(int mod) throws SourceException {
        int old = modifiers;
        modifiers = mod;
        firePropertyChange(PROP_MODIFIERS, old, mod);
    }

    public ClassElement getDeclaringClass() {
        return declaringClass;
    }

    @Override
    SourceElement source() {
        return declaringClass == null ? null : declaringClass.source();
    }
}
