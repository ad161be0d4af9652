package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.IIDEManager;
import com.lanronia.integration.Log;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Base class for diagram actions. It stores lock and reset state as action values, compares
 * actions by name, and keeps a global registry that checkEnabling walks.
 */
@SuppressWarnings("serial")
public abstract class GDAbstractAction extends AbstractAction
{
	/**
	 * Makes the current action become "locked" (as in the current mode of the
	 * environment).
	 */
	public static final String LOCKED = "modeLocked";
	/**
	 * Allows actions to not be reset/unlocked, ie they don't quit prematurely.
	 */
	public static final String RESETTABLE = "resettable";
	/**
	 * Used to store a path to an image, read back via Action.getValue. 
	 */
	public static final String IMAGE_PATH = "DescribeImagePath";
	/**
	 * Mnemonic key for use with JButton items tool (is a Character).
	 */
	public static final String JB_MNEMONIC = "Mnemonic";
	/**
	 * The target diagram kind. Defaults to 1, which matches every diagram.
	 * Any other value will cause the action to disable itself if the current
	 * diagram is not of the specified kind.
	 */
	protected int targetDiagramKind = 1;

	/**
	 * Every constructed action is added here. Adding happens under the class lock, as does
	 * checkEnabling.
	 */
	private static ArrayList globalActions = new ArrayList();

	public GDAbstractAction(String name, String desc, String iconStr)
	{

		ImageIcon icon = null;

		try
		{
			// If the icon resource cannot be loaded, the default image is tried. If that also
			// fails, the action has no icon and IMAGE_PATH stays unset.
			try
			{
				icon = new ImageIcon(gdResource(iconStr));
			}
			catch (Exception ex)
			{
				try
				{
					Log.err("Couldn't find resource "+iconStr);
					icon = new ImageIcon(gdResource(ImageFinder.getDefaultImagePath()));
				}
				catch (Exception ex2) {}
			}

			if (icon != null)
			{
				putValue(SMALL_ICON, icon);
				putValue(IMAGE_PATH, iconStr);
			}
		}
		catch (Exception ex)
		{
			Log.out("Can't locate resource "+iconStr);
		}

		// The name also serves as the identity used by equals and hashCode.
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, desc);

		// New actions start out resettable.
		setResettable(true);

		synchronized (GDAbstractAction.class)
		{
			globalActions.add(this);
		}
	}

	private static URL gdResource(String path) {
		// Relative paths are resolved against the package of GDNewClassAction.
		return GDNewClassAction.class.getResource(path);
	}

	protected void finalize() {
		globalActions.remove(this);
	}

	// specified by AbstractAction
	public void actionPerformed(ActionEvent e) {

		// The command "unlocked" only clears the lock and does not run the action. "locked" runs
		// the action with the lock set. Any other command, or a null event, runs it unlocked.
		String cmd = (e != null) ? e.getActionCommand() : null;

		boolean lock = "locked".equals(cmd);

		if ("unlocked".equals(cmd)) {
			setLocked(false);
		} else {
			performAction(lock);
		}
	}

	public boolean isLocked() {
		Object val = getValue(LOCKED);
		// The lock state is stored as the strings "true" and "false"; an unset value means
		// unlocked.
		return (val != null) && "true".equals(val);
	}

	public void setLocked(boolean locked) {
		boolean old = isLocked();
		// A property change fires only on an actual change, with the old and new values given as
		// strings.
		putValue(LOCKED, "" + locked);
		if (old != locked) {
			firePropertyChange(LOCKED, "" + old, "" + locked);
		}
	}

	/**
	 * Should be overloaded.
	 */
	public void performAction()
	{
	}

	/**
	 * Sets the lock state if the action can lock, then calls
	 * <code>performAction</code> ().
	 */
	public void performAction(boolean lock)
	{
		// Actions that cannot lock ignore the flag and keep their current lock state.
		if (canLock())
		{
			setLocked(lock);
		}

		performAction();
	}

	/**
	 * Should be overloaded by any clients that can perform lockable actions
	 * and not just "one-shot" actions (like Point -> Node). The base
	 * implementation returns "false".
	 */
	public boolean canLock()
	{
		return false;
	}

	public boolean isResettable()
	{
		return "true".equals(getValue(RESETTABLE));
	}

	/**
	 * Sets whether the action is "resettable": ie whether the action can
	 * reset the diagram tool (to "selection") or just quit. Making actions
	 * non-resettable is a way of making them immune to automatic resetting.
	 */
	public void setResettable(boolean resettable)
	{
		// Passing false stores null, so isResettable then reads false.
		putValue(RESETTABLE, resettable ? "true" : null);
	}


	public String getName()
	{
		return (String)getValue(NAME);
	}

	protected IDiagram getCurrentDiagram()
	{
		try
		{
			// Any failure, such as a missing diagram manager, yields null, which callers treat as
			// no current diagram.
			return GDProSupport.getGDProSupport().getDiagramManager().getCurrentDiagram();
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	protected boolean isDiagramReadOnly()
	{
		boolean retVal = false;
		IDiagram diagram = getCurrentDiagram();
		if (diagram != null)
		{
			retVal = diagram.getReadOnly();
		}
		return retVal;
	}

	protected boolean canDiagramBeModified()
	{
		return !isDiagramReadOnly();
	}

	// actions are identified by name
	public int hashCode()
	{
		// Two actions with the same name hash and compare as equal, so getName must not be null.
		return getName().hashCode();
	}

	public boolean equals(Object action)
	{
		if (!(action instanceof GDAbstractAction))
		{
			return false;
		}

		GDAbstractAction act = (GDAbstractAction)action;

		return getName().equals(act.getName());
	}

	/**
	 * Asks the IDE manager for the diagram kind when there is one, otherwise
	 * the diagram itself.
	 */
	protected int getDiagramKind(IDiagram diag)
	{
		IIDEManager man = GDProSupport.getGDProSupport().getIDEManager();

		if (man != null)
		{
			return man.getDiagramKind(diag);
		}
		else
		{
			return diag.getDiagramKind();
		}
	}

	public boolean isEnabled()
	{
		IDiagram diag = getCurrentDiagram();
		// A target kind of 1 accepts any diagram; any other target kind must match the diagram's
		// kind exactly.
		boolean en = diag != null && (targetDiagramKind == 1 || targetDiagramKind == getDiagramKind(diag));
		if (en != super.isEnabled())
		{
			super.setEnabled(en);
		}
		return en;
	}

	protected static boolean isWritable(IDiagram diag)
	{
		if (diag == null || diag.getFilename() == null)
		{
			return false;
		}

		File diagFile = new File(diag.getFilename());

		return (diagFile != null) && (!diagFile.exists() || diagFile.canWrite());
	}

	/**
	 * Re-evaluates the enabled state of every registered action.
	 */
	public static synchronized void checkEnabling()
	{
		// Each action's own isEnabled is called, including any override, and the result is pushed
		// to the Swing enabled flag.
		Iterator iter = globalActions.iterator();
		while (iter.hasNext())
		{
			GDAbstractAction act = (GDAbstractAction)iter.next();
			act.setEnabled(act.isEnabled());
		}
	}
}
