package com.sun.tools.swdev.toolscommon.base;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

/**
 * Environment representation.
 * an Env can be instantiated, updated, inherited by spawned children,
 * etc.
 * 
 */
public class Env {
	/** environment table. */
	private Hashtable environ = new Hashtable<>();

	/** empty environment */
	public Env()
	{
	}

	/** <code>environ</code> from a <code>Map</code>
	 * The initial environment seen by spawned children is generally given
	 * by passing <code>System.getenv()</code> as the sole argument.
	 */
	public Env(Map<String, String> getenv)
	{
		seed(getenv);
	}

	/**
	 * seed environment from the entries of a map.
	 * @param map
	 */
	private void seed(Map<String, String> map)
	{
		// Each entry is rejoined as "name=value" and split again by putenv() at the first '='. A
		// key "A=B" with value "C" is stored as name "A" with value "B=C".
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			String sentry = entry.getKey() + "=" + entry.getValue();
			putenv(sentry);
		}
	}


	public void dump()
	{
		// keys() and elements() of the same unchanged Hashtable walk the table in the same order,
		// so the two enumerations stay paired.
		Enumeration values = environ.elements();
		Enumeration names = environ.keys();
		while (names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			String value = (String)values.nextElement();
			System.out.println(name + "=" + value);
		}
	}

	/** retrieve the entry for the given variable if it exists.
	 * @param name of variable.
	 * @return the entry of the form "name=value", or null.
	 */
	public String entryFor(String name)
	{
		String value = (String)environ.get(name);
		if (value != null)
			return (name + "=" + value);
		else
			return null;
	}


	/**
	 * retrieve the value associated with the given name in the environment.
	 * <code>null</code> is returned, if name is undefined.
	 *
	 * @param name variable name.
	 * @return the value of the variable if defined, <code>null</code> if not.
	 */
	public String getenv(String name)
	{
		return (String)environ.get(name);
	}

	/**
	 *  As <code>getenv()</code>.
	 */
	public String valueOf(String name)
	{
		return (String)environ.get(name);
	}

	/**
	 * set variable in the environment.
	 * The passed string is of the form: "variable-name=value"
	 * @param entry environment entry.
	 */
	public void putenv(String entry)
	{
		// Only the first '=' separates name from value, so "A=x=y" sets A to "x=y". An entry with
		// no '=' is reported on stdout and ignored.
		int equalx = entry.indexOf('=');
		if (equalx == -1)
		{
			System.out.println("Env.putenv(): odd entry '" + entry + "'");
			return;
		}

		String name = entry.substring(0, equalx);
		String value = entry.substring(equalx+1);
		environ.put(name, value);
	}



	/**
	 * set the given variable to the given new value in the environment.
	 * @param name name of variable.
	 * @param value new value of variable.
	 */
	public void setValueOf(String name, String value)
	{
		// Hashtable rejects null, so a null name or value throws NullPointerException.
		environ.put(name, value);
	}

	/**
	 * return the contents of the process environment.
	 * @return the environment.
	 */
	public String[] environ()
	{
		// Entries come out in hash table order, not in the order they were set.
		String[] array = new String[environ.size()];
		Enumeration values = environ.elements();
		Enumeration names = environ.keys();
		int ex = 0;
		while (names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			String value = (String)values.nextElement();
			array[ex++] = (name + "=" + value);
		}
		return array;
	}

	/**
	 *
	 * @return a new Env which holds the same environment as this.
	 */
	@Override
	public Object clone()
	{
		// The clone is rebuilt from the "name=value" strings into its own table, so later changes
		// to either Env do not reach the other.
		Env clone = new Env();
		String[] env = environ();
		for (int i = 0; i < env.length; i++)
			clone.putenv(env[i]);
		return clone;
	}

	/**
	 * convenience for clone retaining original type.
	 * @return a new Env which holds the same environment as this.
	 */
	public Env cloneEnv()
	{
		return (Env) clone();
	}
}
