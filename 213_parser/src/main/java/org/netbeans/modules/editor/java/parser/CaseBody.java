/*
 * Plain Node subclass without fields; jjtAccept dispatches to the visitor's CaseBody overload and
 * returns that overload's result.
 */
package org.netbeans.modules.editor.java.parser;

public class CaseBody extends Node
{
    public CaseBody(int id) {
        super(id);
    }

    public CaseBody(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
