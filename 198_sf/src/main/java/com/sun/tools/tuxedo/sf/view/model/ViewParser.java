/*
 * Turns view description text into sections: the text is tokenized with the view lexer and read
 * one line of tokens at a time, each line being taken as a comment, a VIEW header or a record.
 * Comment lines build up until the next header or record takes them. A section is stored when the
 * next header starts or the input ends. parseRecord splits a record into its columns by position,
 * and sections and records are created through the ViewRecordFactory the caller supplies. Call
 * parse() before reading getSections().
 */
package com.sun.tools.tuxedo.sf.view.model;

import com.sun.tools.tuxedo.sf.common.ModelBase;
import com.sun.tools.tuxedo.sf.common.ParserBase;
import com.sun.tools.tuxedo.sf.view.lexer.ViewTokenId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.netbeans.api.lexer.Token;
import org.netbeans.api.lexer.TokenHierarchy;

// Not thread safe; the parsed sections are read via getSections().
class ViewParser extends ParserBase<ViewTokenId> {

    /**
     * Completed sections, appended in file order; parse() never clears it.
     */
    private final ArrayList<ViewFile.ViewSection> sections = new ArrayList<ViewFile.ViewSection>();
    private final ViewRecordFactory recordFactory;
    /**
     * Name from the latest well-formed VIEW header; a malformed header leaves the previous value
     * for the new section.
     */
    private String viewName;
    private CharSequence initialComments = null;

    public ViewParser(CharSequence text, String path, ViewRecordFactory recordFactory) {
        super(text, path);
        this.recordFactory = recordFactory;
    }

    public void parse() {
        TokenHierarchy<CharSequence> tokenHierarchy = TokenHierarchy.create(text, ViewTokenId.language());
        tokenSequence = tokenHierarchy.tokenSequence(ViewTokenId.language());
        if (tokenSequence != null) {
            Token<ViewTokenId> line[];
            // Collects comment lines until a header or a parsed record takes them; it is then
            // replaced by a new builder, because the old one is stored as that object's
            // CharSequence and further appends would change it.
            StringBuilder comments = new StringBuilder();
            ViewFile.ViewSection currentSection = null;
            while ((line = nextLine()) != null) {
                // A line with no tokens is skipped and keeps any pending comments.
                if (line.length == 0) {
                    continue;
                } // end if
                if (line[0].id() == ViewTokenId.COMMENT) {
                    // Consecutive comment lines are joined with a newline: lines a and b become a,
                    // newline, b.
                    if (comments.length() > 0) {
                        comments.append('\n');
                    } // end if
                    for (int i = 0; i < line.length; i++) {
                        comments.append(line[i].text());
                    } // end for
                } else if (line[0].id() == ViewTokenId.VIEW) {
                    if (line.length >= 2 && line[1].id() == ViewTokenId.ID) {
                        viewName = line[1].text().toString();
                    } else {
                        reportError("Syntax error in line: %s, should be VIEW <viewname>", line);
                    } // end if
                    initialComments = comments;
                    // The previous section is stored only now, once its records are complete; the
                    // last one is stored after the loop.
                    if (currentSection != null) {
                        sections.add(currentSection);
                    }
                    currentSection = recordFactory.createViewSection(viewName);
                    currentSection.setInitialComment(initialComments);
                    comments = new StringBuilder();
                } else if (currentSection != null) {
                    ViewFile.ViewRecord record = parseRecord(currentSection, line, comments);
                    // When parseRecord returns null (fewer than two tokens), the pending comments
                    // are kept for the next record.
                    if (record != null) {
                        currentSection.addRecord(record);
                        comments = new StringBuilder();
                    } // end if
                } else {
                    // record line before any VIEW line
                    reportError("Syntax error in line: %s, should be VIEW <viewname>", line);
                }
            } // end for
            if (currentSection != null) {
                sections.add(currentSection);
            }
        } // end if
    }

