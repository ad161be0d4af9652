/*
 * Node subclass whose jjtAccept hands it to the visitor's ImportDeclaration overload, which
 * DefaultVisitor forwards to defaultVisit.
 */
package org.netbeans.modules.editor.java.parser;

public class ImportDeclaration extends Node
{
    public ImportDeclaration(int id) {
        super(id);
    }

    public ImportDeclaration(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data) throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
