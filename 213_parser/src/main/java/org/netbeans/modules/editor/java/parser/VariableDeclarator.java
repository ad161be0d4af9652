/*
 * Node kind extending Node directly; it gets parent, children and offsets through inherited
 * methods, and jjtAccept dispatches by exact type.
 */
package org.netbeans.modules.editor.java.parser;

public class VariableDeclarator extends Node
{
    public VariableDeclarator(int id) {
        super(id);
    }

    public VariableDeclarator(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
