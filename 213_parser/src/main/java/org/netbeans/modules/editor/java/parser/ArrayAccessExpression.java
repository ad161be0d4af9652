/*
 * Expression node; jjtAccept calls visitor.visit(this, data), so the overload taking
 * ArrayAccessExpression is picked at compile time and its result returned.
 */
package org.netbeans.modules.editor.java.parser;

public class ArrayAccessExpression extends Node implements Expression
{
    public ArrayAccessExpression(int id) {
        super(id);
    }

    public ArrayAccessExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
