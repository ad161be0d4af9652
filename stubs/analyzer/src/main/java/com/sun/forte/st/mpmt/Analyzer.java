// Stand-in of the performance analyzer GUI (not here): the embedding flags its callers set, the
// install directory, and the list of its windows. No analysis is done.
package com.sun.forte.st.mpmt;

import java.util.ArrayList;
import java.util.List;

public class Analyzer {
    public static boolean in_analyzer;
    public static boolean is_embedded;
    public static boolean m_is_close_act_avail_default = true;
    public static boolean m_is_exit_act_avail_default = true;
    public static boolean m_is_add_exp_avail_default = true;
    public static boolean m_is_drop_exp_avail_default = true;
    public static boolean m_is_open_exp_avail_default = true;
    public static boolean m_is_new_win_avail_default = true;
    public static boolean m_exit_as_last_win_closed = true;
    public static boolean m_dispose_frame_as_win_closed = true;
    public static boolean m_is_collect_exp_avail_default = true;
    /** The analyzer's install directory (its bin/ holds collect); the system property analyzer.home, else the working directory. */
    public static String fdhome;

    final List<AnWindow> windows = new ArrayList<>();

    public static void initPath(boolean is_stand_alone) {
        fdhome = System.getProperty("analyzer.home", System.getProperty("user.dir"));
    }

    public void init(String[] args) {
    }

    public void endIPC(String reason) {
        windows.clear();
    }
}
