/*
 * Expression node; only this jjtAccept override makes a visitor see it as StringLiteral, since
 * Node's version passes it as a plain Node.
 */
package org.netbeans.modules.editor.java.parser;

public class StringLiteral extends Node implements Expression
{
    public StringLiteral(int id) {
        super(id);
    }

    public StringLiteral(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
