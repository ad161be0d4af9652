/*
 * Expression node with only Node's constructors; jjtAccept double-dispatches to the visitor's
 * InstanceOfExpression overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class InstanceOfExpression extends Node implements Expression
{
    public InstanceOfExpression(int id) {
        super(id);
    }

    public InstanceOfExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
