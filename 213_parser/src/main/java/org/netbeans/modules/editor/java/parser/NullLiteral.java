/*
 * Expression node that adds only dispatch to Node: jjtAccept passes this typed as NullLiteral, so
 * the visitor's NullLiteral overload runs instead of visit(Node).
 */
package org.netbeans.modules.editor.java.parser;

public class NullLiteral extends Node implements Expression
{
    public NullLiteral(int id) {
        super(id);
    }

    public NullLiteral(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
