/*
 * Expression node; jjtAccept calls visitor.visit(this, data), so the BitwiseXorExpression overload
 * handles it and its result is returned unchanged.
 */
package org.netbeans.modules.editor.java.parser;

public class BitwiseXorExpression extends Node implements Expression
{
    public BitwiseXorExpression(int id) {
        super(id);
    }

    public BitwiseXorExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
