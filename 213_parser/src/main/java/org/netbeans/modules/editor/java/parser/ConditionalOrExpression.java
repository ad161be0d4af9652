/*
 * Expression node; jjtAccept double-dispatches to the visitor's ConditionalOrExpression overload
 * and hands back whatever that overload returns.
 */
package org.netbeans.modules.editor.java.parser;

public class ConditionalOrExpression extends Node implements Expression
{
    public ConditionalOrExpression(int id) {
        super(id);
    }

    public ConditionalOrExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
