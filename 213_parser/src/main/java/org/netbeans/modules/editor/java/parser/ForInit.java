/*
 * Node subclass, not a Statement, whose jjtAccept reaches the visitor's ForInit overload; the
 * constructors forward the id and the parser to Node.
 */
package org.netbeans.modules.editor.java.parser;

public class ForInit extends Node
{
    public ForInit(int id) {
        super(id);
    }


    public ForInit(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
