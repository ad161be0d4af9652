/*
 * Expression node with no added members; jjtAccept sends it to the visitor's ConditionalExpression
 * overload, propagating any JavaParserVisitorException thrown there.
 */
package org.netbeans.modules.editor.java.parser;

public class ConditionalExpression extends Node implements Expression
{
    public ConditionalExpression(int id) {
        super(id);
    }

    public ConditionalExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
