/*
 * Node subclass whose jjtAccept calls the visitor's ForUpdate overload; it holds no state beyond
 * what Node keeps.
 */
package org.netbeans.modules.editor.java.parser;

public class ForUpdate extends Node
{
    public ForUpdate(int id) {
        super(id);
    }

    public ForUpdate(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data) throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
