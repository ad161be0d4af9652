/*
 * Node kind that extends Node directly, neither Statement nor Expression; its one override sends
 * visitors to visit(StatementExpressionList, data).
 */
package org.netbeans.modules.editor.java.parser;

public class StatementExpressionList extends Node
{
    public StatementExpressionList(int id) {
        super(id);
    }

    public StatementExpressionList(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
