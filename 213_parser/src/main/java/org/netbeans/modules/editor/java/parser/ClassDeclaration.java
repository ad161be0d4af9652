/*
 * Declaration subtype; jjtAccept routes to the visitor's ClassDeclaration overload, so a visitor
 * can treat it apart from other declarations.
 */
package org.netbeans.modules.editor.java.parser;

public class ClassDeclaration extends Declaration
{
    public ClassDeclaration(int id) {
        super(id);
    }

    public ClassDeclaration(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
