// Stand-in of the IDE host's API: an import of a class or of a package's classes.
package org.openide.src;

public final class Import implements java.io.Serializable {

    private final Identifier identifier;
    private final boolean isPackage;

    public Import(Identifier identifier, boolean isPackage) {
        this.identifier = identifier;
        this.isPackage = isPackage;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public boolean isPackage() {
        return isPackage;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Import && identifier.equals(((Import) o).identifier) && isPackage == ((Import) o).isPackage;
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier.getFullName() + (isPackage ? ".*" : "");
    }
}
