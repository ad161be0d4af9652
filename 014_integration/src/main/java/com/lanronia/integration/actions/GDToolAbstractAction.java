/*
 * Runs GDAbstractAction's constructor, then stores the given kind in the inherited
 * targetDiagramKind field, which subclasses may overwrite.
 */
package com.lanronia.integration.actions;

public abstract class GDToolAbstractAction extends GDAbstractAction
{
	public GDToolAbstractAction(String name, String desc, String iconStr, int targetKind)
	{
		super(name, desc,  iconStr);
		this.targetDiagramKind = targetKind;
	}
	
}
