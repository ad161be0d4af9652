package com.sun.tools.swdev.glue;

import java.util.LinkedList;
import java.util.ListIterator;

/* keep track of connection address of ready children we might have
had to deal with and which might come up again */
class ReadySlave
{
    public ReadySlave(int pid)
    {
    	rs_pid = pid;
	address = new NetAddr();
        // Instances stay in the static rs_list until delete(), so a later by_pid() can still find
        // them.
        rs_list.add(this);
    }

    public void delete()
    {
        rs_list.remove(this);
    }

    /**
     * Returns the first entry with this pid, or null.
     */
    public static ReadySlave by_pid(int pid)
    {
        ReadySlave rs = null;
        ListIterator iter = rs_list.listIterator();
        while (iter.hasNext())
	{
	    rs = (ReadySlave)(iter.next());
	    if (rs.rs_pid == pid)
	    {
		return rs;
	    }
        }
    
        return null;
    }

    private static LinkedList rs_list = new LinkedList();

    public NetAddr address;
    private int rs_pid;
}
