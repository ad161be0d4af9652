/*
 * Plain Node subclass without fields; jjtAccept routes this and data to the visitor's NameList
 * overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class NameList extends Node
{
    public NameList(int id) {
        super(id);
    }

    public NameList(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
