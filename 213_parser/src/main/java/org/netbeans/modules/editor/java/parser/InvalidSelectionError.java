package org.netbeans.modules.editor.java.parser;

/**
 * A selection cuts a statement: it holds only a part of the statement's text.
 */
public class InvalidSelectionError extends Error
{
    public final Statement statement;

    public InvalidSelectionError(int begin, int end, int stmtBegin, int stmtEnd, Statement stmt) {
        super("Selection " + begin + ".." + end + " cuts the statement at " + stmtBegin + ".." + stmtEnd);
        statement = stmt;
    }
}
