/*
 * Expression node kind; jjtAccept passes this as RelationalExpression so the visitor's matching
 * overload runs, returning its result and propagating JavaParserVisitorException.
 */
package org.netbeans.modules.editor.java.parser;

public class RelationalExpression extends Node implements Expression
{
    public RelationalExpression(int id) {
        super(id);
    }

    public RelationalExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
