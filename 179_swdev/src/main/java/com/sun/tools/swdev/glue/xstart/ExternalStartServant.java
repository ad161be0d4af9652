/*
 * Implements the receiving side of the "xstart" session-start exchange. The constructor ties the
 * incoming xstart_startSession message to decode_startSession. That method reads the fields in the
 * layout chosen by the message's version and passes them to the subclass's startSession. The
 * subclass answers through proceed or failed, each of which encodes and sends one message back.
 * The field order here must match the one written by ExternalStartSurrogate.startSession.
 */
package com.sun.tools.swdev.glue.xstart;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;
import com.sun.tools.swdev.glue.Servant;
import com.sun.tools.swdev.glue.Service;
import com.sun.tools.swdev.glue.TypeInfo;

public abstract class ExternalStartServant extends Servant {

  public ExternalStartServant( Service svc ) {
    super( svc );
    decoder_register( this, "xstart_startSession", "decode_startSession" );
  }

  public TypeInfo typeinfo() {
    return OrdExternalStart.typeinfo();
  }

  protected abstract void startSession( String libPath, int argc, String[] argv, String mainClass, int debug,  int jdwpListen, String jvmArgs );

  public void decode_startSession( MsgRcv rcv ) {
    String libPath = null;
    String mainClass = null;
    String jvmArgs = null;
    String[] argv = null;
    int i;
    int argc = 0;
    int debugFlags = 0;
    int jdwpListen = 0;

    // Version 0 carries libPath, argc, the argv strings, mainClass and debug flags; version 1 adds
    // jdwpListen and jvmArgs. For any other version nothing is read, so startSession gets null
    // strings, a null argv and zeros.
    switch ( rcv.version_of( OrdExternalStart.o.startSession ) ) {
      case 0:
        libPath = rcv.p_zstr();
        argc = rcv.p_int();
        // A negative argc makes this allocation throw NegativeArraySizeException before
        // startSession runs.
        argv = new String[argc];
        for ( i = 0; i < argc; i++ ) argv[i] = rcv.p_zstr();
        mainClass = rcv.p_zstr();
        debugFlags = rcv.p_int();
        break;

      case 1:
        libPath = rcv.p_zstr();
        argc = rcv.p_int();
        argv = new String[argc];
        for ( i = 0; i < argc; i++ ) argv[i] = rcv.p_zstr();
        mainClass = rcv.p_zstr();
        debugFlags = rcv.p_int();
        jdwpListen = rcv.p_int();
        jvmArgs = rcv.p_zstr();
        break;

      default:
        break;
    }

    startSession( libPath, argc, argv, mainClass, debugFlags, jdwpListen, jvmArgs );
  }

  public void proceed( ) {
    MsgSnd snd = new MsgSnd( this, "xstart_proceed" );

    // Version 0 of proceed has no payload, so only the message name is sent.
    switch ( snd.version_of( OrdExternalStart.o.proceed ) ) {
      case 0:
        break;

      default:
        break;
    }
    send( snd );
  }

  public void failed( String errMsg ) {
    MsgSnd snd = new MsgSnd( this, "xstart_failed" );

    switch ( snd.version_of( OrdExternalStart.o.failed ) ) {
      case 0:
        // The error text is the single field of version 0 of failed.
        snd.p_zstr( errMsg );
        break;

      default:
        break;
    }
    send( snd );
  }
}
