/*
 * Expression node storing nothing beyond Node's parent, children and offsets; jjtAccept hands the
 * visitor this node with static type QualifiedAllocationExpression to select the overload.
 */
package org.netbeans.modules.editor.java.parser;

public class QualifiedAllocationExpression extends Node implements Expression
{
    public QualifiedAllocationExpression(int id) {
        super(id);
    }

    public QualifiedAllocationExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
