/*
 * Converts the HTML text of javadoc comment tags into FrameMaker MIF objects: paragraphs, lines,
 * font changes, cross-references, anchored images and tables. Each public translate call builds a
 * fresh HTMLToMIFTranslator, which walks each tag's text character by character. stateChanger
 * classifies the current position as ordinary text, an entity or an HTML tag, and the switch in
 * translate acts on the resulting state. Text gathers in a buffer that is flushed into the current
 * ParaLine, lines into the current Para, and finished Paras into the result list or the current
 * table cell. The ignoring flag and all table-building state live on the outer object, so every
 * translator created from one HtmlToMIF shares them.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;
import com.sun.tools.doclets.mifoutput.AFrame;
import com.sun.tools.doclets.mifoutput.ATbl;
import com.sun.tools.doclets.mifoutput.Cell;
import com.sun.tools.doclets.mifoutput.Char;
import com.sun.tools.doclets.mifoutput.Font;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Row;
import com.sun.tools.doclets.mifoutput.Tbl;
import com.sun.tools.doclets.mifoutput.TblBody;
import com.sun.tools.doclets.mifoutput.XRef;

import java.util.ArrayList;
import java.util.List;

/**
 * This class converts HTML text to MIF
 */

public class HtmlToMIF {

    // Parsing states
    static final int INIT = 0;
    /**
     * These values are both parser states and font codes: BOLD, ITALIC, CODE, SUPER, SUB and FONT
     * are pushed on the font stack, and a previous font of 0 (INIT) means that no font tag is
     * open.
     */
    static final int TRANSLATE = 1;
    static final int HTMLSPECIALCHAR = 2;
    static final int PREOPEN = 3;
    static final int PRECLOSE = 4;
    static final int OLOPEN = 5;
    static final int LIOPEN = 6;
    static final int LICLOSE = 7;
    static final int OLCLOSE = 8;
    static final int PARAOPEN = 9;
    static final int PARACLOSE = 10;
    static final int ITALIC = 11;
    static final int ITALICCLOSE = 12;
    static final int BOLD = 13;
    static final int BOLDCLOSE = 14;
    static final int CODE = 15;
    static final int CODECLOSE = 16;
    static final int SUPER = 17;
    static final int SUPERCLOSE = 18;
    static final int SUB = 19;
    static final int SUBCLOSE = 20;
    static final int HNOPEN = 21;
    static final int HNSUBOPEN = 22;
    static final int HNCLOSE = 23;
    static final int HREFOPEN = 24;
    static final int HREFCLOSE = 25;
    static final int BLOCKQUOTEOPEN = 26;
    static final int BLOCKQUOTECLOSE = 27;
    /**
     * The four BOLD* combinations never come from the keyword table; generateFont derives them
     * when bold nests directly with italic, code, superscript or subscript, and addFont maps each
     * one to a combined style.
     */
    static final int BOLDITALIC = 28;
    static final int BOLDCODE = 29;
    static final int BOLDSUPER = 30;
    static final int BOLDSUB = 31;
    static final int ULOPEN = 32;
    static final int ULCLOSE = 33;
    static final int DEFAULTFONT = 34;
    /**
     * HN is only an intermediate value from htmlStates; htmlKeyWordState replaces it with one of
     * the four heading-open states, depending on the digit in the tag name.
     */
    static final int HN = 35;
    static final int IMAGE = 36;
    /**
     * Returned for any tag name not in htmlKeyWords; stateChanger warns, resets the state to INIT
     * and skips the whole tag up to its '>'.
     */
    static final int UNKNOWNHTML = 37;
    static final int BR = 38;
    static final int HNSUBSUBOPEN = 39;
    /**
     * html, meta and hr map here, and stateChanger sets it directly for every "<!" declaration
     * other than a comment, so these tags produce no output.
     */
    static final int NOOP = 40;
    /**
     * The head, title and style opening tags map to IGNORE; their closing tags and both body tags
     * map to DONTIGNORE, which ends suppressed output.
     */
    static final int IGNORE = 41;
    static final int DONTIGNORE = 42;
    /**
     * The FONT code may carry the extra bit 0x10000 when the face is fixed-width; checkOpeningFont
     * compares only the low 8 bits, so either form is closed by FONTCLOSE.
     */
    static final int FONT = 43;
    static final int FONTCLOSE = 44;
    static final int TABLEOPEN = 45;
    static final int TABLECLOSE = 46;
    static final int TROPEN = 47;
    static final int TRCLOSE = 48;
    static final int TDOPEN = 49;
    static final int TDCLOSE = 50;
    static final int DIVOPEN = 51;
    static final int DIVCLOSE = 52;
    static final int CENTEROPEN = 53;
    static final int CENTERCLOSE = 54;
    static final int DEFLISTOPEN = 55;
    static final int DEFLISTCLOSE = 56;
    static final int DEFTERMOPEN = 57;
    static final int DEFTERMCLOSE = 58;
    static final int DEFOPEN = 59;
    static final int DEFCLOSE = 60;
    static final int THOPEN = 61;
    static final int THCLOSE = 62;
    static final int HNSUBSUBSUBOPEN = 63;

    /**
     * Parallel to charArr: the entity at index n is replaced by charArr[n]. stateChanger
     * lower-cases the entity name and appends ';' before comparing, so "&LT" and "&lt;" both match
     * the second entry.
     */
    static String[] htmlSpecialChars = {
        "&gt;",
        "&lt;",
        "&amp;",
        "&quot;",
        "&reg;", // registered mark
        "&copy;", // copyright
        "&nbsp;", // hard space
        "&#153;", // trademark
    };

    /**
     * The hard-space entity maps to an ordinary space, which translateChar then treats like any
     * other whitespace, so it is collapsed with the spaces around it outside pre blocks.
     */
    static char[] charArr = {
        '>',
        '<',
        '&',
        '"',
        (char) 0xa8,
        (char) 0xa9,
        ' ',
        (char) 0xaa,
    };

    /**
     * Parallel to htmlStates, index by index. Closing tags keep their leading '/', and lookup is
     * an exact match on the lower-cased tag name, so the first equal entry wins.
     */
    static String[] htmlKeyWords = {
        "pre", "/pre",
        "p", "/p",
        "h1", "/h1",
        "h2", "/h2",
        "h3", "/h3",
        "h4", "/h4",
        "h5", "/h5",
        "h6", "/h6",
        "b", "/b",
        "strong", "/strong",
        "img",
        "i", "/i",
        "em", "/em",
        "cite", "/cite",
        "code", "/code",
        "tt", "/tt",
        "sup", "/sup",
        "sub", "/sub",
        "ol", "/ol",
        "a", "/a",
        "li", "/li",
        "ul", "/ul",
        "blockquote", "/blockquote",
        "br",
        "html", "/html",
        "head", "/head",
        "title", "/title",
        "body", "/body",
        "style", "/style",
        "meta",
        "!doctype",
        "hr",
        "font", "/font",
        "div", "/div",
        "table", "/table",
        "tr", "/tr",
        "td", "/td",
        "th", "/th",
        "var", "/var",
        "kbd", "/kbd",
        "samp", "/samp",
        "center", "/center",
        "dl", "/dl",
        "dt", "/dt",
        "dd", "/dd",
    };

    /**
     * Each entry is the state for the keyword at the same index in htmlKeyWords; for example
     * "cite", "var", "i" and "em" all map to ITALIC, while "tt", "kbd" and "samp" map to CODE.
     */
    static int[] htmlStates = {
        PREOPEN, PRECLOSE,
        PARAOPEN, PARACLOSE,
        HN, HNCLOSE,
        HN, HNCLOSE,
        HN, HNCLOSE,
        HN, HNCLOSE,
        HN, HNCLOSE,
        HN, HNCLOSE,
        BOLD, BOLDCLOSE,
        BOLD, BOLDCLOSE,
        IMAGE,
        ITALIC, ITALICCLOSE,
        ITALIC, ITALICCLOSE,
        ITALIC, ITALICCLOSE,
        CODE, CODECLOSE,
        CODE, CODECLOSE,
        SUPER, SUPERCLOSE,
        SUB, SUBCLOSE,
        OLOPEN, OLCLOSE,
        HREFOPEN, HREFCLOSE,
        LIOPEN, LICLOSE,
        ULOPEN, ULCLOSE,
        BLOCKQUOTEOPEN, BLOCKQUOTECLOSE,
        BR,
        NOOP, NOOP,
        IGNORE, DONTIGNORE,
        IGNORE, DONTIGNORE,
        DONTIGNORE, DONTIGNORE,
        IGNORE, DONTIGNORE,
        NOOP,
        NOOP,
        NOOP,
        FONT, FONTCLOSE,
        DIVOPEN, DIVCLOSE,
        TABLEOPEN, TABLECLOSE,
        TROPEN, TRCLOSE,
        TDOPEN, TDCLOSE,
        THOPEN, THCLOSE,
        ITALIC, ITALICCLOSE,
        CODE, CODECLOSE,
        CODE, CODECLOSE,
        CENTEROPEN, CENTERCLOSE,
        DEFLISTOPEN, DEFLISTCLOSE,
        DEFTERMOPEN, DEFTERMCLOSE,
        DEFOPEN, DEFCLOSE,
    };

