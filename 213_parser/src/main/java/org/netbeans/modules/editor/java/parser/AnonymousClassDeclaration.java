/*
 * Declaration subtype with no fields of its own; jjtAccept routes to the visitor's
 * AnonymousClassDeclaration overload, so visitors can handle it apart from other declarations.
 */
package org.netbeans.modules.editor.java.parser;

public class AnonymousClassDeclaration extends Declaration
{
    public AnonymousClassDeclaration(int id) {
        super(id);
    }

    public AnonymousClassDeclaration(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
