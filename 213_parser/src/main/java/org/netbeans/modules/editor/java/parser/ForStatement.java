/*
 * MultiLineStatement node whose jjtAccept reaches the ForStatement overload;
 * EnclosingStatementList allows a selected Block to follow a collected ForStatement.
 */
package org.netbeans.modules.editor.java.parser;

public class ForStatement extends Statement implements MultiLineStatement
{
    public ForStatement(int id) {
        super(id);
    }

    public ForStatement(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
