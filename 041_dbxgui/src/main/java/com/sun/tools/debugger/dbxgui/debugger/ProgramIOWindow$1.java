/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sun.tools.debugger.dbxgui.debugger;

class ProgramIOWindow$1 {}
