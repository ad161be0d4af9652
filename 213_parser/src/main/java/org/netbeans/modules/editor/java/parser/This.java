/*
 * Expression node kind whose jjtAccept makes overload resolution pick the visitor's This method
 * instead of the visit(Node) fallback.
 */
package org.netbeans.modules.editor.java.parser;

public class This extends Node implements Expression
{
    public This(int id) {
        super(id);
    }

    public This(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
