/*
 * Parses short Java sources with JavaParser and checks both the resulting tree and the two
 * selection visitors. Each test parses text into a CompilationUnit and locates nodes by child
 * index or by offsets found with indexOf. It then runs EnclosingStatementList to find the
 * statements a character range covers, and GetMethodCalls to sort the calls within them. Node
 * offsets are inclusive at both ends. Further tests compare node classes against the visitor
 * interface, check parse-error messages and check which selections are rejected.
 */
package org.netbeans.modules.editor.java.parser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/** Source text parsed into the part's tree, and the two selection visitors on it. */
class JavaParserTest {

    /**
     * The method body holds three statements (a declaration, a call, and an if with a call in its
     * block), which the tests index as children 0, 1 and 2.
     */
    static final String SRC = "class A {\n    void m() {\n        int a = f(); g(a); if (a > 0) { h(); }\n    }\n}\n";
    static final String TRY = "class B { void m() { try { x(); } catch (Exception e) { } y(); } }";

    static Node parse(String text) throws ParseException {
        return new JavaParser(new StringReader(text)).CompilationUnit();
    }

    /** The body of the first method of the first class. */
    static Block body(Node root) {
        // These child indexes fit the tree built for the test sources here; a different tree shape
        // would break every test that uses body.
        Node members = root.jjtGetChild(1).jjtGetChild(0);
        Node method = members.jjtGetChild(0);
        return (Block) method.jjtGetChild(method.jjtGetNumChildren() - 1);
    }

    static String text(String src, Node n) {
        // End offsets point at the last character, so one is added for substring's exclusive end:
        // in SRC, g(a); spans 46..50 and is read as substring(46, 51).
        return src.substring(n.getBeginOffset(), n.getEndOffset() + 1);
    }

    static EnclosingStatementList select(Node root, String src, String from, String to) throws Exception {
        // The range runs from the first character of from to the last character of to; indexOf
        // finds the first occurrence, so each marker must be unique in the source.
        EnclosingStatementList l = new EnclosingStatementList(src.indexOf(from), src.indexOf(to) + to.length() - 1);
        l.getEnclosingStatements(root);
        return l;
    }

    static ArrayList<String> calls(String src, ArrayList<?> calls) {
        ArrayList<String> names = new ArrayList<String>();
        for (Object c : calls) {
            // Child 0 of each call node is read as the called name; the test sources use only bare
            // names such as g, so the text is just the name.
            names.add(text(src, ((Node) c).jjtGetChild(0)));
        }
        return names;
    }

    @Test
    void methodBodyIsParsedIntoStatementsWithTheirOffsets() throws Exception {
        Node root = parse(SRC);
        assertTrue(root instanceof CompilationUnit);
        Block body = body(root);
        assertEquals(3, body.jjtGetNumChildren());
        assertTrue(body.jjtGetChild(0) instanceof LocalVariableDeclaration);
        assertTrue(body.jjtGetChild(1) instanceof StatementExpression);
        assertTrue(body.jjtGetChild(2) instanceof IfStatement);
        assertEquals("int a = f();", text(SRC, body.jjtGetChild(0)));
        assertEquals("g(a);", text(SRC, body.jjtGetChild(1)));
        assertEquals("if (a > 0) { h(); }", text(SRC, body.jjtGetChild(2)));
        assertEquals("a > 0", text(SRC, body.jjtGetChild(2).jjtGetChild(0)));
    }

    @Test
    void selectedStatementsAndTheirCallsAreFound() throws Exception {
        Node root = parse(SRC);
        EnclosingStatementList l = select(root, SRC, "g(a);", "h(); }");
        Block body = body(root);
        // Selecting from g(a); to the if block's closing brace covers body children 1 and 2 but
        // not the declaration before them.
        assertEquals(Arrays.asList(body.jjtGetChild(1), body.jjtGetChild(2)), l.collectedStatements);
        assertSame(body, l.enclosingBlock);
        GetMethodCalls calls = new GetMethodCalls(l.collectedStatements, l.enclosingBlock);
        calls.process();
        // Both the top-level g and the h nested inside the if count as open calls, in source
        // order, because neither lies inside a try.
        assertEquals(Arrays.asList("g", "h"), calls(SRC, calls.getOpenCalls()));
        assertTrue(calls.getCallsInNestedTries().isEmpty());
    }

