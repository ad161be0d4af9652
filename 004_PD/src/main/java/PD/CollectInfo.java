/*
 * Gathers a load balancer diagnostic report into one file by writing the OS name and version, then
 * running a list of shell commands and appending each one's output under a banner. Getinfo reads a
 * command list file, finds the bracketed section matching the first three letters of the OS name,
 * and runs each of its commands through ExecuteCmd. Before a section runs, CheckLBStatus queries
 * the load balancer and sets two shared flags. When either flag is false, commands starting with
 * dscontrol are not run and the status message is written instead. Progress and errors are printed
 * to standard output.
 */
package PD;

import com.ibm.internet.nd.nls.NLS_Admin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

// -- -- //
class CollectInfo
{
	// - Private member variable - //
	private String 			OsName 		= System.getProperty("os.name");
	private String 			linesep 	= System.getProperty("line.separator");
	/**
	 * Set by CheckLBStatus when the status command answered with anything other than the
	 * no-response message.
	 */
	private boolean 	bSrvStat;
	/**
	 * Set by CheckLBStatus only when the status line starts with the executor-started message;
	 * Getinfo needs both flags true to run dscontrol commands.
	 */
	private boolean 	bExecStat;

	// - Default Constr - //
	public CollectInfo()
	{
	}

	// - Create (truncate) the file when bExist is set, otherwise open it for appending. - //
	private FileWriter OpenWriteFile(String FileName, boolean bExist) throws IOException
	{
		FileWriter fwstream = null;
		// FileWriter on a File truncates the report, while the two-argument form with true appends
		// to it.
		if( bExist )
		{
			File FileHandle = new File(FileName);
			fwstream = new FileWriter(FileHandle);
		}
		else
		{
			fwstream = new FileWriter(FileName, true);
		}
		return fwstream;
	}

