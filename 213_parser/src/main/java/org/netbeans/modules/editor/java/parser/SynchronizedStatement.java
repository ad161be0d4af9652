/*
 * Statement node that also implements MultiLineStatement, like the switch, try and while
 * statements; jjtAccept dispatches to visit(SynchronizedStatement, data) and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class SynchronizedStatement extends Statement implements MultiLineStatement
{
    public SynchronizedStatement(int id) {
        super(id);
    }

    public SynchronizedStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
