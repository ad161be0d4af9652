/*
 * Byte multipliers for size units from bytes to terabytes, plus conversions between them.
 * getActualSize turns an amount in a unit into bytes, and the toX methods express one unit in
 * another with integer division.
 */
package com.dornerel.backbox.commons;

/**
 * Size Unit enum.
 *
 */
public enum SizeUnit {
	Bytes(1),
	KBytes(1024),
	MBytes(1024*1024),
	/**
	 * 1024^3 = 1073741824 still fits in an int. TBytes needs the 1024L literal because 1024^4
	 * would overflow int arithmetic.
	 */
	GBytes(1024*1024*1024),
	TBytes(1024L*1024*1024*1024);
	
	private long size;
	
	private SizeUnit(long size) {
		this.size = size;
	}
	
	public static long getActualSize(long size, SizeUnit sizeUnit){
		// For example, 3 with MBytes gives 3 * 1048576 = 3145728.
		return size * sizeUnit.toBytes();
		
	}
	
	public long toBytes(){
		return this.size;
	}
	
	public long toKBytes(){
		// Integer division, so MBytes.toKBytes() is 1024 while KBytes.toMBytes() is 0.
		return this.size / KBytes.toBytes();
	}
	
	public long toMBytes(){
		return this.size / MBytes.toBytes();
	}
	
	public long toGBytes(){
		return this.size / GBytes.toBytes();
	}
	
	public long toTBytes(){
		return this.size / TBytes.toBytes();
	}
}
