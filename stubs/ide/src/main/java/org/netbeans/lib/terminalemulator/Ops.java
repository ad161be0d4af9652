// Stand-in of the IDE host's API: what an interpreter asks of the terminal screen.
package org.netbeans.lib.terminalemulator;

public interface Ops {

    void op_char(char c);

    void op_carriage_return();

    void op_line_feed();

    void op_back_space();

    void op_tab();

    /** An SGR attribute: 0 plain, 1 bold, 22 not bold, 4 underline, 24 no underline, 30-37 a colour, 39 the default colour. */
    void op_attr(int attr);

    int op_get_column();

    int op_get_width();
}
