/*
 * Expression node whose jjtAccept returns whatever the visitor's PostIncrementExpression overload
 * returns, and lets its JavaParserVisitorException pass up to the caller.
 */
package org.netbeans.modules.editor.java.parser;

public class PostIncrementExpression extends Node implements Expression
{
    public PostIncrementExpression(int id) {
        super(id);
    }

    public PostIncrementExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
