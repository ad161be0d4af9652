/*
 * Parse-tree node marked with the Expression interface; jjtAccept hands it to the visitor's
 * DivisionExpression overload and returns that result.
 */
package org.netbeans.modules.editor.java.parser;

public class DivisionExpression extends Node implements Expression
{
    public DivisionExpression(int id) {
        super(id);
    }

    public DivisionExpression(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
