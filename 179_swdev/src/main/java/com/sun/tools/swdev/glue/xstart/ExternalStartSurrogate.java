/*
 * Implements the requesting side of the "xstart" exchange, the counterpart of
 * ExternalStartServant. startSession encodes the session parameters in the layout chosen by the
 * message version and sends them. The constructor ties the replies xstart_proceed and
 * xstart_failed to decoders that call the subclass's proceed or failed. The service is identified
 * as "xstart" at version 0.
 */
package com.sun.tools.swdev.glue.xstart;

import com.sun.tools.swdev.glue.Master;
import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;
import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.Surrogate;
import com.sun.tools.swdev.glue.TypeInfo;

public abstract class ExternalStartSurrogate extends Surrogate {

  public ExternalStartSurrogate( Notifier notifier, int oid, Master master ) {
    super( notifier, oid, master );
    decoder_register( this, "xstart_proceed", "decode_proceed" );
    decoder_register( this, "xstart_failed", "decode_failed" );
  }

  public TypeInfo typeinfo() {
    return OrdExternalStart.typeinfo();
  }

  protected abstract void proceed( );

  public void decode_proceed( MsgRcv rcv ) {
    switch ( rcv.version_of( OrdExternalStart.o.proceed ) ) {
      case 0:
        break;

      default:
        break;
    }
    proceed(  );
  }

  protected abstract void failed( String errMsg );

  /**
   * For an unknown version nothing is read, so failed receives a null message.
   */
  public void decode_failed( MsgRcv rcv ) {
    String errMsg = null;

    switch ( rcv.version_of( OrdExternalStart.o.failed ) ) {
      case 0:
        errMsg = rcv.p_zstr();
        break;

      default:
        break;
    }
    failed( errMsg );
  }

  /**
   * Only the first argc entries of argv are written, so argc must not exceed argv.length, or the
   * loop throws ArrayIndexOutOfBoundsException partway through encoding.
   */
  public void startSession( String libPath, int argc, String[] argv, String mainClass, int debug,  int jdwpListen, String jvmArgs ) {
    MsgSnd snd = new MsgSnd( this, "xstart_startSession" );

    switch ( snd.version_of( OrdExternalStart.o.startSession ) ) {
      case 0:
        snd.p_zstr( libPath );
        snd.p_int( argc );
        for ( int i = 0; i < argc; i++ ) snd.p_zstr( argv[i] );
        snd.p_zstr( mainClass );
        snd.p_int( debug );
        break;

      // Version 1 appends jdwpListen and jvmArgs after the version 0 fields, in the order the
      // servant reads them.
      case 1:
        snd.p_zstr( libPath );
        snd.p_int( argc );
        for ( int i = 0; i < argc; i++ ) snd.p_zstr( argv[i] );
        snd.p_zstr( mainClass );
        snd.p_int( debug );
        snd.p_int( jdwpListen );
        snd.p_zstr( jvmArgs );
        break;

      // For an unknown version the message is still sent, but with no fields.
      default:
        break;
    }
    send( snd );
  }

  public String svc_name( ) {
    return "xstart";
  } 

  public int version( ) {
    return 0;
  } 
}
