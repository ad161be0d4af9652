/*
 * Expression node; a visitor reaches its QualifiedThis overload only through this jjtAccept
 * override, because Node's own version binds to visit(Node).
 */
package org.netbeans.modules.editor.java.parser;

public class QualifiedThis extends Node implements Expression
{
    public QualifiedThis(int id) {
        super(id);
    }

    public QualifiedThis(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
