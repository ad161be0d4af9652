package PD;

// --- Load Balancer Performance Data collection utility--- //
public class lbpd
{
  public static void main(String args[])
  {
      // A missing argument throws here and falls through to the usage text below.
      try
      {
            String OuputFile = args[0];	// Ouput file name where result will be stored.
            String InFile = args[1];	// List of commands to be execute for load balancer

            boolean bExist = true;
            CollectInfo cinfo = new CollectInfo();	// create the class object.

            cinfo.GetOsVer(OuputFile, bExist); // Get LB OS and version
            // GetOsVer has created the output file, so the command results are appended after it.
            bExist = false;
            cinfo.Getinfo(InFile, OuputFile, bExist);
      }
      catch (Exception e)
      {
         String linesep = System.getProperty("line.separator");
         System.out.println("The syntax of the command is incorrect."+linesep);
         System.out.println("java lbpd filename1 filename2"+linesep);
         System.out.println("     filename1 --> where the result be stored.");
         System.out.println("     filename2 --> the file including the commands to be executed.");
      }
  }

}
