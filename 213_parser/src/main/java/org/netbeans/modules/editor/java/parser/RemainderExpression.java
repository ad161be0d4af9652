/*
 * Expression node with only a dispatch override: visiting it calls visit(RemainderExpression,
 * data) instead of the visit(Node, data) reached from Node.
 */
package org.netbeans.modules.editor.java.parser;

public class RemainderExpression extends Node implements Expression
{
    public RemainderExpression(int id) {
        super(id);
    }

    public RemainderExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