    /**
     * Reads the columns by position. With only type and cname, fbName defaults to cName, and a
     * dash in the fbName, flag, size or null-value column gives null. Example: "int count - 1 - -
     * 0" gives fbName null, count from convertIntegerOrDouble on "1", flag null, size null and
     * null value "0".
     */
    private ViewFile.ViewRecord parseRecord(ViewFile.ViewSection section, Token<ViewTokenId>[] line, CharSequence comments) {
        // Record fields: type cname fbname count flag size null

        if (line.length > 7) {
            reportError("Extra tokens in line: %s", line);
        } else if (line.length < 7) {
            reportError("Too few tokens in line: %s, should be (type, cname, fbname, count, flag, size, null)", line);
        } // end if
        // Token-count errors are only reported; a line with at least type and cname still becomes
        // a record, built from whatever columns exist.
        if (line.length < 2) {
            return null;
        } // end if
        Token<ViewTokenId> typeToken = line[0];
        if (!isType(typeToken.id())) {
            reportError("Syntax error: should start with type: %s", line);
        } // end if
        // Conversion is attempted even when the type check above failed.
        ViewBaseType type = convertType(typeToken);
        Token<ViewTokenId> cNameToken = line[1];
        if (cNameToken.id() != ViewTokenId.ID) {
            reportError("Syntax error: should start with type: %s", line);
        } // end if

        String cName = cNameToken.text().toString();
        String fbName = null;
        Number count = null;
        String size = null;
        ViewFile.ViewFlag flag = null;
        String nullValue = null;

        if (line.length > 2) {
            Token<ViewTokenId> fbNameToken = line[2];
            if (fbNameToken.id() != ViewTokenId.DASH) {
                if (fbNameToken.id() != ViewTokenId.ID) {
                    reportError("Syntax error: should be an identifier: %s", fbNameToken.text());
                } // end if
                fbName = fbNameToken.text().toString();
            } // end if
        } else {
            // fbName defaults to cName only when the line stops after cname; an explicit dash
            // gives null.
            fbName = cName;
        } // end if
        if (line.length > 3) {
            Token<ViewTokenId> countToken = line[3];
            count = convertIntegerOrDouble(countToken);
        }

        if (line.length > 4) {
            Token<ViewTokenId> flagToken = line[4];
            flag = convertFlag(flagToken);
        }
        // Index of the null-value column: 6 normally, and 7 or 8 when the size uses the comma
        // form.
        int nextPos = 6;
        if (line.length > 5) {
            Token<ViewTokenId> sizeToken = line[5];
            if (isDash(sizeToken.id())) {
                size = null;
            } else {
                // size may be followed by COMMA LITERAL_NUMBER
                Token<ViewTokenId> next = line.length > 6 ? line[6] : null;
                // With tokens 10 , 2 the size becomes "10,2" and the null value is read from index
                // 8; with 10 , and no number after it, the size becomes "10,0" and the null value
                // is read from index 7.
                if (next != null && next.id() == ViewTokenId.COMMA) {
                    nextPos++; // skip comma;
                    Token<ViewTokenId> yetNext = line.length > 7 ? line[7] : null;
                    if (yetNext != null && yetNext.id() == ViewTokenId.LITERAL_NUMBER) {
                        nextPos++;
                        size = sizeToken.text().toString() + next.text() + yetNext.text();
                    } else {
                        // missing number after the comma defaults to 0
                        size = sizeToken.text().toString() + next.text() + "0";
                    }
                } else {
                    size = sizeToken.text().toString();
                } // end token cheking
            } // end if
        } // end check for fsize_opt

        if (line.length > nextPos) {
            Token<ViewTokenId> nullValueToken = line[nextPos];
            // A dash means no null value; any other token is kept as its text.
            if (nullValueToken.id() != ViewTokenId.DASH) {
                nullValue = nullValueToken.text().toString();
            } // end if dash case
        } // end if

        ViewFile.ViewRecord record = recordFactory.createRecord(
                section, type, cName, fbName, count, flag, size, nullValue, comments);
        return record;
    }

    @Override
    protected boolean isNewLine(ViewTokenId tokenID) {
        return tokenID == ViewTokenId.NEW_LINE;
    }

    @Override
    protected boolean isWhitespace(ViewTokenId tokenID) {
        return tokenID == ViewTokenId.WHITESPACE;
    }

    @Override
    protected ViewBaseType convertType(Token<ViewTokenId> token) {
        return (ViewBaseType) super.convertType(token);
    }

    /**
     * A dash means no flag; text that is not one of ViewFlag's names is reported and also gives
     * null.
     */
    private ViewFile.ViewFlag convertFlag(Token<ViewTokenId> token) {
        if (token.id() == ViewTokenId.DASH) {
            return null;
        } // end if
        try {
            return ViewFile.ViewFlag.valueOf(token.text().toString());
        } catch (IllegalArgumentException iae) {
            reportError("Unexpected flag: %s", token);
            return null;
        } // end try-catch
    }

    /**
     * Returns the parser's own list, not a copy.
     */
    public List<ViewFile.ViewSection> getSections() {
        return sections;
    }

    @Override
    protected boolean isType(ViewTokenId tokenId) {
        // Accepts the type keywords of both VIEW and VIEW32; mbstring is the only one outside the
        // VIEW set.
        switch (tokenId) {
            // View
            case TYPE_INT:
            case TYPE_SHORT:
            case TYPE_LONG:
            case TYPE_CHAR:
            case TYPE_FLOAT:
            case TYPE_DOUBLE:
            case TYPE_STRING:
            case TYPE_CARRAY:
            case TYPE_DEC_T:
            // View32
            case TYPE_MBSTRING:
                return true;
        } // end switch
        return false;
    }

    @Override
    protected boolean isDash(ViewTokenId tokenID) {
        return tokenID == ViewTokenId.DASH;
    }

    @Override
    protected ModelBase.Type[] types() {
        // Lists the ViewType values first and then the View32Type values, so each keyword except
        // mbstring appears twice, once from each class.
        List<ModelBase.Type> result = new ArrayList<ModelBase.Type>();
        result.addAll(Arrays.asList(ViewType.values()));
        result.addAll(Arrays.asList(View32Type.values()));
        return result.toArray(new ModelBase.Type[0]);
    }

    @Override
    protected boolean isLiteralNumber(ViewTokenId tokenID) {
        return tokenID == ViewTokenId.LITERAL_NUMBER;
    }

    /**
     * Lets the caller create the ViewSection and ViewRecord objects, which are inner classes and
     * need an enclosing ViewFile.
     */
    public interface ViewRecordFactory {

        ViewFile.ViewRecord createRecord(ViewFile.ViewSection section, ViewBaseType type, String cName, String fbName,
                Number count, ViewFile.ViewFlag flag, String size, Object nullValue, CharSequence comments);

        ViewFile.ViewSection createViewSection(String name);
    }
}
