// Stand-in of the IDE host's API: the plain interpreter: characters are shown, with newline, return, backspace and
// tab as the screen's moves.
package org.netbeans.lib.terminalemulator;

public class InterpDumb extends AbstractInterp {

    public static class InterpTypeDumb {

        public final State st_base = new State("base");

        protected InterpTypeDumb() {
            st_base.setRegular(st_base, (ai, c) -> {
                ai.ops.op_char(c);
                return null;
            });
            st_base.setAction('\n', st_base, (ai, c) -> {
                ai.ops.op_line_feed();
                ai.ops.op_carriage_return();
                return null;
            });
            st_base.setAction('\r', st_base, (ai, c) -> {
                ai.ops.op_carriage_return();
                return null;
            });
            st_base.setAction('\b', st_base, (ai, c) -> {
                ai.ops.op_back_space();
                return null;
            });
            st_base.setAction('\t', st_base, (ai, c) -> {
                ai.ops.op_tab();
                return null;
            });
        }
    }

    private static final InterpTypeDumb TYPE = new InterpTypeDumb();
    private final InterpTypeDumb type;

    public InterpDumb(Ops ops) {
        this(ops, TYPE);
    }

    protected InterpDumb(Ops ops, InterpTypeDumb type) {
        super(ops);
        this.type = type;
        state = type.st_base;
    }

    @Override
    public String name() {
        return "dumb";
    }

    @Override
    public void reset() {
        super.reset();
        state = type.st_base;
    }
}
