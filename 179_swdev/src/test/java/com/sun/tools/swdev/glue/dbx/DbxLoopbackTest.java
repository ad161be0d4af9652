/*
 * Runs a fake debugger service and an IDE-side surrogate over loopback, each on its own notifier
 * thread, and checks what arrives on each side. Every handler on both sides turns its call into
 * text through call and describe and puts it on a blocking queue. Tests compare the next queued
 * text with the text of the expected call, so equality is structural over public fields. connect
 * starts the service, connects the IDE and consumes the capabilities message sent on connection,
 * so each test then sees only its own calls. The struct test builds every protocol struct by
 * reflection, encodes them all into one message, and the IDE decodes them back in the same order
 * through a decoder registered for that message name.
 */
package com.sun.tools.swdev.glue.dbx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.swdev.glue.GStr;
import com.sun.tools.swdev.glue.GType;
import com.sun.tools.swdev.glue.Loopback;
import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;
import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.NetAddrInet;
import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.SecurityStyle;
import com.sun.tools.swdev.glue.Servant;
import com.sun.tools.swdev.glue.Service;
import com.sun.tools.swdev.glue.TypeInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The IDE side (a GPDbxSurrogate) and a fake debugger made of the servant side (a GPDbxServant in
 * a "dbx" Service) talking over 127.0.0.1. Each side records its handler calls as text.
 */
public class DbxLoopbackTest {

    /** Every struct of the protocol. */
    static final Class<?>[] STRUCTS = {
        GPDbxLocation.class, GPDbxHandler.class, GPDbxFrame.class, GPDbxStack.class,
        GPDbxThread.class, GPDbxThreadCapabilities.class, GPDbxCapabilities.class,
        GPDbxPathMap.class, GPDbxSignalInfo.class, GPDbxSignalInfoInit.class,
        GPDbxDisplayItem.class, GPDbxDisplayItem0.class, GPDbxDisplaySpec.class,
        GPDbxLocalItem.class, GPDbxVItemStatic.class, GPDbxVItemDynamic.class,
        GPDbxMprofHeader.class, GPDbxMprofItem.class, GPDbxMprofState.class, GPDbxRtcItem.class,
        GPDbxRtcState.class, GPDbxPerfOptions.class, GPDbxPerfEventsStatus.class,
        GPDbxHWCounter.class, GPDbxEventRecord.class, GPDbxError.class, GPDbxHEvalResult.class,
        GPDbxPropDeclaration.class, GPDbxRList.class,
    };

    /** The count field that sizes each array field. */
    static final Map<String, String> COUNT_OF = Map.of(
        "frame", "nframes", "reg_list", "nreg_list", "hw_array", "hw_number",
        "hw_attr_names", "hw_nattrs", "hw_selected_ctrs", "hw_nselected_ctrs");

    /**
     * Matches a whole command of the form stop at "file":line, capturing the file and the line
     * digits; anything before or after makes matches fail.
     */
    static final Pattern STOP_AT = Pattern.compile("stop at \"(.*)\":(\\d+)");

    /** A struct with every field set to a value of its own; arrays hold two entries. */
    static Object filled(Class<?> type, int[] next) throws Exception {
        // Needs a public no-argument constructor and walks the public fields. next is a
        // one-element array so a single counter carries through the recursion, and each int, long
        // and String gets a fresh number. For example, an int field followed by a String field get
        // 1 and "s2". Because no two values are equal, a field read into the wrong place shows up
        // as a mismatch.
        Object o = type.getConstructor().newInstance();
        for (Field f : type.getFields()) {
            Class<?> t = f.getType();
            // Longs get 2^40 plus the counter, so the value needs more than 32 bits and would not
            // survive being carried as an int. Booleans are all true, the opposite of the default
            // false.
            if (t == int.class) f.setInt(o, ++next[0]);
            else if (t == long.class) f.setLong(o, (1L << 40) + ++next[0]);
            else if (t == boolean.class) f.setBoolean(o, true);
            else if (t == String.class) f.set(o, "s" + ++next[0]);
            else if (t.isArray()) {
                // Each array gets two elements of its component type: ints and Strings from the
                // counter, anything else a recursively filled struct that continues the same
                // numbering.
                Class<?> e = t.getComponentType();
                Object a = Array.newInstance(e, 2);
                for (int i = 0; i < 2; i++) {
                    if (e == int.class) Array.setInt(a, i, ++next[0]);
                    else if (e == String.class) Array.set(a, i, "s" + ++next[0]);
                    else Array.set(a, i, filled(e, next));
                }
                f.set(o, a);
            } else f.set(o, filled(t, next));
        }
        // After filling, each count listed in COUNT_OF whose array field this type has is reset to
        // 2, replacing the number it got above, so encode writes and the reader expects exactly
        // the two elements. For GPDbxStack, frame holds two frames and nframes, first given some
        // counter value, becomes 2. A type with one of these array fields must also have its count
        // field, or getField throws.
        for (Map.Entry<String, String> e : COUNT_OF.entrySet())
            if (hasField(type, e.getKey())) type.getField(e.getValue()).setInt(o, 2);
        return o;
    }

