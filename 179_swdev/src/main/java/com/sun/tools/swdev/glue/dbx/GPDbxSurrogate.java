/*
 * Connects a debugger service with its client over a message channel that carries a version for
 * each message. Incoming messages are decoded field by field and passed to abstract handler
 * methods that a subclass implements. Public send methods encode requests in the other direction.
 * The constructor binds each incoming message name to its decoder by a string. Every decoder reads
 * fields only for the protocol versions it knows, so a field added in a later version arrives as a
 * default value from an older peer.
 */
package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.GStr;
import com.sun.tools.swdev.glue.Master;
import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;
import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.Surrogate;
import com.sun.tools.swdev.glue.TypeInfo;

/**
 * Subclasses supply the behaviour for each event through the protected abstract methods. The
 * public decode_ methods here only unpack arguments in wire order and then call those handlers.
 * Seven decoders send an immediate reply built from the handler's result. The two popup decoders
 * defer their reply, which popup_selection or popup2_selection sends later through reply().
 */
public abstract class GPDbxSurrogate extends Surrogate {

    //
    //  Constructor
    //

    public GPDbxSurrogate(Notifier notifier, int id, Master master) {
        // The Surrogate constructor runs with the notifier, id and master before any decoder is
        // registered, because Java requires the super call first and the registrations below act
        // on this object.
        super(notifier, id, master);

        //
        //  Register all incoming message decoders.
        //

        decoder_register(this, "DBX_OUTPUT",          "decode_output");
        // The first string of each registration is the message name exactly as written, in mixed
        // case. The second string names the decode method by text. These strings are the only link
        // between an incoming message and its handler, so renaming a decode_ method means changing
        // its string here as well.
        decoder_register(this, "DBX_DIR_CHANGED",     "decode_dir_changed");
        decoder_register(this, "DBX_KSH_NOTIFY",      "decode_ksh_notify");
        // This lowercase name is separate from DBX_KSH_SCMD, which ksh_scmd below waits for as the
        // synchronous answer to its own request.
        decoder_register(this, "dbx_ksh_scmd_result", "decode_ksh_scmd_result");
        // The message name DBX_NJ_MODE is routed to decode_jn_mode_update. The letters differ in
        // order between the two names, and each must be kept exactly as written.
        decoder_register(this, "DBX_NJ_MODE",         "decode_jn_mode_update");
        decoder_register(this, "DBX_PROG_FINISHED",   "decode_prog_finished");
        decoder_register(this, "DBX_PROG_LOADING",    "decode_prog_loading");
        decoder_register(this, "DBX_PROG_LOADED",     "decode_prog_loaded");
        decoder_register(this, "DBX_PROG_UNLOADED",   "decode_prog_unloaded");
        decoder_register(this, "DBX_PROG_VISIT",      "decode_prog_visit");
        decoder_register(this, "DBX_PROG_RUNARGS",    "decode_prog_runargs");
        decoder_register(this, "DBX_PROG_REDIR",      "decode_prog_redir");
        decoder_register(this, "DBX_PROG_DATAMODEL",  "decode_prog_datamodel");

        // Both popup messages are answered later rather than on return. Their decoders call
        // will_reply_later, and the answer goes out from popup_selection or popup2_selection.
        decoder_register(this, "DBX_POPUP",  "decode_popup");
        decoder_register(this, "DBX_POPUP2", "decode_popup2");

        decoder_register(this, "DBX_CLONE",  "decode_clone");

        decoder_register(this, "DBX_BUSY",  "decode_busy");
        decoder_register(this, "DBX_CAPABILITIES",       "decode_capabilities");
        decoder_register(this, "DBX_THREADCAPABILITIES", "decode_thread_capabilities");

        decoder_register(this, "DBX_BUTTON",   "decode_button");
        decoder_register(this, "DBX_UNBUTTON", "decode_unbutton");

        decoder_register(this, "DBX_ENV_CHANGED", "decode_env_changed");

        // DBX_LOAD_SYMBOLS is one of seven registrations whose decoder replies straight away with
        // the handler's result. The others are DBX_RCMD, DBX_RLIST, DBX_RSWITCH,
        // DBX_MPROF_LEAK_ITEM, DBX_MPROF_USE_ITEM and dbx_save_file.
        decoder_register(this, "DBX_LOAD_SYMBOLS", "decode_load_symbols");

        decoder_register(this, "DBX_RCMD",           "decode_rcmd");
        decoder_register(this, "DBX_RCONNECT",       "decode_rconnect");
        decoder_register(this, "DBX_RGRAB_ATTENTION","decode_rgrab_attention");
        decoder_register(this, "DBX_RLIST",          "decode_rlist");
        decoder_register(this, "DBX_RSWITCH",        "decode_rswitch");
        decoder_register(this, "DBX_RMOVE",          "decode_rmove");

        decoder_register(this, "DBX_MANIFEST_MARK", "decode_manifest_mark");

        // Breakpoint creation has two message versions. Version 1 adds a location after the line
        // number, so a version 0 peer leaves the location at its default.
        decoder_register(this, "DBX_BPT_SET", "decode_bpt_set");
        decoder_register(this, "DBX_BPT_DEL", "decode_bpt_del");

        decoder_register(this, "DBX_HANDLER_NEW",        "decode_handler_new");
        decoder_register(this, "DBX_HANDLER_REPLACE",    "decode_handler_replace");
        decoder_register(this, "DBX_HANDLER_DELETE",     "decode_handler_delete");
        decoder_register(this, "DBX_HANDLER_DEFUNCT",    "decode_handler_defunct");
        decoder_register(this, "dbx_handler_undo_defunct", "decode_handler_undo_defunct");
        decoder_register(this, "DBX_HANDLER_ENABLE",     "decode_handler_enable");
        decoder_register(this, "DBX_HANDLER_COUNT",      "decode_handler_count");
        decoder_register(this, "DBX_HANDLER_LIST",       "decode_handler_list");

        // The batch markers carry no fields. They only frame a run of handler messages between
        // begin and end.
        decoder_register(this, "DBX_HANDLER_BATCH_BEGIN","decode_handler_batch_begin");
        decoder_register(this, "DBX_HANDLER_BATCH_END",  "decode_handler_batch_end");

        decoder_register(this, "DBX_DISPLAY_ITEM_NEW",   "decode_display_item_new");
        decoder_register(this, "dbx_display_item_new2",  "decode_display_item_new2");
        decoder_register(this, "DBX_DISPLAY_ITEM_DUP",   "decode_display_item_dup");
        decoder_register(this, "DBX_DISPLAY_ITEM_DELETE","decode_display_item_delete");
        // DBX_DISPLAY_UPDATE goes to decode_display_update_0, which builds GPDbxDisplayItem0
        // entries. DBX_DISPLAY_UPDATE_1, on the next registration, goes to decode_display_update,
        // which builds GPDbxDisplayItem entries. The suffixes on the message names and the method
        // names do not line up, so check both before editing either one.
        decoder_register(this, "DBX_DISPLAY_UPDATE",     "decode_display_update_0");

        decoder_register(this, "DBX_DISPLAY_UPDATE_1",   "decode_display_update");

        // These lowercase view messages carry either one GStr or a counted list of GPDbxLocalItem
        // records.
        decoder_register(this, "dbx_disassembly",           "decode_disassembly");
        decoder_register(this, "dbx_memorys",             "decode_memorys");
        decoder_register(this, "dbx_registers",              "decode_registers");
        decoder_register(this, "dbx_locals",                "decode_locals");

        decoder_register(this, "dbx_expanded_nodes",        "decode_expanded_nodes");

        decoder_register(this, "DBX_VITEM_NEW",           "decode_vitem_new");
        decoder_register(this, "DBX_VITEM_REPLACE",       "decode_vitem_replace");
        decoder_register(this, "DBX_VITEM_ADD",           "decode_vitem_add");
        decoder_register(this, "DBX_VITEM_DELETE",        "decode_vitem_delete");
        decoder_register(this, "DBX_VITEM_UPDATE",        "decode_vitem_update");
        decoder_register(this, "DBX_VITEM_UPDATE_MODE",   "decode_vitem_update_mode");
        decoder_register(this, "DBX_VITEM_TIMER",         "decode_vitem_timer");
        decoder_register(this, "DBX_PROP_DECL",           "decode_prop_decl");
        decoder_register(this, "DBX_PROP_CHANGED",        "decode_prop_changed");
        decoder_register(this, "dbx_signal_list",          "decode_signal_list");
        decoder_register(this, "dbx_signal_list_state",    "decode_signal_list_state");
        decoder_register(this, "dbx_pathmap_list",         "decode_pathmap_list");

        decoder_register(this, "dbx_intercept_list",        "decode_intercept_list");
        decoder_register(this, "dbx_intercept_except_list",        "decode_intercept_except_list");

        // The two load object messages pair a name with, for the loaded case, an error flag.
        decoder_register(this, "DBX_LOADOBJ_LOADING", "decode_loadobj_loading");
        decoder_register(this, "DBX_LOADOBJ_LOADED",  "decode_loadobj_loaded");

        // The process lifecycle messages mix int and long readers and include several location
        // records. Their decoders must read the fields in exactly the order the peer writes them.
        decoder_register(this, "DBX_PROC_NEW_FROM_PROG",      "decode_proc_new_from_prog");
        decoder_register(this, "DBX_PROC_NEW_FROM_PID",       "decode_proc_new_from_pid");
        decoder_register(this, "DBX_PROC_NEW_FROM_CORE",      "decode_proc_new_from_core");
        decoder_register(this, "DBX_PROC_VISIT",              "decode_proc_visit");
        decoder_register(this, "DBX_PROC_STOPPED",            "decode_proc_stopped");
        decoder_register(this, "DBX_PROC_MODIFIED",           "decode_proc_modified");
        decoder_register(this, "DBX_PROC_GONE",               "decode_proc_gone");
        decoder_register(this, "DBX_PROC_GO",                 "decode_proc_go");
        decoder_register(this, "DBX_PROC_THREAD",             "decode_proc_thread");
        decoder_register(this, "DBX_PROC_ABOUT_TO_FORK",      "decode_proc_about_to_fork");

        // The expression result messages all start with an int seq, and the outgoing expr_eval,
        // expr_heval, expr_qualify, expr_type, expr_set and type_info requests also write a seq
        // first.
        decoder_register(this, "DBX_EXPR_EVAL_RESULT",        "decode_expr_eval_result");
        decoder_register(this, "DBX_EXPR_HEVAL_RESULT",       "decode_expr_heval_result");
        decoder_register(this, "DBX_EXPR_TYPE_RESULT",        "decode_expr_type_result");
        decoder_register(this, "DBX_EXPR_SET_RESULT",         "decode_expr_set_result");
        decoder_register(this, "DBX_TYPE_INFO_RESULT",        "decode_type_info_result");

        decoder_register(this, "DBX_EXPR_LINE_EVAL_RESULT",    "decode_expr_line_eval_result");
        decoder_register(this, "DBX_EXPR_LINE_EVALALL_RESULT", "decode_expr_line_evalall_result");
        decoder_register(this, "dbx_expr_qualify_result",           "decode_expr_qualify_result");
        decoder_register(this, "DBX_STACK",                   "decode_stack");
        decoder_register(this, "DBX_THREADS",                 "decode_threads");

        decoder_register(this, "DBX_ERROR",                   "decode_error");

        // The performance tool messages include open and close markers, which have no fields.
        decoder_register(this, "DBX_PERF_FILE",               "decode_perf_file");
        decoder_register(this, "DBX_PERF_OPTIONS",            "decode_perf_options");
        decoder_register(this, "DBX_PERF_EVENTS_STATUS",      "decode_perf_events_status");
        decoder_register(this, "DBX_PERF_OPEN",               "decode_perf_open");
        decoder_register(this, "DBX_PERF_CLOSE",              "decode_perf_close");

        decoder_register(this, "DBX_RTC_STATE",               "decode_rtc_state");
        decoder_register(this, "dbx_rtc_patching",                 "decode_rtc_patching");
        decoder_register(this, "DBX_RTC_ACCESS_ITEM",         "decode_rtc_access_item");

        decoder_register(this, "DBX_MPROF_STATE",             "decode_mprof_state");

        // Each memory report is framed by a begin message that carries a header, followed by items
        // that each get an immediate boolean reply, and then either an end or a stopped message.
        decoder_register(this, "DBX_MPROF_LEAK_REPORT_BEGIN",    "decode_mprof_leak_report_begin");
        decoder_register(this, "DBX_MPROF_LEAK_REPORT_END",      "decode_mprof_leak_report_end");
        decoder_register(this, "DBX_MPROF_LEAK_REPORT_STOPPED",  "decode_mprof_leak_report_stopped");

        decoder_register(this, "DBX_MPROF_LEAK_ITEM",         "decode_mprof_leak_item");

        decoder_register(this, "DBX_MPROF_USE_REPORT_BEGIN",     "decode_mprof_use_report_begin");
        decoder_register(this, "DBX_MPROF_USE_REPORT_END",       "decode_mprof_use_report_end");
        decoder_register(this, "DBX_MPROF_USE_REPORT_STOPPED",   "decode_mprof_use_report_stopped");

        decoder_register(this, "DBX_MPROF_USE_ITEM",          "decode_mprof_use_item");

        // The fix messages carry a start with command and directories, a status with a log, a done
        // with two ints, and a pending build list. Each reaches its own handler.
        decoder_register(this, "DBX_FIX_START",               "decode_fix_start");
        decoder_register(this, "DBX_FIX_STATUS",              "decode_fix_status");
        decoder_register(this, "DBX_FIX_DONE",                "decode_fix_done");
        decoder_register(this, "DBX_FIX_PENDING_BUILD",       "decode_fix_pending_build");
        decoder_register(this, "dbx_save_file",                    "decode_save_file");

    }

