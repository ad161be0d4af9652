/*
 * Tagged as an Expression though it adds no members; jjtAccept dispatches to the visitor's
 * ArrayInitializer overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class ArrayInitializer extends Node implements Expression
{
    public ArrayInitializer(int id) {
        super(id);
    }

    public ArrayInitializer(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