    /**
     * Resolved once when the class is loaded; addPara gives this style to every paragraph written
     * inside a table row or data cell.
     */
    public static String tableTextStyle =
        MIFObject.getStyle("TableText");

    MIFObject mifObject;
    /**
     * When false, seeTagToMIF drops the package or class qualifier from link text for targets in
     * the current package or class.
     */
    boolean split = true;
    /**
     * Set and cleared by IGNORE and DONTIGNORE states. While it is true, every method that writes
     * output returns at once, and because it lives on the outer object it carries over to later
     * translate calls.
     */
    boolean ignoring = false;
    /**
     * The body of the table being built; it is non-null only between a table's opening and closing
     * tags, and rows are added only while it is set.
     */
    TblBody tbl = null;
    /**
     * Per column, the number of rows still to be covered by a cell with rowspan, counting the
     * current row. It is grown on demand, decremented at each new row, and columns with a positive
     * count receive placeholder cells.
     */
    int[] rowspan;
    /**
     * The table's width attribute, resolved against MIFConfiguration.tablewidth; a cell's
     * percentage width is taken relative to this value.
     */
    int tablewidth;
    boolean center = false;
    Row row = null;
    /**
     * Largest column count seen in any row of the current table; it sizes the Tbl built when the
     * table closes.
     */
    int maxCols = 0;
    /**
     * Index of the next column to fill in the current row, advanced by placeholder cells and by
     * each cell's colspan.
     */
    int colNum = 0;
    /**
     * Count of rows opened so far in the current table; it is used to record how many leading rows
     * are header rows.
     */
    int rowNum = 0;
    int topHeadRows = 0;
    int leftHeadCols = 0;
    /**
     * The cell that receives finished paragraphs; while it is non-null, addPara puts paragraphs
     * here instead of into the result list. It stays set after a cell closes until the next row or
     * the table close.
     */
    Cell cell = null;
    /**
     * Widest width seen for each column of the current table, one slot per column index; it is
     * zeroed at each table open and handed to the Tbl at close.
     */
    int[] cellWidths = new int[50];
    /**
     * True between a data or header cell opening and its close; it makes addPara use the table
     * text style and lets a second cell open close the first one implicitly.
     */
    boolean inTblCellFlag = false;
    /**
     * True inside a table row; it lets a second row open close the first one implicitly.
     */
    boolean inTRFlag = false;
    /**
     * True inside a header cell, so that its paragraphs get the TableHead style instead of the
     * table text style.
     */
    boolean inTHFlag = false;

    /**
     * Reads the split setting from the configuration once, when the converter is built.
     */
    public HtmlToMIF(MIFObject mifObject) {
        this.mifObject = mifObject;
        split = MIFConfiguration.splitclasses;
    }

    /**
     * Fixed-capacity int stack with 128 slots. Push on a stack holding 127 entries warns and drops
     * the value, so at most 127 are stored; pop and peek on an empty stack warn and return 0.
     */
    class Stack {
        final int STACKHEIGHT = 128;
        int[] stack = new int[STACKHEIGHT];
        int pos = 0;

        public void push(int data) {
            if (pos == (STACKHEIGHT - 1)) {
                MIFObject.message().warning("mifdoclet.Stack_Overflow");
                return;
            } else {
                stack[pos++] = data;
            }
        }

        public int pop() {
            if (empty()) {
                MIFObject.message().warning("mifdoclet.Stack_Underflow");
                return 0;
            } else {
                return (stack[--pos]);
            }
        }

        public int peek() {
            if (empty()) {
                MIFObject.message().warning("mifdoclet.Stack_Underflow");
                return 0;
            } else {
                return (stack[pos - 1]);
            }
        }

        public boolean empty() {
            return (pos == 0);
        }

