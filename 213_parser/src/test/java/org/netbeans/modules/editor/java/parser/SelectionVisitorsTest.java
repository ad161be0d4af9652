package org.netbeans.modules.editor.java.parser;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The two visitors on a tree built as a parse of SRC builds it. */
class SelectionVisitorsTest {

    static final String SRC = "class A { void m() { try { int a = f(); g(a); try { h(); } catch (Exception e) { } } "
            + "catch (Error x) { } } }";

    final Block inner = span(new Block(0), "{ int a", "{ } }");
    final Statement s1 = at(new LocalVariableDeclaration(0), "int a = f();");
    final Statement s2 = at(new StatementExpression(0), "g(a);");
    final Statement s3 = span(new TryStatement(0), "try { h", "(Exception e) { }");
    final MethodCallExpression f = at(new MethodCallExpression(0), "f()");
    final MethodCallExpression g = at(new MethodCallExpression(0), "g(a)");
    final MethodCallExpression h = at(new MethodCallExpression(0), "h()");
    final TryStatement outerTry = span(new TryStatement(0), "try { int", "(Error x) { }");
    final Node root;

    SelectionVisitorsTest() {
        add(s1, add(at(new VariableDeclarator(0), "a = f()"), f));
        add(s2, g);
        add(s3, add(at(new Block(0), "{ h(); }"), add(at(new StatementExpression(0), "h();"), h)),
                span(new Catch(0), "catch (Exception", "{ }"));
        add(inner, s1, s2, s3);
        add(outerTry, inner, span(new Catch(0), "catch (Error", "{ }"));
        Block body = add(span(new Block(0), "{ try", "(Error x) { } }"), outerTry);
        MethodDeclaration m = add(span(new MethodDeclaration(0), "void m", "(Error x) { } }"), body);
        ClassDeclaration c = add(at(new ClassDeclaration(0), SRC), add(at(new Members(0), SRC), m));
        root = add(at(new CompilationUnit(0), SRC), c);
    }

    static <T extends Node> T at(T n, String text) {
        return span(n, text, text);
    }

    static <T extends Node> T span(T n, String from, String to) {
        n.beginOffset = SRC.indexOf(from);
        n.endOffset = SRC.indexOf(to, n.beginOffset) + to.length() - 1;
        return n;
    }

    static <T extends Node> T add(T parent, Node... children) {
        for (int i = 0; i < children.length; i++) {
            children[i].jjtSetParent(parent);
            parent.jjtAddChild(children[i], i);
        }
        return parent;
    }

    EnclosingStatementList select(int b, int e) throws Exception {
        EnclosingStatementList l = new EnclosingStatementList(b, e);
        l.getEnclosingStatements(root);
        return l;
    }

    @Test
    void selectionOfTwoStatementsGivesThemAndTheirBlock() throws Exception {
        EnclosingStatementList l = select(s2.getBeginOffset(), s3.getEndOffset());
        assertEquals(Arrays.asList(s2, s3), l.collectedStatements);
        assertSame(inner, l.enclosingBlock);
    }

    @Test
    void statementsThatAreNotNeighboursAreRefused() {
        s2.beginOffset = s3.endOffset + 10; // the 2nd statement lies outside the selection
        s2.endOffset = s3.endOffset + 14;
        assertThrows(NotASequenceOfStatementsException.class, () -> select(s1.getBeginOffset(), s3.getEndOffset()));
    }

    @Test
    void selectionCuttingAStatementIsInvalid() {
        InvalidSelectionError err = assertThrows(InvalidSelectionError.class,
                () -> select(s1.getBeginOffset(), s2.getBeginOffset() + 2));
        assertSame(s2, err.statement);
        assertTrue(err.getMessage().contains(s2.getBeginOffset() + ".." + s2.getEndOffset()));
    }

    @Test
    void emptySelectionInsideAStatementCollectsNothing() throws Exception {
        EnclosingStatementList l = select(g.getBeginOffset() + 1, g.getBeginOffset());
        assertTrue(l.collectedStatements.isEmpty());
        assertNull(l.enclosingBlock);
    }

    @Test
    void callsAreSplitByNestedTryAndEnclosingTriesFound() throws Exception {
        EnclosingStatementList l = select(s1.getBeginOffset(), s3.getEndOffset());
        GetMethodCalls calls = new GetMethodCalls(l.collectedStatements, l.enclosingBlock);
        calls.process();
        assertEquals(Arrays.asList(f, g), calls.getOpenCalls());
        assertEquals(Arrays.asList(h), calls.getCallsInNestedTries().get(s3));
        assertEquals(1, calls.getCallsInNestedTries().size());
        assertEquals(Arrays.asList(outerTry), calls.getEnclosingTries());
    }
}
