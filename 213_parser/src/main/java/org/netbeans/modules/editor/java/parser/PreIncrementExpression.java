/*
 * Expression node kind; jjtAccept must stay overridden here, since the call in Node resolves at
 * compile time to visit(Node), not to visit(PreIncrementExpression).
 */
package org.netbeans.modules.editor.java.parser;

public class PreIncrementExpression extends Node implements Expression
{
    public PreIncrementExpression(int id) {
        super(id);
    }

    public PreIncrementExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
