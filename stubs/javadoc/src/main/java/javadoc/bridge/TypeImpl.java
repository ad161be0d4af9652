// Stand-in for the old doclet API: a primitive type, void, or an array (a plain class is its ClassDoc).
package javadoc.bridge;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Type;

import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

class TypeImpl implements Type {

    private final Root root;
    private final TypeMirror component;
    private final int dimensions;

    TypeImpl(Root root, TypeMirror component, int dimensions) {
        this.root = root;
        this.component = component;
        this.dimensions = dimensions;
    }

    public ClassDoc asClassDoc() {
        return component.getKind() == TypeKind.DECLARED ? (ClassDoc) root.doc(root.types.asElement(component)) : null;
    }

    public String typeName() {
        return asClassDoc() == null ? component.toString() : asClassDoc().typeName();
    }

    public String qualifiedTypeName() {
        return asClassDoc() == null ? component.toString() : asClassDoc().qualifiedName();
    }

    public String dimension() {
        return "[]".repeat(dimensions);
    }

    /** For example "java.lang.String[]". */
    public String toString() {
        return qualifiedTypeName() + dimension();
    }

    /** Types of the same name and dimensions are equal, as the old API's primitive types were one object each. */
    public boolean equals(Object other) {
        return other instanceof TypeImpl && toString().equals(other.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
