/*
 * Parse-tree node whose jjtAccept routes to visit(ASTStringExpr, Object), passing data along and
 * returning that method's result.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTStringExpr extends SimpleNode {
  public ASTStringExpr(int id) {
    super(id);
  }

  public ASTStringExpr(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
