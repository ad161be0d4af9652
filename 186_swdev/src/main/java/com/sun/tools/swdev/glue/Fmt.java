/*
 * Pads or cuts strings to a fixed width for aligned text. The int and byte forms turn their value
 * into text first, and all forms end in padwith, with blanks or zeros as the fill.
 */
package com.sun.tools.swdev.glue;

/*
 * Formatting stuff
 *
 * In the end, it should be ok to just include java.util.Formatter
 *  and use that directly
 */
public class
Fmt
{
/*
 * This uses blanks to pad
 */
public static String
pad(
    int what,
    int width
)
{
    return
	pad(
	    (new String()) + what,
	    width
	);
}
public static String
pad(
    byte what,
    int width
)
{
    // The byte is cast to char, so it is padded as one character, not as its number: (byte)99
    // becomes "c".
    return
	pad(
	    (new String()) + (char)what,
	    width
	);
}
public static String
pad0(
    String what,
    int width
)
{
    return
	padwith(
	    what,
	    width,
	    '0'
	);
}
public static String
pad(
    String what,
    int width
)
{
    return
	padwith(
	    what,
	    width,
	    ' '
	);
}
private static String
padwith(
    String what,
    int width,
    char with
)
{
    // A negative width means left-justify, with the fill added on the right. pad("mira", 10) gives
    // six blanks then "mira"; pad("mira", -10) gives "mira" then six blanks.
    boolean left = false;
    if (width < 0) {
	left = true;
	width = - width;
    }
    String sub; 
    // Text longer than the width keeps only its first width characters, so pad("hollingsworth",
    // 10) gives "hollingswo".
    if (what.length() > width) {
	sub = what.substring(0, width);
    } else {
	sub = what;
    }
    int pad = width - sub.length();
    StringBuffer buf = new StringBuffer(sub);
    if (left) {
	while (pad-- > 0) {
	    buf.append(with);
	}
    } else {
	while (pad-- > 0) {
	    buf.insert(0, with);
	}
    }
    return new String(buf);
}
static void
main(String argv[])
{
    System.out.println("'"  + pad("mira", 10) + "'");
    System.out.println("'"  + pad("mira", -10) + "'");
    System.out.println("'"  + pad("hollingsworth", 10) + "'");
    System.out.println("'"  + pad((byte)99, 3) + "'");
    System.out.println("'"  + pad((byte)99, -3) + "'");
}
}
