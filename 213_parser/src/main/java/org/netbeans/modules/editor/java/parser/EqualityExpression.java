/*
 * Expression-marked tree node; jjtAccept dispatches to the visitor's EqualityExpression overload,
 * which DefaultVisitor forwards to defaultVisit.
 */
package org.netbeans.modules.editor.java.parser;

public class EqualityExpression extends Node implements Expression
{
    public EqualityExpression(int id) {
        super(id);
    }

    public EqualityExpression(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
