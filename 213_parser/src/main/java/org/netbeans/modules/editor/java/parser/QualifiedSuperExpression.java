/*
 * Expression node kind whose jjtAccept selects visit(QualifiedSuperExpression, data); its children
 * and their order are set through the inherited jjtAddChild.
 */
package org.netbeans.modules.editor.java.parser;

public class QualifiedSuperExpression extends Node implements Expression
{
    public QualifiedSuperExpression(int id) {
        super(id);
    }

    public QualifiedSuperExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
