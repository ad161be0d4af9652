/*
 * Expression node; deleting this jjtAccept override would send visitors to visit(Node) instead of
 * visit(UnaryPlusExpression), since overloads are chosen at compile time.
 */
package org.netbeans.modules.editor.java.parser;

public class UnaryPlusExpression extends Node implements Expression
{
    public UnaryPlusExpression(int id) {
        super(id);
    }

    public UnaryPlusExpression(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
