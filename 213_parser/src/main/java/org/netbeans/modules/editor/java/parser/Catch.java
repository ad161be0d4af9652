/*
 * Plain Node subclass, neither Statement nor Expression; jjtAccept routes to the visitor's Catch
 * overload and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class Catch extends Node
{
    public Catch(int id) {
        super(id);
    }

    public Catch(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
