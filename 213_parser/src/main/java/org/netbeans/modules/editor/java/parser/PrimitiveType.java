/*
 * Tree node that is not an Expression; its only behaviour is sending visitors to their
 * PrimitiveType overload through jjtAccept.
 */
package org.netbeans.modules.editor.java.parser;

public class PrimitiveType extends Node
{
    public PrimitiveType(int id) {
        super(id);
    }

    public PrimitiveType(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
