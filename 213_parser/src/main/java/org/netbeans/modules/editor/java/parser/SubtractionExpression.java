/*
 * Expression node whose only behaviour is double dispatch: accept calls back into the visitor with
 * this typed as SubtractionExpression, returning the visitor's result.
 */
package org.netbeans.modules.editor.java.parser;

public class SubtractionExpression extends Node implements Expression
{
    public SubtractionExpression(int id) {
        super(id);
    }

    public SubtractionExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
