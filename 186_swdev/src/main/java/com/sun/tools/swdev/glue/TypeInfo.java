/*
 * Holds a chain of GType groups, each with a supported version range, which a Surrogate exchanges
 * with its peer to agree on one version per type. The constructor numbers the entries after those
 * of the chain, so each ord indexes a TypeVersionImpl array sized by total_count(). encode and
 * decode write and read the same recursive layout. combine_with looks up each local entry by name
 * in the peer's chain and stores the highest common version, or -1 if there is none.
 */
package com.sun.tools.swdev.glue;

import java.lang.reflect.Field;

// used to send and combine type information between Surrogate's

public class TypeInfo {
    private GType[] info; // entries of this group
    private TypeInfo chain; // next group, or null

    class TypeVersionImpl implements TypeVersion {
	private int[] version;

	public TypeVersionImpl(int count) {
	    this.version = new int[count];
	}

	public void version(GType type, int agreed_to_version) {
	    int ord = type.ord;
	    version[ord] = agreed_to_version;
	}

	public int version_of(GType type) {
	    int ord = type.ord;
	    return version[ord];
	}
    }

    public TypeInfo(GType[] items, TypeInfo chain) {
	this.info = items;
	this.chain = chain;

	// Chain entries take ords 0 to chain.total_count()-1 and this group follows them: a chain of 3
	// entries plus 2 items here gives ords 3 and 4.
	int base = (chain != null ? chain.total_count() : 0);

	for (int ix = 0; ix < info.length; ++ix) {
	    GType type = info[ix];

	    type.ord = base + ix;

	    // store the entry into the public field of ord_obj that
	    // carries the entry's name

	    Class cls = type.ord_obj.getClass();
	    Field fld = null;
	    try {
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

    /**
     * The layout is the count, then min, max and name for each entry, then a boolean telling
     * whether the chain follows in the same form; decode reads it back in this order.
     */
    public void encode(MsgSnd msg) {
	msg.p_int(info.length);
	for (int tx = 0; tx < info.length; ++tx) {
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
	info = new GType[count];
	for (int tx = 0; tx < info.length; ++tx) {
	    int min_version = msg.p_int();
	    int max_version = msg.p_int();
	    String name = msg.p_zstr();
	    info[tx] = new GType(null, name,
				 min_version, max_version);
	}

	boolean have_chain = msg.p_bool();
	if (have_chain) {
	    chain = new TypeInfo(msg);
	} else {
	    chain = null;
	}
    }

    public TypeInfo(MsgRcv msg) {
	decode(msg);
    }

    /**
     * Searches this group first and then the chain, so a name present in both returns this group's
     * entry.
     */
    public GType entry_by_name(String name)
    {
	for (int tx = 0; tx < info.length; ++tx) {
	    GType type = info[tx];
	    if (type.name.equals(name))
		return type;
	}
	if (chain != null) {
		return chain.entry_by_name(name);
	}
	return null;
    }

    public TypeVersion combine_with(TypeInfo peer_info) {
	TypeVersionImpl tv = new TypeVersionImpl(total_count());

	combine_with_help(peer_info, tv);

	return tv;
    }

    /**
     * Records each entry's min_version, because combine_with_help is passed no peer.
     */
    public TypeVersion oldest() {
	TypeVersionImpl tv = new TypeVersionImpl(total_count());

	combine_with_help(null, tv);

	return tv;
    }

    public void db_print(String msg, TypeVersion tv) {
	System.out.println("TypeInfo for '" +
			   (msg != null ? msg : "(noname SM?)") + "':");
	for (int tx = 0; tx < info.length; ++tx) {
	    GType type = info[tx];
	    System.out.println(tx + ": ord " + type.ord + "  " +
			       type.min_version + "-" + type.max_version +
			       "=" +
			       (tv != null ? tv.version_of(type) : -2) +
			       "  '" +
			       (type.name != null ? type.name : "(noname)") +
			       "'");
	}
	if (chain != null) {
	    chain.db_print("(chain)", tv);
	}
	System.out.println();
    }
    private int total_count() {
	if (chain != null) {
	    return info.length + chain.total_count();
	}
	return info.length;
    }

    private int combine_one(GType type, GType peer_type)
    {
	// Intersects the two ranges: ours 2-5 with the peer's 3-7 gives 3-5 and returns 5, while 1-2
	// with 4-6 has min 4 above max 2 and returns -1.
	int min = Math.max(type.min_version,
			   peer_type.min_version);
	int max = Math.min(type.max_version,
			   peer_type.max_version);
	if (min > max)
	    return -1;

	return max;			// latest common version of the two versions!
    }

    private void combine_with_help(
	TypeInfo peer_info, TypeVersionImpl tv)
    {
	for (int tx = 0; tx < info.length; ++tx)
	{
	    GType type = info[tx];
	    if (peer_info == null) {	// "oldest version"
		tv.version(type, type.min_version);
	    } else {
		GType peer_type = peer_info.entry_by_name(type.name);
		if (peer_type == null) {
		    tv.version(type, -1); // not known with the peer we talk to
		} else {
		    tv.version(type,
			       combine_one(type,peer_type));
		}
	    }
	}
	if (chain != null) {
	    chain.combine_with_help(peer_info, tv);
	}
    }
}
