/*
 * Parse-tree node whose jjtAccept calls the visitor's ASTStringValue overload with the given data
 * and returns its result.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTStringValue extends SimpleNode {
  public ASTStringValue(int id) {
    super(id);
  }

  public ASTStringValue(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
