/*
 * Statement that also implements MultiLineStatement; jjtAccept sends it to the visitor's Block
 * overload and returns whatever that overload returns.
 */
package org.netbeans.modules.editor.java.parser;

public class Block extends Statement implements MultiLineStatement
{
    public Block(int id) {
        super(id);
    }

    public Block(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
