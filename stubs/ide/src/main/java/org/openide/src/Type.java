// Stand-in of the IDE host's API: a Java type in source: a primitive, a class, or an array of a type.
package org.openide.src;

import java.util.Arrays;
import java.util.List;

public final class Type implements java.io.Serializable {

    private static final List<String> PRIMITIVES = Arrays.asList(
            "void", "boolean", "int", "char", "byte", "short", "long", "float", "double");

    public static final Type VOID = new Type("void", null, null);
    public static final Type BOOLEAN = new Type("boolean", null, null);
    public static final Type INT = new Type("int", null, null);
    public static final Type CHAR = new Type("char", null, null);
    public static final Type BYTE = new Type("byte", null, null);
    public static final Type SHORT = new Type("short", null, null);
    public static final Type LONG = new Type("long", null, null);
    public static final Type FLOAT = new Type("float", null, null);
    public static final Type DOUBLE = new Type("double", null, null);

    private final String primitive;
    private final Identifier className;
    private final Type elementType;

    private Type(String primitive, Identifier className, Type elementType) {
        this.primitive = primitive;
        this.className = className;
        this.elementType = elementType;
    }

    public static Type createClass(Identifier id) {
        return new Type(null, id, null);
    }

    public static Type createArray(Type elementType) {
        return new Type(null, null, elementType);
    }

    /** The type written in the text, such as "int", "java.lang.String" or "String[][]". */
    public static Type parse(String text) {
        String t = text.trim();
        if (t.endsWith("[]")) {
            return createArray(parse(t.substring(0, t.length() - 2)));
        }
        if (PRIMITIVES.contains(t)) {
            return new Type(t, null, null);
        }
        if (t.isEmpty()) {
            throw new IllegalArgumentException("No type in \"" + text + "\"");
        }
        return createClass(Identifier.create(t));
    }

    /** The type of a class of the running program (arrays and primitives included). */
    public static Type createFromClass(Class<?> c) {
        if (c.isArray()) {
            return createArray(createFromClass(c.getComponentType()));
        }
        return c.isPrimitive() ? parse(c.getName()) : createClass(Identifier.create(c.getName().replace('$', '.')));
    }

    public boolean isPrimitive() {
        return primitive != null;
    }

    public boolean isArray() {
        return elementType != null;
    }

    public boolean isClass() {
        return className != null;
    }

    public Type getElementType() {
        if (!isArray()) {
            throw new IllegalStateException(this + " is no array");
        }
        return elementType;
    }

    public Identifier getClassName() {
        if (!isClass()) {
            throw new IllegalStateException(this + " is no class");
        }
        return className;
    }

    /** The identifier of the type's name, primitives included. */
    public Identifier getTypeIdentifier() {
        return isClass() ? className : Identifier.create(getFullString());
    }

    public String getFullString() {
        return isPrimitive() ? primitive : isClass() ? className.getFullName() : elementType.getFullString() + "[]";
    }

    public String getSourceString() {
        return isPrimitive() ? primitive : isClass() ? className.getSourceName() : elementType.getSourceString() + "[]";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Type && getFullString().equals(((Type) o).getFullString());
    }

    @Override
    public int hashCode() {
        return getFullString().hashCode();
    }

    @Override
    public String toString() {
        return getSourceString();
    }
}
