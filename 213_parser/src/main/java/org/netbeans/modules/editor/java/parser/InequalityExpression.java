/*
 * Expression node; jjtAccept calls visitor.visit(this, data), so the InequalityExpression overload
 * handles it and may throw to stop the walk.
 */
package org.netbeans.modules.editor.java.parser;

public class InequalityExpression extends Node implements Expression
{
    public InequalityExpression(int id) {
        super(id);
    }

    public InequalityExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
