/*
 * Passes bytes through from the wrapped stream until the byte sequence magicWord arrives; from
 * then on every read returns -1. A partial match is replayed one byte per call, then the byte that
 * broke the match, so with magicWord "ABC" the input "ABX" yields 'A', 'B', 'X', while "ABC"
 * yields -1 at once.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.IOException;
import java.io.InputStream;

public class ParsedInputStream extends InputStream {
    InputStream is;
    byte magicWord[];
    boolean hasMagicWord = false;
    public boolean isDone()
    {
        return hasMagicWord;
    }
    public ParsedInputStream(InputStream is,byte magicWord[])
    {
        this.is = is;
        this.magicWord = magicWord;
    }
    int lvl = 0;
    int lastPos;
    Integer last = null;
    StringBuffer sb = new StringBuffer();
    @Override
    public synchronized int read() throws IOException {
        if(hasMagicWord)
		{
			log("PIS: repeat return finish sign .");
            return -1;
		}

        if(lvl == 0 && last == null) {
		    int s;
		    try {
		        s = is.read();
		    } catch (IOException e) {
		    	log("Exception in ParsedInputStream::read() -- " +
		    		e.getMessage());
		        throw e;
		    }
            sb.append((char)s);
			log((char)s);
            if (s != magicWord[0])
                return s;
            // Each pass compares the next input byte with the next magicWord byte; the loop exits
            // with lvl at the first mismatch or, on a full match, at the last index.
            while ((s=is.read()) == magicWord[++lvl] && lvl<=magicWord.length-2)
                sb.append((char)s);
            sb.append((char)s);
            if(lvl > magicWord.length-2 && s == magicWord[lvl])
            {
                synchronized (this) {
                    hasMagicWord = true;
                    log("PIS: return finish sign.");
                }
                return -1;
            }
            last = new Integer(s);
			// With "ABX" this leaves lastPos 2 and lvl 1, so the next call returns magicWord[1]
			// and the call after that returns the saved last byte.
			lastPos = lvl--;
			return magicWord[0];
        }else if(lvl > 0)
		{
			log((char)magicWord[lastPos - lvl]);
			return magicWord[lastPos - lvl--];
		} else if(last == null) {
			log("[last==null]");
			return -1;
        } else {
			int val = last.intValue();
			last = null;
			log((char)val);
			return val;
		}
    }
	private static void log(String st)
	{
	}
	private static void log(char c)
	{
	}
}
