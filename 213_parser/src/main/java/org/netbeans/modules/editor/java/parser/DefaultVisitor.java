/*
 * Base class for visitors over the Java parse tree. Every typed visit overload except the
 * SimpleNode one forwards to defaultVisit, so a subclass can change all node kinds by overriding
 * that one method, or a single kind by overriding its overload. Each node's jjtAccept calls
 * visitor.visit(this, data), so the node's class picks the overload and the subclass's override
 * runs. By default the result is null and no children are visited. Walking down the tree is left
 * to defaultVisit overrides such as those in EnclosingStatementList and GetMethodCalls.
 */
package org.netbeans.modules.editor.java.parser;

public abstract class DefaultVisitor implements JavaParserVisitor {


  /**
   * This is the fallback for every node kind that has no special handling. Because it returns
   * null, a visitor that does not override it neither descends into children nor produces a
   * result, and it never actually throws despite the declared exception.
   */
  protected Object defaultVisit(Node n, Object data) throws JavaParserVisitorException {
    return null;
  }

  /**
   * A SimpleNode reaching any visitor aborts the whole walk with a JavaParserVisitorException
   * instead of falling back to defaultVisit. A subclass that must tolerate one has to override
   * this overload.
   */
  public Object visit(SimpleNode node, Object data) throws JavaParserVisitorException {
    // There should be no SimpleNodes in the tree.
    throw new JavaParserVisitorException();
  }
  /**
   * This overload is chosen when the argument's static type is Node, as in
   * EnclosingStatementList's visit(root, null). It does not re-dispatch on the runtime class, so
   * the root goes straight to defaultVisit whatever its kind.
   */
  public Object visit(Node node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * Each overload from here on passes its node unchanged to defaultVisit. Overriding one of them
   * takes that node kind off the shared path, so the override must visit the children itself if
   * the walk should continue below that node.
   */
  public Object visit(CompilationUnit node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(Imports node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(PackageDeclaration node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * ImportDeclaration.jjtAccept resolves to this overload, so import nodes get only the
   * defaultVisit treatment unless a subclass overrides it.
   */
  public Object visit(ImportDeclaration node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ClassDeclaration node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(Members node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * FieldDeclaration.jjtAccept arrives here. That class extends Declaration, but dispatch is by
   * this exact overload, and DefaultVisitor declares no Declaration overload.
   */
  public Object visit(FieldDeclaration node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(VariableDeclarator node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ArrayInitializer node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(MethodDeclaration node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * FormalParameters and FormalParameter have separate overloads, so a visitor can treat the whole
   * parameter list and each single parameter differently.
   */
  public Object visit(FormalParameters node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(FormalParameter node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ConstructorDeclaration node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ExplicitConstructorInvocation node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(Initializer node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ArrayType node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(PrimitiveType node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(Name node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(NameList node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * Each operator has its own overload, for example DivisionExpression and EqualityExpression.
   * DefaultVisitor declares no overload for the Expression marker interface, so nothing dispatches
   * on it here.
   */
  public Object visit(AssignmentExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ConditionalExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ConditionalOrExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ConditionalAndExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(BitwiseOrExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(BitwiseXorExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(BitwiseAndExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(EqualityExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(InequalityExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(InstanceOfExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(RelationalExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ShiftExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(AdditionExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(SubtractionExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(MultiplicationExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(DivisionExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(RemainderExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(UnaryPlusExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(UnaryMinusExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(PreIncrementExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(PreDecrementExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ComplementExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(NegationExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(PostIncrementExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(PostDecrementExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(TypeCastExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(This node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(QualifiedSuperExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(Super node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(QualifiedName node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ParenthesizedExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ClassAccessExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(QualifiedThis node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(QualifiedAllocationExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ArrayAccessExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * GetMethodCalls overrides this and the AllocationExpression overload so that a call is recorded
   * after its children have been visited.
   */
  public Object visit(MethodCallExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(IntLiteral node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(FloatLiteral node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(CharLiteral node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(StringLiteral node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(True node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(False node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(NullLiteral node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(Arguments node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(AllocationExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ArrayAllocationExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(AnonymousClassDeclaration node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * The statement overloads that follow all forward to defaultVisit. DefaultVisitor has no
   * visit(Statement), so EnclosingStatementList's visit(Statement) runs only when it is called
   * with a Statement-typed argument, never through jjtAccept.
   */
  public Object visit(AssertStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(LabeledStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * A Block reached through jjtAccept lands here and then in defaultVisit. EnclosingStatementList
   * handles Block only when it is passed explicitly as a Statement.
   */
  public Object visit(Block node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(LocalVariableDeclaration node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * EmptyStatement extends Statement, so EnclosingStatementList can collect it like any other
   * statement inside the selection.
   */
  public Object visit(EmptyStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(StatementExpression node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(SwitchStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(CaseBody node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(SwitchLabel node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(IfStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(WhileStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * DoStatement lands here. EnclosingStatementList does not count it among the statements after
   * which a selected Block is allowed.
   */
  public Object visit(DoStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * ForInit and ForUpdate have overloads of their own, separate from ForStatement's.
   */
  public Object visit(ForStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ForInit node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(StatementExpressionList node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ForUpdate node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(BreakStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ContinueStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ReturnStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(ThrowStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(SynchronizedStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * GetMethodCalls overrides this to gather the try block's calls into a separate list. Here a try
   * statement simply goes to defaultVisit.
   */
  public Object visit(TryStatement node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  public Object visit(Catch node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
  /**
   * Finally extends Node rather than Statement, so EnclosingStatementList never collects it and
   * only walks through it to its children.
   */
  public Object visit(Finally node, Object data) throws JavaParserVisitorException {
    return defaultVisit(node, data);
  }
}