    //
    //  Type information
    //

    public TypeInfo typeinfo()
        { return OrdGPDbx.typeinfo(); }

    //
    //  Incoming messages
    //

    // Handler functions

    protected abstract void output(String from, boolean to_stderr);

    /**
     * Reads the output text and then the stderr flag. If the peer sends a version other than 0,
     * the handler still runs, with from set to null and to_stderr set to false.
     */
    public void decode_output(MsgRcv msg) {
        String from = null;
        boolean to_stderr = false;
        switch (msg.version_of(OrdGPDbx.o.output)) {
            case 0:
                from      = msg.p_zstr();
                to_stderr = msg.p_bool();
                break;
        }

        output(from, to_stderr);
    }

    protected abstract void dir_changed(String dir);

    /**
     * A version other than 0 passes dir as null, so dir_changed must accept null.
     */
    public void decode_dir_changed(MsgRcv msg) {
        String dir = null;
        switch (msg.version_of(OrdGPDbx.o.dir_changed)) {
            case 0:
                dir = msg.p_zstr();
                break;
        }

        dir_changed(dir);
    }

    protected abstract void ksh_notify(int sz, String names[]);

    /**
     * On the wire the count comes before the names, and it sizes the array exactly. For example,
     * sz 2 followed by two strings gives names of length 2. A count of 0 gives an empty array. A
     * negative count makes new String[sz] throw NegativeArraySizeException before the handler is
     * called.
     */
    public void decode_ksh_notify(MsgRcv msg) {
        int      sz    = 0;
        String[] names = null;
        switch (msg.version_of(OrdGPDbx.o.ksh_notify)) {
            case 0:
                sz = msg.p_int();
                names = new String[sz];
                for (int i = 0; i < sz; i++)
                    names[i] = msg.p_zstr();
                break;
        }

        // For an unknown version, sz stays 0 while names stays null, so the handler cannot rely on
        // names being non-null just because sz is 0.
        ksh_notify(sz, names);
    }

    protected abstract void ksh_scmd_result(int err, String out);

    /**
     * Reads an int error code and then the output text, in that order. This is the asynchronous
     * result message, separate from the DBX_KSH_SCMD reply that ksh_scmd waits for.
     */
    public void decode_ksh_scmd_result(MsgRcv msg) {
        int    err = 0;
        String out = null;
        switch (msg.version_of(OrdGPDbx.o.ksh_scmd_result)) {
            case 0:
                err = msg.p_int();
                out = msg.p_zstr();
                break;
        }

        ksh_scmd_result(err, out);
    }

    protected abstract void jn_mode_update(int mode);

    /**
     * Reads one int mode. An unknown version passes 0, which the handler cannot tell apart from a
     * peer that actually sent 0.
     */
    public void decode_jn_mode_update(MsgRcv msg) {
        int mode = 0;
        switch (msg.version_of(OrdGPDbx.o.jn_mode_update)) {
            case 0:
                mode = msg.p_int();
                break;
        }

        jn_mode_update(mode);
    }

    /**
     * Four program lifecycle handlers are declared together here. prog_unloaded takes no arguments
     * because its message carries no fields.
     */
    protected abstract void prog_finished(String program);
    protected abstract void prog_loading(String program);
    protected abstract void prog_loaded(String program, boolean primary);
    protected abstract void prog_unloaded();

    /**
     * Reads a single program string. An unknown version passes null.
     */
    public void decode_prog_finished(MsgRcv msg) {
        String program = null;
        switch (msg.version_of(OrdGPDbx.o.prog_finished)) {
            case 0:
                program = msg.p_zstr();
                break;
        }

        prog_finished(program);
    }

    /**
     * Same layout as prog_finished: one program string, or null for an unknown version.
     */
    public void decode_prog_loading(MsgRcv msg) {
        String program = null;
        switch (msg.version_of(OrdGPDbx.o.prog_loading)) {
            case 0:
                program = msg.p_zstr();
                break;
        }

        prog_loading(program);
    }

    /**
     * The primary flag follows the program name on the wire. Reading them in the other order would
     * consume the string bytes as a boolean.
     */
    public void decode_prog_loaded(MsgRcv msg) {
        String  program = null;
        boolean primary = false;
        switch (msg.version_of(OrdGPDbx.o.prog_loaded)) {
            case 0:
                program = msg.p_zstr();
                primary = msg.p_bool();
                break;
        }

        prog_loaded(program, primary);
    }

