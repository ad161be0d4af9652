package com.lanronia.integration.dialogs;

import com.lanronia.integration.GDProSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

/**
 * Base of the dialogs that ask for a workspace or project location: layout helpers and the checks
 * of the chosen files. A check that fails tells the user why, and the dialog stays open.
 */
@SuppressWarnings("serial")
public abstract class AbstractLocationChooserDialog extends JDialog
{
	/**
	 * Characters no file name may hold on any of the systems the product runs on.
	 */
	private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

	public AbstractLocationChooserDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
	}

	protected abstract boolean isInputValid();

	protected void centerDialog(Frame frame)
	{
		Rectangle owner = frame.getBounds();
		setLocation(owner.x + (owner.width - getWidth()) / 2, owner.y + (owner.height - getHeight()) / 2);
	}

	/**
	 * Gives both buttons the width of the wider one; the second keeps its right edge and the first
	 * keeps its gap to the second.
	 */
	protected void sizeButtons(JButton first, JButton second)
	{
		int width = Math.max(Math.max(first.getPreferredSize().width, second.getPreferredSize().width),
			Math.max(first.getWidth(), second.getWidth()));
		int gap = second.getX() - (first.getX() + first.getWidth());
		int right = second.getX() + second.getWidth();
		second.setBounds(right - width, second.getY(), width, second.getHeight());
		first.setBounds(second.getX() - gap - width, first.getY(), width, first.getHeight());
	}

	/**
	 * Makes the text pane as high as its text needs, moving what lies below it and growing the
	 * dialog by as much.
	 */
	protected void correctHeight(JTextPane pane)
	{
		Rectangle bounds = pane.getBounds();
		pane.setSize(new Dimension(bounds.width, Short.MAX_VALUE));
		int extra = pane.getPreferredSize().height - bounds.height;
		pane.setSize(bounds.width, bounds.height);
		if (extra <= 0)
			return;
		Component[] comps = getContentPane().getComponents();
		for (int i = 0; i < comps.length; i++)
		{
			if (comps[i] != pane && comps[i].getY() >= bounds.y + bounds.height)
				comps[i].setLocation(comps[i].getX(), comps[i].getY() + extra);
		}
		pane.setSize(bounds.width, bounds.height + extra);
		setSize(getWidth(), getHeight() + extra);
	}

	/**
	 * True for a file whose name and the names of its folders are not empty and hold no character
	 * that a file name can't hold.
	 */
	protected boolean isLegalFile(File file)
	{
		if (file == null || file.getName().trim().length() == 0)
			return false;
		for (File f = file; f != null; f = f.getParentFile())
		{
			String name = f.getName();
			for (int i = 0; i < name.length(); i++)
			{
				if (ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0)
					return false;
			}
		}
		return true;
	}

	/**
	 * A workspace is a file: a location that names an existing folder is refused.
	 */
	protected boolean isWorkspaceValid(String location)
	{
		if (location == null || location.trim().length() == 0 || !isLegalFile(new File(location)))
			return refuse("Dialog.InvalidWorkspace.Text", location);
		if (new File(location).isDirectory())
			return refuse("Dialog.InvalidWorkspace.Text", location);
		return true;
	}

	/**
	 * A new project is valid where it can be written; an existing one must be a file that can be
	 * read and written.
	 */
	protected boolean isProjectValid(File projectFile)
	{
		if (!isLegalFile(projectFile))
			return refuse("Dialog.InvalidProject.Text", String.valueOf(projectFile));
		if (projectFile.exists() && (!projectFile.isFile() || !projectFile.canRead() || !projectFile.canWrite()))
			return refuse("Dialog.InvalidProject.Text", projectFile.toString());
		return true;
	}

	private boolean refuse(String key, String location)
	{
		JOptionPane.showMessageDialog(this, GDProSupport.getString(key, new Object[] { location }),
			GDProSupport.getString("Dialog.InvalidLocation.Title"), JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * Lets the user pick the folder of the project; the project's own folder, named after it, is
	 * made in the picked one.
	 */
	protected File chooseProjectPath(String path, String projectName)
	{
		JFileChooser chooser = new JFileChooser(path);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return null;
		File dir = chooser.getSelectedFile();
		return projectName != null && projectName.trim().length() > 0 ? new File(dir, projectName) : dir;
	}
}
