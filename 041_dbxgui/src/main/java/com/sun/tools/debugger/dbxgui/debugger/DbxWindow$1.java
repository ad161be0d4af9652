/*
 * Declares an empty package-private class with no members.
 */
package com.sun.tools.debugger.dbxgui.debugger;

class DbxWindow$1 {}
