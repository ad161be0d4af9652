/*
 * Parse-tree node that, when accepted, calls the visitor's ASTStringFunctions overload with the
 * given data and returns its result unchanged.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTStringFunctions extends SimpleNode {
  public ASTStringFunctions(int id) {
    super(id);
  }

  public ASTStringFunctions(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
