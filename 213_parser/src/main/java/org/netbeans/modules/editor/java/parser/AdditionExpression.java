/*
 * Expression node built through Node's constructors from an id, optionally with the parser;
 * jjtAccept double-dispatches to the visitor's AdditionExpression overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class AdditionExpression extends Node implements Expression
{
    public AdditionExpression(int id) {
        super(id);
    }

    public AdditionExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
