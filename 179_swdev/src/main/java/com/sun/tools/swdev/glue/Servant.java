/*
 * Base for objects that serve one connection of a Service. It binds the SHUTDOWN, HALT and
 * INET_ADDRESS messages to handlers, takes its socket once through socket(), and tracks pending
 * delete and pending disconnect flags. After each incoming message or work-procedure pass it asks
 * the service to run ck_disconnect. ck_disconnect here releases the callback registration and
 * socket once pending_delete is set. Shutdown, halt and address requests are passed on to the
 * service.
 */
package com.sun.tools.swdev.glue;

public abstract class Servant extends Messenger implements NotifierListener {
    /**
     * True from a successful socket() call until the teardown in ck_disconnect; subclasses read it
     * through registered().
     */
    private boolean registered;

    private Service     s_service;
    private boolean     s_pending_delete;
    private boolean     s_pending_disconnect;
    protected boolean   s_sys;

    public Servant(Service svc) {
        super(svc.notifier());

        s_service = svc;

        // The third argument of each registration names the matching public decode_ method below.
        decoder_register(this, "SHUTDOWN", "decode_shutdown");
        decoder_register(this, "HALT", "decode_halt");

        decoder_register(this, "INET_ADDRESS", "decode_inet_address");

        svc.handle_connect_help_pre(this);
    }

    public Service service() { return s_service; }
    public boolean is_sys() { return s_sys; }

    public int version() {
        return s_service.version();
    }

    public boolean pending_delete() { return s_pending_delete; }
    public void pending_delete(boolean v) {
        s_pending_delete = v;
    }

    public boolean pending_disconnect() {
        return s_pending_disconnect;
    }

    public void pending_disconnect(boolean v) {
        s_pending_disconnect = v;
    }

    /**
     * Falls back to "?" when no service is set.
     */
    String  name() {
        if (s_service != null)
            return s_service.name();
        else
            return "?";
    }

    public void cb_workproc() {
        handle_workproc();
        // Each work-procedure pass ends by letting the service check for pending disconnects.
        service().ck_disconnect();
    }

    protected void wp_register_help() {
        // The cookie stays set after the first registration, so the notifier registers this
        // servant only once.
        if (m_wp_cookie == null) {
            m_wp_cookie = notifier().wp_register(this);
        }
    }

    public void socket(GlueSocket s) {
        // A servant takes exactly one socket and must already have a service; either violation
        // panics.
        if (m_socket != null)
            GErr.panic("Servant.socket(): setting the socket twice");

        if (s_service == null)
            GErr.panic("Servant.socket(): no service");

        m_socket = s;
        notifier().cb_register(m_socket, this);
        registered = true;
    }

    protected final boolean registered() { return registered; }

    public boolean ck_disconnect() {
        // Returns true whenever a delete is pending, even if the socket was already released, so
        // later calls still report true without touching the socket.
        if (s_pending_delete) {
            if (m_socket != null) {
                // Withdraw the call-back registration before closing the socket.
                notifier().cb_deregister(socket());
                registered = false;

                // Close failures are ignored; the socket reference is cleared regardless.
                try {
                    m_socket.close();
                }
                catch (Exception e) {
                }

                m_socket = null;
            }
            return true;
        }

        return false;
    }

    void disconnect_work() {
        // Valid only while a disconnect is pending; the flag is cleared at once, so a later call
        // would fail the assertion.
        GErr.ASSERT("s_pending_disconnect == true", s_pending_disconnect);
        s_pending_disconnect = false;

        MsgSnd  msg = new MsgSnd(this, "DISCONNECT");
        // The DISCONNECT message goes out marked as an error before the service deletes this
        // servant.
        msg.be_error();
        send(msg);
        service().Servant_delete(this);
    }

    public void disconnect() {
        s_pending_disconnect = true;
        // If sending is not possible now, the flag stays set and disconnect_work is not run here.
        if (ready_to_send())
            disconnect_work();
    }

    public void cb_message(Waitable initial_src) {
        // Messages are handled only while connected; the service check below runs either way.
        if (connected()) {
            GErr.ASSERT("socket()._getInputStream() == src",
                        socket() == initial_src);
            handle_message();
        }

        service().ck_disconnect();
    }

    public void decode_shutdown(MsgRcv m) {
        shutdown();
    }

    protected void shutdown() {
        service().shutdown();
    }

    public void decode_halt(MsgRcv m) {
        halt();
    }

    protected void halt() {
        service().halt(this);
    }

    protected void prim_disconnect() {
        // The service drops this servant before the superclass disconnect runs.
        service().Servant_delete(this);
        super.prim_disconnect();
    }

    protected void svc_available(boolean success) {
        // do nothing by default
    }

    public void decode_inet_address(MsgRcv msg) {
        // Only the value 1 requests registration; any other integer means false.
        boolean doregister = (msg.p_int() == 1);
        inet_address(doregister);
    }

    protected void inet_address(boolean doregister) {
        // The address from the service is encoded into an INET_ADDRESS reply to the sender.
        NetAddr addr = service().inet_address(doregister, null);
        MsgSnd  addr_reply = new MsgSnd(this, "INET_ADDRESS");
        addr.encode(addr_reply);
        reply(addr_reply);
    }

}