	// ----- Execute the command and parse the output ----- //
	private void ExecuteCmd(String CommandLine, String PerfData, boolean bExist)
	{
		Runtime rt = Runtime.getRuntime();
		FileWriter otfile = null;
		BufferedReader Output=null;
		BufferedReader Error=null;
		Process proc;

		try
		{
				otfile = OpenWriteFile(PerfData, bExist);
				otfile.write(linesep + linesep);
				otfile.write("-----------------------------------------------------------------------" + linesep);
				otfile.write("***** Command : [" + CommandLine + "] *****" + linesep);
				otfile.write("-----------------------------------------------------------------------" + linesep);

				// Runtime.exec(String) splits the line on whitespace and starts the program
				// directly, without a shell.
				proc = rt.exec(CommandLine);		// execute the command
				// Standard error is drained while standard output is read, so that a command writing much
				// to it does not block.
				ByteArrayOutputStream ErrBytes = new ByteArrayOutputStream();
				Thread ErrDrain = new Thread(() -> { try { proc.getErrorStream().transferTo(ErrBytes); } catch (IOException ioe) { } });
				ErrDrain.setDaemon(true);
				ErrDrain.start();
				Output = new BufferedReader(new InputStreamReader(proc.getInputStream())); // get the InputStream for the executed command.

				String ProcStr = null;
				// Only the first line of standard output decides how the whole output is treated.
				if ( (ProcStr = Output.readLine()) != null)
				{
					// Error or missing-argument output is echoed to the console, with blank lines
					// skipped, and every line is copied to the report.
					if (ProcStr.startsWith(NLS_Admin.get("ERROR").trim()) ||
							ProcStr.startsWith(NLS_Admin.get("MISSING_ARGUMENTS").trim()) )
					{
                                            System.out.print("<<<ERROR>>>");
						while(ProcStr != null)
						{
							if (!ProcStr.trim().equals(""))
							{
								System.out.println();
								System.out.print("    "+ProcStr);
							}
							otfile.write(ProcStr + linesep);
							ProcStr = Output.readLine();
						}
					}
					else if (ProcStr.startsWith(NLS_Admin.get("MANAGER_NOT_STARTED").trim()))
					{
					    System.out.print("<<<ERROR>>>\n    Error: The manager has not been started.");
						otfile.write("Error: "+ProcStr + linesep);
					}
					else
					{
						// The first line loses its separator through readLine, so it is written
						// back here; the remainder is copied char by char, keeping its own line
						// endings.
						otfile.write(ProcStr + linesep);
			        	int nRead;
						while((nRead = Output.read()) != -1)		// until eof
						{
							otfile.write(nRead);
						}
						System.out.print("Done.");
					}
				}
				else
				{
					// Waiting for the drain thread ensures ErrBytes holds all of standard error
					// before it is parsed.
					ErrDrain.join();
					Error = new BufferedReader(new StringReader(ErrBytes.toString()));
					ProcStr = Error.readLine();
					if (null == ProcStr)
					{
						System.out.print("Done.");
						otfile.write("No output from command." + linesep);
					}
					else
					{
					   do
						{
							// A line starting with "java" makes the rest of standard error be
							// copied raw, so the next readLine returns null and the loop ends.
							if (ProcStr.startsWith("java"))
							{
								otfile.write(ProcStr + linesep);
	                                                        int nRead;
								while((nRead = Error.read()) != -1)		// until eof
								{
									otfile.write(nRead);
								}
								System.out.print("Done.");
							}
							else
							{
                                                          otfile.write(ProcStr + linesep);
                                                          System.out.println("<<<ERROR>>>\n    "+ProcStr);
							}
						} while ( (ProcStr = Error.readLine()) != null);
					}
				}
				otfile.close();
		}
		catch(Exception e)
		{
			// For example, "java.io.IOException: Cannot run program" gives index 19+2, leaving
			// "Cannot run program"; with no colon, indexOf gives -1 and only the first character
			// is dropped.
			int iCLen = e.toString().indexOf(":")+2;
			String emsg = e.toString().substring(iCLen);

			System.out.print("<<<ERROR>>>\n    "+emsg);
			try
			{
				otfile.write("Error: "+emsg + linesep);
				otfile.close();
			}
			catch(IOException ioe)
			{
				//pass
			}
		}
	}

	// ----- Execute the command and return a reader on its output ----- //
	private BufferedReader ExecuteCmd(String CommandLine)
	{
		// Returns null when exec throws, and callers must check for that; only standard output is
		// exposed.
		BufferedReader Output=null;
		try
		{
			Process proc = Runtime.getRuntime().exec(CommandLine);		// execute the command
			Output = new BufferedReader(new InputStreamReader(proc.getInputStream())); // get the InputStream for the executed command.
		}
		catch(Exception e)
		{
			System.out.println("<<<ERROR>>>\n    "+e.toString());
		}

		return Output;
	}

	// - Get Operation system version(w/OS name). - //
	public void GetOsVer(String PerfData, boolean bExist)
	{
		try
		{
			// - Info : Store system information. - //
			FileWriter fwstream = OpenWriteFile(PerfData, bExist);
			fwstream.write("-----------------------------------------------------------------------" + linesep);
			fwstream.write("OS Version :" + linesep);
			fwstream.write("-----------------------------------------------------------------------" + linesep);
			fwstream.write(OsName + " [" + System.getProperty("os.version") + "]" + linesep);
			fwstream.close();
		}
		catch(IOException ioe)
		{
			System.out.println("Error: "+ioe.toString());
		}
	}

