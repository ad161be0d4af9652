/*
 * Expression node built from an id, optionally with the parser; jjtAccept dispatches to the
 * visitor's ConditionalAndExpression overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class ConditionalAndExpression extends Node implements Expression
{
    public ConditionalAndExpression(int id) {
        super(id);
    }

    public ConditionalAndExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
