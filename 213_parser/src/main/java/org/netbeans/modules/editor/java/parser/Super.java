/*
 * Expression node kind; jjtAccept forwards the visitor and data to visit(Super, data) and returns
 * what that overload returns.
 */
package org.netbeans.modules.editor.java.parser;

public class Super extends Node implements Expression
{
    public Super(int id) {
        super(id);
    }

    public Super(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
