// Stand-in of the IDE host's API: a parameter of a method or constructor: name, type, and final or not.
package org.openide.src;

public final class MethodParameter implements java.io.Serializable {

    private final String name;
    private final Type type;
    private final boolean isFinal;

    public MethodParameter(String name, Type type, boolean isFinal) {
        this.name = name;
        this.type = type;
        this.isFinal = isFinal;
    }

    /** The parameter written in the text, such as "final int count". */
    public static MethodParameter parse(String text) throws IllegalArgumentException {
        String t = text.trim();
        boolean fin = t.startsWith("final ");
        if (fin) {
            t = t.substring(6).trim();
        }
        int blank = t.lastIndexOf(' ');
        if (blank < 0) {
            throw new IllegalArgumentException("No parameter in \"" + text + "\"");
        }
        return new MethodParameter(t.substring(blank + 1), Type.parse(t.substring(0, blank)), fin);
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public boolean isFinal() {
        return isFinal;
    }

    /** Equal types (and names unless onlyType), the types compared as written when source is true. */
    public boolean compareTo(MethodParameter param, boolean onlyType, boolean source) {
        boolean types = source ? type.getSourceString().equals(param.type.getSourceString()) : type.equals(param.type);
        return types && (onlyType || (name.equals(param.name) && isFinal == param.isFinal));
    }

    public String getFullString() {
        return (isFinal ? "final " : "") + type.getFullString() + " " + name;
    }

    public String getSourceString() {
        return (isFinal ? "final " : "") + type.getSourceString() + " " + name;
    }

    @Override
    public String toString() {
        return getSourceString();
    }
}
