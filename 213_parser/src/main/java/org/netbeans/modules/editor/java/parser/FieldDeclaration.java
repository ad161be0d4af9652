/*
 * Declaration subclass whose jjtAccept picks the visitor's FieldDeclaration overload; the
 * constructors just forward the node id and the parser.
 */
package org.netbeans.modules.editor.java.parser;

public class FieldDeclaration extends Declaration {
  public FieldDeclaration(int id) {
    super(id);
  }

  public FieldDeclaration(JavaParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
    return visitor.visit(this, data);
  }
}
