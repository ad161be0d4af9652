/*
 * Expression node; jjtAccept sends it to the visitor's IntLiteral overload, and any
 * JavaParserVisitorException from there reaches the caller.
 */
package org.netbeans.modules.editor.java.parser;

public class IntLiteral extends Node implements Expression
{
    public IntLiteral(int id) {
        super(id);
    }

    public IntLiteral(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
