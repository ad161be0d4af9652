/*
 * Edits a String path property either as text or through a Swing chooser limited to directories,
 * and the chooser starts in the stored path when that path is non-empty. The chooser hides its own
 * buttons, so the property sheet gets its result by calling getPropertyValue.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

/**
 * Property editor that picks a directory.
 * 
 */
public class DirChooserEditor extends java.beans.PropertyEditorSupport {

	private String pathname = "";

	/**
	 * Creates new Editor.
	 */
	public DirChooserEditor( String pathname ) {
		this.pathname = pathname;
	}

	@Override
	public String getAsText() {
		return pathname;
	}

	@Override
	public void setAsText( String val ) throws IllegalArgumentException {
		pathname = val;
		firePropertyChange();
	}

	@Override
	public void setValue( Object val ) {
		// Any value that is not a String, including null, throws before pathname changes.
		if ( !(val instanceof String) ) {
			throw new IllegalArgumentException();
		}
		pathname = (String) val;
		super.setValue( pathname );
		firePropertyChange();
	}

	@Override
	public Object getValue() {
		return pathname;
	}

	@Override
	public String getJavaInitializationString() {
		return getAsText();
	}

	@Override
	public Component getCustomEditor() {
		// A null or empty path would give an unusable starting File, so the chooser opens in its
		// default directory instead.
		if ( pathname == null || pathname.length() == 0 ) {
			return new DirChooser( this );
		}
		return new DirChooser( this, pathname );
	}

	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	static class DirChooser extends JFileChooser implements EnhancedCustomPropertyEditor {

		String dir = "";
		private final DirChooserEditor editor;

		public DirChooser( DirChooserEditor editor ) {
			super();

			this.editor = editor;
			setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
			setControlButtonsAreShown( false );
		}

		public DirChooser( DirChooserEditor editor, String path ) {
			super( new File( path ) );

			this.editor = editor;
			setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
			setControlButtonsAreShown( false );
			dir = path;
		}

		public Object getPropertyValue() throws IllegalStateException {

			// Approve the current selection before reading it.
			approveSelection();

			if ( getSelectedFile() != null ) {
				dir = getSelectedFile().getAbsolutePath();
			}
			return dir;
		}
	}
}
