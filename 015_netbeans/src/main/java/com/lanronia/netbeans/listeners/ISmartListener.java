/*
 * Contract for listeners that attach to, and detach from, a given object.
 */
package com.lanronia.netbeans.listeners;

public interface ISmartListener
{
	public void addTo(Object cons);
	
	public void detachFrom(Object cons);

}
