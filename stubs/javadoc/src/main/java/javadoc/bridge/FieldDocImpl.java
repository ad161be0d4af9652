// Stand-in for the old doclet API: a field or enum constant.
package javadoc.bridge;

import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.Type;

import javax.lang.model.element.ElementKind;
import javax.lang.model.element.VariableElement;

class FieldDocImpl extends ProgramElementDocImpl implements FieldDoc {

    private final VariableElement field;

    FieldDocImpl(Root root, VariableElement field) {
        super(root, field);
        this.field = field;
    }

    /** Enum constants are no fields here, as in the old API. */
    public boolean isField() {
        return field.getKind() == ElementKind.FIELD;
    }

    public Type type() {
        return root.type(field.asType());
    }

    /** The constant as Java source writes it, for example "\"text\"" or "10L"; null if not a constant. */
    public String constantValueExpression() {
        Object value = field.getConstantValue();
        return value == null ? null : root.elements.getConstantExpression(value);
    }
}
