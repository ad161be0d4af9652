/*
 * Statement node; the tests find one as a method body's second child spanning g(a); with its
 * semicolon, and jjtAccept dispatches by exact type.
 */
package org.netbeans.modules.editor.java.parser;

public class StatementExpression extends Statement
{
    public StatementExpression(int id) {
        super(id);
    }

    public StatementExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
