/*
 * Expression node; jjtAccept calls visitor.visit(this, data), selecting the MethodCallExpression
 * overload at compile time and returning its result.
 */
package org.netbeans.modules.editor.java.parser;

public class MethodCallExpression extends Node implements Expression
{
    public MethodCallExpression(int id) {
        super(id);
    }

    public MethodCallExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
