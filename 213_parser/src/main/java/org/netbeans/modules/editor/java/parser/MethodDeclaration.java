/*
 * Declaration subtype; jjtAccept hands it to the visitor's MethodDeclaration overload, letting
 * visitors handle methods apart from other declarations.
 */
package org.netbeans.modules.editor.java.parser;

public class MethodDeclaration extends Declaration
{
    public MethodDeclaration(int id) {
        super(id);
    }

    public MethodDeclaration(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
