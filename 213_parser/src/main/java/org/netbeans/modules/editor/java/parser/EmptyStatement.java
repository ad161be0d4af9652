/*
 * Statement node whose jjtAccept routes to the visitor's EmptyStatement overload; the two
 * constructors just forward the id and the parser.
 */
package org.netbeans.modules.editor.java.parser;

public class EmptyStatement extends Statement
{
    public EmptyStatement(int id) {
        super(id);
    }

    public EmptyStatement(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
