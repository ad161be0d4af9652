package com.garravel.switchboard;

import com.garravel.switchboard.jaxb.Mapping;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads port mappings from an XML file and starts one MappedServerSocket thread per mapping. A
 * shutdown hook stops them all when the JVM exits.
 */
public class Switchboard implements Runnable
{
	/*
	* Variables.
	*/

	/* Constants. */
	public final static String DEFAULT_CONFIG_FILE = "./switchboard.xml";

	/* Configuration. */
	private List socketMappings = new ArrayList();

	/* List of MappedServerSocket. */
	private List sockets = new ArrayList();

	/* Log. */
	private Log log = LogFactory.getLog((switchboardClass == null) ? (switchboardClass = classForName("com.garravel.switchboard.Switchboard")) : switchboardClass);
	
	/* Class parameter. */
	static Class switchboardClass;

	/*
	* Main Method.
	*/
	public static void main( String[] args )
	{
		/* Print global notices. */
		printLicense();

		/* Determine what configuration ifle to load. */
		String configFilename = null;
		// More than one argument prints usage, and usage exits the process, so configFilename is
		// never null past this point.
		if ( args.length > 1 )
		{
			usage();
		}
		else if ( args.length == 1 )
		{
			/* Custom file specified. */
			configFilename = args[0];
		}
		else
		{
			/* No file specified. */
			configFilename = DEFAULT_CONFIG_FILE;
		}

		/* Start the switchboard. */
		System.out.println( "Running SocketSwitchboard..." );
		System.out.println( "Type \"exit\" to stop." );
		System.out.println();
		Object webappServerProcess = null;

		try
		{
			/* Prepare stdin. */
			BufferedReader in = new BufferedReader( new InputStreamReader(System.in) );

			/* Start the Switchboard daemon. */
			Switchboard switchboard = new Switchboard();
			// The file is parsed before the daemon thread starts. A missing or invalid file ends
			// in the catch below, and no socket is opened.
			switchboard.parseConfig( new File(configFilename) );
			(new Thread(switchboard, "sbdaemon")).start();

			/* Loop to exit. */
			String line;
			while ( (line = in.readLine()) != null && !"exit".equalsIgnoreCase(line) )
			{
				System.out.println( "Type \"exit\" to stop." );
			}

			/* Input closed: keep serving until the process is terminated. */
			if ( line == null )
			{
				return;
			}
		}
		catch (Exception unknownError)
		{
			// Any startup failure exits with -1, including a missing file or one that does not
			// unmarshal.
			unknownError.printStackTrace();
			System.exit(-1);
		}

		/* Exit. */
		System.exit( 1 );
	}

	/* 
	* Print the license.
	*/
	private static void printLicense()
	{
		System.out.println( "==========================================================" );
		System.out.println( "SocketSwitchboard, Copyright (C) 2004 Alex Sample" );
		System.out.println( "SocketSwitchboard comes with ABSOLUTELY NO WARRANTY; see" );
		System.out.println( "LICENSE.txt for details." );
		System.out.println( "This is free software, and you are welcome to redistribute" );
		System.out.println( "it under certain conditions; see LICENSE.txt for details." );
		System.out.println( "==========================================================" );
		System.out.println();
	}

	/*
	* Print usage information and then exit. 
	*/
	private static void usage()
	{
		System.out.println( "Usage:\r\n\tSwitchboard [config-file-path]" );
		System.exit( -1 );
	}

	/*
	* Parse XML configuration file.
	*/
	public void parseConfig( File f ) throws FileNotFoundException, JAXBException
	{
		/* Log configuration file parsing. */
		if ( log.isInfoEnabled() ) 
        {
			// getCanonicalPath can throw IOException. That failure only affects the log line and
			// is reported as a warning; parsing still goes ahead with the same File.
			try
			{
				log.info("Loading configuration data from file: " + f.getCanonicalPath());
			}
			catch ( IOException e )
			{
				/* Report the exception if warn logging is enabled. */
	            if ( log.isWarnEnabled() )
				{
					StringWriter sw = new StringWriter();
					e.printStackTrace( new PrintWriter(sw) );
					log.warn( "Exception logging configuration file name:\r\n" + sw.toString() );
				}
			}
        }

		/* Load the configuration. */
		JAXBContext ctx = JAXBContext.newInstance( "com.garravel.switchboard.jaxb" );
		Unmarshaller unmarshaller = ctx.createUnmarshaller();
		// Asks the unmarshaller to validate the document while reading it. A validation failure
		// surfaces as a JAXBException from parseConfig.
		unmarshaller.setValidating( true );
		loadMappings( (com.garravel.switchboard.jaxb.Switchboard)unmarshaller.unmarshal(f) );
	}

