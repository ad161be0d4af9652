/*
 * Node subclass rather than a Statement, so EnclosingStatementList walks through it instead of
 * collecting it; jjtAccept calls the Finally overload.
 */
package org.netbeans.modules.editor.java.parser;

public class Finally extends Node
{
    public Finally(int id) {
        super(id);
    }

    public Finally(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
