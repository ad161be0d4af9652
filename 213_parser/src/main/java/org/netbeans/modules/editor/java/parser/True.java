/*
 * Expression node kind; accept forwards to visit(True, data), letting any
 * JavaParserVisitorException the visitor throws propagate to the caller.
 */
package org.netbeans.modules.editor.java.parser;

public class True extends Node implements Expression
{
    public True(int id) {
        super(id);
    }

    public True(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
