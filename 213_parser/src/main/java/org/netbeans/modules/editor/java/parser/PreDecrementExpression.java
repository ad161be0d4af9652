/*
 * Expression node; the constructor taking the parser lets the inherited jjtOpen and jjtClose read
 * token offsets, and jjtAccept dispatches to visit(PreDecrementExpression).
 */
package org.netbeans.modules.editor.java.parser;

public class PreDecrementExpression extends Node implements Expression
{
    public PreDecrementExpression(int id) {
        super(id);
    }

    public PreDecrementExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
