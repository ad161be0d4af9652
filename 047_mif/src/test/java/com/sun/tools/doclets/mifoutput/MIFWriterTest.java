/*
 * Builds MIF statement objects in memory, writes them to a string and compares the result with the
 * expected MIF. write runs a statement through a MIFWriter and then check; flat folds the text
 * onto one line so each expectation fits on one line. MIFDocletTest also uses check on the files
 * javadoc writes.
 */
package com.sun.tools.doclets.mifoutput;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import org.junit.jupiter.api.Test;

public class MIFWriterTest {

    private static String write(MIFWriter.Statement statement) throws IOException {
        StringWriter text = new StringWriter();
        MIFWriter out = new MIFWriter(text);
        statement.write(out);
        out.close();
        return check(text.toString());
    }

    /** One line, no space before a statement's '>': "<Para <PgfTag `Body'>>". */
    private static String flat(String mif) {
        // Example: <Para, a newline, two spaces, <PgfTag `Body'>, a newline and > become <Para
        // <PgfTag `Body'>>; runs of spaces inside strings are squeezed too.
        return mif.replace('\n', ' ').replaceAll("\\s+>", ">").replaceAll("\\s+", " ");
    }

    /**
     * Asserts that every '<' outside strings is closed by a '>', and that strings hold no bare
     * '>' or quote that would end a statement or the string early; returns mif.
     */
    public static String check(String mif) {
        // Counts the open statements; the count must never go below zero and must end at zero.
        int depth = 0;
        boolean inString = false;
        for (int i = 0; i < mif.length(); i++) {
            char ch = mif.charAt(i);
            if (inString) {
                assertTrue(ch != '>', "bare > in a string at " + i + ": " + mif);
                // A backslash escapes the next character, so \> and \q are skipped and neither
                // ends the string nor fails the > check.
                if (ch == '\\') {
                    i++;
                } else if (ch == '\'') {
                    inString = false;
                }
            } else if (ch == '`') {
                // Strings open with a backquote and close with a straight quote, as in `Body'.
                inString = true;
            } else if (ch == '#') {
                // Outside strings, # starts a comment that runs to the end of the line, so its
                // brackets are not counted.
                i = mif.indexOf('\n', i);
            } else {
                assertTrue(ch != '\'', "quote outside a string at " + i + ": " + mif);
                depth += ch == '<' ? 1 : ch == '>' ? -1 : 0;
                assertTrue(depth >= 0, "> without < at " + i + ": " + mif);
            }
        }
        assertFalse(inString, mif);
        assertEquals(0, depth, mif);
        return mif;
    }

    @Test
    void paraEscapesWhatMIFStringsReserve() throws IOException {
        Para para = new Para("Body").addLine(new ParaLine().add("a\\b>c'd`e\tf\u00d2"));
        String mif = write(para);
        assertTrue(mif.startsWith("<MIFFile 5.5>"), mif);
        // Each reserved character gets its escape: the backslash is doubled, > becomes \>, '
        // becomes \q, ` becomes \Q, tab becomes \t, and the non-ASCII Ò becomes \xd2 followed by a
        // space.
        assertTrue(flat(mif).endsWith(
                "<Para <PgfTag `Body'> <ParaLine <String `a\\\\b\\>c\\qd\\Qe\\tf\\xd2 '>>> "),
                mif);
    }

    @Test
    void tableWritesHeadingAndBodyRows() throws IOException {
        Tbl tbl = new Tbl(37, 2);
        TblH head = new TblH();
        Cell heading = new Cell(2);
        heading.addPara(new Para("TableHead", "Summary"));
        head.addRow(new Row().add(heading));
        tbl.setTblH(head);
        TblBody body = new TblBody();
        body.add(new Row().add(new Cell("TableText", "a")).add(new Cell("TableText", "b")));
        body.add(new Row().add(new Cell("TableText", "c")).add(new Cell("TableText", "d")));
        tbl.setTblBody(body);
        tbl.setTblF(new TblF());
        Tbls tbls = new Tbls();
        tbls.addTbl(tbl);
        String mif = flat(write(tbls));
        // The table has no tag and no widths, so neither TblTag nor TblColumnWidth appears, and
        // the heading cell spans both columns.
        assertTrue(mif.contains("<Tbls <Tbl <TblID 37> <TblNumColumns 2> <TblH <Row <Cell <CellColumns 2>"
                + " <CellContent <Para <PgfTag `TableHead'> <ParaLine <String `Summary'>>>>>>>"
                + " <TblBody <Row <Cell <CellContent <Para <PgfTag `TableText'> <ParaLine <String `a'>>>>>"),
                mif);
        assertTrue(mif.endsWith("<String `d'>>>>>>>>> "), mif);
        // The footing holds no rows, so it is left out.
        assertFalse(mif.contains("TblF"), mif);
    }

    @Test
    void textFlowHoldsItsParasInOrder() throws IOException {
        TextFlow flow = new TextFlow("A");
        XRef xref = new XRef("LinkXRef", "ClassHead: p.C", "C", "<c>p.mif");
        xref.setTail("[]");
        flow.addPara(new Para("Body").addLine(new ParaLine().add("See ").addContent(xref)));
        flow.addPara(new Para("ClassHead").addLine(
                new ParaLine().addContent(new Marker(9, "ClassHead: p.C")).add("C")));
        flow.setAutoConnect(true);
        flow.setTextRectID(35);
        // Only the first paragraph gets TextRectID 35; the '>' in the file path is escaped, and
        // the tail [] follows XRefEnd as its own string.
        assertTrue(flat(write(flow)).endsWith("<TextFlow <TFTag `A'> <TFAutoConnect Yes>"
                + " <Para <PgfTag `Body'> <ParaLine <TextRectID 35> <String `See '>"
                + " <XRef <XRefName `LinkXRef'> <XRefSrcText `ClassHead: p.C'> <XRefSrcFile `<c\\>p.mif'>>"
                + " <String `C'> <XRefEnd> <String `[]'>>>"
                + " <Para <PgfTag `ClassHead'> <ParaLine <Marker <MType 9> <MText `ClassHead: p.C'>>"
                + " <String `C'>>>> "));
    }

    @Test
    void bookNamesItsComponentsInOrder() throws IOException {
        Book book = new Book(new File("template.mif"));
        // The page count is static, so it is reset first; the first component then expects Restart
        // and the next one Continue.
        BookComponent.resetPageNumber();
        book.addBookComponent(new BookComponent(new File("../fm/java.lang.fm")));
        BookComponent toc = new BookComponent(new File("contents.fm"));
        toc.setDefaultDerive(true);
        toc.setDeriveType("TOC");
        toc.addDeriveTag("ClassHead");
        book.addBookComponent(toc);
        StringWriter text = new StringWriter();
        MIFWriter out = new MIFWriter(text, true);
        book.write(out);
        out.close();
        String mif = check(text.toString());
        assertTrue(mif.startsWith("<Book 5.5>"), mif);
        // Relative file names become MIF paths: ../fm/java.lang.fm is written as
        // <u\><c\>fm<c\>java.lang.fm, and contents.fm as <c\>contents.fm.
        assertTrue(flat(mif).contains(
                "<BookComponent <FileName `<u\\><c\\>fm<c\\>java.lang.fm'> <PageNumbering Restart>>"
                + " <BookComponent <FileName `<c\\>contents.fm'> <PageNumbering Continue>"
                + " <DefaultDerive Yes> <DeriveType TOC> <DeriveTag `ClassHead'>>"), mif);
    }
}
