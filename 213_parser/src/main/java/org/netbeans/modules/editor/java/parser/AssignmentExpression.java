/*
 * Expression node; jjtAccept double-dispatches to the visitor's AssignmentExpression overload,
 * which receives the caller's data object unchanged and supplies the return value.
 */
package org.netbeans.modules.editor.java.parser;

public class AssignmentExpression extends Node implements Expression
{
    public AssignmentExpression(int id) {
        super(id);
    }

    public AssignmentExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
