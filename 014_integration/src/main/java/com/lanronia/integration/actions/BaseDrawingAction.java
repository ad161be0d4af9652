/*
 * Base for drawing-tool actions: it resolves the description through GDProSupport.getString and
 * the icon path through ImageFinder before passing them up, and keeps a draw-mode string that
 * getMode returns.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

@SuppressWarnings("serial")
public class BaseDrawingAction extends GDSymbolAbstractAction
{
	protected String drawMode = null;

	public BaseDrawingAction(String name, String desc, String iconName)
	{
		this(name, desc, iconName , null);
	}

	public BaseDrawingAction(String name, String desc, String icon, String drawMode)
	{
		// Defaults: canLock false and target kind 1.
		this(name, desc, icon, drawMode, false, 1);
	}

	public BaseDrawingAction(String name, String desc, String icon, String drawMode, boolean canLock, int targetKind)
	{
		super(name, GDProSupport.getString(desc), ImageFinder.getImagePath(icon), canLock, targetKind);
		this.drawMode = drawMode;
	}

	public String getMode()
	{
		return drawMode;
	}
}