	// -- Check Load Balancer Status -- //
	public String	CheckLBStatus()
	{
      String theStatus = "";

			// Both flags are cleared on each call so a result from an earlier call is not carried
			// over.
			bSrvStat = false;
			bExecStat = false;
    try
    {
				String DsctlPath = "dscontrol status";
				if (OsName.startsWith("Win"))
        {
					DsctlPath = "dscontrol.cmd status";
				}
				BufferedReader reader = ExecuteCmd(DsctlPath);

				if (null != reader)
				{
					// Only the first status line is read. A no-response line leaves both flags
					// false and the text unchanged, a started line sets both, and any other line
					// sets only bSrvStat and gains an "Error: " prefix.
					theStatus = reader.readLine();
					if (null != theStatus)
					{
						if ( !theStatus.startsWith(NLS_Admin.get("ERROR_NDSERVER_NO_RESPONSE").trim()) )
						{
							bSrvStat = true;
							if ( theStatus.startsWith(NLS_Admin.get("STATUS_EXE_STARTED").trim()) )
							{
								bExecStat = true;
							}
							else
							{
								theStatus = "Error: "+theStatus;
							}
						}
					}
					else
					{
						theStatus = "Error: No output from command.";
					}
				}
				else
				{
					theStatus = "Error: Unable to run command.";
				}
			}
			catch(Exception ioe)
			{
        return new String("Error: Unable to run command.");
			}
      return new String(theStatus);
	}

	// -- Run the commands listed in the section for this OS. - //
	public void Getinfo(String InfoFile, String PerfData, boolean bExist)
	{
		try
		{
			FileReader fstream = null;
			String line = null;
			File FileHandle = new File(InfoFile);
			fstream = new FileReader(FileHandle);

			BufferedReader bf1 = new BufferedReader(fstream);
			while ( (line = bf1.readLine()) != null)
			{
				// Blank lines and lines starting with // are skipped while searching for the
				// section header.
				if( line.trim().length() == 0 || line.startsWith("//") )
				{
					continue;
				}

				// For an OsName of "Windows 10" this compares "[Win" case-insensitively with the
				// first four characters, so "[windows]" matches; "Linux" gives "[Lin".
				if( line.regionMatches(true, 0, "["+OsName.substring(0,3), 0, 4) )
				{
					// -- check lb status -- //
					String lbStatus = CheckLBStatus();
					while ((line = bf1.readLine()) != null)
					{
						// - Stop at the start of the next section - //
						if (line.startsWith("["))
						{
							break;
						}

						if(line.trim().length() != 0 && ! line.startsWith("//") )
						{
							System.out.print(linesep + "Running " + line.trim());
							// Pads with dots so that the name and the dots fill 42 columns: a
							// 12-character command gets 30 dots, and one of 42 or more gets none.
							for (int i=0; i<42-line.trim().length(); i++)
							{
                              	System.out.print(".");
							}
							System.out.print("...");

							// The status text stands in for the command's output, so the report
							// still shows a banner for every skipped command.
							if ( line.trim().startsWith("dscontrol") && (false == bSrvStat || false == bExecStat) )
							{
								// -- Server down.  Just write the error. -- //
								FileWriter fwstream = OpenWriteFile(PerfData, bExist);
								fwstream.write(linesep + linesep);
								fwstream.write("-----------------------------------------------------------------------" + linesep);
								fwstream.write("***** Command : [" + line.trim() + "] *****" + linesep);
								fwstream.write("-----------------------------------------------------------------------" + linesep);
								fwstream.write(lbStatus + linesep);
								fwstream.close();
                                                        	System.out.print("<<<ERROR>>>\n    "+lbStatus);
							}
							else
							{
								ExecuteCmd(line.trim(), PerfData, bExist);
							}
						}
						// Cleared after the first section line, so the first write may truncate
						// and every later write appends.
						bExist = false;
					}
					// Only the first matching section is processed.
					break;
				}
			}

			fstream.close();
			System.out.print(linesep);
		}
		catch(Exception e)
		{
			// A NullPointerException without a message prints as its class name alone, which this
			// comparison matches.
			if (e.toString().equalsIgnoreCase("java.lang.nullpointerexception"))
			{
				System.out.println("<<<ERROR>>>");
				System.out.println("    Can't execute command.");
			}
			else
			{
				System.out.println("<<<ERROR>>>");
				System.out.println("    "+e.toString());
			}
		}
	}

};
