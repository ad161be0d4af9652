// Stand-in of the IDE host's API: a name in Java source, simple or qualified.
package org.openide.src;

public final class Identifier implements java.io.Serializable {

    private final String fullName;
    private final String sourceName;

    private Identifier(String fullName, String sourceName) {
        this.fullName = fullName;
        this.sourceName = sourceName;
    }

    public static Identifier create(String name) {
        return new Identifier(name, name);
    }

    public static Identifier create(String fullName, String sourceName) {
        return new Identifier(fullName, sourceName);
    }

    public String getName() {
        return fullName.substring(fullName.lastIndexOf('.') + 1);
    }

    public String getQualifier() {
        int dot = fullName.lastIndexOf('.');
        return dot < 0 ? "" : fullName.substring(0, dot);
    }

    public String getFullName() {
        return fullName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isQualified() {
        return fullName.indexOf('.') >= 0;
    }

    /** Equal full names, or with source true, equal names as written in the source. */
    public boolean compareTo(Identifier id, boolean source) {
        return source ? sourceName.equals(id.sourceName) : fullName.equals(id.fullName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && fullName.equals(((Identifier) o).fullName);
    }

    @Override
    public int hashCode() {
        return fullName.hashCode();
    }

    @Override
    public String toString() {
        return sourceName;
    }
}
