/*
 * A Swing action base whose actionPerformed ignores every event it receives.
 */
package com.lanronia.integration.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class AbstractDiagramAction extends AbstractAction
{
	public void actionPerformed(ActionEvent actionEvent)
	{
	}
}
