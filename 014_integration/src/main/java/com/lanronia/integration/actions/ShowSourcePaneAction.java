package com.lanronia.integration.actions;

/**
 * The button that turns navigation from the diagram to the source on and off; the IDE's subclass
 * does the toggling.
 */
@SuppressWarnings("serial")
public class ShowSourcePaneAction extends BaseDrawingAction
{
	public ShowSourcePaneAction(String name, String desc, String icon)
	{
		super(name, desc, icon);
	}
}
