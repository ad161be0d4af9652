/*
 * MultiLineStatement node whose jjtAccept selects the IfStatement overload; in
 * EnclosingStatementList, a collected IfStatement allows a Block to be selected right after it.
 */
package org.netbeans.modules.editor.java.parser;

public class IfStatement extends Statement implements MultiLineStatement
{
    public IfStatement(int id) {
        super(id);
    }

    public IfStatement(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data) throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
