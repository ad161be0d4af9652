/*
 * Statement node with no fields of its own; jjtAccept routes to the visitor's LabeledStatement
 * overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class LabeledStatement extends Statement
{
    public LabeledStatement(int id) {
        super(id);
    }

    public LabeledStatement(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
