// Stand-in for the old doclet API: a parameter of a method or constructor.
package javadoc.bridge;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.Type;

class ParameterImpl implements Parameter {

    private final String name;
    private final Type type;

    ParameterImpl(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public String name() {
        return name;
    }

    public Type type() {
        return type;
    }

    /** "String" for a class, "java.lang.String[]" for an array, "int" for a primitive. */
    public String typeName() {
        return type instanceof ClassDoc ? type.typeName() : type.toString();
    }

    public String toString() {
        return typeName() + " " + name;
    }
}
