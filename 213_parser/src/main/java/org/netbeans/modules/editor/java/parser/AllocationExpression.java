/*
 * Expression node with no state of its own; jjtAccept passes this and data to the visitor's
 * AllocationExpression overload and returns what it gives back.
 */
package org.netbeans.modules.editor.java.parser;

public class AllocationExpression extends Node implements Expression
{
    public AllocationExpression(int id) {
        super(id);
    }

    public AllocationExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
