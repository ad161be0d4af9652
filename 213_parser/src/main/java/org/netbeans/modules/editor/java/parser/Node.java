package org.netbeans.modules.editor.java.parser;

/**
 * A node of the syntax tree: its parent, its children in source order and the offsets of the
 * first and last character of its text.
 */
public class Node
{
    protected Node parent;
    protected Node[] children;
    protected int id;
    protected JavaParser parser;
    protected int beginOffset, endOffset;

    public Node(int id) {
        this.id = id;
    }

    public Node(JavaParser p, int id) {
        this(id);
        parser = p;
    }

    /** The parser opens the node at its first token. */
    public void jjtOpen() {
        beginOffset = parser.beginOffset(parser.getToken(1));
    }

    /**
     * The parser closes the node after its last token. A node built from the nodes before it, such as
     * a + b or f(x), was opened at its operator: it begins where its first child begins.
     */
    public void jjtClose() {
        endOffset = parser.endOffset(parser.getToken(0));
        if (children != null && children[0].beginOffset < beginOffset) {
            beginOffset = children[0].beginOffset;
        }
    }

    public void jjtSetParent(Node n) {
        parent = n;
    }

    public Node jjtGetParent() {
        return parent;
    }

    public void jjtAddChild(Node n, int i) {
        if (children == null) {
            children = new Node[i + 1];
        } else if (i >= children.length) {
            Node[] c = new Node[i + 1];
            System.arraycopy(children, 0, c, 0, children.length);
            children = c;
        }
        children[i] = n;
    }

    public Node jjtGetChild(int i) {
        return children[i];
    }

    public int jjtGetNumChildren() {
        return (children == null) ? 0 : children.length;
    }

    /** Dispatches to visit(Node); each node class passes itself with its exact type. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }

    public int getBeginOffset() {
        return beginOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    /** True when the range [b, e] lies within this node's text. */
    public boolean containsRange(int b, int e) {
        return beginOffset <= b && e <= endOffset;
    }

    /** True when this node's text lies within the range [b, e]. */
    public boolean inRange(int b, int e) {
        return b <= beginOffset && endOffset <= e;
    }
}
