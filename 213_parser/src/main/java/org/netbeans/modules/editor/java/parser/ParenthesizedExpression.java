/*
 * Expression node; overriding jjtAccept is required, because Node's version would bind this to
 * visit(Node) and skip the ParenthesizedExpression overload.
 */
package org.netbeans.modules.editor.java.parser;

public class ParenthesizedExpression extends Node implements Expression
{
    public ParenthesizedExpression(int id) {
        super(id);
    }

    public ParenthesizedExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
