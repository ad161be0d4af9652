/*
 * Expression node with no added state; jjtAccept calls the visitor's BitwiseOrExpression overload,
 * letting any JavaParserVisitorException it throws stop the traversal.
 */
package org.netbeans.modules.editor.java.parser;

public class BitwiseOrExpression extends Node implements Expression
{
    public BitwiseOrExpression(int id) {
        super(id);
    }

    public BitwiseOrExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
