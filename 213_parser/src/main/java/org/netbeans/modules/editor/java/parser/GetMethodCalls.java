package org.netbeans.modules.editor.java.parser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gathers method calls and allocations within the given statements. Calls inside a try go to that
 * try's list in nestedTries instead of openCalls.
 */
public class GetMethodCalls extends DefaultVisitor
{
    final public ArrayList statementList;
    final public Block enclosingBlock;

    ArrayList openCalls = new ArrayList();
    HashMap nestedTries = new HashMap();
    ArrayList enclosingTries = new ArrayList();

    public ArrayList getOpenCalls() {
	return openCalls;
    }

    public HashMap getCallsInNestedTries() {
	return nestedTries;
    }

    public ArrayList getEnclosingTries() {
	return enclosingTries;
    }

    public GetMethodCalls(ArrayList sl, Block eb) {
	statementList = sl;
	enclosingBlock = eb;
    }

    public void process() throws JavaParserVisitorException {
	int numStmts = statementList.size();

	// Statements are dispatched by runtime type, so a top-level try is handled by
	// visit(TryStatement).
	for(int i=0; i<numStmts; i++) {
	    ((Node)statementList.get(i)).jjtAccept(this, null);
	}

	// walk up the tree looking for enclosing try statements
	for(Node n=enclosingBlock;n instanceof Statement;n=n.jjtGetParent()){
	    if (n instanceof TryStatement) {
		enclosingTries.add(n);
	    }
	}
    }

    protected Object defaultVisit(Node node, Object data) throws JavaParserVisitorException {
	int children = node.jjtGetNumChildren();
	for(int i=0; i<children; i++) {
	    node.jjtGetChild(i).jjtAccept(this, data);
	}
        return null;
    }

    public Object visit(MethodCallExpression call, Object data) throws JavaParserVisitorException{
	// Children come first, so inner calls precede outer ones. For f(g()), g is added before f.
	defaultVisit(call, data);
	openCalls.add(call);
	return call;
    }

    public Object visit(AllocationExpression call, Object data) throws JavaParserVisitorException{
	defaultVisit(call, data);
	openCalls.add(call);
	return call;
    }

    public Object visit(TryStatement tryStmt, Object data) throws JavaParserVisitorException{
	ArrayList old = openCalls;
	// Swaps in a fresh list so that calls in this try block, including any nested try, stay out of
	// the outer list. The outer list is restored before the catch and finally blocks are visited.
	int children = tryStmt.jjtGetNumChildren();
	openCalls = new ArrayList();
	if (children > 0) {
	    tryStmt.jjtGetChild(0).jjtAccept(this, data);
	}
	nestedTries.put(tryStmt, openCalls);
	openCalls = old;
	for(int i=1; i<children; i++) {
	    tryStmt.jjtGetChild(i).jjtAccept(this, data);
	}
	return tryStmt;
    }
}
