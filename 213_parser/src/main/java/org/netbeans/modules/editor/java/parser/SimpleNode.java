package org.netbeans.modules.editor.java.parser;

/**
 * A node of no particular kind. The parser builds none; visitors reject it.
 */
public class SimpleNode extends Node
{
    public SimpleNode(int id) {
        super(id);
    }

    public SimpleNode(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
