package com.sun.tools.tzupdater.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads entries from a ustar archive without buffering. Call getNextEntry, then read the entry's
 * data until it returns -1. The stream skips the padding after each entry so that the next header
 * starts on a block boundary.
 */
public class TarInputStream extends FilterInputStream 
{
    /**
     * The default tar input stream entry block size: {@value}
     */
    private static final int DEFAULT_BLKSIZE = 512;

    /**
     * The tar input stream entry block size
     */
    private int blockSize;

    /**
     * The current tar input stream entry
     */
    private TarEntry entry;

    /**
     * The number of bytes remaining to be read from the current entry
     */
    private long remaining;

    /**
     * Indicates whether this stream has been closed
     */
    private boolean closed;
    

    /**
     * Creates a tar input stream that does not do buffered I/O
     *
     * @param in
     *        the stream containing the tar entries to read
     */
    public TarInputStream(InputStream in) 
    {
        this(in, DEFAULT_BLKSIZE);
    }

    /**
     * Creates a tar input stream that does not do buffered I/O
     *
     * @param in
     *        the stream containing the tar entries to read
     *
     * @param blockSize
     *        the tar entry block size
     */
    public TarInputStream(InputStream in, int blockSize) 
    {
        super(in);
        this.blockSize = blockSize;
        this.remaining = 0;
        this.closed = false;
    }

    /**
     * Ensures that this stream is open. If this stream is closed,
     * then this method will throw an IOException.
     *
     * @throws IOException 
     *         if this stream is closed
     */
    private void ensureOpen() throws IOException 
    {
        if (closed) 
        {
            throw new IOException("Input stream closed");
        }
    }

    /**
     * Closes this input stream and releases any system resources 
     * associated with the stream.
     * 
     * @throws IOException 
     *         if a general I/O error occurred
     */
    public void close() throws IOException 
    {
        if (!closed) 
        {
            super.close();
            closed = true;
        }
    }

