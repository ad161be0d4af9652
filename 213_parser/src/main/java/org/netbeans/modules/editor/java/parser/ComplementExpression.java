/*
 * Expression node; jjtAccept calls visitor.visit(this, data), selecting the ComplementExpression
 * overload at compile time and returning its result.
 */
package org.netbeans.modules.editor.java.parser;

public class ComplementExpression extends Node implements Expression
{
    public ComplementExpression(int id) {
        super(id);
    }

    public ComplementExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
