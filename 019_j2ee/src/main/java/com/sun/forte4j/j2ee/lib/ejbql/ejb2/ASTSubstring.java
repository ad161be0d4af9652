/*
 * Parse-tree node that routes jjtAccept to the visitor's ASTSubstring overload, forwarding data
 * and returning what it gives back.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTSubstring extends SimpleNode {
  public ASTSubstring(int id) {
    super(id);
  }

  public ASTSubstring(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
