/*
 * Node subclass with no fields of its own; jjtAccept hands it to the visitor's FloatLiteral
 * overload and returns that result.
 */
package org.netbeans.modules.editor.java.parser;

public class FloatLiteral extends Node
{
    public FloatLiteral(int id) {
        super(id);
    }

    public FloatLiteral(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
