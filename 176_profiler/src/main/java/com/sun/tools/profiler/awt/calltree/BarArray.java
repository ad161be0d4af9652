/*
 * Holds a fixed array of Bar objects and exposes indexed access and its length.
 */
package com.sun.tools.profiler.awt.calltree;

import com.sun.tools.profiler.awt.bar.Bar;

class BarArray {
	Bar[] barray = null;
	
	public BarArray(Bar[] ba) {
		barray = ba;
	}
	
	public Bar getBar(int i) {
		return barray[i];
	}
	
	public int getSize() {
		return barray.length;
	}
}
