/*
 * Statement subclass, not marked MultiLineStatement; apart from Node's tree links and offsets it
 * only dispatches visitors to visit(ReturnStatement).
 */
package org.netbeans.modules.editor.java.parser;

public class ReturnStatement extends Statement
{
    public ReturnStatement(int id) {
        super(id);
    }

    public ReturnStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