        public boolean contains(int data) {
            // Scans from the top down to the bottom and reports whether the value appears
            // anywhere, not just at the top.
            for (int i = pos; --i >= 0; ) {
                if (stack[i] == data) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Holds the per-call parsing state for one translation: the current paragraph and line, the
     * text buffer, the tag and font stacks, and the result list. An instance is meant for a single
     * translate call.
     */
    public class HTMLToMIFTranslator {

        Doc doc;
        /**
         * Style for the first paragraph and for paragraphs that follow a closing pre, list,
         * heading or table.
         */
        String styleFirst = "";
        /**
         * Style used for ordinary paragraph breaks such as p, dl, dt, dd, div, images and table
         * cells.
         */
        String styleCont = "";
        String styleBlockQuote = "";
        String styleHnOpen = "";
        String styleHnSubOpen = "";
        String styleHnSubSubOpen = "";
        String styleHnSubSubSubOpen = "";
        /**
         * Chosen by decideBulletOrNumberedStyle at each li just before the paragraph break that
         * uses it.
         */
        String styleLi = "";
        String styleCode = "";
        /**
         * Result list of finished Para objects, in document order; paragraphs written inside a
         * table cell go to that cell instead.
         */
        List paragraphs = new ArrayList();
        Tag[] tags;
        Para para;
        ParaLine paraline;
        /**
         * Cached font object that addFont writes to restore the default font when the last font
         * tag closes.
         */
        Font defaultfont = Font.find("");
        int state;
        /**
         * Code of the font being opened, or of the font restored by addLastFont; FONT may include
         * the fixed-width bit.
         */
        int font;
        /**
         * True after whitespace, so a run of spaces, tabs and newlines collapses to a single
         * buffered space.
         */
        boolean lastSpace = false;
        /**
         * Previous character handled by translateChar, used to spot a lower-case to upper-case
         * change for discretionary hyphens.
         */
        int lastChar = 0;
        /**
         * Set by every paragraph break, so the first whitespace character after the break is
         * dropped instead of starting the new paragraph with a space.
         */
        boolean newpara = false;
        /**
         * False until the first li of a list; it selects the second ordered-list item style for
         * later items and is cleared when a list closes.
         */
        boolean lifound = false;
        /**
         * True between pre and its closing tag; whitespace is kept literally, newlines break
         * paragraphs and apostrophes stay straight.
         */
        boolean prefound = false;
        /**
         * Double quotes alternate between two replacement characters, starting with the opening
         * one in each paragraph.
         */
        boolean openQuote = true;

        /**
         * Text waiting to be written; adjustParaLineForBuffer turns it into one MIFString on the
         * current line and clears it.
         */
        StringBuffer buf = new StringBuffer();

        /**
         * Holds open list and heading states, so a closing list tag can check its opening and an
         * li can tell ordered lists from unordered ones.
         */
        Stack stateStack;
        Stack fontStack;

        String parseText = "";
        String htmlKeyWord = null;
        String htmlParams = null;
        /**
         * Attribute name/value pairs written by burstParams, in alternating slots and ended by a
         * null entry.
         */
        String[] params = new String[50];
        char htmlSpecialChar;
        /**
         * Target of the most recent anchor; it is appended to the link text when the anchor
         * closes.
         */
        String href = "";

        /*
        **     Class Constructor
        */

        HTMLToMIFTranslator(
            Doc doc,
            String styleFirst,
            String styleCont) {
                // Starts a fresh paragraph in styleFirst and reads the tags to translate from the
                // doc's own inline tags.
                this.doc = doc;
                this.styleFirst = styleFirst;
                this.styleCont = styleCont;
                para = new Para(MIFObject.getStyle(styleFirst));
                paraline = new ParaLine();
                tags = doc.inlineTags();
        }

        HTMLToMIFTranslator(
            Doc doc,
            Tag[] tags,
            String styleFirst,
            String styleCont) {
                this.doc = doc;
                this.tags = tags;
                this.styleFirst = styleFirst;
                this.styleCont = styleCont;
                para = new Para(MIFObject.getStyle(styleFirst));
                paraline = new ParaLine();
        }

        HTMLToMIFTranslator(
            Doc doc,
            Para para,
            String styleCont) {
                // Continues a paragraph supplied by the caller; styleFirst stays the empty string,
                // which is what later closing pre, list, heading and table tags pass to
                // MIFObject.getStyle.
                this.doc = doc;
                this.styleCont = styleCont;
                this.para = para;
                paraline = new ParaLine();
                tags = doc.inlineTags();
        }

        HTMLToMIFTranslator(
            Doc doc,
            Tag[] tags,
            Para para,
            String styleCont) {
                // Like the constructor above, but translates the given tags instead of the doc's
                // inline tags.
                this.doc = doc;
                this.tags = tags;
                this.styleCont = styleCont;
                this.para = para;
                paraline = new ParaLine();
         }

        /*
        **     Initialization
        */

        private void initTranslate() {
            // Builds new, empty stacks for each translation and reads the block, heading and code
            // styles from the owning MIFObject.
            initBuffer();
            state = INIT;
            stateStack = new Stack();
            fontStack = new Stack();
            styleBlockQuote = mifObject.getBlockQuoteStyle();
            styleHnOpen = mifObject.getHnOpenStyle();
            styleHnSubOpen = mifObject.getHnSubOpenStyle();
            styleHnSubSubOpen = mifObject.getHnSubSubOpenStyle();
            styleHnSubSubSubOpen = mifObject.getHnSubSubSubOpenStyle();
            styleCode = mifObject.getCodeStyle();
        }

        private void initBuffer() {
            // Clearing lastSpace means the first whitespace after a flush or tag start is buffered
            // as a space unless newpara drops it.
            lastSpace = false;
            lastChar = 0;
            buf.setLength(0);
        }

        /*
        **     HTML tag param access
        */

        private void burstParams() {
            // Splits htmlParams into name/value pairs in params. For example, src="a.gif" width=10
            // gives "src", "a.gif", "width", "10" and then null.
            int nParam = 0;
            int mode;
            int maxLen = htmlParams.length();
            int i = 0;
            int j = 0;
            char quoteChar = 0;
            char ch = 0;
            // mode 1 means a name is being read, so '=' ends it; mode 0 means a value is being
            // read, in which '=' is ordinary text.
            mode = 1;

            while (i < maxLen) {
                ch = 0;
                for (; i < maxLen; i++) {
                    ch = htmlParams.charAt(i);
                    if (ch == quoteChar) {
                        break;
                    }

                    if (ch <= ' ' && quoteChar == 0) {
                        // whitespace ends an unquoted parameter value
                        if (j == i) {
                            // skip initial whitespace
                            j++;
                            continue;
                        }
                        break;
                    }

                    if (ch == '=' && mode != 0) {
                        break;
                    }

                    if ((ch == '"' || ch == '\'') && j == i) {
                        // start of quoted parameter
                        j = i + 1;
                        quoteChar = ch;
                        continue;
                    }
                }
                // When the scan ends at the start position, as with an empty quoted value, the
                // entry is the empty string.
                String param = "";
                if (j < i && i <= maxLen) {
                    param = htmlParams.substring(j, i);
                }
                i++;
                j = i;
                params[nParam] = param;
                nParam++;
                quoteChar = 0;

                // A name ended by '=' switches to value mode, and the next pass of the outer loop
                // reads the value.
                if (ch == '=') {
                    mode = 0;
                    continue;
                }
                // A name without '=' still gets a value slot, so pairs stay aligned; for example
                // nowrap becomes "nowrap" followed by "".
                if (mode != 0) {
                    // If there was no = (mode is still 1), set value to empty.
                    params[nParam] = "";
                    nParam++;
                }
                mode = 1;
            }
            // The null entry is the terminator that getParam's loop stops on.
            params[nParam] = null;
        }

        private String getParam(String parmType) {
            // Steps through names only, comparing without regard to case, and returns the first
            // matching value or null when the name is absent.
            for (int i = 0; params[i] != null; i += 2) {
                if (parmType.equalsIgnoreCase(params[i])) {
                    return params[i + 1];
                }
            }
            return null;
        }

        private String getParam(String parmType, String defaultVal) {
            String val = getParam(parmType);
            return val != null ? val : defaultVal;
        }

        private int getInt(String parmType, int defaultVal) {
            // With a base of 100, a percentage gives back its own number, for example "50%" gives
            // (50 * 100 + 50) / 100 = 50.
            return getInt(parmType, defaultVal, 100);
        }

        /*
        **     HTML tag param usage services
        */

        private int getInt(String parmType, int defaultVal, int base) {
            // Reads an integer loosely: digits accumulate in order and any other character except
            // '-', '%' and '*' is skipped, so "12px" gives 12. A missing attribute gives
            // defaultVal.
            String value = getParam(parmType);
            if (value == null) {
                return defaultVal;
            }
            int result = 0;
            boolean percent = false;
            boolean neg = false;
            for (int i = 0; i < value.length(); i++) {
                int ch = value.charAt(i);
                if (ch > ' ') {
                    if (ch == '-') {
                        // Each minus sign flips the sign, so "--5" gives 5.
                        neg = !neg;
                    } else if (ch == '%') {
                        percent = true;
                    } else if (ch == '*') {
                        // A '*' resets the running value to -1; any digits after it keep
                        // accumulating from that value.
                        result = -1;
                    } else if ('0' <= ch && ch <= '9') {
                        result = result * 10 + (ch - '0');
                    }
                }
            }
            if (neg) {
                result = -result;
            }
            if (percent) {
                // Percentages scale by base with rounding; "50%" with base 400 gives (50 * 400 +
                // 50) / 100 = 200.
                result = (result * base + 50) / 100;
            }
            return result;
        }

        private int getColor(String parmType, int defaultVal) {
            // Turns a color attribute into an RGB integer; a missing attribute returns defaultVal.
            String value = getParam(parmType);
            if (value == null) {
                return defaultVal;
            }
            value = value.toLowerCase();
            // Hex digits after '#' accumulate and any other characters are skipped, so "#ff0000"
            // gives 0xff0000.
            if (value.startsWith("#")) {
                int result = 0;
                for (int i = 1; i < value.length(); i++) {
                    char c = value.charAt(i);
                    int h = -1;
                    if ('0' <= c && c <= '9') {
                        h = c - '0';
                    } else if ('a' <= c && c <= 'f') {
                        h = (c - 'a') + 10;
                    }
                    if (h >= 0) {
                        result = result * 16 + h;
                    }
                }
                return result;
            } else if ("white".startsWith(value)) {
                return 0xffffff;
            } else if ("black".startsWith(value)) {
                return 0x000000;
            } else if ("silver".startsWith(value)) {
                return 0xc0c0c0;
            } else if ("gray".startsWith(value)) {
                return 0x808080;
            } else if ("maroon".startsWith(value)) {
                return 0x800000;
            } else if ("red".startsWith(value)) {
                return 0xff0000;
            } else if ("purple".startsWith(value)) {
                return 0x800080;
            } else if ("fuchsia".startsWith(value)) {
                return 0xff00ff;
            } else if ("green".startsWith(value)) {
                return 0x008000;
            } else if ("lime".startsWith(value)) {
                return 0x00ff00;
            } else if ("olive".startsWith(value)) {
                return 0x808000;
            } else if ("yellow".startsWith(value)) {
                return 0xffff00;
            } else if ("navy".startsWith(value)) {
                return 0x000080;
            } else if ("blue".startsWith(value)) {
                return 0x0000ff;
            } else if ("teal".startsWith(value)) {
                return 0x008080;
            } else if ("aqua".startsWith(value)) {
                return 0x00ffff;
            } else {
                // Unrecognized names give white, which the cell code treats the same as no
                // background color.
                return 0xffffff;
            }
        }

        /*
        **     Desceandant parsing funcs
        */

        private void charTab(ParaLine paraline) {
            // The buffer is flushed first so the tab lands after any pending text; the three
            // methods below follow the same order.
            if (ignoring) {
                return;
            }
            adjustParaLineForBuffer();
            paraline.addContent(Char.tab);
        }

        private void hardSpace(ParaLine paraline) {
            if (ignoring) {
                return;
            }
            adjustParaLineForBuffer();
            paraline.addContent(Char.hardSpace);
        }

        private void emDash(ParaLine paraline) {
            if (ignoring) {
                return;
            }
            adjustParaLineForBuffer();
            paraline.addContent(Char.emDash);
        }

        private void discHyphen(ParaLine paraline) {
            if (ignoring) {
                return;
            }
            adjustParaLineForBuffer();
            paraline.addContent(Char.discHyphen);
        }

        private void hardReturn(ParaLine paraline) {
            if (ignoring) {
                return;
            }
            adjustParaLineForBuffer();
            // Ends the current line inside the current paragraph and starts a new line, without
            // starting a new paragraph.
            paraline.addContent(Char.hardReturn);
            para.addLine(paraline);
            this.paraline = new ParaLine();
        }

        private void adjustParaLineForBuffer() {
            if (ignoring) {
                return;
            }
            // Does nothing when the buffer is empty, so repeated calls add no empty strings.
            if (buf.length() > 0) {
                paraline.addContent(MIFString.find(buf));
                initBuffer();
            }
        }

        private void adjustParaParaLine() {
            // Breaks the paragraph only if there is something to close, so consecutive p or dl
            // tags do not produce empty paragraphs.
            if (!para.isEmpty() || !paraline.isEmpty() || buf.length() > 0) {
                adjustParaParaLine(styleCont);
            }
        }

        private void addPara() {
            // Empty paragraphs are dropped. Inside tables the paragraph style is replaced:
            // TableHead in header cells, and the table text style in data cells or rows.
            if (para.isEmpty()) {
                return;
            }
            if (inTHFlag) {
                para.setPgfTag("TableHead");
            } else if (inTblCellFlag || inTRFlag) {
                para.setPgfTag(tableTextStyle);
            }
            // While a table cell is open, paragraphs go into it instead of the result list.
            if (cell != null) {
                cell.addPara(para);
            } else {
                paragraphs.add(para);
            }
        }

        private void adjustParaParaLine(String styleName) {
            if (ignoring) {
                return;
            }
            // Closes the current line and paragraph, then starts a new paragraph in the given
            // style; newpara makes the next whitespace character disappear.
            newpara = true;
            adjustParaLineForBuffer();
            para.addLine(paraline);
            addPara();
            para = new Para(MIFObject.getStyle(styleName));
            paraline = new ParaLine();
            // Every new paragraph starts with an opening quote.
            openQuote = true;
        }

        private boolean checkOpeningTag(int oldstate) {
            // Pops the top state even when it does not match; on a mismatch it warns and the
            // popped entry is lost. An empty stack returns false without a warning.
            if (!stateStack.empty()) {
                int i = stateStack.pop();
                if (i == oldstate) {
                    return true;
                } else {
                    MIFObject.message().warning(
                        "mifdoclet.Opening_Tag",
                        MIFObject.getDocName(doc),
                        htmlKeyWord);
                }
            }
            return false;
        }

        private boolean checkOpeningFont(int oldfont) {
            if (!fontStack.empty()) {
                int i = fontStack.pop();
                // Only the low 8 bits are compared, so a fixed-width FONT entry (FONT | 0x10000)
                // still matches FONT.
                if ((i & 0xff) == oldfont) {
                    // After a matching close, the enclosing font (or the default) is written
                    // again, so text continues in the outer style.
                    addLastFont();
                    return true;
                } else {
                    MIFObject.message().warning(
                        "mifdoclet.Opening_Tag",
                        MIFObject.getDocName(doc),
                        htmlKeyWord);
                }
            }
            return false;
        }

        /**
         * Consumes an HTML comment.  Warning is issued if the comment was not
         * closed.  Returns index of the comment's closing '>'.
         */
        private int consumeHtmlComment(Doc doc, int index, String text) {
            // Searches from the '<', so "<!-- x -->" at 0 finds "-->" at 7 and returns 9. An
            // unterminated comment returns the text length, which ends the caller's loop.
            int ctrlPos = text.indexOf("-->", index);
            if (ctrlPos <= 1 || text.length() < ctrlPos + 3) {
                MIFObject.message().warning(
                    "mifdoclet.Unterminated_Comment",
                    MIFObject.getDocName(doc),
                    text.substring(index));
                return text.length();
            } else {
                return ctrlPos + 2;
            }
        }

        private void addLastFont() {
            // Makes the new top of the font stack current again, or writes the default font when
            // no font tag is still open.
            if (!fontStack.empty()) {
                font = fontStack.peek();
                addFont(font);
            } else {
                addFont(DEFAULTFONT);
            }
        }

        private boolean inCode() {
            // Only the exact CODE code counts, so a fixed-width FONT tag does not switch off em
            // dashes or apostrophe replacement.
            return (prefound || fontStack.contains(CODE));
        }

        private boolean decideBulletOrNumberedStyle() {
            // An li counts only when the innermost open list-or-heading entry is a list; otherwise
            // it is ignored and no paragraph break happens.
            if (!stateStack.empty()) {
                switch (stateStack.peek()) {
                    case OLOPEN:
                        // The first item of an ordered list uses the first style; lifound is set
                        // after it, so later items use the second style.
                        styleLi = ((lifound)
                            ? mifObject.getOlLiStyle2()
                            : mifObject.getOlLiStyle1());
                        return true;
                    case ULOPEN:
                        styleLi = mifObject.getUlLiStyle();
                        return true;
                }
            }
            return false;
        }

        /*
        **     Font handling services
        */

        private void fontChanger() {
            // Reads the enclosing font before pushing the new code, so generateFont can combine
            // the two.
            int prevFont = 0;
            if (!fontStack.empty()) {
                prevFont = fontStack.peek();
            }
            generateFont(prevFont);
            fontStack.push(state);
        }

        private void generateFont(int prevFont) {
            // Writes the new font when no font was open, or a combined font when bold nests with
            // another font. For example, in bold then italic, bold is written, then the italic tag
            // finds BOLD as its previous font and writes BOLDITALIC. Other nestings, such as
            // italic inside code, write nothing and keep the outer font.
            if (prevFont == 0) {
                addFont(font);
            }
            int[][] fontcodes = {
                {BOLD, ITALIC, BOLDITALIC},
                {BOLD, CODE, BOLDCODE},
                {BOLD, SUPER, BOLDSUPER},
                {BOLD, SUB, BOLDSUB},
            };
            for (int i = 0; i < fontcodes.length; i++) {
                if ((font == fontcodes[i][0] && prevFont == fontcodes[i][1]) ||
                    (font == fontcodes[i][1] && prevFont == fontcodes[i][0])) {
                        addFont(fontcodes[i][2]);
                        return;
                }
            }
        }

        public void addFont(int chFont) {
            if (ignoring) {
                return;
            }

            // Pending text is flushed first, so it stays in the font that was active when it was
            // read.
            adjustParaLineForBuffer();
            Font f;
            if (chFont == DEFAULTFONT) {
                paraline.addContent(defaultfont);
                return;
            } else if (chFont == ITALIC) {
                f = Font.find(MIFObject.getStyle("Italic"));
            } else if (chFont == BOLD) {
                f = Font.find(MIFObject.getStyle("Bold"));
            } else if (chFont == CODE || chFont == (FONT | 0x10000)) {
                // A FONT tag with a fixed-width face carries bit 0x10000
                // and is shown in the code font.
                f = Font.find(MIFObject.getStyle("Code"));
            } else if (chFont == SUPER) {
                f = Font.find(MIFObject.getStyle("Superscript"));
            } else if (chFont == SUB) {
                f = Font.find(MIFObject.getStyle("Subscript"));
            } else if (chFont == BOLDITALIC) {
                f = Font.find(MIFObject.getStyle("BoldItalic"));
            } else if (chFont == BOLDCODE) {
                f = Font.find(MIFObject.getStyle("BoldCode"));
            } else if (chFont == BOLDSUPER) {
                f = Font.find(MIFObject.getStyle("BoldSuperscript"));
            } else if (chFont == BOLDSUB) {
                f = Font.find(MIFObject.getStyle("BoldSubscript"));
            } else {
                // Codes without a style of their own, including a FONT tag with no fixed-width
                // face, write the font named by the empty string.
                f = Font.find("");
            }
            paraline.addContent(f);
        }

        private void addAFrameToParaLine(int frameNum) {
            if (ignoring) {
                return;
            }
            // The frame number comes from mifObject.buildGIFImportObject; the image paragraph
            // break before this call has already flushed the buffer.
            AFrame a = new AFrame(frameNum);
            paraline.addContent(a);
        }

        /*
        **     Char processing services
        */

        private void translateChar(ParaLine possibleparaline, char indchar) {
            if (ignoring) {
                return;
            }
            // Long runs of text are flushed once the buffer holds 55 characters, so no single
            // MIFString grows without bound.
            if (buf.length() >= 55) {
                adjustParaLineForBuffer();
            }
            switch (indchar) {
                case '\t':
                    // A tab becomes a tab character only inside <pre>; otherwise it falls
                    // through and is treated as whitespace.
                    if (prefound) {
                        charTab(possibleparaline);
                        break;
                    }
                    // fall thru
                case '\r':
                case '\n':
                case ' ':
                    if (prefound && indchar != '\t') {
                        if (indchar == '\n') {
                            adjustParaParaLine(styleCode);
                        } else {
                            hardSpace(possibleparaline);
                        }
                        break;
                    }
                    // The first whitespace after a paragraph break is dropped, but lastSpace is
                    // still set below, so the following whitespace is dropped too.
                    if (newpara) {
                        newpara = false;
                        break;
                    }
                    // Collapses a whitespace run to one space; "a  \n b" buffers "a b".
                    if (!lastSpace) {
                        buf.append(' ');
                    }
                    break;

                case '"':
                    // Successive double quotes alternate between the opening and closing
                    // replacement characters.
                    buf.append(openQuote ? (char) 0xd2 : (char) 0xd3);
                    openQuote = !openQuote;
                    break;

                case '\'':
                    // Apostrophes stay straight inside code and pre text and are replaced by
                    // another character everywhere else.
                    buf.append(inCode() ? '\'' : (char) 0xd5);
                    break;

                default:
                    newpara = false;
                    // A lower-case letter followed by an upper-case one gets a discretionary
                    // hyphen between them, so "getValue" can break between "get" and "Value".
                    if (Character.isUpperCase(indchar) &&
                        Character.isLowerCase((char) lastChar)) {
                            discHyphen(possibleparaline);
                    }
                    buf.append(indchar);
                    break;
            }
            // Every character, including those written without buffering, updates the whitespace
            // and previous-character tracking.
            lastSpace = indchar == ' ' || indchar == '\t' ||
                indchar == '\n' || indchar == '\r';
            lastChar = indchar;
        }

        /**
         * Map HTML keyword (lowercase) to parser state using htmlKeyWords[]
         * and htmlStates[] tables.
         */
        private int htmlKeyWordState() {
            // Linear search of the keyword table on the lower-cased name; no match leaves
            // UNKNOWNHTML.
            int state = UNKNOWNHTML;
            String kw = htmlKeyWord.toLowerCase();
            for (int i = 0; i < htmlKeyWords.length; ++i) {
                if (kw.equals(htmlKeyWords[i])) {
                    state = htmlStates[i];
                    break;
                }
            }
            // Heading tags are split by the digit after 'h': "H2" becomes "h2", maps to HN and
            // then to HNSUBOPEN, while h4 through h6 all become HNSUBSUBSUBOPEN. Closing heading
            // tags map straight to HNCLOSE.
            if (state == HN) {
                switch (kw.charAt(1)) {
                    case '1':
                        state = HNOPEN;
                        break;
                    case '2':
                        state = HNSUBOPEN;
                        break;
                    case '3':
                        state = HNSUBSUBOPEN;
                        break;
                    default:
                        state = HNSUBSUBSUBOPEN;
                        break;
                }
            }
            return state;
        }

        /*
        **     HTML tags parsing processor
        */

        private int stateChanger(int i) {
            // Sets state for the character at i and returns the index of the last character it
            // consumed; translate's loop then continues from the next one.
            char indchar = parseText.charAt(i);
            switch (indchar) {
                case '<': /* any html keyword */ {
                    // A '<' that ends the text sets INIT, so nothing is written for it.
                    if (parseText.length() <= i + 1) {
                        MIFObject.message().warning(
                            "mifdoclet.Illegal_html",
                            MIFObject.getDocName(doc),
                            htmlKeyWord);
                        state = INIT;
                        return i;
                    }
                    char ichar1 = parseText.charAt(i + 1);
                    boolean isAlpha = false;
                    if ((ichar1 >= 'a' && ichar1 <= 'z') ||
                            (ichar1 >= 'A' && ichar1 <= 'Z')) {
                        isAlpha = true;
                    }
                    // A '<' not followed by a letter, '/' or '!' is ordinary text, as in "a < b".
                    if (!(ichar1 == '/' || ichar1 == '!' || isAlpha)) {
                        state = TRANSLATE;
                        return i;
                    }
                    int ctrlPos = parseText.indexOf('>', i + 1);
                    // Without a later '>', the '<' is written literally.
                    if (ctrlPos <= i + 1) {
                        state = TRANSLATE;
                        return i;
                    }
                    if (isAlpha && ichar1 < 'Z') {
                        ichar1 += 'a' - 'A';
                    }
                    // The tag name runs from after '<' to the first whitespace or '>', and the
                    // rest is the attribute text; "<a href=x>" gives name "a" and attributes
                    // "href=x".
                    int j = i + 2;
                    while (j < ctrlPos && parseText.charAt(j) > ' ') {
                        j++;
                    }
                    htmlKeyWord = parseText.substring(i + 1, j);
                    htmlParams = (j < ctrlPos) ?
                        parseText.substring(j + 1, ctrlPos).trim() : "";
                    // Comments are skipped up to their closing "-->" and nothing is written.
                    if (htmlKeyWord.startsWith("!--")) {
                        i = consumeHtmlComment(doc, i, parseText);
                        state = INIT;
                        return i;
                    }
                    // Other "<!" declarations are skipped up to the first '>' without a table
                    // lookup.
                    if (ichar1 == '!') {
                        state = NOOP;
                        return ctrlPos;
                    }
                    state = htmlKeyWordState();
                    // Unknown tags are skipped up to their '>' after a warning.
                    if (state == UNKNOWNHTML) {
                        MIFObject.message().warning(
                            "mifdoclet.Unsupported_html",
                            MIFObject.getDocName(doc),
                            htmlKeyWord);
                        state = INIT;
                    }
                    return ctrlPos;
                }
                case '&':
                    /* special html chars */ {
                    // An entity name is made of letters, digits and '#', and the scan stops at the
                    // first other character or at 20 characters from the '&'.
                    int maxLen = i + 20;
                    if (maxLen > parseText.length()) {
                        maxLen = parseText.length();
                    }
                    int j = i + 1;
                    char k = ' ';
                    state = TRANSLATE;
                    while (j < maxLen) {
                        k = parseText.charAt(j);
                        if ((k == '#') ||
                            (k >= 'a' && k <= 'z') ||
                            (k >= 'A' && k <= 'Z') ||
                            (k >= '0' && k <= '9')) {
                                j++;
                        } else {
                            break;
                        }
                    }
                    // A name that runs into the scan limit or the end of the text leaves the '&'
                    // as ordinary text.
                    if (j >= maxLen) {
                        return i;
                    }
                    // "&lt;" stops at ';', giving "&lt" plus ";", which matches the second entry.
                    String keyword = parseText.substring(i, j);
                    keyword = keyword.toLowerCase() + ";";
                    for (int n = 0; n < htmlSpecialChars.length; n++) {
                        if (keyword.equals(htmlSpecialChars[n])) {
                            htmlSpecialChar = charArr[n];
                            state = HTMLSPECIALCHAR;
                            // "&amp;" returns the index of ';'. A match without ';', as in "&lt
                            // x", returns the last name character, so the character after it is
                            // translated normally.
                            return ((k == ';') ? j : (j - 1));
                        }
                    }
                    // An unknown entity writes the '&' literally, and the characters after it are
                    // then read as ordinary text.
                    return i;
                }
                default:
                    state = TRANSLATE;
                    return i;
            }
        }

        /*
        **     Main translate service
        */

        public List translate() {

            // With no tags the empty result list is returned and nothing, not even a paragraph
            // passed to the constructor, is added.
            if (tags.length == 0) {
                return paragraphs;
            }
            initTranslate();
            // Text tags are parsed as HTML; SeeTag instances, including link tags, are turned into
            // cross-references.
            for (int k = 0; k < tags.length; k++) {
                Tag tag = tags[k];
                int maxLen;
                if (!(tag instanceof SeeTag)) {
                    parseText = tag.text();
                    initBuffer();
                    maxLen = parseText.length();
                    char indchar;
                    for (int i = 0; i < maxLen; i++) {
                        // stateChanger may move i to the end of a tag or entity, and the loop's
                        // increment then moves past it.
                        i = stateChanger(i);
                        switch (state) {
                            case TRANSLATE:
                                indchar = parseText.charAt(i);
                                // A hyphen followed by another hyphen outside code emits an em
                                // dash. The following hyphen is then skipped.
                                if (indchar == '-' && !inCode() &&
                                    i + 1 < maxLen &&
                                    parseText.charAt(i + 1) == '-') {
                                        emDash(paraline);
                                        i++;
                                } else {
                                    translateChar(paraline, indchar);
                                }
                                break;
                            case HTMLSPECIALCHAR:
                                translateChar(paraline, htmlSpecialChar);
                                break;
                            case PREOPEN:
                                // The pre block starts a new paragraph in the code style, and
                                // every newline inside it breaks the paragraph again.
                                prefound = true;
                                adjustParaParaLine(styleCode);
                                break;
                            case OLOPEN:
                            case ULOPEN:
                                // Lists push their state so that li can choose a style and the
                                // closing tag can be checked.
                                stateStack.push(state);
                                break;
                            case LIOPEN:
                                // Each li starts a new paragraph in the list item style only
                                // inside a list.
                                if (decideBulletOrNumberedStyle()) {
                                    adjustParaParaLine(styleLi);
                                    lifound = true;
                                }
                                break;
                            case PRECLOSE:
                                prefound = false;
                                adjustParaParaLine(styleFirst);
                                break;
                            case PARAOPEN:
                            case DEFLISTOPEN:
                            case DEFTERMOPEN:
                                // p, dl and dt break the paragraph in the continuation style on
                                // both opening and closing.
                                adjustParaParaLine();
                                break;
                            case BLOCKQUOTEOPEN:
                                adjustParaParaLine(styleBlockQuote);
                                break;
                            case PARACLOSE:
                            case DEFLISTCLOSE:
                            case DEFTERMCLOSE:
                                adjustParaParaLine();
                                break;
                            case BLOCKQUOTECLOSE:
                                adjustParaParaLine();
                                break;
                            case DEFOPEN:
                                adjustParaParaLine(styleBlockQuote);
                                break;
                            case DEFCLOSE:
                                adjustParaParaLine();
                                break;
                            case OLCLOSE:
                                // A matching close starts the following text in styleFirst; a
                                // mismatch only warns, but lifound is reset either way.
                                if (checkOpeningTag(OLOPEN)) {
                                    adjustParaParaLine(styleFirst);
                                }
                                lifound = false;
                                break;
                            case ULCLOSE:
                                if (checkOpeningTag(ULOPEN)) {
                                    adjustParaParaLine(styleFirst);
                                }
                                lifound = false;
                                break;
                            case LICLOSE:
                                break;
                            case NOOP:
                                break;
                            case BOLD:
                            case ITALIC:
                            case CODE:
                            case SUPER:
                            case SUB:
                                // The opened font becomes current and is pushed so that its
                                // closing tag can restore the enclosing one.
                                font = state;
                                fontChanger();
                                break;
                            case BOLDCLOSE:
                                // A closing tag whose font is not on top only warns and pops the
                                // top entry.
                                checkOpeningFont(BOLD);
                                break;
                            case ITALICCLOSE:
                                checkOpeningFont(ITALIC);
                                break;
                            case CODECLOSE:
                                checkOpeningFont(CODE);
                                break;
                            case SUPERCLOSE:
                                checkOpeningFont(SUPER);
                                break;
                            case SUBCLOSE:
                                checkOpeningFont(SUB);
                                break;
                            case IMAGE:
                                // The image gets a paragraph of its own: one break before the
                                // frame and one after it.
                                adjustParaParaLine();
                                burstParams();
                                String imgFilename = getParam("src", "MissingImage.gif");
                                int imgYmax = 0;
                                int imgXmax = 0;
                                try {
                                    // Pixel sizes become points by multiplying by pointsPerPixel;
                                    // missing attributes give 0, and text that does not parse as a
                                    // number makes both sizes 0.
                                    imgYmax = (int) (MIFConfiguration.pointsPerPixel * Float.parseFloat(getParam("height", "0")));
                                    imgXmax = (int) (MIFConfiguration.pointsPerPixel * Float.parseFloat(getParam("width", "0")));
                                } catch (Exception e) {
                                    imgYmax = 0;
                                    imgXmax = 0;
                                }
                                int imageObject = mifObject.buildGIFImportObject(doc, imgFilename, imgYmax, imgXmax);
                                // Only a positive import object number gets a frame on the line.
                                if (imageObject > 0) {
                                    addAFrameToParaLine(imageObject);
                                }
                                adjustParaParaLine();
                                break;
                            case HREFOPEN:
                                burstParams();
                                // The link target is only remembered here; the link text is
                                // translated as usual.
                                href = getParam("href", "");
                                break;
                            case HREFCLOSE:
                                // On close, the target is appended in parentheses after the link
                                // text. Targets starting with '.' are added only when hrefdocroot
                                // is configured and are rewritten against it.
                                if (href.length() > 0) {
                                    if (href.startsWith(".")) {
                                        if (MIFConfiguration.hrefdocroot.length() > 0) {
                                            buf.append(" (" + gethrefdocroot(href) + ")");
                                        }
                                    } else {
                                        buf.append(" (" + href + ")");
                                    }
                                }
                                break;
                            case BR:
                                hardReturn(paraline);
                                break;
                            case HN:
                                break;
                            case HNOPEN:
                                // Headings push their state so that the closing tag can pop it.
                                stateStack.push(state);
                                adjustParaParaLine(styleHnOpen);
                                break;
                            case HNSUBOPEN:
                                stateStack.push(state);
                                adjustParaParaLine(styleHnSubOpen);
                                break;
                            case HNSUBSUBOPEN:
                                stateStack.push(state);
                                adjustParaParaLine(styleHnSubSubOpen);
                                break;
                            case HNSUBSUBSUBOPEN:
                                stateStack.push(state);
                                adjustParaParaLine(styleHnSubSubSubOpen);
                                break;
                            case HNCLOSE:
                                // Only a heading entry is popped, so a closing heading tag inside
                                // a list leaves the list's entry in place; the text after it
                                // continues in styleFirst.
                                int hnTop = stateStack.empty() ? 0 : stateStack.peek();
                                if (hnTop == HNOPEN || hnTop == HNSUBOPEN ||
                                    hnTop == HNSUBSUBOPEN || hnTop == HNSUBSUBSUBOPEN) {
                                        stateStack.pop();
                                }
                                adjustParaParaLine(styleFirst);
                                break;
                            case IGNORE:
                                // Text buffered so far is discarded, and nothing is written until
                                // a DONTIGNORE tag.
                                ignoring = true;
                                buf = new StringBuffer();
                                break;
                            case DONTIGNORE:
                                ignoring = false;
                                break;
                            case FONT:
                                burstParams();
                                String fontName;
                                if ((fontName = getParam("face")) != null) {
                                    fontName = fontName.toLowerCase();
                                    if (fontName.indexOf("courier") >= 0 ||
                                        fontName.indexOf("typewriter") >= 0 ||
                                        fontName.indexOf("fixed") >= 0) {
                                            // Mark fixed-width faces so that addFont uses the code font.
                                            state |= 0x10000;
                                    }
                                }
                                center = "center".startsWith(getParam("align", "center"));
                                font = state;
                                fontChanger();
                                break;
                            case FONTCLOSE:
                                checkOpeningFont(FONT);
                                center = false;
                                break;
                            case DIVOPEN:
                                adjustParaParaLine();
                                burstParams();
                                if ("center".startsWith(getParam("align", "center"))) {
                                    center = true;
                                }
                                break;
                            case DIVCLOSE:
                                adjustParaParaLine();
                                center = false;
                                break;
                            case CENTEROPEN:
                                center = true;
                                break;
                            case CENTERCLOSE:
                                center = false;
                                break;
                            case TABLEOPEN:
                                int maxTblWidth = -1;
                                if (tbl != null) {
                                    System.err.print("FrameMaker doesn't support nested tables\n");
                                }
                                burstParams();
                                // Every column slot is zeroed so that widths from an earlier table
                                // do not carry over.
                                int col = cellWidths.length;
                                while (--col >= 0) {
                                    cellWidths[col] = 0;
                                }
                                // Percent widths are taken of the configured width; width="50%"
                                // with a configured width of 500 gives 250, and a missing
                                // attribute gives the configured width itself.
                                tablewidth = getInt("width", MIFConfiguration.tablewidth, MIFConfiguration.tablewidth);
                                adjustParaParaLine();
                                tbl = new TblBody();
                                row = null;
                                cell = null;
                                maxCols = 1;
                                colNum = 0;
                                rowNum = 0;
                                topHeadRows = -1;
                                leftHeadCols = -1;
                                // The existing rowspan array is zeroed rather than reallocated, so
                                // its length can only grow across tables.
                                if (rowspan != null) {
                                    int span = rowspan.length;
                                    while (--span >= 0) {
                                        rowspan[span] = 0;
                                    }
                                }
                                break;
                            case TABLECLOSE:
                                adjustParaParaLine();
                                row = null;
                                cell = null;
                                center = false;
                                // Builds the Tbl with a new unique ID, registers it with mifObject
                                // and anchors it in the current line by that ID.
                                if (mifObject != null && maxCols > 0) {
                                    int tblId = mifObject.getUniqueID();
                                    Tbl newtbl = new Tbl(tblId, maxCols);
                                    newtbl.setTblTag(MIFObject.getStyle("DocComment"));
                                    newtbl.setColumnWidths(cellWidths);
                                    newtbl.setTblBody(tbl);
                                    mifObject.getTbls().addTbl(newtbl);
                                    ATbl a = new ATbl(tblId);
                                    paraline.addContent(a);
                                }
                                // The break in styleFirst ends the paragraph holding the table
                                // anchor; cell is already null, so it goes to the result list.
                                adjustParaParaLine(styleFirst);
                                tbl = null;
                                break;
                            case TROPEN:
                                // A row opening while another row is open closes the previous
                                // row's paragraph first.
                                if (inTRFlag) {
                                    adjustParaParaLine();
                                    center = false;
                                } else {
                                    inTRFlag = true;
                                }
                                // Outside a table, a row opening only updates the row flag.
                                if (tbl == null) {
                                    break;
                                }
                                burstParams();
                                // cell still holds the last cell of the previous row. For example,
                                // after a first row of header cells, the second row opening finds
                                // a header cell and rowNum 1, and records one top header row.
                                if (cell != null && cell.isHead()) {
                                    tbl.setTopHeadRows(rowNum);
                                }
                                rowNum++;
                                row = new Row();
                                cell = null;
                                colNum = 0;
                                tbl.addRow(row);
                                // Each new row uses up one row of every active rowspan; a cell
                                // with rowspan 2 sets 2, which drops to 1 in the next row
                                // (placeholder added) and to 0 in the row after.
                                if (rowspan != null) {
                                    int span = rowspan.length;
                                    while (--span >= 0) {
                                        rowspan[span]--;
                                    }
                                }
                                break;
                            case TRCLOSE:
                            case TDCLOSE:
                            case THCLOSE:
                                // Closing a data or header cell, or closing a row while a cell is
                                // still open, ends the cell's paragraph and clears the cell flags.
                                if ((state == TDCLOSE) ||
                                    (state == THCLOSE) ||
                                    (state == TRCLOSE && inTblCellFlag)) {
                                        adjustParaParaLine();
                                        inTblCellFlag = false;
                                        inTHFlag = false;
                                        center = false;
                                }
                                // Closing a row also breaks the paragraph, which does nothing when
                                // the cell close just did, and clears the row flag.
                                if (state == TRCLOSE) {
                                    adjustParaParaLine();
                                    inTRFlag = false;
                                    center = false;
                                }
                                break;
                            case TDOPEN:
                            case THOPEN:
                                // A cell opening while another cell is open closes the previous
                                // cell's paragraph first.
                                if (inTblCellFlag) {
                                    adjustParaParaLine();
                                    center = false;
                                } else {
                                    inTblCellFlag = true;
                                }
                                burstParams();
                                // A cell outside any row sets the cell flag but creates no Cell.
                                if (row == null) {
                                    break;
                                }
                                center = "center".startsWith(getParam("align", "center"));
                                cell = new Cell();
                                // Missing colspan and rowspan attributes default to 1.
                                int cols = getInt("colspan", 1);
                                int rows = getInt("rowspan", 1);
                                if (rowspan != null) {
                                    // Columns still covered by a rowspan cell from an earlier row
                                    // get empty placeholder cells before this cell.
                                    while (colNum < rowspan.length && rowspan[colNum] > 0) {
                                        colNum++;
                                        row.addCell(new Cell());
                                    }
                                }
                                // Values below 2, such as 0, are treated as a single column.
                                if (cols > 1) {
                                    cell.setColumns(cols);
                                } else {
                                    cols = 1;
                                }
                                if (rows > 1) {
                                    cell.setRows(rows);
                                    // The rowspan array grows to cover every column this cell
                                    // spans, copying the existing counts, and each spanned column
                                    // gets the row count.
                                    if (rowspan == null) {
                                        rowspan = new int[colNum + cols];
                                    } else if (rowspan.length < colNum + cols) {
                                        int a[] = new int[colNum + cols];
                                        System.arraycopy(rowspan, 0, a, 0, rowspan.length);
                                        rowspan = a;
                                    }
                                    int j = cols;
                                    while (--j >= 0) {
                                        rowspan[colNum + j] = rows;
                                    }
                                }
                                // Any background color other than white shades the cell.
                                if (getColor("bgcolor", 0xffffff) != 0xffffff) {
                                    cell.setShade(5);
                                }
                                if (state == THOPEN) {
                                    cell.setHead(true);
                                }
                                // A cell's width is split evenly across its spanned columns, and
                                // each column keeps the largest width seen; width="50%" with
                                // tablewidth 400 and colspan 2 gives 200 / 2 = 100 per column.
                                int cellWidth = getInt("width", 0, tablewidth) / cols;
                                while (--cols >= 0) {
                                    if (cellWidth > cellWidths[colNum]) {
                                        cellWidths[colNum] = cellWidth;
                                    }
                                    colNum++;
                                }
                                // colNum now counts the columns used so far in this row, including
                                // placeholders.
                                if (colNum > maxCols) {
                                    maxCols = colNum;
                                }
                                row.addCell(cell);
                                // The header flag is set after the cell is added, so paragraphs
                                // written in the cell get the TableHead style.
                                if (state == THOPEN) {
                                    inTHFlag = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // Pending text is flushed first so it comes before the reference, and a hard
                    // space follows the reference.
                    adjustParaLineForBuffer();
                    seeTagToMIF(paraline, doc, (SeeTag) tag);
                    hardSpace(paraline);
                }
            }
            // The remaining buffer is written, the last line is closed and the last paragraph is
            // added, unless it is empty.
            paraline.addContent(MIFString.find(buf));
            para.addLine(paraline);
            addPara();
            return paragraphs;
        }

        protected String gethrefdocroot(String href) {
            // Returns href unchanged when no doc root is configured. Otherwise the root gets a
            // trailing '/', and for program elements the package path is added; with root "api",
            // package "java.util" and href "./List.html" the result is
            // "api/java/util/./List.html".
            String corehrefdocroot = MIFConfiguration.hrefdocroot;
            if (corehrefdocroot.length() == 0) {
                return href;
            }
            if (!corehrefdocroot.endsWith("/")) {
                corehrefdocroot = corehrefdocroot + "/";
            }
            // Each '.' in the package name is replaced by '/', one at a time, to form the package
            // path.
            if (doc instanceof ProgramElementDoc) {
                PackageDoc pack = ((ProgramElementDoc) doc).containingPackage();
                if (pack != null) {
                    StringBuffer packHref = new StringBuffer(pack.name() + "/");
                    int loc = packHref.toString().indexOf(".");
                    while (loc != -1) {
                        packHref.replace(loc, loc + 1, "/");
                        loc = packHref.toString().indexOf(".");
                    }
                    corehrefdocroot += packHref.toString();
                }
            }
            return corehrefdocroot + href;
        }

    } // end of HTMLToMIFTranslator

    /**
     * Each call builds a new translator, so stacks, buffer and result list start empty, while
     * ignoring and the table state come from this object.
     */
    public List translate(Doc doc, String styleFirst, String styleCont) {
        return new HTMLToMIFTranslator(doc, doc.inlineTags(), styleFirst, styleCont).translate();
    }

    public List translate(Doc doc, Tag[] tags, String styleFirst, String styleCont) {
        return new HTMLToMIFTranslator(doc, tags, styleFirst, styleCont).translate();
    }

    /**
     * Appends to the caller's Para instead of starting a new paragraph.
     */
    public List translate(Doc doc, Tag[] tags, Para para, String styleCont) {
        return new HTMLToMIFTranslator(doc, tags, para, styleCont).translate();
    }

    public ParaLine seeTagToMIF(ParaLine paraline, Doc doc, SeeTag tag) {
        // While output is suppressed, the line is returned unchanged.
        if (ignoring) {
            return paraline;
        }
        PackageDoc referencedPkg = tag.referencedPackage();
        ClassDoc referencedCls = tag.referencedClass();
        String referencedClassName = tag.referencedClassName();
        MemberDoc referencedMem = tag.referencedMember();
        String referencedMemName = tag.referencedMemberName();
        // HTML tags in the label become spaces, and an empty result means no label was given.
        String s = modifyLabel(doc, tag.label());
        boolean hasLabel = (s.length() > 0);
        String title = tag.text();
        XRef X = null;
        if (title.startsWith("<")) {
            // Text that starts with a tag is shown as plain code text without a link.
            return paralineSeeText(paraline, title);
        }
        // Without a resolved class, a resolved package becomes a package cross-reference, falling
        // back to the label or the package name as code text.
        if (referencedCls == null) {
            if (referencedPkg != null) {
                if (hasLabel) {
                    X = mifObject.getXRef(referencedPkg, s);
                } else {
                    X = mifObject.getXRef(referencedPkg);
                }
                if (X != null) {
                    return paraline.addContent(X);
                } else {
                    if (hasLabel) {
                        return paralineSeeText(paraline, s);
                    } else {
                        return paralineSeeText(paraline, referencedPkg.name());
                    }
                }
            } else {
                // An unresolved class name is looked up by name; when that fails, a warning is
                // given and the label or the name is written as code text.
                if (referencedClassName != null &&
                    referencedClassName.length() > 0) {
                        if (hasLabel) {
                            X = mifObject.getXRef(referencedClassName, s);
                        } else {
                            X = mifObject.getXRef(referencedClassName);
                        }
                        if (X != null) {
                            return paraline.addContent(X);
                        } else {
                            MIFObject.message().warning(
                                "mifdoclet.see.class_or_package_not_found",
                                tag.name(),
                                title);
                            if (hasLabel) {
                                return paralineSeeText(paraline, s);
                            } else {
                                return paralineSeeText(paraline, referencedClassName);
                            }
                        }
                    }
            }
            // With no package and no class name, the raw text and its first character are passed
            // to MIFDocletUtils.extractValue, and the result is added to the line.
            return paraline.add(MIFDocletUtils.extractValue(title.charAt(0), title));
        }
        // A class reference without a member becomes a class cross-reference, or labeled one, when
        // one is available.
        if (referencedMemName == null) {
            XRef xRef;
            if (hasLabel) {
                xRef = mifObject.getLabeledXRef(referencedCls, s);
            } else {
                xRef = mifObject.getXRef(referencedCls);
            }
            if (xRef != null) {
                return paraline.addContent(xRef);
            } else {
                String className = referencedCls.qualifiedName();
                PackageDoc cpkg = referencedCls.containingPackage();
                // Falling back to text, the simple name replaces the qualified one when not
                // splitting and the class is in the current package; a label overrides both.
                if (!split && mifObject.currentPackageDoc() == cpkg) {
                    className = referencedCls.name();
                }
                if (hasLabel) {
                    className = s;
                }
                return paralineSeeText(paraline, className);
            }
        }
        // A member name that did not resolve to a member is written as the raw text.
        if (referencedMem == null) {
            return paralineSeeText(paraline, title);
        }
        ClassDoc containingCls = referencedMem.containingClass();
        PackageDoc pkg = containingCls.containingPackage();
        // The target key is the qualified class name, the member name and, for methods and
        // constructors, the full signature; the shown text uses the flat signature. For example, a
        // method get(int) of java.util.List linked from another package with split off shows
        // "java.util.List.get(int)".
        String tagref = containingCls.qualifiedName() + "." + referencedMem.name();
        String shorttext = "";
        if (mifObject.currentClassDoc() != containingCls) {
            // Member of another class -- prefix the class name
            shorttext = containingCls.name() + ".";
            if (!split) {
                if (mifObject.currentPackageDoc() != pkg) {
                    // Other package -- prefix the qualified class name
                    shorttext = containingCls.qualifiedName() + ".";
                }
            }
        }
        shorttext += referencedMem.name();
        if (referencedMem instanceof ExecutableMemberDoc) {
            shorttext += ((ExecutableMemberDoc) referencedMem).flatSignature();
            tagref += ((ExecutableMemberDoc) referencedMem).signature();
        }
        String text = shorttext;
        // Labels are not used for member links; a warning is printed to standard output instead.
        if (hasLabel) {
            System.out.println("Warning:  label " + s + " ignored in {@link} tag");
        }
        // Falls back to the shown text in the code font when no cross-reference can be built.
        X = mifObject.getXRefWithText(referencedMem, tagref, text);
        if (X != null) {
            return paraline.addContent(X);
        } else {
            return paralineSeeText(paraline, text);
        }
    }

    /**
     * Replaces each HTML tag in the label with a space.
     */
    public String modifyLabel(Doc doc, String label) {
        // Labels without '<' are returned unchanged. Otherwise each tag, from '<' to '>', becomes
        // a single space, so "<code>x</code>" gives " x ".
        if (label.indexOf('<') < 0) {
            return label;
        }
        StringBuffer buf = new StringBuffer();
        char[] cray = label.toCharArray();
        char ch;
        for (int i = 0; i < cray.length; i++) {
            if ((ch = cray[i]) == '<') {
                // The inner loop advances i to the matching '>'. In "a<b" it stops at the last
                // character, which is not '>', so an error is reported and "a " is returned.
                for (; ch != '>' && i + 1 < cray.length; ch = cray[++i]) {
                    /* empty */ ;
                }
                if (ch != '>') {
                    MIFObject.message().error(
                        "mifdoclet.Closing_Tag",
                        MIFObject.getDocName(doc),
                        label);
                }
                buf.append(' ');
            } else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }

    public ParaLine paralineSeeText(ParaLine paraline, String referencedClassName) {
        if (ignoring) {
            return paraline;
        }
        // The text is written in the code font, and the font named by the empty string is written
        // after it.
        paraline.addContent(Font.find(MIFObject.getStyle("Code")));
        paraline.addContent(MIFString.find(referencedClassName));
        paraline.addContent(Font.find(""));
        return paraline;
    }

    /**
     * Splits text at backslash escapes and adds each plain run to para. "\n" and "\r" add a
     * hard-return line, "\t" a tab line, and "\s" or "\ " a hard-space line; any other escaped
     * character is dropped. For example, "a\nb" adds "a", a hard return and "b".
     */
    public static void addStringToPara(Para para, String text) {
        int ch;
        int last = 0;
        int size = text.length();
        for (int next = 0; next <= size; next++) {
            ch = next < size ? text.charAt(next) : -1;
            // The end of the text is handled like a backslash (ch of -1), so the final run is
            // added before returning.
            if (ch < 0 || ch == '\\') {
                next++;
                if (last < next - 1) {
                    para.add(text.substring(last, next - 1));
                }
                last = next + 1;
                if (ch < 0) {
                    return;
                }
                // next now points at the character after the backslash, and last is already past
                // it, so the escape letter is never copied as text.
                ch = next < size ? text.charAt(next) : -1;
                switch (ch) {
                    case 'r':
                    case 'n':
                        para.add(new ParaLine(Char.hardReturn));
                        break;
                    case 't':
                        para.add(new ParaLine(Char.tab));
                        break;
                    case 's':
                    case ' ':
                        para.add(new ParaLine(Char.hardSpace));
                        break;
                }
            }
        }
    }
}
