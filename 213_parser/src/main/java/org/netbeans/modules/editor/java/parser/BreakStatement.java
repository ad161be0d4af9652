/*
 * Statement node; jjtAccept sends it to the visitor's BreakStatement overload, and a
 * JavaParserVisitorException thrown there propagates to the caller.
 */
package org.netbeans.modules.editor.java.parser;

public class BreakStatement extends Statement
{
    public BreakStatement(int id) {
        super(id);
    }

    public BreakStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
