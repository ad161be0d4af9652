/*
 * Plain Node subclass with no state of its own; jjtAccept forwards to the visitor's
 * CompilationUnit overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class CompilationUnit extends Node
{
    public CompilationUnit(int id) {
        super(id);
    }

    public CompilationUnit(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
