/*
 * Plain Node subclass without state; jjtAccept hands data to the visitor's Imports overload and
 * returns that overload's result.
 */
package org.netbeans.modules.editor.java.parser;

public class Imports extends Node
{
    public Imports(int id) {
        super(id);
    }

    public Imports(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