	/*
	* Load socket mappings from XML.
	*/
	private void loadMappings( com.garravel.switchboard.jaxb.Switchboard jaxbSwitchboard )
	{
		/* Sync access. */
		log.debug( "Loading socket mappings from configuration data." );
		// Each call replaces the whole mapping list, so a second parse discards earlier mappings
		// rather than adding to them.
		synchronized( this.socketMappings )
		{
			/* Reset mappings. */
			this.socketMappings = new ArrayList();

			/* Add the mappings. */
			List mappingsList = jaxbSwitchboard.getMapping();
			for ( int x = 0; x < mappingsList.size(); x++ )
			{
				Mapping jaxbMapping = (Mapping)mappingsList.get( x );
				this.socketMappings.add( jaxbMapping );
			}
		}
	}

	/*
	* Run the switchboard.
	*/
	public void run()
	{
		/* Sync access. */
		synchronized( this.socketMappings )
		{
			/* Sync access. */
			synchronized( this.sockets )
			{
				/* Server start. */
			    log.info( "Starting switchboard daemon." );

				/* Register the shutdown hook. */
				Runtime.getRuntime().addShutdownHook( new Thread(new ShutdownHook(this), "shutdown") );

				/* Create and start the various sockets. */
				for ( int x = 0; x < this.socketMappings.size(); x++ )
				{
					/* Get the mapping. */
					Mapping mapping = (Mapping)this.socketMappings.get( x );

					/* Report the change in configuration, if info logging is enabled. */
					if ( log.isInfoEnabled() )
					{
						log.info( "Mapping local port " + mapping.getInbound().getPort().toString() + " to " + mapping.getOutbound().getHost() + ":" + mapping.getOutbound().getPort().toString() + "." );
					}

					/* Start the socket. */
					MappedServerSocket socket = new MappedServerSocket( mapping );
					// Each socket is recorded before its thread starts so that stop() can reach
					// it. stop() waits on the same lock, so it cannot run until every socket has
					// been added.
					this.sockets.add( socket );
					(new Thread(socket, "srv"+mapping.getInbound().getPort().toString())).start();
				}
			}
		}
	}

	/*
	* Stop the switchboard.
	*/
	private void stop()
	{
		/* Console. */
		log.info( "Stopping switchboard daemon." );

		/* Sync access. */
		synchronized( this.sockets )
		{
			/* Stop each socket. */
			while ( this.sockets.size() > 0 )
			{
				/* Grab the first mapping in the list. */
				MappedServerSocket socket = (MappedServerSocket)this.sockets.get( 0 );

				/* Report the change in configuration, if info logging is enabled. */
				if ( log.isInfoEnabled() )
				{
					log.info( "Removing mapping of local port " + socket.getMapping().getInbound().getPort().toString() + " to " + socket.getMapping().getOutbound().getHost() + ":" + socket.getMapping().getOutbound().getPort().toString() + "." );
				}

				/* Stop the first mapping and remove it from the list. */
				socket.stop();
				// Each socket is removed only after its stop() returns. The list ends up empty, so
				// a later call has nothing to stop.
				this.sockets.remove( 0 );
			}
		}
	}

	/* Shutdown hook that stops the switchboard. */
	private class ShutdownHook implements Runnable
	{
		/**
		 * Run by the JVM at exit, both through System.exit in main and on external termination.
		 */
		private Switchboard switchboard;

		public ShutdownHook( Switchboard switchboard )
		{
			this.switchboard = switchboard;
		}

		public void run()
		{
			/* Stop the switchboard. */
			switchboard.stop();
		}
	}

	/**
	 * Used for mapping a class name to a <code>Class</code> class.
	 */
	static Class classForName(String name) {
    	try  {
	        return Class.forName(name);
	    }
	    catch (ClassNotFoundException ex)  {
	        // A missing class is rethrown as an Error. The log field initializer uses this to get
	        // its Class.
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
}
