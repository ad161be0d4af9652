package com.sun.forte4j.j2ee.lib.ui;

import javax.swing.JPanel;

/** An interface which the editor component used to edit the values in the table
*  must implement
*/
public interface DDTableModelEditor  {

	/** Gets the value set in the editor panel
	*/
	public Object getValue();

	/** Sets the value of the editor panel
	* @param value
	*/
    public void setValue(Object value);

	/** Gets the panel to be used for editing
	*/
    public JPanel getPanel();

}
