/*
 * Statement node also implementing MultiLineStatement; jjtAccept hands the visitor this node typed
 * as SwitchStatement, so the matching overload runs.
 */
package org.netbeans.modules.editor.java.parser;

public class SwitchStatement extends Statement implements MultiLineStatement
{
    public SwitchStatement(int id) {
        super(id);
    }

    public SwitchStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