    /**
     * The switch reads nothing for version 0 and has no other case, so the handler runs the same
     * way whatever version the peer reports.
     */
    public void decode_prog_unloaded(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.prog_unloaded)) {
            case 0:
                break;
        }

        prog_unloaded();
    }

    protected abstract void prog_visit(GPDbxLocation locn);

    /**
     * locn starts as a default GPDbxLocation, so the handler never receives null. Only version 0
     * replaces it with a location decoded from the message, and that decoding consumes the
     * location's fields from the stream.
     */
    public void decode_prog_visit(MsgRcv msg) {
        GPDbxLocation locn = new GPDbxLocation();
        switch (msg.version_of(OrdGPDbx.o.prog_visit)) {
            case 0:
                locn = new GPDbxLocation(msg);
                break;
        }

        prog_visit(locn);
    }

    protected abstract void prog_runargs(int sz, String[] argv);

    /**
     * This uses the same counted string layout as ksh_notify: an int count, then that many
     * strings. argv is exactly sz long, or null with sz 0 for an unknown version.
     */
    public void decode_prog_runargs(MsgRcv msg) {
        int sz = 0;
        String[] argv = null;
        switch (msg.version_of(OrdGPDbx.o.prog_runargs)) {
            case 0:
                sz   = msg.p_int();
                argv = new String[sz];
                for (int i = 0; i < sz; i++) {
                    argv[i] = msg.p_zstr();
                }
                break;
        }

        prog_runargs(sz, argv);
    }

    protected abstract void prog_redir(String from, String to, boolean append);

    /**
     * Reads the source, then the target, then the append flag, in that fixed order. Both strings
     * use p_zstr, so swapping their reads would give them the wrong values without raising any
     * error.
     */
    public void decode_prog_redir(MsgRcv msg) {
        String from = null;
        String to   = null;
        boolean append = false;
        switch (msg.version_of(OrdGPDbx.o.prog_redir)) {
            case 0:
                from   = msg.p_zstr();
                to     = msg.p_zstr();
                append = msg.p_bool();
                break;
        }

        prog_redir(from, to, append);
    }

    protected abstract void prog_datamodel(int kind);

    /**
     * Reads one int kind. It defaults to 0 for an unknown version.
     */
    public void decode_prog_datamodel(MsgRcv msg) {
        int kind = 0;
        switch (msg.version_of(OrdGPDbx.o.prog_datamodel)) {
            case 0:
                kind = msg.p_int();
                break;
        }

        prog_datamodel(kind);
    }

    protected abstract int popup(int max, String header, int sz, String[] menu, boolean hrule);

    /**
     * The menu count comes before the menu strings. hrule follows the last menu entry, so it is
     * read only after the loop has consumed all sz strings. The int that popup returns is not
     * used. The peer gets its answer only when popup_selection is called later.
     */
    public void decode_popup(MsgRcv msg) {
        int    max    = 0;
        String header = null;
        int    sz     = 0;
        String[] menu = null;
        boolean  hrule = false;
        switch (msg.version_of(OrdGPDbx.o.popup)) {
            case 0:
                max    = msg.p_int();
                header = msg.p_zstr();
                sz     = msg.p_int();
                menu   = new String[sz];
                for (int i = 0; i < sz; i++) {
                    menu[i] = msg.p_zstr();
                }
                hrule  = msg.p_bool();
                break;
        }

        popup(max, header, sz, menu, hrule);
        msg.will_reply_later();     // reply later with popup_selection()
    }

    protected abstract int popup2(int max, String header, int sz, String[] menu, boolean hrule,
                                  boolean show_no_btn, String no_btn_txt);

    /**
     * Version 0 stops after show_no_btn and leaves no_btn_txt null. Versions 1 and 2 read the same
     * fields, adding no_btn_txt at the end. Those two versions differ only in popup2_selection,
     * where version 2 also sends the extra button states.
     */
    public void decode_popup2(MsgRcv msg) {
        int    max    = 0;
        String header = null;
        int    sz     = 0;
        String[] menu = null;
        boolean  hrule = false;
        boolean  show_no_btn = false;

        String no_btn_txt = null;
        switch (msg.version_of(OrdGPDbx.o.popup2)) {
            case 0:
                max    = msg.p_int();
                header = msg.p_zstr();
                sz     = msg.p_int();
                menu   = new String[sz];
                for (int i = 0; i < sz; i++) {
                    menu[i] = msg.p_zstr();
                }
                hrule  = msg.p_bool();
                show_no_btn = msg.p_bool();
                break;

            case 1:
                max    = msg.p_int();
                header = msg.p_zstr();
                sz     = msg.p_int();
                menu   = new String[sz];
                for (int i = 0; i < sz; i++) {
                    menu[i] = msg.p_zstr();
                }
                hrule  = msg.p_bool();
                show_no_btn = msg.p_bool();
                no_btn_txt   = msg.p_zstr();
                break;
            case 2:
                max    = msg.p_int();
                header = msg.p_zstr();
                sz     = msg.p_int();
                menu   = new String[sz];
                for (int i = 0; i < sz; i++) {
                    menu[i] = msg.p_zstr();
                }
                hrule  = msg.p_bool();
                show_no_btn = msg.p_bool();
                no_btn_txt  = msg.p_zstr();
                break;
        }


        // The result of popup2 is ignored here. The selection goes back to the peer through
        // popup2_selection, which sends the deferred reply with a DBX_POPUP2 message.
        popup2(max, header, sz, menu, hrule, show_no_btn, no_btn_txt);
        msg.will_reply_later();     // reply later with popup2_selection()
    }

    protected abstract void clone(int sz, String[] argv, boolean replace_by_id);

    /**
     * The argument vector uses the counted string layout, and replace_by_id comes after the last
     * string. A negative count throws while the array is being allocated.
     */
    public void decode_clone(MsgRcv msg) {
        int sz = 0;
        String[] argv = null;
        boolean  replace_by_id = false;
        switch (msg.version_of(OrdGPDbx.o.clone)) {
            case 0:
                sz     = msg.p_int();
                argv   = new String[sz];
                for (int i = 0; i < sz; i++) {
                    argv[i] = msg.p_zstr();
                }
                replace_by_id = msg.p_bool();
                break;
        }

        clone(sz, argv, replace_by_id);
    }

    protected abstract void busy(String title, boolean on, boolean notify);

    /**
     * Reads the title string and then two flags, on and notify, in that order. An unknown version
     * passes null and two false values.
     */
    public void decode_busy(MsgRcv msg) {
        String title = null;
        boolean  on     = false;
        boolean  notify = false;
        switch (msg.version_of(OrdGPDbx.o.busy)) {
            case 0:
                title  = msg.p_zstr();
                on     = msg.p_bool();
                notify = msg.p_bool();
                break;
        }

        busy(title, on, notify);
    }

    protected abstract void capabilities(GPDbxCapabilities capabilities);

    /**
     * Starts from a default GPDbxCapabilities so the handler never receives null. Version 0
     * decodes the full record from the message.
     */
    public void decode_capabilities(MsgRcv msg) {
        GPDbxCapabilities capabilities = new GPDbxCapabilities();
        switch (msg.version_of(OrdGPDbx.o.capabilities)) {
            case 0:
                capabilities = new GPDbxCapabilities(msg);
                break;
        }

        capabilities(capabilities);
    }

    protected abstract void thread_capabilities(GPDbxThreadCapabilities capabilities);

    /**
     * Follows the same pattern as decode_capabilities, using the thread capability record type.
     */
    public void decode_thread_capabilities(MsgRcv msg) {
        GPDbxThreadCapabilities capabilities = new GPDbxThreadCapabilities();
        switch (msg.version_of(OrdGPDbx.o.thread_capabilities)) {
            case 0:
                capabilities = new GPDbxThreadCapabilities(msg);
                break;
        }

        thread_capabilities(capabilities);
    }

    protected abstract void button(String label, String command, String button_id);

    /**
     * Reads three strings: label, command and button_id. The same button_id later arrives alone in
     * DBX_UNBUTTON.
     */
    public void decode_button(MsgRcv msg) {
        String label     = null;
        String command   = null;
        String button_id = null;
        switch (msg.version_of(OrdGPDbx.o.button)) {
            case 0:
                label     = msg.p_zstr();
                command   = msg.p_zstr();
                button_id = msg.p_zstr();
                break;
        }

        button(label, command, button_id);
    }

    protected abstract void unbutton(String button_id);

    /**
     * Reads one button_id string, which matches one given earlier in a button message.
     */
    public void decode_unbutton(MsgRcv msg) {
        String button_id = null;
        switch (msg.version_of(OrdGPDbx.o.unbutton)) {
            case 0:
                button_id = msg.p_zstr();
                break;
        }

        unbutton(button_id);
    }

    protected abstract void env_changed(String env, String val);

    /**
     * Reads the variable name and then its value, as two strings.
     */
    public void decode_env_changed(MsgRcv msg) {
        String env = null;
        String val = null;
        switch (msg.version_of(OrdGPDbx.o.env_changed)) {
            case 0:
                env = msg.p_zstr();
                val = msg.p_zstr();
                break;
        }

        env_changed(env, val);
    }

    protected abstract boolean load_symbols(int seq);

    /**
     * This is a synchronous request. The handler's boolean is sent straight back in a
     * DBX_LOAD_SYMBOLS reply. The reply layout is chosen by the version of the incoming message,
     * so a peer that reports an unknown version gets a reply with no payload.
     */
    public void decode_load_symbols(MsgRcv msg) {
        int seq = 0;
        switch (msg.version_of(OrdGPDbx.o.load_symbols)) {
            case 0:
                seq = msg.p_int();
                break;
        }

        boolean rc = load_symbols(seq);
        // The reply uses the same message name as the request and goes out through reply(), not
        // send(), which answers the message this decoder is handling.
        MsgSnd snd = new MsgSnd(this, "DBX_LOAD_SYMBOLS");
        switch (msg.version_of(OrdGPDbx.o.load_symbols)) {
            case 0:
                snd.p_bool(rc);
                break;
        }

        reply(snd);
    }

    protected abstract boolean rcmd(String host, int port, String cmd);

    /**
     * Reads host, then an int port, then the command. The boolean result of rcmd goes back at once
     * in a DBX_RCMD reply. For an unknown version, the handler sees null, 0 and null, and the
     * reply carries no field.
     */
    public void decode_rcmd(MsgRcv msg) {
        String host = null;
        int port = 0;
        String cmd = null;
        switch (msg.version_of(OrdGPDbx.o.rcmd)) {
            case 0:
                host = msg.p_zstr();
                port = msg.p_int();
                cmd = msg.p_zstr();
                break;
        }

        boolean rc = rcmd(host, port, cmd);
        MsgSnd snd = new MsgSnd(this, "DBX_RCMD");
        switch (msg.version_of(OrdGPDbx.o.rcmd)) {
            case 0:
                snd.p_bool(rc);
                break;
        }

        reply(snd);
    }

    protected abstract void rconnect(NetAddr na, String name);

    /**
     * The NetAddr is built from the message before the name is read, so its fields come first on
     * the wire. An unknown version passes a default NetAddr and a null name.
     */
    public void decode_rconnect(MsgRcv msg) {
        NetAddr na = new NetAddr();
        String name = null;
        switch (msg.version_of(OrdGPDbx.o.rconnect)) {
            case 0:
                na = new NetAddr(msg);
                name = msg.p_zstr();
                break;
        }

        rconnect(na, name);
    }

    protected abstract void rgrab_attention();

    /**
     * Carries no fields. The handler runs whatever version the peer reports.
     */
    public void decode_rgrab_attention(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.rgrab_attention)) {
            case 0:
                break;
        }

        rgrab_attention();
    }

    protected abstract void rlist(GPDbxRList context);

    /**
     * The request has no payload. The decoder creates an empty GPDbxRList, lets rlist fill it, and
     * then encodes that same instance into the DBX_RLIST reply. The handler must change the object
     * it is given, because assigning a new object to its parameter has no effect on what is
     * encoded here.
     */
    public void decode_rlist(MsgRcv msg) {
        GPDbxRList context = new GPDbxRList();
        switch (msg.version_of(OrdGPDbx.o.rlist)) {
            case 0:
                break;
        }

        rlist(context);
        MsgSnd snd = new MsgSnd(this, "DBX_RLIST");
        switch (msg.version_of(OrdGPDbx.o.rlist)) {
            case 0:
                context.encode(snd);
                break;
        }

        reply(snd);
    }

    protected abstract boolean rswitch(String name, int flags);

    /**
     * The second field is stored in a local named newpair but is passed as the flags parameter of
     * rswitch. The boolean result is then sent back in a DBX_RSWITCH reply.
     */
    public void decode_rswitch(MsgRcv msg) {
        String name     = null;
        int    newpair  = 0;
        switch (msg.version_of(OrdGPDbx.o.rswitch)) {
            case 0:
                name     = msg.p_zstr();
                newpair  = msg.p_int();
                break;
        }

        boolean rc = rswitch(name, newpair);
        MsgSnd snd = new MsgSnd(this, "DBX_RSWITCH");
        switch (msg.version_of(OrdGPDbx.o.rswitch)) {
            case 0:
                snd.p_bool(rc);
                break;
        }

        reply(snd);
    }

    protected abstract void rmove(boolean reverse);

    /**
     * Reads one reverse flag, which is false when the version is unknown.
     */
    public void decode_rmove(MsgRcv msg) {
        boolean reverse = false;
        switch (msg.version_of(OrdGPDbx.o.rmove)) {
            case 0:
                reverse = msg.p_bool();
                break;
        }

        rmove(reverse);
    }

    protected abstract void manifest_mark(String id, GPDbxLocation locn);

    /**
     * Reads the id string first and then a location record.
     */
    public void decode_manifest_mark(MsgRcv msg) {
        String      id   = null;
        GPDbxLocation locn = new GPDbxLocation();
        switch (msg.version_of(OrdGPDbx.o.manifest_mark)) {
            case 0:
                id   = msg.p_zstr();
                locn = new GPDbxLocation(msg);
                break;
        }

        manifest_mark(id, locn);
    }

    protected abstract void bpt_set(int id, String file, int line, GPDbxLocation locn);

    /**
     * Version 0 carries only id, file and line, so locn stays a default GPDbxLocation. Version 1
     * adds an encoded location after the line. The handler cannot tell the two versions apart by
     * checking locn for null, because locn is never null.
     */
    public void decode_bpt_set(MsgRcv msg) {
        int    id      = 0;
        String file    = null;
        int    line    = 0;
        GPDbxLocation locn = new GPDbxLocation();
        switch (msg.version_of(OrdGPDbx.o.bpt_set)) {
            case 0:
                id = msg.p_int();
                file = msg.p_zstr();
                line = msg.p_int();
                break;
            case 1:
                id = msg.p_int();
                file = msg.p_zstr();
                line = msg.p_int();
                locn = new GPDbxLocation(msg);
                break;
        }


        bpt_set(id, file, line, locn);
    }

    protected abstract void bpt_del(int id);

    /**
     * Reads one int breakpoint id.
     */
    public void decode_bpt_del(MsgRcv msg) {
        int id = 0;
        switch (msg.version_of(OrdGPDbx.o.bpt_del)) {
            case 0:
                id = msg.p_int();
                break;
        }

        bpt_del(id);
    }

    protected abstract void handler_new(GPDbxHandler handler, int seq);

    /**
     * Version 1 adds a seq after the handler record. Version 0 leaves seq at 0, so a seq of 0 can
     * come either from an older peer or from a peer that actually sent 0.
     */
    public void decode_handler_new(MsgRcv msg) {
        GPDbxHandler handler = new GPDbxHandler();
        int seq = 0;
        switch (msg.version_of(OrdGPDbx.o.handler_new)) {
            case 0:
                handler = new GPDbxHandler(msg);
                break;
            case 1:
                handler = new GPDbxHandler(msg);
                seq     = msg.p_int();
                break;
        }

        handler_new(handler, seq);
    }

    protected abstract void handler_replace(GPDbxHandler handler, int seq);

    /**
     * Same two-version layout as decode_handler_new: the handler record, plus seq from version 1
     * on.
     */
    public void decode_handler_replace(MsgRcv msg) {
        GPDbxHandler handler = new GPDbxHandler();
        int seq = 0;
        switch (msg.version_of(OrdGPDbx.o.handler_replace)) {
            case 0:
                handler = new GPDbxHandler(msg);
                break;
            case 1:
                handler = new GPDbxHandler(msg);
                seq     = msg.p_int();
                break;
            }

        handler_replace(handler, seq);
    }

    protected abstract void handler_delete(int id, int seq);

    /**
     * Version 0 sends only the id. Version 1 adds seq, which otherwise stays 0.
     */
    public void decode_handler_delete(MsgRcv msg) {
        int id  = 0;
        int seq = 0;
        switch (msg.version_of(OrdGPDbx.o.handler_delete)) {
            case 0:
                id = msg.p_int();
                break;
            case 1:
                id  = msg.p_int();
                seq = msg.p_int();
            break;
        }

        handler_delete(id, seq);
    }

    protected abstract void handler_defunct(int id, int seq);

    /**
     * Same id and optional seq layout as decode_handler_delete.
     */
    public void decode_handler_defunct(MsgRcv msg) {
        int id = 0;
        int seq = 0;
        switch (msg.version_of(OrdGPDbx.o.handler_defunct)) {
            case 0:
                id = msg.p_int();
                break;
            case 1:
                id = msg.p_int();
                seq = msg.p_int();
                break;
        }

        handler_defunct(id, seq);
    }

    protected abstract void handler_undo_defunct(int id, int seq);

    /**
     * Only one version exists, and it already carries both id and seq.
     */
    public void decode_handler_undo_defunct(MsgRcv msg) {
        int id  = 0;
        int seq = 0;
        switch (msg.version_of(OrdGPDbx.o.handler_undo_defunct)) {
            case 0:
                id = msg.p_int();
                seq = msg.p_int();
                break;
        }

        handler_undo_defunct(id, seq);
    }

    protected abstract void handler_enable(int seq, boolean on);

    /**
     * Reads seq and then the on flag.
     */
    public void decode_handler_enable(MsgRcv msg) {
        int seq = 0;
        boolean on = false;
        switch (msg.version_of(OrdGPDbx.o.handler_enable)) {
            case 0:
                seq = msg.p_int();
                on = msg.p_bool();
                break;
        }

        handler_enable(seq, on);
    }

    protected abstract void handler_count(int seq, int defunct, int total);

    /**
     * Reads three ints in the order seq, defunct, total. Swapping the reads would silently
     * exchange the counts, since all three are ints.
     */
    public void decode_handler_count(MsgRcv msg) {
        int seq = 0;
        int defunct = 0;
        int total   = 0;
        switch (msg.version_of(OrdGPDbx.o.handler_count)) {
            case 0:
                seq = msg.p_int();
                defunct = msg.p_int();
                total   = msg.p_int();
                break;
        }

        handler_count(seq, defunct, total);
    }

    protected abstract void handler_list(int sz, GPDbxHandler[] handlers);

    /**
     * The count comes first and sizes the array. Each GPDbxHandler is decoded in turn, so each one
     * must consume exactly its own fields for the next one to start at the right place.
     */
    public void decode_handler_list(MsgRcv msg) {
        int sz = 0;
        GPDbxHandler[] handlers = null;
        switch (msg.version_of(OrdGPDbx.o.handler_list)) {
            case 0:
                sz = msg.p_int();
                handlers = new GPDbxHandler[sz];
                for (int i = 0; i < sz; i++) {
                    handlers[i] = new GPDbxHandler(msg);
                }
                break;
        }

        handler_list(sz, handlers);
    }

    protected abstract void handler_batch_begin();

    /**
     * Carries no fields. It only marks the start of a batch.
     */
    public void decode_handler_batch_begin(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.handler_batch_begin)) {
            case 0:
                break;
        }

        handler_batch_begin();
    }

    protected abstract void handler_batch_end();

    /**
     * Carries no fields. It only marks the end of a batch.
     */
    public void decode_handler_batch_end(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.handler_batch_end)) {
            case 0:
                break;
        }

        handler_batch_end();
    }

    protected abstract void display_item_new(int seq_no, String watch, int kind, String type,
                                    String expr, int pos, String display_as, boolean byname);

    /**
     * Version 0 has seven fields in the order seq_no, watch, kind, type, expr, pos, display_as.
     * Version 1 adds byname at the end, so byname is false for version 0 peers.
     */
    public void decode_display_item_new(MsgRcv msg) {
        int   seq_no = 0;
        String watch       = null;
        int   kind         = 0;
        String type        = null;
        String expr        = null;
        int   pos          = 0;
        String display_as  = null;
        boolean byname     = false;
        switch (msg.version_of(OrdGPDbx.o.display_item_new)) {
            case 0:
                seq_no      = msg.p_int();
                watch       = msg.p_zstr();
                kind        = msg.p_int();
                type        = msg.p_zstr();
                expr        = msg.p_zstr();
                pos         = msg.p_int();
                display_as  = msg.p_zstr();
                break;
            case 1:
                seq_no      = msg.p_int();
                watch       = msg.p_zstr();
                kind        = msg.p_int();
                type        = msg.p_zstr();
                expr        = msg.p_zstr();
                pos         = msg.p_int();
                display_as  = msg.p_zstr();
                byname      = msg.p_bool();
                break;
        }

        display_item_new(seq_no, watch, kind, type, expr, pos, display_as, byname);
    }

    protected abstract void display_item_new2(int flags, GPDbxDisplaySpec disp_spec);

    /**
     * Reads the int flags before the display specification record. An unknown version passes 0 and
     * a default GPDbxDisplaySpec.
     */
    public void decode_display_item_new2(MsgRcv msg) {
        int flags = 0;
        GPDbxDisplaySpec disp_spec = new GPDbxDisplaySpec();
        switch (msg.version_of(OrdGPDbx.o.display_item_new2)) {
            case 0:
                flags = msg.p_int();
                disp_spec = new GPDbxDisplaySpec(msg);
                break;
        }

        display_item_new2(flags, disp_spec);
    }

    protected abstract void display_item_dup(int seq_no, int new_seq_no);

    /**
     * Reads the existing seq_no followed by the new one.
     */
    public void decode_display_item_dup(MsgRcv msg) {
        int seq_no     = 0;
        int new_seq_no = 0;
        switch (msg.version_of(OrdGPDbx.o.display_item_dup)) {
            case 0:
                seq_no     = msg.p_int();
                new_seq_no = msg.p_int();
                break;
        }

        display_item_dup(seq_no, new_seq_no);
    }

    protected abstract void display_item_delete(int seq_no, int display_item_ID);

    /**
     * Version 1 adds the display item id after seq_no. Version 0 leaves display_item_ID at 0.
     */
    public void decode_display_item_delete(MsgRcv msg) {
        int seq_no          = 0;
        int display_item_ID = 0;
        switch (msg.version_of(OrdGPDbx.o.display_item_delete)) {
            case 0:
                seq_no = msg.p_int();
                break;
            case 1:
                seq_no          = msg.p_int();
                display_item_ID = msg.p_int();
                break;
        }

       display_item_delete(seq_no, display_item_ID);
    }

    protected abstract void display_update_0(int sz, GPDbxDisplayItem0[] items);

    /**
     * This decoder is registered under DBX_DISPLAY_UPDATE, not under a name ending in _0. It
     * builds GPDbxDisplayItem0 records from a counted list.
     */
    public void decode_display_update_0(MsgRcv msg) {
        int sz = 0;
        GPDbxDisplayItem0[] items = null;
        switch (msg.version_of(OrdGPDbx.o.display_update_0)) {
            case 0:
                sz = msg.p_int();
                items = new GPDbxDisplayItem0[sz];
                for (int i = 0; i < sz; i++) {
                    items[i] = new GPDbxDisplayItem0(msg);
                }
                break;
        }

        display_update_0(sz, items);
    }

    protected abstract void display_update(int sz, GPDbxDisplayItem[] items);

    /**
     * This decoder is registered under DBX_DISPLAY_UPDATE_1 and uses GPDbxDisplayItem records.
     * Apart from the record type, its counted list layout matches decode_display_update_0.
     */
    public void decode_display_update(MsgRcv msg) {
        int sz = 0;
        GPDbxDisplayItem[] items = null;
        switch (msg.version_of(OrdGPDbx.o.display_update)) {
            case 0:
                sz = msg.p_int();
                items = new GPDbxDisplayItem[sz];
                for (int i = 0; i < sz; i++) {
                    items[i] = new GPDbxDisplayItem(msg);
                }
                break;
        }

        display_update(sz, items);
    }

    protected abstract void disassembly(GStr disassembly);

    /**
     * Starts from an empty GStr so the handler never receives null. Version 0 replaces it with a
     * GStr decoded from the message.
     */
    public void decode_disassembly(MsgRcv msg) {
        GStr disassembly = new GStr();
        switch (msg.version_of(OrdGPDbx.o.disassembly)) {
            case 0:
                disassembly = new GStr(msg);
                break;
        }

        disassembly(disassembly);
    }

    protected abstract void memorys(GStr memorys);

    /**
     * Same single-GStr pattern as decode_disassembly.
     */
    public void decode_memorys(MsgRcv msg) {
        GStr memorys = new GStr();
        switch (msg.version_of(OrdGPDbx.o.memorys)) {
            case 0:
                memorys = new GStr(msg);
                break;
        }

        memorys(memorys);
    }

    protected abstract void registers(GStr registers);

    /**
     * Same single-GStr pattern as decode_disassembly.
     */
    public void decode_registers(MsgRcv msg) {
        GStr registers = new GStr();
        switch (msg.version_of(OrdGPDbx.o.registers)) {
            case 0:
                registers = new GStr(msg);
                break;
        }

        registers(registers);
    }

    protected abstract void locals(int sz, GPDbxLocalItem[] items);

    /**
     * Reads a count and then that many GPDbxLocalItem records. An unknown version passes sz 0 and
     * a null array.
     */
    public void decode_locals(MsgRcv msg) {
        int sz = 0;
        GPDbxLocalItem[] items = null;
        switch (msg.version_of(OrdGPDbx.o.locals)) {
            case 0:
                sz = msg.p_int();
                items = new GPDbxLocalItem[sz];
                for (int i = 0; i < sz; i++) {
                    items[i] = new GPDbxLocalItem(msg);
                }
                break;
        }

        locals(sz, items);
    }

    protected abstract void expanded_nodes(boolean locals, int sz, GPDbxLocalItem[] items);

    /**
     * Uses the same item type as decode_locals, but a locals flag comes before the count. The flag
     * is passed to the handler first.
     */
    public void decode_expanded_nodes(MsgRcv msg) {
        boolean locals = false;
        int sz = 0;
        GPDbxLocalItem[] items = null;
        switch (msg.version_of(OrdGPDbx.o.expanded_nodes)) {
            case 0:
                locals = msg.p_bool();
                sz = msg.p_int();
                items = new GPDbxLocalItem[sz];
                for (int i = 0; i < sz; i++) {
                    items[i] = new GPDbxLocalItem(msg);
                }
                break;
        }

        expanded_nodes(locals, sz, items);
    }

    protected abstract void vitem_new(int id, GPDbxVItemStatic static_part);

    /**
     * The int id comes before the static part here. decode_vitem_add reads the same two values in
     * the opposite order.
     */
    public void decode_vitem_new(MsgRcv msg) {
        int id = 0;
        GPDbxVItemStatic static_part = new GPDbxVItemStatic();
        switch (msg.version_of(OrdGPDbx.o.vitem_new)) {
            case 0:
                id = msg.p_int();
                static_part = new GPDbxVItemStatic(msg);
                break;
        }

        vitem_new(id, static_part);
    }

    protected abstract void vitem_replace(int id, GPDbxVItemStatic static_part);

    /**
     * Same layout as decode_vitem_new: the id first, then the static part.
     */
    public void decode_vitem_replace(MsgRcv msg) {
        int id = 0;
        GPDbxVItemStatic static_part = new GPDbxVItemStatic();
        switch (msg.version_of(OrdGPDbx.o.vitem_replace)) {
            case 0:
                id = msg.p_int();
                static_part = new GPDbxVItemStatic(msg);
                break;
        }

        vitem_replace(id, static_part);
    }

    protected abstract void vitem_add(GPDbxVItemStatic static_part, int id);

    /**
     * The static part comes first and the id follows it, the reverse of vitem_new and
     * vitem_replace. The handler's parameters keep this same order.
     */
    public void decode_vitem_add(MsgRcv msg) {
        GPDbxVItemStatic static_part = new GPDbxVItemStatic();
        int id = 0;
        switch (msg.version_of(OrdGPDbx.o.vitem_add)) {
            case 0:
                static_part = new GPDbxVItemStatic(msg);
                id = msg.p_int();
                break;
        }

        vitem_add(static_part, id);
    }

    protected abstract void vitem_delete(int id, boolean delete_slot);

    /**
     * Version 1 adds delete_slot after the id. Version 0 leaves it false.
     */
    public void decode_vitem_delete(MsgRcv msg) {
        int id = 0;
        boolean delete_slot = false;
        switch (msg.version_of(OrdGPDbx.o.vitem_delete)) {
            case 0:
                id          = msg.p_int();
                break;
            case 1:
                id          = msg.p_int();
                delete_slot = msg.p_bool();
                break;
        }

        vitem_delete(id, delete_slot);
    }

    protected abstract void vitem_update(int sz, GPDbxVItemDynamic[] dynamic_part);

    /**
     * Reads a count and then that many GPDbxVItemDynamic records, which are passed together in one
     * handler call.
     */
    public void decode_vitem_update(MsgRcv msg) {
        int sz = 0;
        GPDbxVItemDynamic[] dynamic_part = null;
        switch (msg.version_of(OrdGPDbx.o.vitem_update)) {
            case 0:
                sz = msg.p_int();
                dynamic_part = new GPDbxVItemDynamic[sz];
                for (int i = 0; i < sz; i++) {
                    dynamic_part[i] = new GPDbxVItemDynamic(msg);
                }
                break;
        }

        vitem_update(sz, dynamic_part);
    }

    protected abstract void vitem_update_mode(int id, int update_mode);

    /**
     * Reads the id and then the update mode, as two ints.
     */
    public void decode_vitem_update_mode(MsgRcv msg) {
        int id = 0;
        int update_mode = 0;
        switch (msg.version_of(OrdGPDbx.o.vitem_update_mode)) {
            case 0:
                id          = msg.p_int();
                update_mode = msg.p_int();
                break;
        }

        vitem_update_mode(id, update_mode);
    }

    protected abstract void vitem_timer(float interval);

    /**
     * The only float in this class. It is read with p_float and is 0.0f for an unknown version.
     */
    public void decode_vitem_timer(MsgRcv msg) {
        float interval = 0.0f;
        switch (msg.version_of(OrdGPDbx.o.vitem_timer)) {
            case 0:
                interval = msg.p_float();
                break;
        }

        vitem_timer(interval);
    }

    protected abstract void prop_decl(int sz, GPDbxPropDeclaration[] decl);

    /**
     * Reads a count and then that many property declarations. A count of 0 gives an empty array.
     */
    public void decode_prop_decl(MsgRcv msg) {
        int sz = 0;
        GPDbxPropDeclaration[] decl = null;
        switch (msg.version_of(OrdGPDbx.o.prop_decl)) {
            case 0:
                sz = msg.p_int();
                decl = new GPDbxPropDeclaration[sz];
                for (int i = 0; i < sz; i++) {
                    decl[i] = new GPDbxPropDeclaration(msg);
                }
                break;
        }

        prop_decl(sz, decl);
    }

    protected abstract void prop_changed(String name, String prop);

    /**
     * Reads the property name and then its value, as two strings.
     */
    public void decode_prop_changed(MsgRcv msg) {
        String name = null;
        String prop = null;
        switch (msg.version_of(OrdGPDbx.o.prop_changed)) {
            case 0:
                name = msg.p_zstr();
                prop = msg.p_zstr();
                break;
        }

        prop_changed(name, prop);
    }

    protected abstract void signal_list(int sz, GPDbxSignalInfoInit[] signal_init);

    /**
     * Reads a count and then that many GPDbxSignalInfoInit records.
     */
    public void decode_signal_list(MsgRcv msg) {
        int sz = 0;
        GPDbxSignalInfoInit[] signal_init = null;
        switch (msg.version_of(OrdGPDbx.o.signal_list)) {
            case 0:
                sz = msg.p_int();
                signal_init = new GPDbxSignalInfoInit[sz];
                for (int i = 0; i < sz; i++) {
                    signal_init[i] = new GPDbxSignalInfoInit(msg);
                }
                break;
        }

        signal_list(sz, signal_init);
    }

    protected abstract void signal_list_state(GPDbxSignalInfo signal_info);

    /**
     * Passes a default GPDbxSignalInfo unless version 0 decodes one from the message.
     */
    public void decode_signal_list_state(MsgRcv msg) {

        GPDbxSignalInfo signal_info = new GPDbxSignalInfo();
        switch (msg.version_of(OrdGPDbx.o.signal_list_state)) {
            case 0:
                signal_info = new GPDbxSignalInfo(msg);
                break;
        }

        signal_list_state(signal_info);
    }

    protected abstract void pathmap_list(int sz, GPDbxPathMap[] pathmaps);

    /**
     * Reads a count and then that many GPDbxPathMap records.
     */
    public void decode_pathmap_list(MsgRcv msg) {
        int sz = 0;
        GPDbxPathMap[] pathmaps = null;
        switch (msg.version_of(OrdGPDbx.o.pathmap_list)) {
            case 0:
                sz = msg.p_int();
                pathmaps = new GPDbxPathMap[sz];
                for (int i = 0; i < sz; i++) {
                    pathmaps[i] = new GPDbxPathMap(msg);
                }
                break;
        }

        pathmap_list(sz, pathmaps);
    }

    protected abstract void intercept_list(boolean catch_all, boolean resumable, int sz, String[] avec);

    /**
     * The two flags, catch_all and resumable, come before the count and string list. They are read
     * before sz, so their order on the wire is fixed ahead of the list.
     */
    public void decode_intercept_list(MsgRcv msg) {
        boolean catch_all = false;
        boolean resumable = false;
        int  sz = 0;
        String[] avec = null;

        switch (msg.version_of(OrdGPDbx.o.intercept_list)) {
            case 0:
                catch_all = msg.p_bool();
                resumable = msg.p_bool();
                sz   = msg.p_int();
                avec = new String[sz];
                for (int i = 0; i < sz; i++) {
                    avec[i] = msg.p_zstr();
                }
                break;
        }

        intercept_list(catch_all, resumable, sz, avec);
    }

    protected abstract void intercept_except_list(int sz, String[] avec);

    /**
     * Uses the counted string layout without any flags, unlike intercept_list.
     */
    public void decode_intercept_except_list(MsgRcv msg) {
        int  sz = 0;
        String[] avec = null;

        switch (msg.version_of(OrdGPDbx.o.intercept_except_list)) {
            case 0:
                sz   = msg.p_int();
                avec = new String[sz];
                for (int i = 0; i < sz; i++) {
                    avec[i] = msg.p_zstr();
                }
                break;
        }

        intercept_except_list(sz, avec);
    }

    protected abstract void loadobj_loading(String load_object);

    /**
     * Reads one load object name.
     */
    public void decode_loadobj_loading(MsgRcv msg) {
        String load_object = null;
        switch (msg.version_of(OrdGPDbx.o.loadobj_loading)) {
            case 0:
                load_object = msg.p_zstr();
                break;
        }

        loadobj_loading(load_object);
    }

    protected abstract void loadobj_loaded(String load_object, boolean error);

    /**
     * Reads the load object name and then an error flag.
     */
    public void decode_loadobj_loaded(MsgRcv msg) {
        String  load_object = null;
        boolean error       = false;
        switch (msg.version_of(OrdGPDbx.o.loadobj_loaded)) {
            case 0:
                load_object = msg.p_zstr();
                error       = msg.p_bool();
                break;
        }

        loadobj_loaded(load_object, error);
    }

    protected abstract void proc_new_from_prog(int pid, long ppid);

    /**
     * pid is read with p_int and ppid with p_long. Swapping either reader would misread the
     * message.
     */
    public void decode_proc_new_from_prog(MsgRcv msg) {
        int pid  = 0;
        long ppid = 0L;
        switch (msg.version_of(OrdGPDbx.o.proc_new_from_prog)) {
            case 0:
                pid  = msg.p_int();
                ppid = msg.p_long();
                break;
        }

        proc_new_from_prog(pid, ppid);
    }

    protected abstract void proc_new_from_pid(int pid, long ppid);

    /**
     * Same int pid and long ppid layout as decode_proc_new_from_prog.
     */
    public void decode_proc_new_from_pid(MsgRcv msg) {
        int pid  = 0;
        long ppid = 0L;
        switch (msg.version_of(OrdGPDbx.o.proc_new_from_pid)) {
            case 0:
                pid  = msg.p_int();
                ppid = msg.p_long();
                break;
        }

        proc_new_from_pid(pid, ppid);
    }

    protected abstract void proc_new_from_core(String core_file);

    /**
     * Reads one core file string.
     */
    public void decode_proc_new_from_core(MsgRcv msg) {
        String core_file = null;
        switch (msg.version_of(OrdGPDbx.o.proc_new_from_core)) {
            case 0:
                core_file = msg.p_zstr();
                break;
        }

        proc_new_from_core(core_file);
    }

    protected abstract void proc_visit(GPDbxLocation locn, int pid);

    /**
     * The location record comes before the pid here, the reverse of the process-new messages,
     * which start with pid.
     */
    public void decode_proc_visit(MsgRcv msg) {
        GPDbxLocation locn = new GPDbxLocation();
        int pid  = 0;
        switch (msg.version_of(OrdGPDbx.o.proc_visit)) {
            case 0:
                locn = new GPDbxLocation(msg);
                pid  = msg.p_int();
                break;
        }

        proc_visit(locn, pid);
    }

    protected abstract void proc_stopped(GPDbxLocation locn, int sz, GPDbxEventRecord[] event_records);

    /**
     * The location is decoded first, followed by the count of event records. For example, a count
     * of 2 makes the decoder construct two GPDbxEventRecord objects from the stream after the
     * location.
     */
    public void decode_proc_stopped(MsgRcv msg) {
        GPDbxLocation locn = new GPDbxLocation();
        int sz = 0;
        GPDbxEventRecord[] event_records = null;
        switch (msg.version_of(OrdGPDbx.o.proc_stopped)) {
            case 0:
                locn = new GPDbxLocation(msg);
                sz   = msg.p_int();
                event_records = new GPDbxEventRecord[sz];
                for (int i = 0; i < sz; i++) {
                    event_records[i] = new GPDbxEventRecord(msg);
                }
                break;
        }

        proc_stopped(locn, sz, event_records);
    }

    protected abstract void proc_modified(GPDbxLocation locn);

    /**
     * Passes a location, or a default one if the version is unknown.
     */
    public void decode_proc_modified(MsgRcv msg) {
        GPDbxLocation locn = new GPDbxLocation();
        switch (msg.version_of(OrdGPDbx.o.proc_modified)) {
            case 0:
                locn = new GPDbxLocation(msg);
                break;
        }

        proc_modified(locn);
    }

    protected abstract void proc_gone(String program, int pid);

    /**
     * Reads the program string and then the pid.
     */
    public void decode_proc_gone(MsgRcv msg) {
        String program = null;
        int    pid     = 0;
        switch (msg.version_of(OrdGPDbx.o.proc_gone)) {
            case 0:
                program = msg.p_zstr();
                pid     = msg.p_int();
                break;
        }

        proc_gone(program, pid);
    }

    protected abstract void proc_go();

    /**
     * Carries no fields. The handler runs for any version.
     */
    public void decode_proc_go(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.proc_go)) {
            case 0:
                break;
        }

        proc_go();
    }

    protected abstract void proc_thread(int thread_id, GPDbxLocation locn, GPDbxLocation info, int continuation);

    /**
     * Two location records are decoded one after the other, and the first becomes locn and the
     * second info. Version 1 adds an int continuation, which is otherwise 0.
     */
    public void decode_proc_thread(MsgRcv msg) {
        int thread_id = 0;
        GPDbxLocation locn = new GPDbxLocation();
        GPDbxLocation info = new GPDbxLocation();
        int continuation = 0;
        switch (msg.version_of(OrdGPDbx.o.proc_thread)) {
            case 0:
                thread_id = msg.p_int();
                locn = new GPDbxLocation(msg);
                info = new GPDbxLocation(msg);
                break;
            case 1:
                thread_id = msg.p_int();
                locn = new GPDbxLocation(msg);
                info = new GPDbxLocation(msg);
                continuation = msg.p_int();
                break;
        }

        proc_thread(thread_id, locn, info, continuation);
    }

    protected abstract void proc_about_to_fork(int why, int pid, String program);

    /**
     * Each version extends the one before it: version 0 gives why only, version 1 adds pid, and
     * version 2 adds program. For example, a version 1 peer sends why and pid, so the handler
     * receives the pid that was sent and a null program.
     */
    public void decode_proc_about_to_fork(MsgRcv msg) {
        int why = 0;
        int pid = 0;
        String program = null;
        switch (msg.version_of(OrdGPDbx.o.proc_about_to_fork)) {
            case 0:
                why = msg.p_int();
                break;
            case 1:
                why = msg.p_int();
                pid = msg.p_int();
                break;
            case 2:
                why = msg.p_int();
                pid = msg.p_int();
                program = msg.p_zstr();
                break;
        }

        proc_about_to_fork(why, pid, program);
    }

    protected abstract void expr_eval_result(int seq, String text);

    /**
     * Reads the seq and then the result text. seq is passed on unchanged.
     */
    public void decode_expr_eval_result(MsgRcv msg) {
        int seq = 0;
        String text = null;
        switch (msg.version_of(OrdGPDbx.o.expr_eval_result)) {
            case 0:
                seq  = msg.p_int();
                text = msg.p_zstr();
                break;
        }

        expr_eval_result(seq, text);
    }

    protected abstract void expr_heval_result(int seq, GPDbxHEvalResult heval_result);

    /**
     * Reads the seq and then a GPDbxHEvalResult record. The record defaults to a new instance when
     * the version is unknown.
     */
    public void decode_expr_heval_result(MsgRcv msg) {
        int seq = 0;
        GPDbxHEvalResult heval_result = new GPDbxHEvalResult();
        switch (msg.version_of(OrdGPDbx.o.expr_heval_result)) {
            case 0:
                seq = msg.p_int();
                heval_result = new GPDbxHEvalResult(msg);
                break;
        }

        expr_heval_result(seq, heval_result);
    }

    protected abstract void expr_type_result(int seq, String text, String id,
                                    String expr);

    /**
     * Reads four fields in the order seq, text, id, expr.
     */
    public void decode_expr_type_result(MsgRcv msg) {
        int    seq  = 0;
        String text = null;
        String id   = null;
        String expr = null;
        switch (msg.version_of(OrdGPDbx.o.expr_type_result)) {
            case 0:
                seq  = msg.p_int();
                text = msg.p_zstr();
                id   = msg.p_zstr();
                expr = msg.p_zstr();
                break;
        }

        expr_type_result(seq, text, id, expr);
    }

    protected abstract void expr_set_result(int seq, String text);

    /**
     * Same seq and text layout as decode_expr_eval_result.
     */
    public void decode_expr_set_result(MsgRcv msg) {
        int seq = 0;
        String text = null;
        switch (msg.version_of(OrdGPDbx.o.expr_set_result)) {
            case 0:
                seq  = msg.p_int();
                text = msg.p_zstr();
                break;
        }

        expr_set_result(seq, text);
    }

    protected abstract void type_info_result(int seq, String text);

    /**
     * Same seq and text layout as decode_expr_eval_result.
     */
    public void decode_type_info_result(MsgRcv msg) {
        int seq  = 0;
        String text = null;
        switch (msg.version_of(OrdGPDbx.o.type_info_result)) {
            case 0:
                seq  = msg.p_int();
                text = msg.p_zstr();
                break;
        }

        type_info_result(seq, text);
    }

    protected abstract void expr_line_eval_result(int seq, int id, int line, String Text,
                                        String expr);

    /**
     * Reads three ints, seq, id and line, followed by two strings, Text and expr.
     */
    public void decode_expr_line_eval_result(MsgRcv msg) {
        int seq  = 0;
        int id   = 0;
        int line = 0;
        String Text = null;
        String expr = null;

        switch (msg.version_of(OrdGPDbx.o.expr_line_eval_result)) {
            case 0:
                seq  = msg.p_int();
                id   = msg.p_int();
                line = msg.p_int();
                Text = msg.p_zstr();
                expr = msg.p_zstr();
                break;
        }

        expr_line_eval_result(seq, id, line, Text, expr);
    }

    protected abstract void expr_line_evalall_result(int seq, int id, int line, String Text, String errtext,
                                        String labels, String values);

    /**
     * The local names differ from the handler's parameters: errmsg is passed as errtext and
     * contents is passed as values. The wire order is seq, id, line, Text, errmsg, labels,
     * contents.
     */
    public void decode_expr_line_evalall_result(MsgRcv msg) {
        int seq  = 0;
        int id   = 0;
        int line = 0;
        String Text = null;
        String errmsg   = null;
        String labels   = null;
        String contents = null;

        switch (msg.version_of(OrdGPDbx.o.expr_line_evalall_result)) {
            case 0:
                seq  = msg.p_int();
                id   = msg.p_int();
                line = msg.p_int();
                Text = msg.p_zstr();
                errmsg = msg.p_zstr();
                labels = msg.p_zstr();
                contents = msg.p_zstr();
                break;
        }

        expr_line_evalall_result(seq, id, line, Text, errmsg, labels, contents);
    }

    protected abstract void expr_qualify_result(int seq, String expr, String qualifier,
                                        String res_name, int symbol_type);

    /**
     * Reads seq, then three strings, and ends with an int symbol_type.
     */
    public void decode_expr_qualify_result(MsgRcv msg) {
        int seq  = 0;
        String expr = null;
        String qualifier = null;
        String res_name= null;
        int symbol_type = 0;

        switch (msg.version_of(OrdGPDbx.o.expr_qualify_result)) {
            case 0:
                seq         = msg.p_int();
                expr        = msg.p_zstr();
                qualifier   = msg.p_zstr();
                res_name    = msg.p_zstr();
                symbol_type = msg.p_int();
                break;
        }

        expr_qualify_result(seq, expr, qualifier, res_name, symbol_type);
    }

    protected abstract void stack(int sz, int count, GPDbxFrame[] frames, int stack_frame_index);

    /**
     * sz sizes the frames array, and count is a separate value that is passed on exactly as read.
     * The selected frame index comes after the frames, so it can be read only after all sz frames
     * have been decoded.
     */
    public void decode_stack(MsgRcv msg) {
        int    sz      = 0;
        int    count   = 0;
        GPDbxFrame[] frames  = null;
        int    stack_frame_index = 0;

        switch (msg.version_of(OrdGPDbx.o.stack)) {
            case 0:
                sz      = msg.p_int(); //stack depth
                count   = msg.p_int();
                frames  = new GPDbxFrame[sz];
                for (int i = 0; i < sz; i++) {
                    frames[i] = new GPDbxFrame(msg);
                }
                stack_frame_index = msg.p_int();
                break;
        }

        stack(sz, count, frames, stack_frame_index);
    }

    protected abstract void threads(int cur_thread_id, int thrc, GPDbxThread[] threads, int display_cap);

    /**
     * The current thread id comes first, then thrc sizes the thread array, and display_cap comes
     * last. The handler's parameter order matches this wire order.
     */
    public void decode_threads(MsgRcv msg) {
        int thrc            = 0;
        int display_cap     = 0;
        GPDbxThread[] threads   = null;
        int cur_thread_id   = 0;
        switch (msg.version_of(OrdGPDbx.o.threads)) {
            case 0:
                cur_thread_id = msg.p_int();
                thrc          = msg.p_int();
                threads       = new GPDbxThread[thrc];
                for (int i = 0; i < thrc; i++) {
                    threads[i] = new GPDbxThread(msg);
                }
                display_cap = msg.p_int();
                break;
        }

        threads(cur_thread_id, thrc, threads, display_cap);
    }

    protected abstract void error(int sz, int no_of_lines, GPDbxError[] errors);

    /**
     * sz is read but does not size the array. The array is sized by no_of_lines, the second int.
     * For example, sz 40 and no_of_lines 3 give three GPDbxError records, and the handler receives
     * 40 unchanged.
     */
    public void decode_error(MsgRcv msg) {
        int sz   = 0;
        int no_of_lines = 0;
        GPDbxError[] errors = null;
        switch (msg.version_of(OrdGPDbx.o.error)) {
            case 0:
                sz = msg.p_int();
                no_of_lines = msg.p_int();
                errors = new GPDbxError[no_of_lines];
                for (int i = 0; i < no_of_lines; i++) {
                    errors[i] = new GPDbxError(msg);
                }
                break;
        }

        error(sz, no_of_lines, errors);
    }

    protected abstract void perf_file(String xml, String err, String err_locn);

    /**
     * Reads three strings in the order xml, err, err_locn.
     */
    public void decode_perf_file(MsgRcv msg) {
        String xml      = null;
        String err      = null;
        String err_locn = null;
        switch (msg.version_of(OrdGPDbx.o.perf_file)) {
            case 0:
                xml      = msg.p_zstr();
                err      = msg.p_zstr();
                err_locn = msg.p_zstr();
                break;
        }

        perf_file(xml, err, err_locn);
    }

    protected abstract void perf_options(GPDbxPerfOptions perf_options);

    /**
     * Passes a decoded GPDbxPerfOptions, or a default one if the version is unknown.
     */
    public void decode_perf_options(MsgRcv msg) {
        GPDbxPerfOptions perf_options = new GPDbxPerfOptions();
        switch (msg.version_of(OrdGPDbx.o.perf_options)) {
            case 0:
                perf_options = new GPDbxPerfOptions(msg);
                break;
        }

        perf_options(perf_options);
    }

    protected abstract void perf_events_status(GPDbxPerfEventsStatus perf_events_status);

    /**
     * Passes a decoded GPDbxPerfEventsStatus, or a default one if the version is unknown.
     */
    public void decode_perf_events_status(MsgRcv msg) {
        GPDbxPerfEventsStatus perf_events_status = new GPDbxPerfEventsStatus();
        switch (msg.version_of(OrdGPDbx.o.perf_events_status)) {
            case 0:
                perf_events_status = new GPDbxPerfEventsStatus(msg);
                break;
        }

        perf_events_status(perf_events_status);
    }

    protected abstract void perf_open();

    /**
     * Carries no fields.
     */
    public void decode_perf_open(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.perf_open)) {
            case 0:
                break;
        }

        perf_open();
    }

    protected abstract void perf_close();

    /**
     * Carries no fields.
     */
    public void decode_perf_close(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.perf_close)) {
            case 0:
                break;
        }

        perf_close();
    }

    protected abstract void rtc_state(GPDbxRtcState rtc_state);

    /**
     * Passes a decoded GPDbxRtcState, or a default one if the version is unknown.
     */
    public void decode_rtc_state(MsgRcv msg) {
        GPDbxRtcState rtc_state = new GPDbxRtcState();
        switch (msg.version_of(OrdGPDbx.o.rtc_state)) {
            case 0:
                rtc_state = new GPDbxRtcState(msg);
                break;
        }

        rtc_state(rtc_state);
    }

    protected abstract void rtc_patching(byte code, String buffer, String err, int ok_or_cantfind,
                                    int lw_wr_cnt);

    /**
     * This is the only message here that starts with a single byte, read with p_byte. Two strings
     * and two ints follow it.
     */
    public void decode_rtc_patching(MsgRcv msg) {
        byte code = 0;
        String buffer           = null;
        String err              = null;
        int ok_or_cantfind      = 0;
        int lw_wr_cnt           = 0;
        switch (msg.version_of(OrdGPDbx.o.rtc_patching)) {
            case 0:
                code            = msg.p_byte();
                buffer          = msg.p_zstr();
                err             = msg.p_zstr();
                ok_or_cantfind  = msg.p_int();
                lw_wr_cnt       = msg.p_int();
                break;
        }

        rtc_patching(code, buffer, err, ok_or_cantfind, lw_wr_cnt);
    }

    protected abstract void rtc_access_item(GPDbxRtcItem rtc_item);

    /**
     * Passes a decoded GPDbxRtcItem, or a default one if the version is unknown.
     */
    public void decode_rtc_access_item(MsgRcv msg) {
        GPDbxRtcItem rtc_item = new GPDbxRtcItem();
        switch (msg.version_of(OrdGPDbx.o.rtc_access_item)) {
            case 0:
                rtc_item = new GPDbxRtcItem(msg);
                break;
        }

        rtc_access_item(rtc_item);
    }

    protected abstract void mprof_state(GPDbxMprofState mprof_state);

    /**
     * Passes a decoded GPDbxMprofState, or a default one if the version is unknown.
     */
    public void decode_mprof_state(MsgRcv msg) {
        GPDbxMprofState mprof_state = new GPDbxMprofState();
        switch (msg.version_of(OrdGPDbx.o.mprof_state)) {
            case 0:
                mprof_state = new GPDbxMprofState(msg);
                break;
        }

        mprof_state(mprof_state);
    }

    protected abstract void mprof_leak_report_begin(GPDbxMprofHeader mprof_header);

    /**
     * Begins a leak report with a header record. The items then arrive one at a time through
     * decode_mprof_leak_item.
     */
    public void decode_mprof_leak_report_begin(MsgRcv msg) {
        GPDbxMprofHeader mprof_header = new GPDbxMprofHeader();
        switch (msg.version_of(OrdGPDbx.o.mprof_leak_report_begin)) {
            case 0:
                mprof_header = new GPDbxMprofHeader(msg);
                break;
        }

        mprof_leak_report_begin(mprof_header);
    }

    protected abstract void mprof_leak_report_end();

    /**
     * Carries no fields and closes a leak report.
     */
    public void decode_mprof_leak_report_end(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.mprof_leak_report_end)) {
            case 0:
                break;
        }

        mprof_leak_report_end();
    }

    protected abstract void mprof_leak_report_stopped();

    /**
     * Carries no fields. It ends a leak report in the stopped form, as opposed to
     * DBX_MPROF_LEAK_REPORT_END.
     */
    public void decode_mprof_leak_report_stopped(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.mprof_leak_report_stopped)) {
            case 0:
                break;
        }

        mprof_leak_report_stopped();
    }

    protected abstract boolean mprof_leak_item(GPDbxMprofItem mprof_item);

    /**
     * Each leak item is answered at once with the boolean from mprof_leak_item, in a
     * DBX_MPROF_LEAK_ITEM reply, so the peer receives one reply for each item it sends.
     */
    public void decode_mprof_leak_item(MsgRcv msg) {
        GPDbxMprofItem mprof_item = new GPDbxMprofItem();
        switch (msg.version_of(OrdGPDbx.o.mprof_leak_item)) {
            case 0:
                mprof_item = new GPDbxMprofItem(msg);
                break;
        }

        boolean rc = mprof_leak_item(mprof_item);
        MsgSnd snd = new MsgSnd(this, "DBX_MPROF_LEAK_ITEM");
        switch (msg.version_of(OrdGPDbx.o.mprof_leak_item)) {
            case 0:
                snd.p_bool(rc);
                break;
        }

        reply(snd);
    }

    protected abstract void mprof_use_report_begin(GPDbxMprofHeader mprof_header);

    /**
     * Begins a use report with a header record, just as the leak report does.
     */
    public void decode_mprof_use_report_begin(MsgRcv msg) {
        GPDbxMprofHeader mprof_header = new GPDbxMprofHeader();
        switch (msg.version_of(OrdGPDbx.o.mprof_use_report_begin)) {
            case 0:
                mprof_header = new GPDbxMprofHeader(msg);
                break;
        }

        mprof_use_report_begin(mprof_header);
    }

    protected abstract void mprof_use_report_end();

    /**
     * Carries no fields and closes a use report.
     */
    public void decode_mprof_use_report_end(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.mprof_use_report_end)) {
            case 0:
                break;
        }

        mprof_use_report_end();
    }

    protected abstract void mprof_use_report_stopped();

    /**
     * Carries no fields and marks a use report as stopped.
     */
    public void decode_mprof_use_report_stopped(MsgRcv msg) {
        switch (msg.version_of(OrdGPDbx.o.mprof_use_report_stopped)) {
            case 0:
                break;
        }

        mprof_use_report_stopped();
    }

    protected abstract boolean mprof_use_item(GPDbxMprofItem mprof_item);

    /**
     * Same one-reply-per-item pattern as decode_mprof_leak_item, replying with DBX_MPROF_USE_ITEM.
     */
    public void decode_mprof_use_item(MsgRcv msg) {
        GPDbxMprofItem mprof_item = new GPDbxMprofItem();
        switch (msg.version_of(OrdGPDbx.o.mprof_use_item)) {
            case 0:
                mprof_item = new GPDbxMprofItem(msg);
                break;
        }

        boolean rc = mprof_use_item(mprof_item);
        MsgSnd snd = new MsgSnd(this, "DBX_MPROF_USE_ITEM");
        switch (msg.version_of(OrdGPDbx.o.mprof_use_item)) {
            case 0:
                snd.p_bool(rc);
                break;
        }

        reply(snd);
    }

    protected abstract void fix_start(String command, String compilation_directory, String object);

    /**
     * Reads three strings in the order command, compilation_directory, object.
     */
    public void decode_fix_start(MsgRcv msg) {
        String command     = null;
        String compilation_directory = null;
        String object         = null;

        switch (msg.version_of(OrdGPDbx.o.fix_start)) {
            case 0:
                command     = msg.p_zstr();
                compilation_directory = msg.p_zstr();
                object         = msg.p_zstr();
                break;
        }

        fix_start(command, compilation_directory, object);
    }

    protected abstract void fix_status(boolean success, String compilation_log);

    /**
     * Reads the success flag and then the compilation log.
     */
    public void decode_fix_status(MsgRcv msg) {
        boolean success         = false;
        String compilation_log = null;

        switch (msg.version_of(OrdGPDbx.o.fix_status)) {
            case 0:
                success         = msg.p_bool();
                compilation_log = msg.p_zstr();
                break;
        }

        fix_status(success, compilation_log);
    }

    protected abstract void fix_done(int which, int how);

    /**
     * Reads two ints, which and how, in that order.
     */
    public void decode_fix_done(MsgRcv msg) {
        int which   = 0;
        int how     = 0;

        switch (msg.version_of(OrdGPDbx.o.fix_done)) {
            case 0:
                which   = msg.p_int();
                how     = msg.p_int();
                break;
        }

        fix_done(which, how);
    }

    protected abstract void fix_pending_build(String command, int sz, String[] object_names);

    /**
     * Reads the command and then a counted list of object names.
     */
    public void decode_fix_pending_build(MsgRcv msg) {
        String command          = null;
        int    sz               = 0;
        String[] object_names   = null;

        switch (msg.version_of(OrdGPDbx.o.fix_pending_build)) {
            case 0:
                command = msg.p_zstr();
                sz      = msg.p_int();
                object_names = new String[sz];
                for (int i = 0; i < sz; i++)
                    object_names[i] = msg.p_zstr();
                break;
        }

        fix_pending_build(command, sz, object_names);
    }

    protected abstract boolean save_file(String path);

    /**
     * Reads one path string and sends the handler's boolean back at once. The reply uses the
     * lowercase name dbx_save_file, the same name it was registered under.
     */
    public void decode_save_file(MsgRcv msg) {
        String path = null;
        switch (msg.version_of(OrdGPDbx.o.save_file)) {
            case 0:
                path = msg.p_zstr();
                break;
        }

        boolean rc = save_file(path);
        MsgSnd snd = new MsgSnd(this, "dbx_save_file");
        switch (msg.version_of(OrdGPDbx.o.save_file)) {
            case 0:
                snd.p_bool(rc);
                break;
        }

        reply(snd);
    }

    //
    //  Outgoing messages
    //

    public void ksh_stdin(int seq, String buf) {
        // Outgoing encoders choose their layout from snd.version_of, the version of the outgoing
        // message, not from any incoming message. If no case matches, a message with no payload is
        // still sent.
        MsgSnd snd = new MsgSnd(this, "DBX_KSH_STDIN");
        switch (snd.version_of(OrdGPDbx.o.ksh_stdin)) {
            case 0:
                snd.p_int(seq);
                snd.p_zstr(buf);
                break;
        }

        send(snd);
    }

    /**
     * Writes seq, then delay, then the command string.
     */
    public void ksh_cmd(int seq, int delay, String cmd) {
        MsgSnd snd = new MsgSnd(this, "DBX_KSH_CMD");
        switch (snd.version_of(OrdGPDbx.o.ksh_cmd)) {
            case 0:
                snd.p_int(seq);
                snd.p_int(delay);
                snd.p_zstr(cmd);
                break;
        }

        send(snd);
    }

    /**
     * This is a blocking request, and the reply parameter is an output that is not encoded.
     * send_receive fills msg. Only a DBX_KSH_SCMD answer is decoded into reply. Any other answer
     * returns early, leaving reply as the caller left it.
     */
    public void ksh_scmd(int seq, int err, GStr reply, String cmd) {
        MsgSnd snd = new MsgSnd(this, "DBX_KSH_SCMD");
        switch (snd.version_of(OrdGPDbx.o.ksh_scmd)) {
            case 0:
                snd.p_int(seq);
                snd.p_int(err);
                snd.p_zstr(cmd);
                break;
        }

        MsgRcv msg = new MsgRcv(this);
        send_receive(snd, msg);
        if (!msg.is("DBX_KSH_SCMD"))
            return;

        // The answer is decoded using the version of the outgoing message, so the request and its
        // reply share one version number.
        switch (snd.version_of(OrdGPDbx.o.ksh_scmd)) {
            case 0:
                reply.decode(msg);
                break;
        }
    }

    /**
     * Writes the same seq, err and cmd fields as ksh_scmd, but uses send() and does not wait for
     * an answer.
     */
    public void ksh_scmd_async(int seq, int err, String cmd) {
        MsgSnd snd = new MsgSnd(this, "dbx_ksh_scmd_async");
        switch (snd.version_of(OrdGPDbx.o.ksh_scmd_async)) {
            case 0:
                snd.p_int(seq);
                snd.p_int(err);
                snd.p_zstr(cmd);
                break;
        }

        send(snd);
    }

    /**
     * Writes a display capability int followed by an on or off flag. Most of the *_notify senders
     * below share this two-field layout.
     */
    public void perf_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "DBX_PERF_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.perf_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Same capability and flag layout as perf_notify.
     */
    public void rtc_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "DBX_RTC_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.rtc_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Same capability and flag layout as perf_notify.
     */
    public void mprof_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "DBX_MPROF_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.mprof_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Same two fields as perf_notify, sent under the lowercase name dbx_dis_notify.
     */
    public void dis_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "dbx_dis_notify");
        switch (snd.version_of(OrdGPDbx.o.dis_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Writes three strings in argument order.
     */
    public void dis_info(String text, String text2, String text3) {
        MsgSnd snd = new MsgSnd(this, "dbx_dis_info");
        switch (snd.version_of(OrdGPDbx.o.dis_info)) {
            case 0:
                snd.p_zstr(text);
                snd.p_zstr(text2);
                snd.p_zstr(text3);
                break;
        }

        send(snd);
    }

    /**
     * Same three-string layout as dis_info, under dbx_mem_format.
     */
    public void mem_format(String text, String text2, String text3) {
        MsgSnd snd = new MsgSnd(this, "dbx_mem_format");
        switch (snd.version_of(OrdGPDbx.o.mem_format)) {
            case 0:
                snd.p_zstr(text);
                snd.p_zstr(text2);
                snd.p_zstr(text3);
                break;
        }

        send(snd);
    }

    /**
     * Same capability and flag layout, under dbx_mem_notify.
     */
    public void mem_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "dbx_mem_notify");
        switch (snd.version_of(OrdGPDbx.o.mem_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Same capability and flag layout, under dbx_register_notify.
     */
    public void register_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "dbx_register_notify");
        switch (snd.version_of(OrdGPDbx.o.register_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Same capability and flag layout, under dbx_locals_notify.
     */
    public void locals_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "dbx_locals_notify");
        switch (snd.version_of(OrdGPDbx.o.locals_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Adds max and start after the capability and flag. These four fields are written in the order
     * disp_cap, flag, max, start.
     */
    public void stack_notify(int disp_cap, boolean flag, int max, int start) {
        MsgSnd snd = new MsgSnd(this, "DBX_STACK_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.stack_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                snd.p_int(max);
                snd.p_int(start);
                break;
        }

        send(snd);
    }

    /**
     * Adds max after the capability and flag.
     */
    public void threads_notify(int disp_cap, boolean flag, int max) {
        MsgSnd snd = new MsgSnd(this, "DBX_THREADS_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.threads_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                snd.p_int(max);
                break;
        }

        send(snd);
    }

    /**
     * Same capability and flag layout, under DBX_DISPLAY_NOTIFY.
     */
    public void display_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "DBX_DISPLAY_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.display_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Same capability and flag layout, under DBX_DISPLAY_ITEM_NOTIFY.
     */
    public void display_item_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "DBX_DISPLAY_ITEM_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.display_item_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Sends DBX_SIGNALS_NOTIFY with no payload.
     */
    public void signals_notify() {
        MsgSnd snd = new MsgSnd(this, "DBX_SIGNALS_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.signals_notify)) {
            case 0:
                break;
        }

        send(snd);
    }

    /**
     * Same capability and flag layout, under DBX_VITEM_NOTIFY.
     */
    public void vitem_notify(int disp_cap, boolean flag) {
        MsgSnd snd = new MsgSnd(this, "DBX_VITEM_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.vitem_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                break;
        }

        send(snd);
    }

    /**
     * Adds a vitem_id after the capability and flag, which selects one item rather than all of
     * them.
     */
    public void vitem_item_notify(int disp_cap, boolean flag, int vitem_id) {
        MsgSnd snd = new MsgSnd(this, "DBX_VITEM_ITEM_NOTIFY");
        switch (snd.version_of(OrdGPDbx.o.vitem_item_notify)) {
            case 0:
                snd.p_int(disp_cap);
                snd.p_bool(flag);
                snd.p_int(vitem_id);
                break;
        }

        send(snd);
    }

    /**
     * Answers the deferred DBX_POPUP request with the chosen row. It uses reply() rather than
     * send() because decode_popup left the request open.
     */
    public void popup_selection(int row) {
        MsgSnd msg = new MsgSnd(this, "DBX_POPUP");
        switch (msg.version_of(OrdGPDbx.o.popup_selection)) {
            case 0:
                msg.p_int(row);
                break;
        }

        reply(msg);
    }

    /**
     * Answers the deferred DBX_POPUP2 request. Each version writes selcnt followed by that many
     * selection entries. For example, at version 2, with selcnt 2, selection {3,5},
     * ctrl_button_state 1 and state_of_extra_buttons {1}, the ints written are 2, 3, 5, 1, 1.
     */
    public void popup2_selection(int selcnt, int[] selection, int ctrl_button_state,
                                                    int[] state_of_extra_buttons) {
        MsgSnd msg = new MsgSnd(this, "DBX_POPUP2");
        switch (msg.version_of(OrdGPDbx.o.popup2_selection)) {
            case 0:
                msg.p_int(selcnt);
                // selection must hold at least selcnt entries, or indexing throws
                // ArrayIndexOutOfBoundsException. A negative selcnt writes only the count.
                if (selcnt >=0) {
                    for (int i = 0; i < selcnt; i++) {
                        msg.p_int(selection[i]);
                    }
                }
                break;
            case 1:
                msg.p_int(selcnt);
                if (selcnt >=0) {
                    for (int i = 0; i < selcnt; i++) {
                        msg.p_int(selection[i]);
                    }
                }
                break;
            case 2:
                msg.p_int(selcnt);
                if (selcnt >=0) {
                    for (int i = 0; i < selcnt; i++) {
                        msg.p_int(selection[i]);
                    }
                }
                // Version 2 writes ctrl_button_state as a count and then that many entries from
                // state_of_extra_buttons, which must be at least that long.
                msg.p_int(ctrl_button_state);
                for (int i = 0; i < ctrl_button_state; i++) {
                    msg.p_int(state_of_extra_buttons[i]);
                }
                break;
        }

        reply(msg);
    }

    /**
     * Writes the property name and its new value. The peer's later DBX_PROP_CHANGED carries the
     * same name and value pair.
     */
    public void prop_set(String name, String prop) {
        MsgSnd snd = new MsgSnd(this, "DBX_PROP_SET");
        switch (snd.version_of(OrdGPDbx.o.prop_set)) {
            case 0:
                snd.p_zstr(name);
                snd.p_zstr(prop);
                break;
        }

        send(snd);
    }

    /**
     * This is a blocking read that follows the ksh_scmd pattern. Only a DBX_PROP_GET answer is
     * decoded into the caller's GStr. Any other answer leaves prop unchanged.
     */
    public void prop_get(String name, GStr prop) {
        MsgSnd snd = new MsgSnd(this, "DBX_PROP_GET");
        switch (snd.version_of(OrdGPDbx.o.prop_get)) {
            case 0:
                snd.p_zstr(name);
                break;
        }

        MsgRcv msg = new MsgRcv(this);
        send_receive(snd, msg);
        if (!msg.is("DBX_PROP_GET"))
            return;

        switch (snd.version_of(OrdGPDbx.o.prop_get)) {
            case 0:
                prop.decode(msg);
                break;
        }
    }

    /**
     * Writes only the property name.
     */
    public void prop_reset(String name) {
        MsgSnd snd = new MsgSnd(this, "DBX_PROP_RESET");
        switch (snd.version_of(OrdGPDbx.o.prop_reset)) {
            case 0:
                snd.p_zstr(name);
                break;
        }

        send(snd);
    }

    /**
     * Writes seq and then the expression string.
     */
    public void expr_eval(int seq, String expr) {
        MsgSnd snd = new MsgSnd(this, "DBX_EXPR_EVAL");
        switch (snd.version_of(OrdGPDbx.o.expr_eval)) {
            case 0:
                snd.p_int(seq);
                snd.p_zstr(expr);
                break;
        }

        send(snd);
    }

    /**
     * Same seq and string layout as expr_eval, under DBX_EXPR_HEVAL.
     */
    public void expr_heval(int seq, String expr_string) {
        MsgSnd snd = new MsgSnd(this, "DBX_EXPR_HEVAL");
        switch (snd.version_of(OrdGPDbx.o.expr_heval)) {
            case 0:
                snd.p_int(seq);
                snd.p_zstr(expr_string);
                break;
        }

        send(snd);
    }

    /**
     * Same seq and string layout, sent under the lowercase name dbx_expr_qualify.
     */
    public void expr_qualify(int seq, String expr_string) {
        MsgSnd snd = new MsgSnd(this, "dbx_expr_qualify");
        switch (snd.version_of(OrdGPDbx.o.expr_qualify)) {
            case 0:
                snd.p_int(seq);
                snd.p_zstr(expr_string);
                break;
        }

        send(snd);
    }

    /**
     * The three flags come before the tree path, in the order locals, expand_state, want_reply. It
     * is sent under DBX_NODE_EXPAND.
     */
    public void node_expanded(boolean locals, boolean expand_state, boolean want_reply, String tree_path) {
        MsgSnd snd = new MsgSnd(this, "DBX_NODE_EXPAND");
        switch (snd.version_of(OrdGPDbx.o.node_expanded)) {
            case 0:
                snd.p_bool(locals);
                snd.p_bool(expand_state);
                snd.p_bool(want_reply);
                snd.p_zstr(tree_path);
                break;
        }

        send(snd);
    }

    /**
     * Same seq and expression layout, under DBX_EXPR_TYPE.
     */
    public void expr_type(int seq, String expr) {
        MsgSnd snd = new MsgSnd(this, "DBX_EXPR_TYPE");
        switch (snd.version_of(OrdGPDbx.o.expr_type)) {
            case 0:
                snd.p_int(seq);
                snd.p_zstr(expr);
                break;
        }

        send(snd);
    }

    /**
     * Writes seq_no, the target expression and then the new value text.
     */
    public void expr_set(int seq_no, String expr, String text) {
        MsgSnd snd = new MsgSnd(this, "DBX_EXPR_SET");
        switch (snd.version_of(OrdGPDbx.o.expr_set)) {
            case 0:
                snd.p_int(seq_no);
                snd.p_zstr(expr);
                snd.p_zstr(text);
                break;
        }

        send(snd);
    }

    /**
     * Writes seq and then the type name.
     */
    public void type_info(int seq, String name) {
        MsgSnd snd = new MsgSnd(this, "DBX_TYPE_INFO");
        switch (snd.version_of(OrdGPDbx.o.type_info)) {
            case 0:
                snd.p_int(seq);
                snd.p_zstr(name);
                break;
        }

        send(snd);
    }

    /**
     * Writes seven fields in parameter order, alternating between int and string writers.
     */
    public void expr_line_eval(int seq, int line, String expr, int flags, String file_name, int quiet, int line_number_in_summary_file) {
        MsgSnd snd = new MsgSnd(this, "DBX_EXPR_LINE_EVAL");
        switch (snd.version_of(OrdGPDbx.o.expr_line_eval)) {
            case 0:
                snd.p_int(seq);
                snd.p_int(line);
                snd.p_zstr(expr);
                snd.p_int(flags);
                snd.p_zstr(file_name);
                snd.p_int(quiet);
                snd.p_int(line_number_in_summary_file);
                break;
        }

        send(snd);
    }

    /**
     * Writes a single flag under the name dbx_restoring.
     */
    public void restoring(boolean are_we) {
        MsgSnd msg = new MsgSnd(this, "dbx_restoring");
        switch (msg.version_of(OrdGPDbx.o.restoring)) {
        case 0:
            msg.p_bool(are_we);
            break;
        }

        send(msg);
    }

    /**
     * Writes the count and then that many paths. paths must hold at least sz entries, and a count
     * of 0 sends the count alone.
     */
    public void unsaved_files(int sz, String[] paths) {
        MsgSnd snd = new MsgSnd(this, "dbx_unsaved_files");
        switch (snd.version_of(OrdGPDbx.o.unsaved_files)) {
            case 0:
                snd.p_int(sz);
                for (int i = 0; i < sz; i++) {
                    snd.p_zstr(paths[i]);
                }
                break;
        }

        send(snd);
    }

    //
    //  Misc
    //

    public String svc_name()
        { return "dbx"; }

    /**
     * Returns a fixed 2. The message switches above check their own version_of values rather than
     * this number.
     */
    public int version()
        { return 2; }

}
