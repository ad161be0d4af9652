package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.Log;
import com.sun.tools.swdev.lisp.LispBox;
import com.sun.tools.swdev.lisp.LispDocument;
import com.sun.tools.swdev.lisp.LispException;
import com.sun.tools.swdev.lisp.LispVal;

import java.util.ArrayList;

/**
 * Reads the debugger's value description (VDL, in the lisp form the debugger is asked for) of a
 * variable and reports what it finds to the actions. A description is a list of items; strings
 * are quoted, nil is no string, and a bare t sets an item's flag:
 * <pre>
 * (leaf)                  the variable has no parts
 * (java)                  it is a Java value
 * (delta)                 its value changed since the last stop
 * (type "name" "type")    its type
 * (deref "expr")          the expression that dereferences it
 * (smplval s1 s2 s3 s4 s5 s6 s7 [t])   a simple part: the seven strings newSmplval takes
 * (aggr s1 s2 s3 s4 [t] item...)       a part with parts: startAggregate's strings, then its parts
 * </pre>
 */
public class VDLParser {

    private final VDLActions actions;

    public VDLParser(VDLActions actions) {
        this.actions = actions;
    }

    /** Reads the description; a malformed one is read up to the fault. */
    public void parse(String vdl) {
        LispDocument doc = new LispDocument(new LispBox());
        try {
            doc.fill("(" + (vdl == null ? "" : vdl) + ")"); // NOI18N
            for (LispVal l = doc.root(); l != null && l.isList(); l = l.cdr())
                item(l.car());
        } catch (LispException e) {
            Log.pr(1, "VDL: " + e.getMessage()); // NOI18N
        }
    }

    private void item(LispVal item) throws LispException {
        String tag = LispVal.displayToString(item.car());
        ArrayList args = new ArrayList();
        ArrayList parts = new ArrayList();
        boolean flag = false;
        for (LispVal l = item.cdr(); l != null && l.isList(); l = l.cdr()) {
            LispVal v = l.car();
            String word = v == null || v.isString() ? null : LispVal.displayToString(v);
            if (v != null && v.isList())
                parts.add(v);
            else if (v == null || "nil".equals(word)) // NOI18N
                args.add(null);
            else if (v.isString())
                args.add(v.stringValue());
            else if ("t".equals(word)) // NOI18N
                flag = true;
            else
                args.add(word);
        }
        if ("leaf".equals(tag)) { // NOI18N
            actions.setLeaf(true);
        } else if ("java".equals(tag)) { // NOI18N
            actions.setJava(true);
        } else if ("delta".equals(tag)) { // NOI18N
            actions.setDelta(true);
        } else if ("type".equals(tag)) { // NOI18N
            actions.setType(arg(args, 0), arg(args, 1));
        } else if ("deref".equals(tag)) { // NOI18N
            actions.derefExpr(arg(args, 0));
        } else if ("smplval".equals(tag)) { // NOI18N
            actions.newSmplval(arg(args, 0), arg(args, 1), arg(args, 2), arg(args, 3),
                               arg(args, 4), arg(args, 5), arg(args, 6), flag);
        } else if ("aggr".equals(tag)) { // NOI18N
            actions.startAggregate(arg(args, 0), arg(args, 1), arg(args, 2), arg(args, 3), flag);
            for (int i = 0; i < parts.size(); i++)
                item((LispVal) parts.get(i));
            actions.endAggregate();
        } else {
            Log.pr(1, "VDL: unknown item " + tag); // NOI18N
        }
    }

    private static String arg(ArrayList args, int i) {
        return i < args.size() ? (String) args.get(i) : null;
    }
}
