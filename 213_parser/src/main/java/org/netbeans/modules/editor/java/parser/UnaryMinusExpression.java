/*
 * Expression node kind with no fields of its own; jjtAccept dispatches to
 * visit(UnaryMinusExpression, data), passing data along and returning the result.
 */
package org.netbeans.modules.editor.java.parser;

public class UnaryMinusExpression extends Node implements Expression
{
    public UnaryMinusExpression(int id) {
        super(id);
    }

    public UnaryMinusExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
