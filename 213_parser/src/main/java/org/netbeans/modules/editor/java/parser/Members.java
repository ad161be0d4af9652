/*
 * Plain Node subclass with no state; jjtAccept forwards this and data to the visitor's Members
 * overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class Members extends Node
{
    public Members(int id) {
        super(id);
    }

    public Members(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
