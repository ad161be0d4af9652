package com.lanronia.netbeans.options;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.SystemChangeListener;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.netbeans.beaninfo.editors.FileEditor;

/** Dialog used for choosing the Describe Project file from disk.
 *
 */
public class ProjectFileEditor extends FileEditor {
	/**
	 * Shared by every instance. It is true while a project chooser is showing and false again once
	 * the wrapping panel is removed from its parent.
	 */
	private static boolean eventSuppressed = false;
	public static boolean isEventSuppressed () { return eventSuppressed; }
	public static void setEventSuppressed (boolean value) { eventSuppressed = value; }
	
	public Component getCustomEditor() {
		JFileChooser chooser = (JFileChooser)super.getCustomEditor();
		
		// Show only directories and .etd project files
		if (chooser != null) {
			FileFilter filter = new FileFilter() {
				public boolean accept(File f) {
					// Directories are always accepted so the user can navigate. The extension test
					// ignores case, so "P.ETD" is listed too.
					return f.isDirectory() || f.toString().toLowerCase().endsWith(".etd");
				}
                                public String getDescription() {
                                        return DescribeModule.getString("Dialog.OpenProject.FilterDesc");
                                }
			};
			chooser.setFileFilter(filter);
		}
		
		// Use settings
		final DescribeProjectSettings settings = DescribeProjectSettings.getInstance();
		// The project associated before the dialog opens, kept for comparison when the dialog
		// closes.
		final File orig = settings.getAssociatedProject ();
		
		// Override "removeNotify" on the panel wrapping the JFileChooser to detect
		// the dialog dismissal and react when a different project file was chosen.
		JPanel panel = new JPanel() {
			public void removeNotify() {
				super.removeNotify ();
				
				// Re-enable event handling now that the chooser is closed
				ProjectFileEditor.setEventSuppressed (false);
				
				File current = settings.getAssociatedProject ();
				Log.out ("getCustomEditor: Original file was " + orig);
				Log.out ("getCustomEditor: Current file is " + current);
				
				// A new project is inserted only on a real change: a different non-null file, or
				// clearing one that was set. Null before and after does nothing.
				if ((current != null && !current.equals(orig)) || (current == null && orig != null))
					SystemChangeListener.insertNewDescribeProject (current);
			}
		};
		panel.add(chooser);
		// Set only after the panel is built. It stays set until removeNotify above clears it.
		setEventSuppressed (true);
		return panel;
	}
}
