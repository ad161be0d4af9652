/*
 * Turns text into Lisp values with a hand-written scanner. setup copies the text into a
 * zero-terminated char array; ratom skips blanks and ';' comments and classifies the next token;
 * parse, parseList, parseAtom and parseString then build values through the LispBox. All of them
 * share the cursor x, and each leaves it just past what it consumed. setup must run before parse,
 * and only the first expression is read.
 */
package com.sun.tools.swdev.lisp;

/**
 * This class takes a String argument
 * and parses it into a list structure built with the {@link LispBox}.
 */
class LispParser {

    private LispBox box;

    // The string being parsed
    private char[] str;
    
    // current scan position in "str"
    private int x;
    
    // offset in "str" set to x before scanning a token for later substring extraction
    private int bx;
    
    // various tokens that can come out of the tokenizer
    private final static int TEOF  = 0;
    private final static int TRP   = 1;
    private final static int TLP   = 2;
    private final static int TATOM = 3;
    private final static int TSTR  = 4;

    // mappings that specify that a character is a digit
    private final static int CHAR_DIGIT  = 0x1;
    
    // mappings that specify that a character terminates some other token
    private final static int CHAR_TERM   = 0x2;

    LispParser(LispBox box)
    {
        this.box = box;
    }

    /**
     * The appended (char) 0 lets the scan loops stop without bounds checks, so an embedded NUL
     * also ends the input. Resetting x lets one parser be reused for new text.
     */
    void setup(String str)
    {
        int len = str.length();
        this.str = new char[len+1];
        str.getChars(0, len, this.str, 0);
        this.str[len] = (char) 0;  // terminator
        x = 0;                     // ready to parse
    }

    /**
     * Bit flags for each character code, filled once when the class loads.
     */
    private static int cmap[] = new int[256];

    //
    // At class initialization time, initialize the character type
    // map.
    //

    static {
        prepare_map();
    }

    private static void prepare_map()
    {
        cmap['0'] |= CHAR_DIGIT;
        cmap['1'] |= CHAR_DIGIT;
        cmap['2'] |= CHAR_DIGIT;
        cmap['3'] |= CHAR_DIGIT;
        cmap['4'] |= CHAR_DIGIT;
        cmap['5'] |= CHAR_DIGIT;
        cmap['6'] |= CHAR_DIGIT;
        cmap['7'] |= CHAR_DIGIT;
        cmap['8'] |= CHAR_DIGIT;
        cmap['9'] |= CHAR_DIGIT;

        cmap['\000'] |= CHAR_TERM;
        cmap[' ']    |= CHAR_TERM;
        cmap['\n']   |= CHAR_TERM;
        cmap['\r']   |= CHAR_TERM;
        cmap['\t']   |= CHAR_TERM;
        cmap['(']    |= CHAR_TERM;
        cmap[')']    |= CHAR_TERM;
        cmap['"']    |= CHAR_TERM;
        cmap[';']    |= CHAR_TERM;
    }

    /**
     * Characters at or above 256 have no class, so they are never digits or terminators and become
     * part of symbol names.
     */
    private boolean charIs(char c, int what)
    {
        if (c >= 256) return false;
        return (cmap[c] & what) == what;
    }

    /**
     * Runs after '(' has been consumed and reads elements up to ')'. Each element gets a new cell
     * that setCdr links onto the previous one, so the list is built front to back. "()" makes no
     * cell and returns null, the empty list.
     */
    private LispVal parseList()
        throws LispException
    {
        LispVal lv = null;
        LispVal first = null;
        LispVal prev = null;
        while (true) {
            int tcode = ratom();
            switch (tcode) {
            case TEOF:
                throw new LispException("parse -- EOF while reading list");

            case TRP:
                // end of list
                return first;

            case TLP:
                lv = parseList();
                break;

            case TATOM:
                lv = parseAtom();
                break;

            case TSTR:
                lv = parseString();
                break;

            default:
                throw new LispException("parseList -- " +
                                        "bad tcode " + tcode);

            }   // switch (tcode)
                
            // new cons cell
            LispVal new_cons = box.cons(lv, null);

            if (prev != null) {
                prev.setCdr(new_cons);
                prev = new_cons;
            } else {
                first = new_cons;
                prev = first;
            }
        }   // while (true)
    }

