/*
 * Tree node, not marked as Expression, whose one override sends the visitor to its
 * PackageDeclaration overload; offsets and children come from Node.
 */
package org.netbeans.modules.editor.java.parser;

public class PackageDeclaration extends Node
{
    public PackageDeclaration(int id) {
        super(id);
    }

    public PackageDeclaration(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
