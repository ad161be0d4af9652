/*
 * Plain Node subclass, not an Expression; jjtAccept forwards this and data to the visitor's
 * ArrayType overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class ArrayType extends Node
{
    public ArrayType(int id) {
        super(id);
    }

    public ArrayType(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
