/*
 * Expression node with only Node's constructors; jjtAccept double-dispatches to the visitor's
 * CharLiteral overload and passes back its result.
 */
package org.netbeans.modules.editor.java.parser;

public class CharLiteral extends Node implements Expression
{
    public CharLiteral(int id) {
        super(id);
    }

    public CharLiteral(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