    /**
     * Checks if the specified block is a valid EOF block
     *
     * @param block
     *        the block to be checked
     *
     * @return true if the block is an EOF block, false otherwise
     */
    private boolean isEOF(byte[] block) 
    {
        for(int i = 0; i < block.length; i++) 
        {
            if (block[i] != 0) 
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Skips over and discards n bytes of data from this input stream.
     *
     * @param n
     *        the number of bytes to skip
     *
     * @return the actual number of bytes skipped
     * 
     * @throws IOException 
     *         if a general I/O error occured
     */
    public long skip(long n) throws IOException 
    {
        if (n < 0) 
        {
            throw new IllegalArgumentException("negative skip length");
        }
        ensureOpen();
        // Capped to int because the count is kept in an int. Bytes go through read(), so skip
        // never passes the end of the current entry.
        int max = (int) Math.min(n, Integer.MAX_VALUE);
        int total = 0;
        byte[] buf = new byte[Math.min(max, 8192)];
        while (total < max) 
        {
            int len = max - total;
            if (len > buf.length) 
            { 
                len = buf.length;
            }
            len = read(buf, 0, len);
            if (len == -1) 
            {
                break;
            }
            total += len;
        }
        return total;
    }

    /**
     * Gets the next entry in this tar input stream
     *
     * @return the next tar entry, or null if there are no more entries
     * 
     * @throws IOException 
     *         if a general I/O error occured
     */
    public TarEntry getNextEntry() throws IOException 
    {
        ensureOpen();
        // Drains the unread data and padding of the previous entry so the stream is at the next
        // header.
        if (entry != null) 
        {
            closeEntry();
        }
        byte[] header = new byte[blockSize];
        int offset = 0;
        while(offset < blockSize) 
        {
            // Uses super.read because this class's read() is limited to the current entry's
            // remaining bytes. If the stream ends inside a header, that counts as end of archive.
            int len = super.read(header, offset, blockSize - offset);
            if(len == -1) 
            {
                return null;
            }
            offset += len;
        }
        // An all-zero header block marks the end of the archive.
        if (isEOF(header)) 
        {
            return null;
        }
        entry = new TarEntry(header);
        // Later reads are limited by this count.
        remaining = entry.getSize();
        return entry;
    }

    /**
     * Closes the current tar entry
     *
     * @throws IOException 
     *         if a general I/O error occured
     */
    public void closeEntry() throws IOException 
    {
        ensureOpen();
        byte[] b = new byte[blockSize];
        while(true) 
        {
            // Loops until read() returns -1, which happens once the entry and its padding are
            // consumed and entry is cleared.
            if (read(b, 0, b.length) == -1) 
            {
                break;
            }
        }
    }

    /**
     * Returns the number of bytes remaining in the current tar entry,
     * capped at Integer.MAX_VALUE. The tar input stream does not have 
     * any internal buffering, so there is no guarantee that the 
     * entire tar entry can be read without blocking.
     *
     * @return the number of bytes remaining in the current entry
     * 
     * @throws IOException 
     *         if a general I/O error occured
     */
    public int available() throws IOException 
    {
        ensureOpen();
        if (remaining > Integer.MAX_VALUE) 
        {
            return Integer.MAX_VALUE;
        } 
        else 
        {
            return (int) remaining;
        }
    }

    /**
     * Reads one byte from the current tar entry, honouring the same
     * entry bounds as read(byte[], int, int).
     *
     * @return the next byte of the entry, or -1 at the end of the entry
     * 
     * @throws IOException 
     *         if a general I/O error occured
     */
    public int read() throws IOException 
    {
        byte[] one = new byte[1];
        int n;
        do 
        {
            n = read(one, 0, 1);
        } 
        while (n == 0);
        return (n == -1) ? -1 : (one[0] & 0xff);
    }

    /**
     * Read from the current tar entry. The tar input stream does not 
     * have any internal buffering, so there is no guarantee that the 
     * entire tar entry can be read without blocking.
     *
     * @param b
     *        buffer into which data is to be read
     *
     * @param off
     *        the offset within the buffer where the first byte is
     *        to be stored
     *
     * @param len
     *        the maximum number of bytes to read
     * 
     * @throws IOException 
     *         if a general I/O error occured
     * 
     * @throws IndexOutOfBoundsException 
     *         if offset + len is greater than the length of the buffer
     */
    public int read(byte[] b, int off, int len) throws IOException 
    {
        ensureOpen();
        // Written as off > b.length - len so that off + len cannot overflow.
        if ((off < 0) || (len < 0) || (off > b.length - len)) 
        {
            throw new IndexOutOfBoundsException();
        } 
        else if (len == 0) 
        {
            return 0;
        }
        // Without a current entry there is nothing to read, even if the underlying stream has more
        // bytes.
        if (entry == null && remaining <= 0) 
        {
            return -1;
        }
        // Clamping keeps a read from running into the padding or the next header.
        if (len > remaining) 
        {
            len = (int) remaining;
        }
        int nread = super.read(b, off, len);
        if(nread == -1) 
        {
            entry = null;
            return -1;
        }
        remaining -= nread;
        if (remaining == 0) 
        {
            // any padding between the end of the current entry and 
            // the next block. int is sufficient, since padding is
            // less than the block size
            int padding;
            
            // Data is padded to a whole block. With size 1000 and block 512, rem is 488 and
            // padding is 24. With size 1024, rem is 0 and (512 - 0) % 512 gives 0.
            long mod = entry.getSize() % blockSize;
            int rem = (int) mod;
            padding = (blockSize - rem) % blockSize;
            if(padding > 0)
            {
                byte[] buf = new byte[padding];
                while (true) 
                {
                    int buflen = padding;
                    int plen = super.read(buf, 0, buflen);
                    // A stream that ends inside the padding just stops the skip.
                    if(plen == -1)
                    {
                        break;
                    }
                    padding -= plen;
                    if (padding <= 0) 
                    {
                        break;
                    }
                }
            }
            entry = null;
        }

        return nread;
    }
    
    /**
     * Represents one entry in the Tar input stream.
     */
    public static class TarEntry
    {
        /*
         * The name field resides at byte 0
         */
        private static final int NAME_OFF = 0;
        private static final int NAME_LEN = 100;
        
        /*
         * The size field resides at byte 124
         */
        private static final int SIZE_OFF = 124;
        private static final int SIZE_LEN = 12;
        
        /*
         * The magic field resides at byte 257
         */
        private static final int MAGIC_OFF = 257;
        private static final int MAGIC_LEN = 6;

        /**
         * Largest value that fits in 11 octal digits, which is what the 12-byte size field holds
         * before its terminator.
         */
        private static final long MAXSIZE = 077777777777L;
        
        /*
         * Name of this TarEntry
         */
        private String name;
        
        /*
         * size of this TarEntry
         */
        private long size;
        
        public TarEntry(byte[] buf)
        {
            this.name = toString(buf, NAME_OFF, NAME_LEN);
            this.size = toNumber(buf, SIZE_OFF, SIZE_LEN);
            String magic = toString(buf, MAGIC_OFF, MAGIC_LEN);
            // Only headers whose magic starts with "ustar" are accepted. Others throw, and
            // getNextEntry passes the exception on to its caller.
            if ((!magic.startsWith("ustar")) || (size < 0) || (size > MAXSIZE))
            {
                throw new IllegalArgumentException(
                        "Illegal tar entry: magic=" + 
                        magic + ", size=" + size);
            }
        }
        
        public long getSize()
        {
            return this.size;
        }
        
        public String getName()
        {
            return this.name;
        }

        /**
         * Parses an octal field. Leading spaces and zeros are skipped, and parsing stops at the
         * first non-octal byte such as a NUL or space. For example, "00000001750 " gives 1*512 +
         * 7*64 + 5*8 = 1000.
         */
        private static long toNumber(byte[] buf, int off, int len) 
        {
            long v = 0;
            int end = off + len;
            byte val;
            while (off < end && ((val = buf[off]) == ' ' || val == '0')) 
            {
                off++;
            }
            while (off < end && (val = buf[off++]) >= '0' && val < '8') 
            {
                v = (v << 3) + (val - '0');
            }
            return v;
        }        

        /**
         * Reads up to the first NUL, or the whole field if there is none, and decodes it with the
         * platform default charset.
         */
        private static String toString(byte[] buf, int off, int len) 
        {
            int end = off + len;
            int i;
            for (i = off; i < end; i++) 
            {
                if (buf[i] == 0) 
                {
                    break;
                }
            }
            return new String(buf, off, i - off);
        }
   }

}