    /**
     * Looks a public field up by name without the exception getField throws when it is absent.
     */
    static boolean hasField(Class<?> type, String name) {
        for (Field f : type.getFields()) if (f.getName().equals(name)) return true;
        return false;
    }

    /** A value as text: structs field by field, arrays element by element. */
    static String describe(Object o) {
        // null becomes "null" and a GStr its value. Arrays become a list of their described
        // elements, such as "[s1, s2]". GPDbx structs become Name{field=value ...} over their
        // non-static public fields, and anything else goes through String.valueOf. Two structs
        // therefore describe alike exactly when all their public fields do.
        if (o == null) return "null";
        if (o instanceof GStr) return ((GStr) o).value();
        if (o.getClass().isArray()) {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < Array.getLength(o); i++) items.add(describe(Array.get(o, i)));
            return items.toString();
        }
        // Only classes whose simple name starts with GPDbx are opened field by field; an Integer
        // 3, for instance, simply becomes "3".
        if (!o.getClass().getSimpleName().startsWith("GPDbx")) return String.valueOf(o);
        StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append('{');
        try {
            for (Field f : o.getClass().getFields())
                if (!Modifier.isStatic(f.getModifiers()))
                    sb.append(f.getName()).append('=').append(describe(f.get(o))).append(' ');
        } catch (IllegalAccessException x) {
            // getFields returns public fields only, so this catch is not expected to run;
            // rethrowing as AssertionError fails the test instead of hiding the error.
            throw new AssertionError(x);
        }
        return sb.append('}').toString();
    }

    /**
     * The name followed by the described arguments as a list: call("bpt_del", 4) gives
     * "bpt_del[4]". The recorders on both sides and the expected values in the tests all go
     * through it, so like is compared with like.
     */
    static String call(String name, Object... args) {
        List<String> items = new ArrayList<String>();
        for (Object a : args) items.add(describe(a));
        return name + items;
    }

    /** The debugger side: records what the IDE asks; a breakpoint command gets its handler. */
    public static class FakeDbx extends GPDbxServant {
        /**
         * Filled on the servant's notifier thread and polled on the test thread, which the
         * blocking queue hands over between them.
         */
        final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
        final GPDbxCapabilities caps = new GPDbxCapabilities();
        final TypeInfo types;

        FakeDbx(Service svc, TypeInfo types) {
            super(svc);
            this.types = types;
            // Two flags are set so the capabilities message differs from a default object, which
            // makes the check in connect meaningful.
            caps.multi_threading = true;
            caps.rtc = true;
        }

        public TypeInfo typeinfo() { return types; }

        /** A debugger announces what it can do as soon as the IDE is connected. */
        protected void svc_available(boolean success) {
            // Capabilities are sent only when the service came up successfully; they become the
            // IDE's first recorded call, which connect consumes.
            if (success) capabilities(caps);
        }

        protected void ksh_cmd(int ofd, int efd, String message) {
            rec("ksh_cmd", ofd, efd, message);
            Matcher m = STOP_AT.matcher(message);
            if (m.matches()) {
                GPDbxHandler h = new GPDbxHandler();
                h.id = 3;
                h.locn.src = m.group(1);
                // Group 2 is digits only, so parseInt gets a plain number here.
                h.locn.line = Integer.parseInt(m.group(2));
                handler_new(h, 1);
            }
        }

        void rec(String name, Object... args) { calls.add(call(name, args)); }

        /**
         * The remaining servant handlers only record their arguments in parameter order and send
         * nothing back.
         */
        protected void ksh_stdin(int ifd, String input) { rec("ksh_stdin", ifd, input); }
        protected void ksh_scmd(int ofd, int efd, GStr result, String message) {
            rec("ksh_scmd", ofd, efd, result, message);
        }
        protected void ksh_scmd_async(int cookie, int result, String stdoutt) {
            rec("ksh_scmd_async", cookie, result, stdoutt);
        }
        protected void perf_notify(int l, boolean jnavailable) {
            rec("perf_notify", l, jnavailable);
        }
        protected void rtc_notify(int l, boolean jnavailable) { rec("rtc_notify", l, jnavailable); }
        protected void mprof_notify(int l, boolean jnavailable) {
            rec("mprof_notify", l, jnavailable);
        }
        protected void dis_notify(int l, boolean jnavailable) { rec("dis_notify", l, jnavailable); }
        protected void dis_info(String format, String focabddres, String jnicon) {
            rec("dis_info", format, focabddres, jnicon);
        }
        protected void mem_format(String format, String address_size, String addresses) {
            rec("mem_format", format, address_size, addresses);
        }
        protected void mem_notify(int l, boolean jnavailable) { rec("mem_notify", l, jnavailable); }
        protected void register_notify(int l, boolean jnavailable) {
            rec("register_notify", l, jnavailable);
        }
        protected void locals_notify(int l, boolean jnavailable) {
            rec("locals_notify", l, jnavailable);
        }
        protected void stack_notify(
                int model, boolean currentthread, int framemodel, int threadmodel) {
            rec("stack_notify", model, currentthread, framemodel, threadmodel);
        }
        protected void threads_notify(int model, boolean currentthread, int threadmodel) {
            rec("threads_notify", model, currentthread, threadmodel);
        }
        protected void display_notify(int l, boolean jnavailable) {
            rec("display_notify", l, jnavailable);
        }
        protected void display_item_notify(int l, boolean jnavailable) {
            rec("display_item_notify", l, jnavailable);
        }
        protected void signals_notify() { rec("signals_notify"); }
        protected void vitem_notify(int l, boolean jnavailable) {
            rec("vitem_notify", l, jnavailable);
        }
        protected void vitem_item_notify(int field, boolean jnavailable, int vindex) {
            rec("vitem_item_notify", field, jnavailable, vindex);
        }
        protected void prop_set(String note, String value) { rec("prop_set", note, value); }
        protected void prop_get(String node, GStr value) { rec("prop_get", node, value); }
        protected void prop_reset(String node) { rec("prop_reset", node); }
        protected void expr_eval(int cookie, String expr) { rec("expr_eval", cookie, expr); }
        protected void expr_heval(int cookie, String expr) { rec("expr_heval", cookie, expr); }
        protected void expr_qualify(int cookie, String expr) { rec("expr_qualify", cookie, expr); }
        protected void node_expanded(boolean expand, boolean file, boolean local, String path) {
            rec("node_expanded", expand, file, local, path);
        }
        protected void expr_type(int cookie, String expr) { rec("expr_type", cookie, expr); }
        protected void expr_set(int cookie, String var, String value) {
            rec("expr_set", cookie, var, value);
        }
        protected void type_info(int cookie, String typename) {
            rec("type_info", cookie, typename);
        }
        protected void expr_line_eval(
                int cookie, int offset, String expr, int l, String path, int pos, int id) {
            rec("expr_line_eval", cookie, offset, expr, l, path, pos, id);
        }
        protected void restoring(boolean restoring) { rec("restoring", restoring); }
        protected void unsaved_files(int l, String[] value) { rec("unsaved_files", l, value); }
    }

    /**
     * The service is registered as "dbx" at version 2. Servant_new builds the FakeDbx and keeps it
     * in dbx, so tests can reach the servant that handles the connection. types starts as the
     * ordinary type info, and connect may replace it before registering.
     */
    static class FakeDbxService extends Service {
        FakeDbx dbx;
        TypeInfo types = OrdGPDbx.typeinfo();

        FakeDbxService(Notifier n) { super("dbx", n); }
        /**
         * This version is what the negotiation test expects the IDE to report as peer_version.
         */
        public int version() { return 2; }
        public Servant Servant_new() { return dbx = new FakeDbx(this, types); }
    }

    /** The IDE side: records every notification it decodes. */
    public static class Ide extends GPDbxSurrogate {
        final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

        /**
         * Registering decode_structs under "test_structs" routes that message to the reflective
         * decoder below.
         */
        Ide(Notifier n) {
            super(n, 0, null);
            decoder_register(this, "test_structs", "decode_structs");
        }

        /** Reads back one of each struct, in the order of STRUCTS. */
        public void decode_structs(MsgRcv msg) throws Exception {
            List<String> got = new ArrayList<String>();
            // Each class in STRUCTS is decoded by its MsgRcv constructor, in the same order the
            // test encoded them. more and err are recorded after the loop: both false means the
            // message was consumed exactly, with no read past its end.
            for (Class<?> c : STRUCTS)
                got.add(describe(c.getConstructor(MsgRcv.class).newInstance(msg)));
            rec("structs", got, msg.more(), msg.err());
        }

        void rec(String name, Object... args) { calls.add(call(name, args)); }

        /**
         * The remaining IDE handlers only record their arguments. Those that must return a value
         * return a fixed 0 or false.
         */
        protected void output(String from, boolean to_stderr) { rec("output", from, to_stderr); }
        protected void dir_changed(String dir) { rec("dir_changed", dir); }
        protected void ksh_notify(int sz, String names[]) { rec("ksh_notify", sz, names); }
        protected void ksh_scmd_result(int err, String out) { rec("ksh_scmd_result", err, out); }
        protected void jn_mode_update(int mode) { rec("jn_mode_update", mode); }
        protected void prog_finished(String program) { rec("prog_finished", program); }
        protected void prog_loading(String program) { rec("prog_loading", program); }
        protected void prog_loaded(String program, boolean primary) {
            rec("prog_loaded", program, primary);
        }
        protected void prog_unloaded() { rec("prog_unloaded"); }
        protected void prog_visit(GPDbxLocation locn) { rec("prog_visit", locn); }
        protected void prog_runargs(int sz, String[] argv) { rec("prog_runargs", sz, argv); }
        protected void prog_redir(String from, String to, boolean append) {
            rec("prog_redir", from, to, append);
        }
        protected void prog_datamodel(int kind) { rec("prog_datamodel", kind); }
        protected int popup(int max, String header, int sz, String[] menu, boolean hrule) {
            rec("popup", max, header, sz, menu, hrule); return 0;
        }
        protected int popup2(
                int max, String header, int sz, String[] menu, boolean hrule, boolean show_no_btn,
                String no_btn_txt) {
            rec("popup2", max, header, sz, menu, hrule, show_no_btn, no_btn_txt); return 0;
        }
        protected void clone(int sz, String[] argv, boolean replace_by_id) {
            rec("clone", sz, argv, replace_by_id);
        }
        protected void busy(String title, boolean on, boolean notify) {
            rec("busy", title, on, notify);
        }
        protected void capabilities(GPDbxCapabilities capabilities) {
            rec("capabilities", capabilities);
        }
        protected void thread_capabilities(GPDbxThreadCapabilities capabilities) {
            rec("thread_capabilities", capabilities);
        }
        protected void button(String label, String command, String button_id) {
            rec("button", label, command, button_id);
        }
        protected void unbutton(String button_id) { rec("unbutton", button_id); }
        protected void env_changed(String env, String val) { rec("env_changed", env, val); }
        protected boolean load_symbols(int seq) { rec("load_symbols", seq); return false; }
        protected boolean rcmd(String host, int port, String cmd) {
            rec("rcmd", host, port, cmd); return false;
        }
        protected void rconnect(NetAddr na, String name) { rec("rconnect", na, name); }
        protected void rgrab_attention() { rec("rgrab_attention"); }
        protected void rlist(GPDbxRList context) { rec("rlist", context); }
        protected boolean rswitch(String name, int flags) {
            rec("rswitch", name, flags); return false;
        }
        protected void rmove(boolean reverse) { rec("rmove", reverse); }
        protected void manifest_mark(String id, GPDbxLocation locn) {
            rec("manifest_mark", id, locn);
        }
        protected void bpt_set(int id, String file, int line, GPDbxLocation locn) {
            rec("bpt_set", id, file, line, locn);
        }
        protected void bpt_del(int id) { rec("bpt_del", id); }
        protected void handler_new(GPDbxHandler handler, int seq) {
            rec("handler_new", handler, seq);
        }
        protected void handler_replace(GPDbxHandler handler, int seq) {
            rec("handler_replace", handler, seq);
        }
        protected void handler_delete(int id, int seq) { rec("handler_delete", id, seq); }
        protected void handler_defunct(int id, int seq) { rec("handler_defunct", id, seq); }
        protected void handler_undo_defunct(int id, int seq) {
            rec("handler_undo_defunct", id, seq);
        }
        protected void handler_enable(int seq, boolean on) { rec("handler_enable", seq, on); }
        protected void handler_count(int seq, int defunct, int total) {
            rec("handler_count", seq, defunct, total);
        }
        protected void handler_list(int sz, GPDbxHandler[] handlers) {
            rec("handler_list", sz, handlers);
        }
        protected void handler_batch_begin() { rec("handler_batch_begin"); }
        protected void handler_batch_end() { rec("handler_batch_end"); }
        protected void display_item_new(
                int seq_no, String watch, int kind, String type, String expr, int pos,
                String display_as, boolean byname) {
            rec("display_item_new", seq_no, watch, kind, type, expr, pos, display_as, byname);
        }
        protected void display_item_new2(int flags, GPDbxDisplaySpec disp_spec) {
            rec("display_item_new2", flags, disp_spec);
        }
        protected void display_item_dup(int seq_no, int new_seq_no) {
            rec("display_item_dup", seq_no, new_seq_no);
        }
        protected void display_item_delete(int seq_no, int display_item_ID) {
            rec("display_item_delete", seq_no, display_item_ID);
        }
        protected void display_update_0(int sz, GPDbxDisplayItem0[] items) {
            rec("display_update_0", sz, items);
        }
        protected void display_update(int sz, GPDbxDisplayItem[] items) {
            rec("display_update", sz, items);
        }
        protected void disassembly(GStr disassembly) { rec("disassembly", disassembly); }
        protected void memorys(GStr memorys) { rec("memorys", memorys); }
        protected void registers(GStr registers) { rec("registers", registers); }
        protected void locals(int sz, GPDbxLocalItem[] items) { rec("locals", sz, items); }
        protected void expanded_nodes(boolean locals, int sz, GPDbxLocalItem[] items) {
            rec("expanded_nodes", locals, sz, items);
        }
        protected void vitem_new(int id, GPDbxVItemStatic static_part) {
            rec("vitem_new", id, static_part);
        }
        protected void vitem_replace(int id, GPDbxVItemStatic static_part) {
            rec("vitem_replace", id, static_part);
        }
        protected void vitem_add(GPDbxVItemStatic static_part, int id) {
            rec("vitem_add", static_part, id);
        }
        protected void vitem_delete(int id, boolean delete_slot) {
            rec("vitem_delete", id, delete_slot);
        }
        protected void vitem_update(int sz, GPDbxVItemDynamic[] dynamic_part) {
            rec("vitem_update", sz, dynamic_part);
        }
        protected void vitem_update_mode(int id, int update_mode) {
            rec("vitem_update_mode", id, update_mode);
        }
        protected void vitem_timer(float interval) { rec("vitem_timer", interval); }
        protected void prop_decl(int sz, GPDbxPropDeclaration[] decl) {
            rec("prop_decl", sz, decl);
        }
        protected void prop_changed(String name, String prop) { rec("prop_changed", name, prop); }
        protected void signal_list(int sz, GPDbxSignalInfoInit[] signal_init) {
            rec("signal_list", sz, signal_init);
        }
        protected void signal_list_state(GPDbxSignalInfo signal_info) {
            rec("signal_list_state", signal_info);
        }
        protected void pathmap_list(int sz, GPDbxPathMap[] pathmaps) {
            rec("pathmap_list", sz, pathmaps);
        }
        protected void intercept_list(boolean catch_all, boolean resumable, int sz, String[] avec) {
            rec("intercept_list", catch_all, resumable, sz, avec);
        }
        protected void intercept_except_list(int sz, String[] avec) {
            rec("intercept_except_list", sz, avec);
        }
        protected void loadobj_loading(String load_object) { rec("loadobj_loading", load_object); }
        protected void loadobj_loaded(String load_object, boolean error) {
            rec("loadobj_loaded", load_object, error);
        }
        protected void proc_new_from_prog(int pid, long ppid) {
            rec("proc_new_from_prog", pid, ppid);
        }
        protected void proc_new_from_pid(int pid, long ppid) {
            rec("proc_new_from_pid", pid, ppid);
        }
        protected void proc_new_from_core(String core_file) {
            rec("proc_new_from_core", core_file);
        }
        protected void proc_visit(GPDbxLocation locn, int pid) { rec("proc_visit", locn, pid); }
        protected void proc_stopped(GPDbxLocation locn, int sz, GPDbxEventRecord[] event_records) {
            rec("proc_stopped", locn, sz, event_records);
        }
        protected void proc_modified(GPDbxLocation locn) { rec("proc_modified", locn); }
        protected void proc_gone(String program, int pid) { rec("proc_gone", program, pid); }
        protected void proc_go() { rec("proc_go"); }
        protected void proc_thread(
                int thread_id, GPDbxLocation locn, GPDbxLocation info, int continuation) {
            rec("proc_thread", thread_id, locn, info, continuation);
        }
        protected void proc_about_to_fork(int why, int pid, String program) {
            rec("proc_about_to_fork", why, pid, program);
        }
        protected void expr_eval_result(int seq, String text) {
            rec("expr_eval_result", seq, text);
        }
        protected void expr_heval_result(int seq, GPDbxHEvalResult heval_result) {
            rec("expr_heval_result", seq, heval_result);
        }
        protected void expr_type_result(int seq, String text, String id, String expr) {
            rec("expr_type_result", seq, text, id, expr);
        }
        protected void expr_set_result(int seq, String text) { rec("expr_set_result", seq, text); }
        protected void type_info_result(int seq, String text) {
            rec("type_info_result", seq, text);
        }
        protected void expr_line_eval_result(int seq, int id, int line, String Text, String expr) {
            rec("expr_line_eval_result", seq, id, line, Text, expr);
        }
        protected void expr_line_evalall_result(
                int seq, int id, int line, String Text, String errtext, String labels,
                String values) {
            rec("expr_line_evalall_result", seq, id, line, Text, errtext, labels, values);
        }
        protected void expr_qualify_result(
                int seq, String expr, String qualifier, String res_name, int symbol_type) {
            rec("expr_qualify_result", seq, expr, qualifier, res_name, symbol_type);
        }
        protected void stack(int sz, int count, GPDbxFrame[] frames, int stack_frame_index) {
            rec("stack", sz, count, frames, stack_frame_index);
        }
        protected void threads(
                int cur_thread_id, int thrc, GPDbxThread[] threads, int display_cap) {
            rec("threads", cur_thread_id, thrc, threads, display_cap);
        }
        protected void error(int sz, int no_of_lines, GPDbxError[] errors) {
            rec("error", sz, no_of_lines, errors);
        }
        protected void perf_file(String xml, String err, String err_locn) {
            rec("perf_file", xml, err, err_locn);
        }
        protected void perf_options(GPDbxPerfOptions perf_options) {
            rec("perf_options", perf_options);
        }
        protected void perf_events_status(GPDbxPerfEventsStatus perf_events_status) {
            rec("perf_events_status", perf_events_status);
        }
        protected void perf_open() { rec("perf_open"); }
        protected void perf_close() { rec("perf_close"); }
        protected void rtc_state(GPDbxRtcState rtc_state) { rec("rtc_state", rtc_state); }
        protected void rtc_patching(
                byte code, String buffer, String err, int ok_or_cantfind, int lw_wr_cnt) {
            rec("rtc_patching", code, buffer, err, ok_or_cantfind, lw_wr_cnt);
        }
        protected void rtc_access_item(GPDbxRtcItem rtc_item) { rec("rtc_access_item", rtc_item); }
        protected void mprof_state(GPDbxMprofState mprof_state) { rec("mprof_state", mprof_state); }
        protected void mprof_leak_report_begin(GPDbxMprofHeader mprof_header) {
            rec("mprof_leak_report_begin", mprof_header);
        }
        protected void mprof_leak_report_end() { rec("mprof_leak_report_end"); }
        protected void mprof_leak_report_stopped() { rec("mprof_leak_report_stopped"); }
        protected boolean mprof_leak_item(GPDbxMprofItem mprof_item) {
            rec("mprof_leak_item", mprof_item); return false;
        }
        protected void mprof_use_report_begin(GPDbxMprofHeader mprof_header) {
            rec("mprof_use_report_begin", mprof_header);
        }
        protected void mprof_use_report_end() { rec("mprof_use_report_end"); }
        protected void mprof_use_report_stopped() { rec("mprof_use_report_stopped"); }
        protected boolean mprof_use_item(GPDbxMprofItem mprof_item) {
            rec("mprof_use_item", mprof_item); return false;
        }
        protected void fix_start(String command, String compilation_directory, String object) {
            rec("fix_start", command, compilation_directory, object);
        }
        protected void fix_status(boolean success, String compilation_log) {
            rec("fix_status", success, compilation_log);
        }
        protected void fix_done(int which, int how) { rec("fix_done", which, how); }
        protected void fix_pending_build(String command, int sz, String[] object_names) {
            rec("fix_pending_build", command, sz, object_names);
        }
        protected boolean save_file(String path) { rec("save_file", path); return false; }
    }

    /** A pretended newer debugger that knows prog_visit only from version 1 on. */
    public static class Newer { public GType prog_visit; }

    /**
     * Kept in fields so teardown can close whatever a test managed to open.
     */
    private Ide ide;
    private FakeDbxService service;

    @AfterEach
    void stop() {
        // Each piece is closed only if it exists, so a test that failed before connecting does not
        // throw a second error in teardown.
        if (ide != null && ide.connected()) ide.disconnect();
        if (service != null) service.stop();
    }

    /** Starts the fake debugger on a free port, connects an IDE side, awaits the capabilities. */
    private Ide connect(TypeInfo dbxTypes) throws Exception {
        // The debugger side loops on its own notifier thread, and its type info is set before
        // registering. Port 0 makes the service take a free port, and inet_address reports the
        // address the IDE then connects to. A failed connect is reported with connect_fail_str.
        service = new FakeDbxService(Loopback.running("dbx"));
        service.types = dbxTypes;
        service.setSecurityStyle(new SecurityStyle.JSch());
        assertTrue(service.svc_register_as(new NetAddrInet("127.0.0.1", 0), null));
        NetAddr addr = service.inet_address(false, null);
        ide = new Ide(Loopback.running("ide"));
        assertTrue(ide.connect(addr), ide.connect_fail_str());
        // The first call the IDE records must be the servant's capabilities, which also proves the
        // connection is live before the test goes on.
        assertEquals(call("capabilities", service.dbx.caps), next(ide.calls));
        return ide;
    }

    private static String next(BlockingQueue<String> calls) throws InterruptedException {
        // Waits up to 10 seconds and returns null on timeout, so a call that never comes fails the
        // comparison instead of hanging the test.
        return calls.poll(10, TimeUnit.SECONDS);
    }

    /**
     * Builds a location with source, line and function set; any other field keeps its default.
     */
    private static GPDbxLocation at(String src, int line, String func) {
        GPDbxLocation l = new GPDbxLocation();
        l.src = src;
        l.line = line;
        l.func = func;
        return l;
    }

    @Test
    void connectNegotiatesAndTheCapabilitiesArrive() throws Exception {
        Ide ide = connect(OrdGPDbx.typeinfo());
        // The peer version of 2 is the one FakeDbxService reports.
        assertTrue(ide.negotiated());
        assertEquals(2, ide.peer_version());
    }

    @Test
    void programLoadedVisitAndStackArriveInOrder() throws Exception {
        Ide ide = connect(OrdGPDbx.typeinfo());
        GPDbxLocation visit = at("/tmp/a.c", 12, "main");
        // The two frames set different fields, and every field left unset must also come back at
        // its default, since describe prints all public fields.
        GPDbxFrame[] frames = { new GPDbxFrame(), new GPDbxFrame() };
        frames[0].frameno = 1;
        frames[0].func = "f";
        frames[0].source = "/tmp/a.c";
        frames[0].lineno = 5;
        frames[0].pc = 0x10abcL;
        frames[1].frameno = 2;
        frames[1].func = "main";
        frames[1].args = "(argc=1)";
        frames[1].attr_sig = 11;
        frames[1].attr_signame = "SIGSEGV";

        FakeDbx dbx = service.dbx;
        // The three notifications are sent from the test thread in this order, and the IDE must
        // record them in the same order.
        dbx.prog_loaded("/tmp/a.out", true);
        dbx.prog_visit(visit);
        dbx.stack(2, 1, frames, 0);

        assertEquals(call("prog_loaded", "/tmp/a.out", true), next(ide.calls));
        assertEquals(call("prog_visit", visit), next(ide.calls));
        assertEquals(call("stack", 2, 1, frames, 0), next(ide.calls));
    }

    @Test
    void aBreakpointCommandIsAnsweredWithItsHandler() throws Exception {
        Ide ide = connect(OrdGPDbx.typeinfo());
        // This command matches STOP_AT, so the fake debugger answers with handler_new.
        String cmd = "stop at \"/tmp/a.c\":12";
        ide.ksh_cmd(0, 0, cmd);

        // The command is taken from the servant's own queue, separate from the IDE's.
        assertEquals(call("ksh_cmd", 0, 0, cmd), next(service.dbx.calls));
        GPDbxHandler expected = new GPDbxHandler();
        expected.id = 3;
        // func is null because the fake debugger fills in only src and line.
        expected.locn = at("/tmp/a.c", 12, null);
        assertEquals(call("handler_new", expected, 1), next(ide.calls));
    }

    @Test
    void everyStructReadsBackWhatWasEncoded() throws Exception {
        Ide ide = connect(OrdGPDbx.typeinfo());
        List<String> sent = new ArrayList<String>();
        // The message is named test_structs, the name the Ide registered decode_structs under, and
        // is sent from the servant.
        MsgSnd snd = new MsgSnd(service.dbx, "test_structs");
        // One counter serves all the structs, so every value in the message is distinct.
        int[] next = { 0 };
        for (Class<?> c : STRUCTS) {
            Object o = filled(c, next);
            // encode is called by reflection on each struct, and the text recorded in sent is the
            // struct as built. That text is compared with what the IDE decodes.
            c.getMethod("encode", MsgSnd.class).invoke(o, snd);
            sent.add(describe(o));
        }
        service.dbx.send(snd);
        // The two false values mean no bytes were left over and nothing was read past the end.
        assertEquals(call("structs", sent, false, false), next(ide.calls));
    }

    @Test
    void aNotificationAtAVersionTheDecoderDoesNotListGetsDefaultsAndTheLineStaysUp()
            throws Exception {
        // The debugger side uses a type table in which prog_visit is described by a GType over
        // Newer, spanning only version 1, chained onto the ordinary table.
        TypeInfo newer = new TypeInfo(
            new GType[] { new GType(new Newer(), "prog_visit", 1, 1) }, OrdGPDbx.typeinfo());
        Ide ide = connect(newer);
        // A full location is sent, and prog_loaded follows to show whether the stream stays in
        // step after it.
        service.dbx.prog_visit(at("/tmp/a.c", 12, "main"));
        service.dbx.prog_loaded("/tmp/a.out", false);

        // The IDE records a default GPDbxLocation rather than the one sent, so none of its fields
        // were decoded at this version. prog_loaded then arrives intact and the connection stays
        // up.
        assertEquals(call("prog_visit", new GPDbxLocation()), next(ide.calls));
        assertEquals(call("prog_loaded", "/tmp/a.out", false), next(ide.calls));
        assertTrue(ide.connected());
    }
}