    @Test
    void callsInATryAreKeptUnderItAndEnclosingTriesFound() throws Exception {
        Node root = parse(TRY);
        EnclosingStatementList l = select(root, TRY, "try", "y();");
        TryStatement tryStmt = (TryStatement) l.collectedStatements.get(0);
        GetMethodCalls calls = new GetMethodCalls(l.collectedStatements, l.enclosingBlock);
        calls.process();
        assertEquals(Arrays.asList("y"), calls(TRY, calls.getOpenCalls()));
        // With the whole try and y(); selected, x is filed under its try statement and only y
        // stays open.
        assertEquals(Arrays.asList("x"), calls(TRY, (ArrayList<?>) calls.getCallsInNestedTries().get(tryStmt)));

        // Selecting just x(); makes the try's block the enclosing block, so the try statement is
        // reported as enclosing the selection.
        l = select(root, TRY, "x();", "x();");
        calls = new GetMethodCalls(l.collectedStatements, l.enclosingBlock);
        calls.process();
        assertSame(tryStmt, l.enclosingBlock.jjtGetParent());
        assertEquals(Arrays.asList(tryStmt), calls.getEnclosingTries());
    }

    @Test
    void callsInCatchAndFinallyAreNotGuardedByTheirTry() throws Exception {
        String src = "class C { void m() { try { x(); } catch (Exception e) { c(); } finally { f(); } } }";
        Node root = parse(src);
        EnclosingStatementList l = select(root, src, "try", "f(); }");
        GetMethodCalls calls = new GetMethodCalls(l.collectedStatements, l.enclosingBlock);
        calls.process();
        // Calls in the catch and finally blocks are open; only the try's own block guards x.
        assertEquals(Arrays.asList("c", "f"), calls(src, calls.getOpenCalls()));
        assertEquals(Arrays.asList("x"), calls(src, (ArrayList<?>) calls.getCallsInNestedTries().get(l.collectedStatements.get(0))));
    }

    @Test
    void everyNodeClassIsBuiltByTheGrammar() throws Exception {
        Set<String> expected = new TreeSet<String>();
        for (Method m : JavaParserVisitor.class.getMethods()) {
            // Each visit overload's parameter type names one node class; Node and SimpleNode are
            // then removed because they are not expected in the parsed tree.
            expected.add(m.getParameterTypes()[0].getSimpleName());
        }
        expected.removeAll(Arrays.asList("Node", "SimpleNode"));
        Set<String> built = new TreeSet<String>();
        collect(new JavaParser(new InputStreamReader(getClass().getResourceAsStream("all-constructs.txt"), "UTF-8"))
                .CompilationUnit(), built);
        assertEquals(expected, built);
    }

    static void collect(Node n, Set<String> names) {
        names.add(n.getClass().getSimpleName());
        for (int i = 0; i < n.jjtGetNumChildren(); i++) {
            // Also checks that each child's parent link points back at the node holding it.
            assertSame(n, n.jjtGetChild(i).jjtGetParent());
            collect(n.jjtGetChild(i), names);
        }
    }

    @Test
    void syntaxErrorNamesLineAndColumn() {
        ParseException e = assertThrows(ParseException.class, () -> parse("class A {\n  void m() { int = 1; }\n}"));
        assertTrue(e.getMessage().contains("line 2, column 14"), e.getMessage());
    }

    @Test
    void selectionCuttingAStatementIsInvalid() throws Exception {
        Node root = parse(SRC);
        // The selection starts at int a and stops inside g(a), cutting that statement, so the
        // error names it and its inclusive range, 46..50.
        InvalidSelectionError err = assertThrows(InvalidSelectionError.class, () -> select(root, SRC, "int a", "g("));
        assertSame(body(root).jjtGetChild(1), err.statement);
        assertTrue(err.getMessage().contains(SRC.indexOf("g(a)") + ".." + (SRC.indexOf("g(a)") + 4)), err.getMessage());
    }

    @Test
    void statementsThatAreNotNeighboursAreRefused() throws Exception {
        Node root = parse(SRC);
        // Pushing the middle statement past the end of the source leaves the first and third
        // statements selected with a gap between them, which must be refused.
        Node second = body(root).jjtGetChild(1);
        second.beginOffset = second.endOffset = SRC.length(); // the 2nd statement lies outside the selection
        assertThrows(NotASequenceOfStatementsException.class, () -> select(root, SRC, "int a", "h(); }"));
    }

    @Test
    void emptySelectionInsideAStatementCollectsNothing() throws Exception {
        Node root = parse(SRC);
        // Start is one past end: an empty range just after the ( of g(a), inside a statement, so
        // nothing is collected and no block is recorded.
        EnclosingStatementList l = new EnclosingStatementList(SRC.indexOf("(a)") + 1, SRC.indexOf("(a)"));
        l.getEnclosingStatements(root);
        assertTrue(l.collectedStatements.isEmpty());
        assertNull(l.enclosingBlock);
    }
}
