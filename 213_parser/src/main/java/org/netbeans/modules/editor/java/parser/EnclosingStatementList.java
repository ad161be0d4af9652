/*
 * Finds the statements that the offset range begin..end selects, together with the Block that
 * encloses them. getEnclosingStatements walks down from the root, entering only nodes whose range
 * contains the selection. A statement that is inRange is collected and not entered, one that is
 * not is entered, and one the selection cuts partway raises InvalidSelectionError. The collected
 * statements must form a run of consecutive children of one parent, and the nearest Block above
 * them is then stored.
 */
package org.netbeans.modules.editor.java.parser;

import java.util.ArrayList;

public class EnclosingStatementList extends DefaultVisitor
{
    int begin,end;
    public ArrayList<Statement> collectedStatements = new ArrayList<Statement>();
    public Block enclosingBlock;

    public EnclosingStatementList(int b, int e) {
	begin = b;
	end = e;
    }

    public void getEnclosingStatements(Node root)
	throws JavaParserVisitorException
    {
	visit(root, null);

	int sz;
	// When nothing is collected, the method returns here and enclosingBlock stays null.
	if ((sz=collectedStatements.size())==0) return;

	// Check to see if the collected statements are a contiguous sequence
	// of children of their parent.
	Node p=((Node)collectedStatements.get(0)).jjtGetParent();
	int c=p.jjtGetNumChildren();
	int seen=0;
	int i;
	// Skips to the first collected child, then counts the unbroken run of collected children. With
	// children A,B,C,D, collecting {B,C} counts 2 and passes, while {B,D} counts 1 and throws.
	// Statements collected under a different parent are never counted, so they also make the check
	// fail.
	for(i=0; i<c && !collectedStatements.contains(p.jjtGetChild(i)); i++) {}
	while (i<c && collectedStatements.contains(p.jjtGetChild(i++))) {
	    seen++;
	}
	if (seen!=sz) {
	    throw new NotASequenceOfStatementsException();
	}

	// The walk stops at the nearest Block ancestor, or at null above the root, in which case
	// enclosingBlock ends up null.
	while ((p != null) && !(p instanceof Block)) {
	    p = p.jjtGetParent();
	}

	enclosingBlock = (Block)p;
    }

    /**
     * This flag is set by the most recently collected statement. A Block in range is accepted only
     * directly after an if, switch, for, while or try statement has been collected; otherwise it
     * raises InvalidSelectionError.
     */
    private boolean blockPrerequisite = false;
    protected Object defaultVisit(Node node, Object data) throws JavaParserVisitorException {
	if (!node.containsRange(begin, end)) {
	    return null;
	}

	int children = node.jjtGetNumChildren();

	for(int i=0; i<children; i++) {
	    Node temp = node.jjtGetChild(i);
	    if (temp instanceof Statement) {
		// Statement children are sent to visit(Statement) through an explicit cast, because
		// jjtAccept would reach the type-specific overload and go to defaultVisit instead.
		visit((Statement)node.jjtGetChild(i), null);
	    } else {
		node.jjtGetChild(i).jjtAccept(this, data);
	    }
	}
        return null;
    }

    public Object visit(Statement stmt, Object data) throws JavaParserVisitorException{
	if (isInvalidSelection(stmt, begin, end)) {
	    throw new InvalidSelectionError(begin, end,
					    stmt.getBeginOffset(),
					    stmt.getEndOffset(), stmt);
	}

	if (!stmt.inRange(begin, end)) {
	    return defaultVisit(stmt, data);
	}

        if (!blockPrerequisite && stmt instanceof Block) {
	    throw new InvalidSelectionError(begin, end,
					    stmt.getBeginOffset(),
					    stmt.getEndOffset(), stmt);
        }

	if ((stmt instanceof IfStatement) ||
	    (stmt instanceof SwitchStatement) ||
	    (stmt instanceof ForStatement) ||
	    (stmt instanceof WhileStatement) ||
	    (stmt instanceof TryStatement)) {
	    blockPrerequisite = true;
	} else {
	    blockPrerequisite = false;
	}

	collectedStatements.add(stmt);
	return stmt;
    }

    protected boolean isInvalidSelection(Statement statement, int begin, int end)
    {

        int stmtBegin = statement.getBeginOffset();
        int stmtEnd = statement.getEndOffset();

        // For a statement spanning offsets 10 to 20, selection 5..15 sets err1 and 12..25 sets
        // err2, while 5..25 and 12..15 set neither.
        boolean err1 = (begin < stmtBegin) && (end >= stmtBegin) &&
                                                       (end < stmtEnd);
        boolean err2 = (begin > stmtBegin) && (begin <= stmtEnd) &&
                                                       (end > stmtEnd);

        if (err1 || err2) {
            return true;
        } else {
            return false;
        }
    }

    private static final boolean DEBUG = false;
}
