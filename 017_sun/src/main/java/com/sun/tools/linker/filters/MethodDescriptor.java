/*
 * Immutable value that names one method by owner, name, descriptor and a static flag; the filters
 * use it as a map and set key, and it converts to and from a one-line text form. equals and
 * hashCode cover all four fields, while compareTo orders by owner, then name, then descriptor and
 * ignores isStatic.
 */
package com.sun.tools.linker.filters;

public final class MethodDescriptor implements Comparable<MethodDescriptor> {
    public final String owner;
    public final String name;
    public final String desc;
    public final boolean isStatic;

    private static final String STATIC = "static ";

    public MethodDescriptor(final String owner, final String name, final String desc, final boolean isStatic) {
        this.owner    = owner;
        this.name     = name;
        this.desc     = desc;
        this.isStatic = isStatic;
    }

    /**
     * Defaults isStatic to false.
     */
    public MethodDescriptor(final String owner, final String name, final String desc) {
        this(owner, name, desc, false);
    }

    @Override
    public String toString() {
        // For example "com/acme/Baz.foo(I)V", with no static marker.
        return owner + "." + name + desc;
    }

    public String toSerialized() {
        // For example "static com/acme/Baz fooBarBaz (Ljava/lang/Object;)V", which fromSerialized
        // reads back into an equal descriptor.
        return (isStatic? STATIC : "") + owner + " " + name + " " + desc;
    }

    public static MethodDescriptor fromSerialized(final String line) {
        boolean lineIsStatic = line.startsWith(STATIC);
        String  myLine       = lineIsStatic? line.substring(STATIC.length()) : line;
        // Splits on single spaces, so after the optional "static " prefix the line must hold
        // owner, name and descriptor; fewer pieces throw ArrayIndexOutOfBoundsException.
        String[]  pieces     = myLine.split(" ");
        return new MethodDescriptor(pieces[0], pieces[1], pieces[2], lineIsStatic);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MethodDescriptor that = (MethodDescriptor) o;

        if (isStatic != that.isStatic) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (owner != null ? !owner.equals(that.owner) : that.owner != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = (owner != null ? owner.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (isStatic ? 1 : 0);

        return result;
    }

    @Override
    public int compareTo(final MethodDescriptor that) {
        int diff = this.owner.compareTo(that.owner);
        if(diff != 0) {
            return diff;
        } else {
            diff = this.name.compareTo(that.name);
            if(diff != 0) {
                return diff;
            } else {
                return this.desc.compareTo(that.desc);
            }
        }
    }
}
