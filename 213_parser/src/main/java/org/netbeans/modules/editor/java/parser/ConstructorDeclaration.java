/*
 * Declaration subtype with no fields of its own; jjtAccept routes to the visitor's
 * ConstructorDeclaration overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class ConstructorDeclaration extends Declaration
{
    public ConstructorDeclaration(int id) {
        super(id);
    }

    public ConstructorDeclaration(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
