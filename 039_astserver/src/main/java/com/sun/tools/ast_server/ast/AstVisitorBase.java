package com.sun.tools.ast_server.ast;

import com.sun.tools.javac.comp.AttrContext;
import com.sun.tools.javac.comp.Env;
import com.sun.tools.javac.tree.EndPosTable;
import com.sun.tools.javac.tree.JCTree;
import com.sun.tools.javac.util.List;
import com.sun.tools.javac.util.Position;

import javax.tools.JavaFileObject;

/**
 * What the patched compiler's tree visitor gave AstVisitor and the stock compiler's JCTree.Visitor
 * lacks: the compilation unit's source file, line map and end positions, taken from env.toplevel,
 * and the location terms built from them. The patched compiler's comment annotations have no
 * counterpart in the stock compiler: no tree carries any, so their lists are always empty.
 */
public abstract class AstVisitorBase extends JCTree.Visitor {

    /** A comment annotation of the patched compiler; the stock parser never makes one. */
    public static abstract class JCCommentAnnotation extends JCTree.JCExpression {
        public String value;
    }

    protected JavaFileObject sourceFile;
    protected Position.LineMap lineMap;
    protected EndPosTable endPositions;

    protected void init(Env<AttrContext> env) {
        sourceFile = env.toplevel.sourcefile;
        lineMap = env.toplevel.lineMap;
        endPositions = env.toplevel.endPositions;
    }

    public abstract boolean encounteredError();

    public abstract String getResult();

    /** Visits one node of the tree with this visitor. */
    public void visitNode(JCTree tree) {
        tree.accept(this);
    }

    public void visitCommentAnnotation(JCCommentAnnotation comCan) {
    }

    /** The comment annotations of a tree: always empty on the stock compiler. */
    protected static List<JCCommentAnnotation> canns(JCTree tree) {
        return List.nil();
    }

    /** The location term of a span; -1 for the end line and column when the end is unknown. */
    public static String stringForLocation(JavaFileObject file, int line, int column, int endLine, int endColumn) {
        String name = file == null ? "" : file.getName();
        return "Location(\"" + name + "\"," + line + "," + column + "," + endLine + "," + endColumn + ")";
    }

    protected String stringForLocation(int start, int end) {
        boolean hasEnd = end > 0;
        return stringForLocation(sourceFile, lineMap.getLineNumber(start), lineMap.getColumnNumber(start),
                hasEnd ? lineMap.getLineNumber(end) : -1, hasEnd ? lineMap.getColumnNumber(end) : -1);
    }

    /** A node that is not there (a type known only from attribution) is placed at line 1, column 1, with no end. */
    protected String stringForLocation(JCTree tree) {
        if (tree == null)
            return stringForLocation(sourceFile, 1, 1, -1, -1);
        return stringForLocation(tree.getStartPosition(), tree.getEndPosition(endPositions));
    }
}
