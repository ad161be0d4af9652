/*
 * Expression node built from an id, with or without the parser; jjtAccept hands it to the
 * visitor's BitwiseAndExpression overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class BitwiseAndExpression extends Node implements Expression
{
    public BitwiseAndExpression(int id) {
        super(id);
    }

    public BitwiseAndExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
