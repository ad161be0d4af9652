/*
 * Extends Statement rather than Declaration, so checks for Statement match it; jjtAccept routes to
 * the visitor's LocalVariableDeclaration overload.
 */
package org.netbeans.modules.editor.java.parser;

public class LocalVariableDeclaration extends Statement
{
    public LocalVariableDeclaration(int id) {
        super(id);
    }

    public LocalVariableDeclaration(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
