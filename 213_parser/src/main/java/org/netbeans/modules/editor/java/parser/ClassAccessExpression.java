/*
 * Expression node; jjtAccept hands this and data to the visitor's ClassAccessExpression overload,
 * which may throw JavaParserVisitorException to abort the walk.
 */
package org.netbeans.modules.editor.java.parser;

public class ClassAccessExpression extends Node implements Expression
{
    public ClassAccessExpression(int id) {
        super(id);
    }

    public ClassAccessExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
