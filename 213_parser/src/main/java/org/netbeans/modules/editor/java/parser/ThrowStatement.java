/*
 * Statement node, not a MultiLineStatement; jjtAccept passes this with static type ThrowStatement
 * so the visitor's matching overload handles it.
 */
package org.netbeans.modules.editor.java.parser;

public class ThrowStatement extends Statement
{
    public ThrowStatement(int id) {
        super(id);
    }

    public ThrowStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
