package com.sun.tools.swdev.toolscommon.base;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Master/slave pseudo-terminal pair. Set raw and packet mode before setup(); changes made after
 * setup are ignored.
 */
public
class UnixPty implements PacketActivityListener {
    
    private     UnixTty                 tty;            // construct as needed
    private     String                  slave_name;
    private     FileDescriptor          master_fd = new FileDescriptor();
    private     FileDescriptor          slave_fd = new FileDescriptor();
    private     boolean                 setup;
    private     OutputStream            output_stream;
    private     InputStream             input_stream;
    private     PacketInputStream       packet_input_stream;
    
    private     boolean                 packet_mode;
    private     boolean                 raw;
    
    static {
        InstallDir.loadLibrary("base");
        native_init();
    }
    
    public void
    setPacketMode(boolean packet_mode) {
        if (setup)
            return;
        this.packet_mode = packet_mode;
    }
    
    public boolean
    isPacketMode() {
        return packet_mode;
    }
    
    public void
    setRaw(boolean raw) {
        if (setup)
            return;
        this.raw = raw;
    }
    
    public boolean
    isRaw() {
        return raw;
    }
    
    public void
    setup() throws IOException {
        // Idempotent; the native side runs at most once per instance.
        if (setup)
            return;
        native_setup(master_fd, slave_fd, raw, packet_mode);
        setup = true;
    }
    
    public void
    close() throws IOException {
        // Closes only the slave descriptor; the master streams stay usable.
        new FileOutputStream(slave_fd).close();
    }
    
/*
 	Route events to pty interface listeners
 */
    public void
    addActivityListener(UnixPtyActivityListener listener) {
        // Listeners are kept only in packet mode, since only PacketInputStream reports activity.
        if (!packet_mode)
            return;
        
        activity_listeners.add(listener);
    }
    
    public void
    removeActivityListener(UnixPtyActivityListener listener) {
        if (!packet_mode)
            return;
        
        activity_listeners.remove(listener);
    }
    
    public void
    chargeActivityDetector() {
        // No-op until the input stream has been opened in packet mode.
        if (packet_input_stream == null)
            return;
        
        packet_input_stream.setActivityListener(this);
    }
    
    public void
    packetActivity() {
        
        fireActivityEvent();
    }
    
    protected void
    fireActivityEvent() {
        // One-shot: the detector is disarmed before listeners run, so chargeActivityDetector must
        // be called again to get the next event.
        packet_input_stream.setActivityListener(null);
        ListIterator iter = activity_listeners.listIterator();
        UnixPtyActivityEvent event = new UnixPtyActivityEvent();
        while (iter.hasNext()) {
            UnixPtyActivityListener l = (UnixPtyActivityListener) iter.next();
            l.ptyActivity(event);
        }
    }
    
    /**
     * Initialized at construction despite its position, so it is never null when listeners are
     * added.
     */
    private LinkedList activity_listeners = new LinkedList();
    
    /**
    	Return a tty wrapper around the slave side, created on first use
    	once the slave descriptor is valid; null otherwise.
    */
    public UnixTty
    getTty() {
        if (tty == null && slave_fd.valid())
            tty = new UnixTty(slave_fd, slave_name);
        return tty;
    }
    
/*
 	Return stream for writing to pty master. This corresponds to the slave
 	processes stdin
 */
    public OutputStream
    getOutputStream() {
        open_streams();
        return output_stream;
    }
    
/*
 	Return stream for reading from pty master. This corresponds to the
 	slave processes stdout
 */
    public InputStream
    getInputStream() {
        open_streams();
        return input_stream;
    }
    
/*
 	Open input and output streams as necessary
 */
    private void
    open_streams() {
        // input_stream == null marks both streams as unopened. They are created once and share
        // master_fd.
        if (input_stream == null) {
            output_stream = new FileOutputStream(master_fd);
            if (packet_mode) {
                // In packet mode reads go through PacketInputStream, the only source of activity
                // events.
                packet_input_stream = new PacketInputStream(master_fd);
                input_stream = packet_input_stream;
            }
            else {
                input_stream = new FileInputStream(master_fd);
            }
        }
    }
    
/*
 	Return slave name. This is a file that must be opened by the
 	slave, like things exec'd by us.
 */
    public String
    getSlaveName() {
        return slave_name;
    }
    
    private native void native_setup(FileDescriptor master,
    FileDescriptor slave, boolean raw,
    boolean packetMode);
    private static native void native_init();
}
