/*
 * Node subclass whose jjtAccept dispatches to the visitor's FormalParameters overload; the
 * constructors forward the id, and optionally the parser, to Node.
 */
package org.netbeans.modules.editor.java.parser;

public class FormalParameters extends Node {
  public FormalParameters(int id) {
    super(id);
  }

  public FormalParameters(JavaParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(JavaParserVisitor visitor, Object data) throws JavaParserVisitorException {
        return visitor.visit(this, data);
  }
}
