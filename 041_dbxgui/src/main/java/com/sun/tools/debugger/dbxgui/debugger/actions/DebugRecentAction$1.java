/*
 * Declares an empty package-private class with no members.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

class DebugRecentAction$1 {}
