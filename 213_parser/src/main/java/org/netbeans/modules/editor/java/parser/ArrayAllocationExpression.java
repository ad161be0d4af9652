/*
 * Expression node with only Node's constructors; jjtAccept sends it to the visitor's
 * ArrayAllocationExpression overload, and any JavaParserVisitorException from there propagates to
 * the caller.
 */
package org.netbeans.modules.editor.java.parser;

public class ArrayAllocationExpression extends Node implements Expression
{
    public ArrayAllocationExpression(int id) {
        super(id);
    }

    public ArrayAllocationExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
