/*
 * Stand-in of the UML engine core, which can't be had here: what a tab of the New dialog holds.
 */
package com.lanronia.uml.ui.controls.newdialog;

public interface INewDialogTabDetails
{
}
