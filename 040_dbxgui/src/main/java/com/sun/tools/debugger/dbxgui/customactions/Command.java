package com.sun.tools.debugger.dbxgui.customactions;

import java.io.File;

import javax.swing.JEditorPane;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.EditorCookie;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.windows.TopComponent;

/**
 * This class does the dynamic replacement for the commands {file},{location},
 * and {selection} with the actual file name, information from the line that
 * the cursor is sitting on, or the text that the user has currently
 * highlighted.
 */
public class Command {

  private static String filename = "file";
  private static String location = "location";
  private static String selection = "selection";
  private static String space = " ";
  private static char leftBrace = '{';
  private static char rightBrace = '}';
  private static char eol = '\n';
  private boolean hasColonPreceedingLocation = false;
  private boolean cmdParsed = false;
  private StringBuffer    cmd = null;
  private JEditorPane[] editorPanes = null;
  private String currFile = null;

  /**
   * The active editor panes and file are captured once, here. Parsing also runs immediately, so a
   * failed tag shows its message during construction.
   */
  public Command(String origCmd) {
    cmd = new StringBuffer(origCmd);
    editorPanes = findEditorPanes();
    cmdParsed = findAndReplaceStringBuffer();
  }


  public String getCmd() {
    if (cmdParsed)
      return cmd.toString();
    else
      return null;
  }


  public boolean cmdSuccessfullyParsed() {
    return cmdParsed;
  }


  /**
   * Replaces each recognised {tag} in place and returns false at the first tag that cannot be
   * filled. Brace pairs holding other text are left as they are. leftPos is always the most recent
   * '{' seen.
   */
  private boolean findAndReplaceStringBuffer() {
    int leftPos = 0;
    int rightPos = 0;
    String currLocation = null;
    String currSelection = null;

    for (int i=0; i < cmd.length(); i++) {
      if (cmd.charAt(i) == leftBrace) {
        leftPos = i;
      }
      else if (cmd.charAt(i) == rightBrace) {
        rightPos = i;
        if (isFilename(leftPos+1,rightPos)) {
          // Don't do anything if there is no filename
          if (currFile == null) {
            DialogDisplayer.getDefault().
                          notify(new NotifyDescriptor.Message(ABundle.getText("MSG_NoFilename")));
            return false;
          }
          // separate the filename from the preceding text
          currFile = space + currFile;
          cmd.replace(leftPos, rightPos+1, currFile);
          // Scanning resumes past the inserted text, so braces inside the path are not taken as
          // tags.
          i=leftPos+currFile.length()-1;
          removeBlanksAfterFilename(i+1);
        }
        else if (isLocation(leftPos+1,rightPos)) {
          if (editorPanes == null) {
            DialogDisplayer.getDefault().
                notify(new NotifyDescriptor.Message(ABundle.getText("MSG_NoEditorPane")));
            return false;
          }
          // Don't do anything if there is no location
          currLocation = findLocation();
          if (currLocation == null) {
            DialogDisplayer.getDefault().
                notify(new NotifyDescriptor.Message(ABundle.getText("MSG_NoLocation")));
            return false;
          }

          // After "stop at:   {location}" the blanks are removed and the number's leading space is
          // dropped, giving "stop at:12 ".
          int newLeftPos = removeBlanksPreceedingLocation(leftPos);
          if (hasColonPreceedingLocation)
            currLocation = currLocation.substring(1);

          // Since removeBlanks may have moved
          // the left brace position within the string buffer, make sure
          // that it's the correct position when doing the replace.  The
          // right position is relative to the left, so the final value for
          // it needs to be adjusted as well.
          cmd.replace(newLeftPos, rightPos+1-(leftPos-newLeftPos), currLocation);

          i=newLeftPos+currLocation.length()-1;
        }
        else if (isSelection(leftPos+1,rightPos)) {
          if (editorPanes == null) {
            DialogDisplayer.getDefault().
                notify(new NotifyDescriptor.Message(ABundle.getText("MSG_NoEditorPane")));
            return false;
          }
          // Don't do anything if there is no selection
          currSelection = findSelection();
          if (currSelection == null) {
            DialogDisplayer.getDefault().
                notify(new NotifyDescriptor.Message(ABundle.getText("MSG_NoSelection")));
            return false;
          }
          cmd.replace(leftPos, rightPos+1, currSelection);
          i=leftPos+currSelection.length()-1;
        }
      }
    }

    return true;
  }


