/*
 * Statement node; jjtAccept forwards this and data to the visitor's ContinueStatement overload,
 * whose return value becomes the result.
 */
package org.netbeans.modules.editor.java.parser;

public class ContinueStatement extends Statement
{
    public ContinueStatement(int id) {
        super(id);
    }

    public ContinueStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
