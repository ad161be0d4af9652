// Stand-in of the IDE host's API: a class or interface of the source model, with its members, inner classes,
// superclass and interfaces; forName asks the registered finders, then builds the model of a loaded class.
package org.openide.src;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClassElement extends MemberElement {

    /** Finds the model of a class by its class or name. */
    public interface Finder {
        ClassElement find(Class<?> clazz);

        ClassElement find(String name);
    }

    private static final List<Finder> FINDERS = new CopyOnWriteArrayList<>();

    private SourceElement source;
    private boolean classOrInterface = true;
    private Identifier superclass;
    private final List<Identifier> interfaces = new ArrayList<>();
    private final List<FieldElement> fields = new ArrayList<>();
    private final List<MethodElement> methods = new ArrayList<>();
    private final List<ConstructorElement> constructors = new ArrayList<>();
    private final List<InitializerElement> initializers = new ArrayList<>();
    private final List<ClassElement> classes = new ArrayList<>();

    public ClassElement() {
    }

    public static void register(Finder f) {
        FINDERS.add(f);
    }

    public static void unregister(Finder f) {
        FINDERS.remove(f);
    }

    /** The model of the named class: a finder's, else one built from the class if it can be loaded. */
    public static ClassElement forName(String name) {
        for (Finder f : FINDERS) {
            ClassElement c = f.find(name);
            if (c != null) {
                return c;
            }
        }
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        try {
            return forClass(Class.forName(name, false, l == null ? ClassElement.class.getClassLoader() : l));
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static ClassElement forClass(Class<?> clazz) {
        for (Finder f : FINDERS) {
            ClassElement c = f.find(clazz);
            if (c != null) {
                return c;
            }
        }
        return build(clazz);
    }

    private static ClassElement build(Class<?> c) {
        ClassElement e = new ClassElement();
        e.setNameAndModifiers(Identifier.create(c.getName().replace('$', '.')), c.getModifiers() & ~Modifier.INTERFACE);
        e.classOrInterface = !c.isInterface();
        e.superclass = c.getSuperclass() == null ? null : Identifier.create(c.getSuperclass().getName().replace('$', '.'));
        for (Class<?> i : c.getInterfaces()) {
            e.interfaces.add(Identifier.create(i.getName().replace('$', '.')));
        }
        for (java.lang.reflect.Field f : c.getDeclaredFields()) {
            FieldElement fe = new FieldElement();
            fe.setNameAndModifiers(Identifier.create(f.getName()), f.getModifiers());
            fe.setTypeQuietly(Type.createFromClass(f.getType()));
            fe.declaringClass = e;
            e.fields.add(fe);
        }
        for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
            MethodElement me = new MethodElement();
            me.setNameAndModifiers(Identifier.create(m.getName()), m.getModifiers());
            me.setReturnQuietly(Type.createFromClass(m.getReturnType()));
            me.setSignatureQuietly(m.getParameterTypes(), m.getExceptionTypes());
            me.declaringClass = e;
            e.methods.add(me);
        }
        for (java.lang.reflect.Constructor<?> k : c.getDeclaredConstructors()) {
            ConstructorElement ce = new ConstructorElement();
            ce.setNameAndModifiers(e.getName(), k.getModifiers());
            ce.setSignatureQuietly(k.getParameterTypes(), k.getExceptionTypes());
            ce.declaringClass = e;
            e.constructors.add(ce);
        }
        for (Class<?> inner : c.getDeclaredClasses()) {
            ClassElement ie = build(inner);
            ie.declaringClass = e;
            e.classes.add(ie);
        }
        return e;
    }

    @Override
    SourceElement source() {
        return source != null ? source : declaringClass == null ? null : declaringClass.source();
    }

    void setSource(SourceElement s) {
        source = s;
    }

    public SourceElement getSource() {
        return source();
    }

    public boolean isInner() {
        return declaringClass != null;
    }

    public boolean isClassOrInterface() {
        return classOrInterface;
    }

    public boolean isClass() {
        return classOrInterface;
    }

    public boolean isInterface() {
        return !classOrInterface;
    }

    /**
     * In this stub each setter of the source model, this one included, only stores the value and
     * fires the change; none of them ever throws the SourceException it declares, which the host's
     * API raises for a change it cannot make.
     */
    public void setClassOrInterface(boolean isClass) throws SourceException {
        boolean old = classOrInterface;
        classOrInterface = isClass;
        firePropertyChange(PROP_CLASS_OR_INTERFACE, old, isClass);
    }

    public Identifier getSuperclass() {
        return superclass;
    }

    public void setSuperclass(Identifier superClass) throws SourceException {
        Identifier old = superclass;
        superclass = superClass;
        firePropertyChange(PROP_SUPERCLASS, old, superClass);
    }

    public Identifier[] getInterfaces() {
        synchronized (interfaces) {
            return interfaces.toArray(new Identifier[0]);
        }
    }

    public void addInterface(Identifier in) throws SourceException {
        change(interfaces, in, true, PROP_INTERFACES, new Identifier[0]);
    }

    public void removeInterface(Identifier in) throws SourceException {
        change(interfaces, in, false, PROP_INTERFACES, new Identifier[0]);
    }

    public void setInterfaces(Identifier[] in) throws SourceException {
        Identifier[] old = getInterfaces();
        synchronized (interfaces) {
            interfaces.clear();
            interfaces.addAll(java.util.Arrays.asList(in));
        }
        firePropertyChange(PROP_INTERFACES, old, in);
    }

    public FieldElement[] getFields() {
        synchronized (fields) {
            return fields.toArray(new FieldElement[0]);
        }
    }

    public FieldElement getField(Identifier name) {
        for (FieldElement f : getFields()) {
            if (f.getName().compareTo(name, false)) {
                return f;
            }
        }
        return null;
    }

    public void addField(FieldElement el) throws SourceException {
        el.declaringClass = this;
        change(fields, el, true, PROP_FIELDS, new FieldElement[0]);
    }

    public void removeField(FieldElement el) throws SourceException {
        change(fields, el, false, PROP_FIELDS, new FieldElement[0]);
    }

    public MethodElement[] getMethods() {
        synchronized (methods) {
            return methods.toArray(new MethodElement[0]);
        }
    }

    public MethodElement getMethod(Identifier name, Type[] arguments) {
        for (MethodElement m : getMethods()) {
            if (m.getName().compareTo(name, false) && m.takes(arguments)) {
                return m;
            }
        }
        return null;
    }

    public void addMethod(MethodElement el) throws SourceException {
        el.declaringClass = this;
        change(methods, el, true, PROP_METHODS, new MethodElement[0]);
    }

    public void removeMethod(MethodElement el) throws SourceException {
        change(methods, el, false, PROP_METHODS, new MethodElement[0]);
    }

    public ConstructorElement[] getConstructors() {
        synchronized (constructors) {
            return constructors.toArray(new ConstructorElement[0]);
        }
    }

    public ConstructorElement getConstructor(Type[] arguments) {
        for (ConstructorElement c : getConstructors()) {
            if (c.takes(arguments)) {
                return c;
            }
        }
        return null;
    }

    public void addConstructor(ConstructorElement el) throws SourceException {
        el.declaringClass = this;
        change(constructors, el, true, PROP_CONSTRUCTORS, new ConstructorElement[0]);
    }

    public void removeConstructor(ConstructorElement el) throws SourceException {
        change(constructors, el, false, PROP_CONSTRUCTORS, new ConstructorElement[0]);
    }

    public InitializerElement[] getInitializers() {
        synchronized (initializers) {
            return initializers.toArray(new InitializerElement[0]);
        }
    }

    public void addInitializer(InitializerElement el) throws SourceException {
        el.declaringClass = this;
        change(initializers, el, true, PROP_INITIALIZERS, new InitializerElement[0]);
    }

    public ClassElement[] getClasses() {
        synchronized (classes) {
            return classes.toArray(new ClassElement[0]);
        }
    }

    public ClassElement getClass(Identifier name) {
        for (ClassElement c : getClasses()) {
            if (c.getName().compareTo(name, false) || c.getName().getName().equals(name.getFullName())) {
                return c;
            }
        }
        return null;
    }

    public void addClass(ClassElement el) throws SourceException {
        el.declaringClass = this;
        change(classes, el, true, PROP_CLASSES, new ClassElement[0]);
    }

    public void removeClass(ClassElement el) throws SourceException {
        change(classes, el, false, PROP_CLASSES, new ClassElement[0]);
    }

    @Override
    public String toString() {
        return getName() == null ? "class" : getName().getFullName();
    }
}
