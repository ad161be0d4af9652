/*
 * Turns FML source text into the section and record objects of FmlFile. parse() walks the token
 * stream one line at a time and sorts each line as blank, comment, BASE or record. It collects
 * comment lines until it knows whether they belong before a BASE, after a BASE, or before a
 * record. Objects are created only through the FmlRecordFactory passed in, and the finished
 * sections are read back with getSections() once parse() returns.
 */
package com.sun.tools.tuxedo.sf.fml.model;

import com.sun.tools.tuxedo.sf.common.ModelBase;
import com.sun.tools.tuxedo.sf.common.ParserBase;
import com.sun.tools.tuxedo.sf.fml.lexer.FmlTokenId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.netbeans.api.lexer.Token;
import org.netbeans.api.lexer.TokenHierarchy;

/**
 * A Parser for FML source.
 *
 */
class FmlParser extends ParserBase<FmlTokenId> {
    private final FmlRecordFactory recordFactory;
    /**
     * Finished sections in source order. getSections() returns this live list, not a copy.
     */
    private final ArrayList<FmlFile.FmlBaseSection> sections = new ArrayList<FmlFile.FmlBaseSection>();

    public FmlParser(CharSequence text, String path, FmlRecordFactory recordFactory) {
        super(text, path);
        this.recordFactory = recordFactory;
    }

    public List<FmlFile.FmlBaseSection> getSections() {
        return sections;
    }

    /**
     * Parses the FML source given to the constructor. Result is available
     * from getSections() as a list of sections (list of records for each BASE section).
     */
    public void parse() {
        final TokenHierarchy<CharSequence> tokenHierarchy = TokenHierarchy.create(text, FmlTokenId.language());
        // The tokenSequence field belongs to the base class, which reads lines from it through
        // nextLine().
        tokenSequence = tokenHierarchy.tokenSequence(FmlTokenId.language());

        StringBuilder preBaseComments = new StringBuilder();
        StringBuilder postBaseComments = new StringBuilder();
        if (tokenSequence != null) {
            // This points at the builder that currently collects comment lines. It starts as
            // preBaseComments, so comments before any BASE or record gather there.
            StringBuilder comments = preBaseComments;
            // comments before the first BASE go here
            FmlFile.FmlBaseSection currentBaseSection = null;
            Token<FmlTokenId>[] line;
            while ((line = nextLine()) != null) {
                if (line.length == 0) {
                    // A line with no tokens is kept as a newline, so blank lines inside comment
                    // blocks survive.
                    comments.append('\n');
                } else if (line[0].id() == FmlTokenId.COMMENT) {
                    // The separator is added only between comment lines, so the first line has no
                    // leading newline.
                    if (comments.length() > 0) comments.append('\n');
                    // line may possible consist only of COMMENT and WHITESPACE tokens
                    for (int i=0; i<line.length; i++) {
                        comments.append(line[i].text());
                    }
                } else if (line[0].id() == FmlTokenId.BASE) {
                    // A valid BASE line closes the current section and opens a new one. Comments
                    // gathered since the last record become the new section's pre-base comments.
                    if (line.length > 1 && line[1].id() == FmlTokenId.LITERAL_NUMBER) {
                        if (currentBaseSection != null) {
                            sections.add(currentBaseSection);
                        }
                        Integer base = convertInteger(line[1]);
                        currentBaseSection = recordFactory.createBaseSection(base);
                        currentBaseSection.addPreBaseComments(comments);
                        comments = new StringBuilder();
                    } else {
                        // A BASE line without a number opens no section. Later records stay in the
                        // previous section, or in a base-less one.
                        reportError("Base expected", line);
                    }
                    // After any BASE line, comments and postBaseComments share one fresh builder,
                    // so comment lines right after BASE are collected as post-base text.
                    postBaseComments = comments = new StringBuilder();
                } else {
                    if (currentBaseSection == null) {
                        // Records that appear before any BASE go into a section with a null base,
                        // which takes the comments gathered from the start of the text.
                        currentBaseSection = recordFactory.createEmptyBaseSection();
                        currentBaseSection.addPreBaseComments(preBaseComments);
                        comments = new StringBuilder();
                    }
                    // If post-base comments were gathered, they are attached and both builders are
                    // reset. Because they were the same builder, this stops those lines from also
                    // becoming the record's comments-before.
                    if (postBaseComments.length() > 0) {
                        currentBaseSection.addPostBaseComments(postBaseComments);
                        postBaseComments = new StringBuilder();
                        comments = new StringBuilder();
                    }
                    FmlFile.FmlRecord record = parseRecord(currentBaseSection, line, comments.length() > 0 ? comments : null);
                    if (record != null) {
                        currentBaseSection.add(record);
                    }
                    // Each record gets only the comments directly above it, so the collector
                    // starts fresh after every record line.
                    comments = new StringBuilder();
                }
            }
            // The last open section is added at end of input. If there is no record line and no
            // valid BASE line, the list stays empty and any comments are dropped.
            if (currentBaseSection != null) {
                sections.add(currentBaseSection);
            }
        }
    }

