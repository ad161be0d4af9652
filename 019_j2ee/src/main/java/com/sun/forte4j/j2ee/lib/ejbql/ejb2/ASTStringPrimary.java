/*
 * Parse-tree node that dispatches jjtAccept to visit(ASTStringPrimary, Object), forwarding data
 * and returning the visitor's result without change.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTStringPrimary extends SimpleNode {
  public ASTStringPrimary(int id) {
    super(id);
  }

  public ASTStringPrimary(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
