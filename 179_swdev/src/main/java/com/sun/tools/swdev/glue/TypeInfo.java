/*
 * Keeps a table of GType entries, optionally chained to a base table. Each entry gets an ordinal
 * that follows all the entries of the chain, and is stored through reflection into the public
 * field of its owner that bears its name. encode() and decode() carry the table and its chain
 * recursively over messages. combine_with() agrees on a version for each type with a peer's table,
 * and oldest() picks each minimum; both fill an array indexed by ordinal.
 */
package com.sun.tools.swdev.glue;

import java.lang.reflect.Field;

//----------------------------------------------------------------------

public class TypeInfo {
    
    //----------------------------------------------------------------------
    // OBJECTS

    class TypeVersionImpl implements TypeVersion {

        /**
         * Indexed by GType.ord and sized by total_count(), so entries from the chain fit into the
         * same array.
         */
        private int[] version;                               // type.ord -> version
    
        public TypeVersionImpl(int count) {
            version = new int[count];
        }

        public void version(GType type, int agreed_to_version) {
            int ord = type.ord;
            version[ord] = agreed_to_version;
        }

        public int version_of(GType type) {                 // OV TypeVersion
            int ord = type.ord;
            return version[ord];
        }
    }

    //----------------------------------------------------------------------
    // CODE

    public TypeInfo(GType[] items, TypeInfo chain) {

        this.info = items;

        this.chain = chain;

        // Ordinals continue after the chain: with 5 entries in the chain and 3 items here, the
        // items get ords 5, 6 and 7.
        int base = (chain != null ? chain.total_count() : 0);
        for (int ix = 0; ix < info.length; ix += 1) {
            GType type = info[ix];
            type.ord = base + ix;

            // ---------- store the entry in the owner's public field of the same name

            Class cls = type.ord_obj.getClass();
            Field fld = null;
            try {
                // getField() finds only public fields, including inherited ones; if none matches,
                // a warning is issued and the entry keeps its ordinal but no field is set.
                fld = cls.getField(type.name);
            } catch (NoSuchFieldException x) {
                GErr.warn("TypeInfo: could not find " + type.name);
            }

            if (fld != null) {
                try {
                    fld.set(type.ord_obj, info[ix]);
                } catch (IllegalAccessException x) {
                    GErr.warn("TypeInfo: could not set " + type.name);
                }
            }
        }
    }

    //----------------------------------------------------------------------
    // CODE

    public void encode(MsgSnd msg) {
        // Wire format: the count, then for each entry min, max and name, then a boolean followed
        // by the chain in the same format.
        msg.p_int(info.length);
        for (int tx = 0; tx < info.length; tx += 1) {
            msg.p_int(info[tx].min_version);
            msg.p_int(info[tx].max_version);
            msg.p_zstr(info[tx].name);
        }

        if (chain != null) {
            msg.p_bool(true);
            chain.encode(msg);
        } else {
            msg.p_bool(false);
        }
    }

    public void decode(MsgRcv msg) {
        int count = msg.p_int();
        // Decoded entries have a null owner and are given no ordinal here; they serve only for
        // lookup and comparison.
        info =  new GType[count];
        for (int tx = 0; tx < info.length; tx += 1) {
            int min_version = msg.p_int();
            int max_version = msg.p_int();
            String name = msg.p_zstr();
            info[tx] = new GType(null, name, min_version, max_version);
        }

        boolean have_chain = msg.p_bool();
        if (have_chain) {
            // The chain is rebuilt through TypeInfo(MsgRcv), which calls decode() in turn,
            // mirroring encode().
            chain = new TypeInfo(msg);
        } else {
            chain = null;
        }
    }

    public TypeInfo(MsgRcv msg) {
        // reverse of encode()

        decode(msg);
    }


    /**
     * Searches this table first and then the chain, so the first entry with the given name wins.
     */
    public GType entry_by_name(String name) {
        //   <- null when not found


        for (int tx = 0; tx < info.length; tx += 1) {
            GType type = info[tx];

            if (type.name.equals(name)) {
                return type;
            }
        }

        // ----- search within chained entries
        if (chain != null) {
            return chain.entry_by_name(name);  // NOTE recursion
        }
            
        // ----- nothing found
        return null;
    }

    /**
     * Each type gets the highest version both sides support, or -1 when there is no overlap or the
     * peer lacks the type.
     */
    public TypeVersion combine_with(TypeInfo peer_info) {
        TypeVersionImpl tv = new TypeVersionImpl(total_count());

        combine_with_help(peer_info, tv);

        return tv;
    }

    public TypeVersion oldest() {
        TypeVersionImpl tv = new TypeVersionImpl(total_count());

        combine_with_help(null, tv);

        return tv;

    }

    public void db_print(String msg, TypeVersion tv) {
        System.out.println("TypeInfo for '" + (msg != null ? msg : "(noname SM?)") + "':");

        for (int tx = 0; tx < info.length; tx += 1) {
            GType type = info[tx];
            // -2 marks a printout with no TypeVersion supplied.
            System.out.println(tx + ": ord " + type.ord + "  " + type.min_version + "-" + type.max_version + "=" + (tv != null ? tv.version_of(type) : -2) + "  '" + (type.name != null ? type.name : "(noname)") + "'");
        }

        if (chain != null) {
            chain.db_print("(chain)", tv);
        }

        System.out.println();
    }

    //----------------------------------------------------------------------
    // INTERNAL CODE

    private int total_count() {
        if (chain != null) {
            return info.length + chain.total_count();
        } 

        return info.length;
    }

    /**
     * Example: [1,4] against [2,6] gives min 2 and max 4, so 4 is returned; [1,2] against [3,5]
     * gives 3 > 2, so -1.
     */
    private int combine_one(GType type, GType peer_type) {
        //   <- highest common version / -1 when the ranges do not overlap

        int min = Math.max(type.min_version, peer_type.min_version);

        int max = Math.min(type.max_version, peer_type.max_version);
        if (min > max) {
            return -1;
        }
            
        return max;
    }

    private void combine_with_help(TypeInfo peer_info, TypeVersionImpl tv) {
        for (int tx = 0; tx < info.length; tx += 1) {
            GType type = info[tx];

            // without a peer the oldest version is used
            if (peer_info == null) {
                tv.version(type, type.min_version);
                continue;
            }

            // Looks the type up by name in the peer, chain included; when it is missing the type
            // is marked -1.
            GType peer_type = peer_info.entry_by_name(type.name);
            if (peer_type == null) {
                tv.version(type, -1);
            } else {
                tv.version(type, combine_one(info[tx], peer_type));
            }
        }

        if (chain != null) {
            // Entries of the chain write into the same tv; their ordinals are distinct because the
            // constructor numbered them after the chain.
            chain.combine_with_help(peer_info, tv);   // recur
        }
    }

    //----------------------------------------------------------------------
    // DATA

    private GType info[];
    private TypeInfo chain = null;


}
