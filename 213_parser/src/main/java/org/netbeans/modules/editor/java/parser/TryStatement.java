/*
 * Multi-line statement node; in the tests, calls inside its guarded block are grouped under it,
 * while calls in its catch and finally stay open.
 */
package org.netbeans.modules.editor.java.parser;

public class TryStatement extends Statement implements MultiLineStatement
{
    public TryStatement(int id) {
        super(id);
    }

    public TryStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
