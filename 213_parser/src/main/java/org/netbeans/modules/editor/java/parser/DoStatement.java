/*
 * Statement node that is also a MultiLineStatement; jjtAccept calls the visitor's DoStatement
 * overload, and both constructors only pass their arguments on to Statement.
 */
package org.netbeans.modules.editor.java.parser;

public class DoStatement extends Statement implements MultiLineStatement
{
    public DoStatement(int id) {
        super(id);
    }

    public DoStatement(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException  {
        return visitor.visit(this, data);
    }
}
