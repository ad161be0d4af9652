/*
 * Expression node; like the other concrete node classes it overrides jjtAccept, so the visitor
 * receives it typed as TypeCastExpression, not as Node.
 */
package org.netbeans.modules.editor.java.parser;

public class TypeCastExpression extends Node implements Expression
{
    public TypeCastExpression(int id) {
        super(id);
    }

    public TypeCastExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
