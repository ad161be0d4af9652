/*
 * Expression node; jjtAccept binds to the visitor's ShiftExpression overload at compile time,
 * which is why the node classes each repeat this override.
 */
package org.netbeans.modules.editor.java.parser;

public class ShiftExpression extends Node implements Expression
{
    public ShiftExpression(int id) {
        super(id);
    }

    public ShiftExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
