/*
 * Expression node; jjtAccept dispatches to the visitor's QualifiedName overload and returns its
 * result, passing the data argument along as given.
 */
package org.netbeans.modules.editor.java.parser;

public class QualifiedName extends Node implements Expression
{
    public QualifiedName(int id) {
        super(id);
    }

    public QualifiedName(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