  /**
   * If there is a colon followed by 0 or more spaces before a
   * {location} tag, then remove the spaces from the command string.
   */
  private int removeBlanksPreceedingLocation(int startPos){
    // Returns the new index of the tag's left brace. countSpaces stays -1 when the colon sits
    // right before the tag. The scan stops at index 1, so a colon at index 0 is not detected, and
    // colonLoc 0 means "no colon".
    int countSpaces = -1;
    int colonLoc = 0;
    hasColonPreceedingLocation = false;

    int j = startPos - 1;
    while (j>0) {
      if (cmd.charAt(j) == ' ') {
        countSpaces++;
        j--;
      }
      else if (cmd.charAt(j) == ':') {
        hasColonPreceedingLocation = true;
        colonLoc = j;
        break;
      }
      else {
        // Any other character before the tag means nothing is removed.
        return startPos;
      }
    }
    // no colon found, so the tag stays where it is
    if (colonLoc == 0)
      return startPos;
    if (countSpaces > -1 && colonLoc > 0) {
      cmd = cmd.delete(colonLoc+1,startPos);
    }
    return colonLoc+1;
  }


  /**
   * If there is a colon preceeded by 0 or more spaces after a
   * {file} tag, then remove the spaces from the command string.
   */
  private void removeBlanksAfterFilename(int startPos){
    // For example, " /src/a.c   : 12" becomes " /src/a.c: 12". Blanks not followed by a colon are
    // kept.
    int countSpaces = -1;
    int colonLoc = 0;

    int j = startPos;
    while (j<cmd.length()) {
      if (cmd.charAt(j) == ' ') {
        countSpaces++;
        j++;
      }
      else if (cmd.charAt(j) == ':') {
        colonLoc = j;
        break;
      }
      else {
        return;
      }
    }
    if (countSpaces > -1 && colonLoc > 0) {
      cmd = cmd.delete(startPos, colonLoc);
    }
  }


  /**
   * Returns the location as a string which is the current
   * line number based on the cursor position in the file.
   */
  private String findLocation() {
    // Lines are 1-based, counted as newlines before the caret: caret 0 gives " 1 ", and a caret
    // after two newlines gives " 3 ". Only the first opened pane is used. An empty document yields
    // null.
    int lineCounter = 1;

    int cursorPos = editorPanes[0].getCaretPosition();
    String text = editorPanes[0].getText();
    if (text.length() > 0) {
	    for (int i=0; i<cursorPos; i++) {
	      if (text.charAt(i) == eol) {
		      lineCounter++;
    	  }
      }
	    return space + Integer.toString(lineCounter) + space;
    }
    return null;
  }


  /**
   * Returns the currently highlighted region of text as a string
   */
  private String findSelection() {
    // A non-empty selection is padded with a space on each side so it stays a separate word in the
    // command.
    String text = editorPanes[0].getSelectedText();
    if (text != null && text.length()!= 0)
      return space+text+space;

    return null;
  }


  /**
   * Return true if the actual string inside the brackets is
   * a filename.
   */
  private boolean isFilename(int left, int right) {
    // Whitespace inside the braces is ignored, so "{ file }" also matches.
    String substring = cmd.substring(left,right).trim();
    return substring.equals(filename);
  }


  /**
   * Return true if the actual string inside the brackets is
   * a location.
   */
  private boolean isLocation(int left, int right) {
    String substring = cmd.substring(left,right).trim();
    return substring.equals(location);
  }


  /**
   * Return true if the actual string inside the brackets is
   * a selection.
   */
  private boolean isSelection(int left, int right) {
    String substring = cmd.substring(left,right).trim();
    return substring.equals(selection);
  }


  /**
   * Gets the currently active JEditorPane instance to use for getting
   * the filename, location, and/or selected text.
   */
  private JEditorPane[] findEditorPanes() {
    // The first activated node with an EditorCookie wins. editorPanes stays null if no such node
    // exists, and currFile is set only when the node's file is on disk.
    Node[] nodes = TopComponent.getRegistry().getActivatedNodes();
    if (nodes != null) {
      for (int i=0; i<nodes.length; i++) {
        EditorCookie ec = (EditorCookie) nodes[i].getCookie(editorCookieClass==null?
                   (editorCookieClass= classForName("org.openide.cookies.EditorCookie")):editorCookieClass);
        if (ec != null) {
          editorPanes = ec.getOpenedPanes();

          DataObject dataObj = null;
          dataObj = (DataObject)nodes[i].getCookie(dataObjectClass==null?
					(dataObjectClass= classForName("org.openide.loaders.DataObject")):dataObjectClass);
          if (dataObj != null) {
            File f = FileUtil.toFile(dataObj.getPrimaryFile());
            if (f != null)
              currFile = f.getAbsolutePath();
          }
          break;
        }
      }
    }
    return editorPanes;
  }

  static Class editorCookieClass;
  static Class dataObjectClass;

    /**
     * A missing class is rethrown as an Error rather than a checked exception.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
