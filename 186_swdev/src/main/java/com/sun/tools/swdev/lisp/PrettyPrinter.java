package com.sun.tools.swdev.lisp;

import java.io.PrintStream;

class PrettyPrinter {

    /**
     * Starts at 0 and is reset only when pp1 begins a new line.
     */
    private int column;  // current column


    private PrintStream out;


    /**
     * Creates a pretty printer object
     */
    PrettyPrinter(PrintStream out)
    {
        this.out = out;
    }


    /**
     * Prints a pretty print version of the argument, starting
     * on a new line.  Errors are reported as stack traces.
     */
    void pp(LispVal lv)
    {
        if (lv == null) {
            out.print("()");
        } else {
            try {
                // Output starts with a newline because this call passes newline true.
                pp1(lv, 0, true);
            } catch (LispException x) {
                x.printStackTrace();
            }
        }
    }
            
    /**
     * Prints each remaining element of the list lv on its own
     * line, indented to arg_start.
     */
    private void pprest(LispVal lv, int arg_start)
        throws LispException
    {
        // lv must be a proper list; a tail that is not a pair makes car throw.
        LispVal head = lv;
        while (head != null) {
            LispVal e = head.car();
            pp1(e, arg_start, true);  // element on new line
            head = head.cdr();
        }
    }
    
    /**
     * Pretty prints the Lisp expression lv, indented to
     * column 'start'.  If newline is set, starts on a new line.
     */
    private void pp1(LispVal lv, int start, boolean newline)
        throws LispException
    {
        
        if (newline) {
            out.println();
            column = 0;
        }
        while (column < start) {
            out.print(' ');
            column++;
        }
        
        if (lv == null) {
            // the empty list
            out.print("()");
            column += 2;
        } else if (!lv.isList()) {
            // An atom
            lv.write(out);
            column += lv.length();
        } else {
            // A list... the column
            // has to account for ( )
            out.print('(');
            column++;
            
            // car goes on same line
            LispVal e1 = lv.car(); // first in LispVal list
            // The car is printed at the current column, right after the (.
            pp1(e1, column, false);
            
            if (lv.cdr() != null) {
                out.print(' ');  // separator after e1
                column++;
                
                // second element on same line, the rest below it
                int arg_start = column;
                LispVal e2 = lv.cadr(); // second in LispVal list
                pp1(e2, arg_start, false);
                LispVal rest = lv.cddr();
                pprest(rest, arg_start);
            }
            
            out.print(')');
            column++;
            
        }
        
    }
    
}