    /**
     * Starts at the atom's first character. Digits after an optional '-' become a number, so
     * "-12)" gives -12 and leaves ')'. Otherwise the text up to a terminator is interned, so "-x"
     * is a symbol whose name keeps the '-'.
     */
    private LispVal parseAtom()
    {
        // will be either LispSymbol or LispNumber
        // a leading +, e.g. "+123", is read as a symbol
        boolean minus = false;
        bx = x;
        
        if (str[x] == '-') {
            x++;
            minus = true;
        }
        
        if ( charIs(str[x], CHAR_DIGIT) ) {
            while ( charIs(str[x], CHAR_DIGIT) ) x++;
            int start = minus ? bx+1 : bx;
            String number = new String(str, start, x-start);
            // In "12abc" the digits stop at 'a', which then starts a separate atom. A digit run
            // beyond int range makes decode throw NumberFormatException, which is unchecked.
            Integer I = Integer.decode(number);
            int i = I.intValue();
            return
                box.newNumber(minus ? -i : i);
        }

        while (!charIs(str[x], CHAR_TERM)) x++;
        String name = new String(str, bx, x-bx);

        return box.intern(name);
    }

    /**
     * Runs after the opening quote and scans to the closing one, stepping over each \" pair. Only
     * when such a pair was seen is the slice rewritten, so raw a\"b becomes a"b. Unclosed text
     * runs to the end of input without error.
     */
    private LispVal parseString()
    {
        bx = x;
        boolean escape = false;
        while (str[x] != (char) 0) {
            if ((str[x] == '\\') && (str[x+1] == '"')) {
                escape = true;
                x++;
            } else if (str[x] == '"') {
                break;
            }
            x++;
        }

        String string;
        if (escape) {
            StringBuffer buf = new StringBuffer();
            buf.append(str, bx, x-bx);
            // This loop variable shadows the field. After a backslash is deleted, the quote moves
            // into its slot and the increment steps past it.
            for (int bx = 0; bx < buf.length(); bx++) {
                if ((buf.charAt(bx) == '\\') && (bx+1 < buf.length()) &&
                    (buf.charAt(bx+1) == '"')) {
                    buf.deleteCharAt(bx);
                }
            }
            string = buf.toString();
        } else {
            string = new String(str, bx, x-bx);
        }

        if (str[x] == '"') x++;
        return box.newString(string);
    }

    /**
     * Leaves x just past a bracket or quote. For an atom, x is stepped back so parseAtom sees the
     * first character.
     */
    private int ratom()
    {
        while (true) {
            char c = str[x++];
            switch (c) {

            case '\000':  return TEOF;
            case '(':     return TLP;
            case ')':     return TRP;

            case ' ':
            case '\r':
            case '\n':
            case '\t':
                continue;

            case '"':
                return TSTR;

            case ';':
                // comment: skip to next line or end
                while (str[x] != (char) 0) {
                    if (str[x] == '\n') break;
                    x++;
                }
                // Leaves only the switch; the loop then skips the newline as whitespace.
                break;

            default:
                // an atom
                x--;
                return TATOM;

            }
        }
    }

    /**
     * Blank input returns null, the same value as "()". A stray ')' is an error.
     */
    LispVal parse()
        throws LispException
    {
        int tcode = ratom();
        switch (tcode) {

        case TEOF:
            return null;

        case TLP:
            return parseList();

        case TRP:
            throw new LispException("parse -- encountered unexpected )");

        case TATOM:
            return parseAtom();

        case TSTR:
            return parseString();

        default:
            throw new LispException("parse -- bad tcode " + tcode);

        }
    }

}
