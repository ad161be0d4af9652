/*
 * Plain Node subclass, not an Expression; jjtAccept forwards to the visitor's Name overload and
 * returns what it gives back.
 */
package org.netbeans.modules.editor.java.parser;

public class Name extends Node
{
    public Name(int id) {
        super(id);
    }

    public Name(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
