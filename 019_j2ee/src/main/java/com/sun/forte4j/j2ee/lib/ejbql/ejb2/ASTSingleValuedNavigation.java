/*
 * Parse-tree node that builds itself through SimpleNode's constructors and, on jjtAccept,
 * dispatches to the visitor's ASTSingleValuedNavigation overload, returning its result.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTSingleValuedNavigation extends SimpleNode {
  public ASTSingleValuedNavigation(int id) {
    super(id);
  }

  public ASTSingleValuedNavigation(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
