/*
 * Holds the collector's options as one flat record on the wire. The receiving constructor reads
 * every field from the message in declaration order, and encode writes them back in that same
 * order, so the two lists must change together. The three arrays are variable-length: each is
 * preceded on the wire by its count, which sizes the array when reading and bounds the loop when
 * writing. Counts and arrays are separate fields, so whoever fills this object must keep each
 * count no larger than its array, or encode runs off the array's end.
 */
package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The collector's options: experiment limits, profiling modes and the hardware counters it offers
 * (hw_array) and has selected (hw_selected_ctrs). The fields go on the wire in the order they are
 * declared.
 */
public class GPDbxPerfOptions {
    public int size_limit;
    public int archive_mode;
    public int profile_mode;
    public int profile_resolution;
    public int synctrace_mode;
    public int synctrace_threshold;
    public int hw_mode;
    public String hw_counter;
    public int hw_interval;
    public int hw_flags;
    public String hw_counter2;
    public int hw_interval2;
    public int hw_flags2;
    public int hw_number;
    public GPDbxHWCounter[] hw_array;
    public int hw_nattrs;
    public String[] hw_attr_names;
    public int hw_max_selected_ctrs;
    public int hw_nselected_ctrs;
    public GPDbxHWCounter[] hw_selected_ctrs;
    public int heaptrace_mode;
    public int mpitrace_mode;
    public int sample_mode;
    public int sample_interval;
    public boolean dbxsample;
    /** 1 while collecting; 3 while the collector's state is inconsistent. */
    public int collector_mode;

    public GPDbxPerfOptions() {
    }

    public GPDbxPerfOptions(MsgRcv msg) {
        size_limit = msg.p_int();
        archive_mode = msg.p_int();
        profile_mode = msg.p_int();
        profile_resolution = msg.p_int();
        synctrace_mode = msg.p_int();
        synctrace_threshold = msg.p_int();
        hw_mode = msg.p_int();
        hw_counter = msg.p_zstr();
        hw_interval = msg.p_int();
        hw_flags = msg.p_int();
        hw_counter2 = msg.p_zstr();
        hw_interval2 = msg.p_int();
        hw_flags2 = msg.p_int();
        hw_number = msg.p_int();
        // The count read just before sizes the array: a count of 0 gives an empty array and reads
        // nothing for it, and a negative count makes the array creation throw
        // NegativeArraySizeException.
        hw_array = new GPDbxHWCounter[hw_number];
        for (int i = 0; i < hw_number; i++)
            hw_array[i] = new GPDbxHWCounter(msg);
        // The attribute names follow the counters on the wire, so they can only be read after all
        // hw_number counters have been consumed.
        hw_nattrs = msg.p_int();
        hw_attr_names = new String[hw_nattrs];
        for (int i = 0; i < hw_nattrs; i++)
            hw_attr_names[i] = msg.p_zstr();
        // hw_max_selected_ctrs is only carried through; nothing here checks hw_nselected_ctrs
        // against it.
        hw_max_selected_ctrs = msg.p_int();
        hw_nselected_ctrs = msg.p_int();
        hw_selected_ctrs = new GPDbxHWCounter[hw_nselected_ctrs];
        for (int i = 0; i < hw_nselected_ctrs; i++)
            hw_selected_ctrs[i] = new GPDbxHWCounter(msg);
        heaptrace_mode = msg.p_int();
        mpitrace_mode = msg.p_int();
        sample_mode = msg.p_int();
        sample_interval = msg.p_int();
        dbxsample = msg.p_bool();
        collector_mode = msg.p_int();
    }

    public void encode(MsgSnd msg) {
        msg.p_int(size_limit);
        msg.p_int(archive_mode);
        msg.p_int(profile_mode);
        msg.p_int(profile_resolution);
        msg.p_int(synctrace_mode);
        msg.p_int(synctrace_threshold);
        msg.p_int(hw_mode);
        msg.p_zstr(hw_counter);
        msg.p_int(hw_interval);
        msg.p_int(hw_flags);
        msg.p_zstr(hw_counter2);
        msg.p_int(hw_interval2);
        msg.p_int(hw_flags2);
        // The count field, not hw_array.length, is what gets written and looped over. For example,
        // hw_number 2 with a three-element array sends only the first two counters, and the
        // receiver reads exactly two.
        msg.p_int(hw_number);
        for (int i = 0; i < hw_number; i++)
            hw_array[i].encode(msg);
        msg.p_int(hw_nattrs);
        for (int i = 0; i < hw_nattrs; i++)
            msg.p_zstr(hw_attr_names[i]);
        msg.p_int(hw_max_selected_ctrs);
        msg.p_int(hw_nselected_ctrs);
        for (int i = 0; i < hw_nselected_ctrs; i++)
            hw_selected_ctrs[i].encode(msg);
        msg.p_int(heaptrace_mode);
        msg.p_int(mpitrace_mode);
        msg.p_int(sample_mode);
        msg.p_int(sample_interval);
        msg.p_bool(dbxsample);
        // collector_mode is the last value of the record, so anything appended after it on the
        // wire must be added after this line and after its read in the constructor.
        msg.p_int(collector_mode);
    }
}
