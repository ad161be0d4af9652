/*
 * Expression node; jjtAccept double-dispatches to the visitor's NegationExpression overload,
 * propagating any JavaParserVisitorException and otherwise returning its result.
 */
package org.netbeans.modules.editor.java.parser;

public class NegationExpression extends Node implements Expression
{
    public NegationExpression(int id) {
        super(id);
    }

    public NegationExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
