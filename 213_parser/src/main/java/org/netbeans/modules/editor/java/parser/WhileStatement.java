/*
 * Statement node implementing MultiLineStatement; jjtAccept routes visitors to
 * visit(WhileStatement, data), which returns an Object and may throw JavaParserVisitorException.
 */
package org.netbeans.modules.editor.java.parser;

public class WhileStatement extends Statement implements MultiLineStatement
{
    public WhileStatement(int id) {
        super(id);
    }

    public WhileStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