    /**
     * Parses one record line.
     *
     * @param line
     * @return record or null if the rel-number or the type could not be converted
     */
    private FmlFile.FmlRecord parseRecord(FmlFile.FmlBaseSection currentBlock, Token<FmlTokenId>[] line, CharSequence commentsBefore) {
        // name rel-number type flags comment
        if (line.length < 4) {
            // Fewer than four tokens is reported. Fewer than three returns null, while exactly
            // three goes on without a flag or comment.
            reportError("Too few tokens in line: %s, should be (name, rel-number, type, flags, comment)", line);
            if (line.length < 3) {
                return null;
            }
        }
        final Token<FmlTokenId> nameToken = line[0];
        if (nameToken.id() != FmlTokenId.ID) {
            // Syntax errors here are only reported. The token's text is still used as the name.
            reportError("Syntax error: should start with a name: %s", line);
        }
        final String name = nameToken.text().toString();


        final Token<FmlTokenId> relNumberToken = line[1];
        if (relNumberToken.id() != FmlTokenId.LITERAL_NUMBER) {
            reportError("Syntax error: 2-nd field should be an integer: %s", line);
        }
        // The number is converted even after an error. A null result makes the method return no
        // record.
        final Integer relNumber = convertInteger(relNumberToken);

        final Token<FmlTokenId> typeToken = line[2];
        if (!isType(typeToken.id())) {
            reportError("Syntax error: 3-rd field should be a type: %s", line);
        }
        FmlBaseType type = convertType(typeToken);

        if (line.length > 3) {
            final Token<FmlTokenId> flagToken = line[3];
            if (flagToken.id() != FmlTokenId.DASH) {
                reportError("Unexpected flag:", flagToken.text());
            }
        }
        // read the rest as a comment
        StringBuilder comment = new StringBuilder();
        // Every non-dash token from the fifth one on is appended, separated by single spaces, and
        // the result is trimmed.
        if (line.length > 4) {
            for (int i=4; i<line.length; i++) {
                if (line[i].id() != FmlTokenId.DASH) {
                    if (comment.length()>0) {
                        comment.append(' ');
                    }
                    comment.append(line[i].text());
                }
            }
        }
        // A null record tells parse() to skip the line. The error has already been reported.
        if (relNumber != null && type != null) {
            return recordFactory.createRecord(currentBlock, name, relNumber, type, comment.toString().trim(), commentsBefore);
        } else {
            return null;
        }
    }

    @Override
    protected boolean isNewLine(FmlTokenId tokenID) {
        return tokenID == FmlTokenId.NEW_LINE;
    }

    @Override
    protected boolean isWhitespace(FmlTokenId tokenID) {
        return tokenID == FmlTokenId.WHITESPACE;
    }

    @Override
    protected FmlBaseType convertType(Token<FmlTokenId> token) {
        // The cast holds for any type drawn from types(), which contains only FmlType and
        // Fml32Type instances.
        return (FmlBaseType) super.convertType(token);
    }

    @Override
    protected boolean isType(FmlTokenId tokenId) {
        switch(tokenId) {
            case TYPE_CHAR:
            case TYPE_SHORT:
            case TYPE_LONG:
            case TYPE_FLOAT:
            case TYPE_DOUBLE:
            case TYPE_STRING:
            case TYPE_CARRAY:
            case TYPE_MBSTRING:
            case TYPE_DEC_T:
            case TYPE_INT:
                return true;
        }
        return false;
    }

    @Override
    protected ModelBase.Type[] types() {
        List<ModelBase.Type> result = new ArrayList<ModelBase.Type>();
        // FML types are listed before FML32 ones, so texts present in both, such as "char", appear
        // twice with the FmlType instance first.
        result.addAll(Arrays.asList(FmlType.values()));
        result.addAll(Arrays.asList(Fml32Type.values()));
        return result.toArray(new ModelBase.Type[0]);
    }

    @Override
    protected boolean isDash(FmlTokenId tokenID) {
        return tokenID == FmlTokenId.DASH;
    }

    @Override
    protected boolean isLiteralNumber(FmlTokenId tokenID) {
        return tokenID == FmlTokenId.LITERAL_NUMBER;
    }

    // inner classes:

    /**
     * Factory for records and sections.
     */
    public interface FmlRecordFactory {

        /**
         * Lets the owning model create records and sections bound to itself, since the parser has
         * no enclosing FmlFile instance of its own.
         */
        public FmlFile.FmlRecord createRecord(FmlFile.FmlBaseSection block,
                String name, int relNum, FmlBaseType type, String comment, CharSequence commentsBefore);
        public FmlFile.FmlBaseSection createBaseSection(Integer base);
        public FmlFile.FmlBaseSection createEmptyBaseSection();
    }

}
