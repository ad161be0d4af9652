/*
 * Statement node with no fields of its own; jjtAccept routes to the visitor's AssertStatement
 * overload and passes back its return value.
 */
package org.netbeans.modules.editor.java.parser;

public class AssertStatement extends Statement
{
    public AssertStatement(int id) {
        super(id);
    }

    public AssertStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
