// Stand-in of the IDE host's API: the model of one Java source file: package, imports and classes; its
// cookies are those of the data object it is of.
package org.openide.src;

import java.util.ArrayList;
import java.util.List;
import org.openide.nodes.Node;

public final class SourceElement extends Element {

    public static final int STATUS_NOT = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_PARTIAL = 2;
    public static final int STATUS_OK = 3;

    private final transient Node.Cookie owner;
    private Identifier packageName;
    private final List<Import> imports = new ArrayList<>();
    private final List<ClassElement> classes = new ArrayList<>();
    private int status = STATUS_OK;

    public SourceElement() {
        this(null);
    }

    /** The model of the object's source; getCookie asks the object (a data object) for what it does not hold. */
    public SourceElement(Node.Cookie owner) {
        this.owner = owner;
    }

    Node.Cookie owner() {
        return owner;
    }

    @Override
    public <T extends Node.Cookie> T getCookie(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        if (type.isInstance(owner)) {
            return type.cast(owner);
        }
        if (owner instanceof org.openide.loaders.DataObject) {
            return ((org.openide.loaders.DataObject) owner).getCookie(type);
        }
        return null;
    }

    @Override
    SourceElement source() {
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        int old = this.status;
        this.status = status;
        firePropertyChange(PROP_STATUS, old, status);
    }

    public Identifier getPackage() {
        return packageName;
    }

    public void setPackage(Identifier id) throws SourceException {
        Identifier old = packageName;
        packageName = id;
        firePropertyChange(PROP_PACKAGE, old, id);
    }

    public Import[] getImports() {
        synchronized (imports) {
            return imports.toArray(new Import[0]);
        }
    }

    public void addImport(Import el) throws SourceException {
        change(imports, el, true, PROP_IMPORTS, new Import[0]);
    }

    public void removeImport(Import el) throws SourceException {
        change(imports, el, false, PROP_IMPORTS, new Import[0]);
    }

    public ClassElement[] getClasses() {
        synchronized (classes) {
            return classes.toArray(new ClassElement[0]);
        }
    }

    public ClassElement getClass(Identifier name) {
        for (ClassElement c : getAllClasses()) {
            if (c.getName().compareTo(name, false) || c.getName().getName().equals(name.getFullName())) {
                return c;
            }
        }
        return null;
    }

    /** The top-level classes and all the classes inside them. */
    public ClassElement[] getAllClasses() {
        List<ClassElement> r = new ArrayList<>();
        for (ClassElement c : getClasses()) {
            addAll(c, r);
        }
        return r.toArray(new ClassElement[0]);
    }

    private static void addAll(ClassElement c, List<ClassElement> r) {
        r.add(c);
        for (ClassElement inner : c.getClasses()) {
            addAll(inner, r);
        }
    }

    public void addClass(ClassElement el) throws SourceException {
        el.setSource(this);
        change(classes, el, true, PROP_CLASSES, new ClassElement[0]);
    }

    public void removeClass(ClassElement el) throws SourceException {
        change(classes, el, false, PROP_CLASSES, new ClassElement[0]);
    }
}
