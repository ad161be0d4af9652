/*
 * Expression node with no state of its own; parent, children and text offsets live in Node, and
 * jjtAccept routes visitors to visit(PostDecrementExpression, data).
 */
package org.netbeans.modules.editor.java.parser;

public class PostDecrementExpression extends Node implements Expression
{
    public PostDecrementExpression(int id) {
        super(id);
    }

    public PostDecrementExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
