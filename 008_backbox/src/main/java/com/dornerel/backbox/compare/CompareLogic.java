package com.dornerel.backbox.compare;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CompareLogic {
	private List<OptionException> optionExceptionList = null;
	
	public void setOptionExceptionList(List<OptionException> optionExceptionList) {
		this.optionExceptionList = optionExceptionList;
	}
	/**
	 * creates list of CompareResults with lines to show.
	 * @param compareFile1 path + name of the 1st compared file
	 * @param compareFile2 path + name of the 2nd compared file
	 * @param timeStamp for the resulting file with differences in lines marked like etoPromejnostMejduStoronami
	 * @param maxLineLength length of the one line of output text. for each of 2 compared files 1/2 of this number
	 * @param isDiffer flag set locally when a difference that is not an option exception is found
	 * @param leftFile_lastModification last modification of the left file of the compare
	 * @param rightFile_lastModification of the right file of the compare
	 * @return List of CompareResults for one file
	 */
	public ArrayList<CompareResult> manualCompareLogi(String compareFile1,
			String compareFile2, long timeStamp, int maxLineLength,
			Boolean isDiffer, long leftFile_lastModification,long rightFile_lastModification) 
    {

		ArrayList<CompareResult> compareResult = new ArrayList<CompareResult>();
		
		// An odd width is rounded up so both sides get equal halves. For example, 131 becomes 132,
		// giving 66 columns per side with the marker at index 65.
		if (maxLineLength % 2 == 1)
			maxLineLength++;
		
		int indexOfDifferSign = maxLineLength / 2;
		ArrayList<String> fileRows = new ArrayList<String>();
		BufferedReader in = null;
		try {
			// The temp result is a side-by-side listing. The character just before the half-width
			// column marks the row: '<' left only, '>' right only, '|' or '\\' changed, anything
			// else unchanged.
			in = new BufferedReader(new FileReader("/data/tmp/compareResult_" + timeStamp));
			String str = null;
			StringBuilder fullString = new StringBuilder();
			while ((str = in.readLine()) != null) {
				if (str.trim().isEmpty())
					continue;

				// A line too short to reach the marker column is not a row of its own. Its text
				// stays in the buffer and is prepended to the left side of the next full line.
				if (str.length() < indexOfDifferSign) {
					fullString.append(str.trim());
					continue;

				}

				// The left side stops one column before the marker, so the marker character never
				// reaches either side.
				fullString.append(str.substring(0,indexOfDifferSign-1).trim());
				boolean ifdiffer=false;
					
				if (str.charAt(indexOfDifferSign-1) == '<') {
					ifdiffer=true;
					fullString.append("======levayaStro4kaBilaDobavlenna======");
				}

				if (str.charAt(indexOfDifferSign-1) == '>') {
					ifdiffer=true;
					fullString.append("======pravayaStro4kaBilaDobavlenna======");
				}

				if (str.charAt(indexOfDifferSign-1) == '|'||str.charAt(indexOfDifferSign-1) == '\\') {
					ifdiffer=true;
					fullString.append("=======etiDveStro4kiRaznie=========");
				}

				
				// Every row gets exactly one separator string, so the second loop can classify
				// rows by which separator they contain.
				if (!ifdiffer) {
					fullString.append("=====etoPromejnostMejduStoronami=====");
				}
			
				if (str.length() > indexOfDifferSign)
					fullString.append(str.substring(indexOfDifferSign, str.length()).trim());

				fileRows.add(fullString.toString());

				fullString.setLength(0);
			}
			in.close();
		} catch (Exception e) {
			// On any read failure the method returns null, but the finally block below still
			// deletes the temp files.
			return null;
		} // finally closing / deleting compareFiles;
		finally {
			if (in != null)
				try { in.close(); } catch (Exception e) {}
			// Input files are deleted only when they sit under the temp prefixes. The result file
			// for this timeStamp is always deleted.
			File physicalFileLeft = new File(compareFile1);
			if (compareFile1.startsWith("/data/tmp/leftFileToComape_"))
				if (physicalFileLeft.exists())
					physicalFileLeft.delete();

			File physicalFileRight = new File(compareFile2);
			if (compareFile2.startsWith("/data/tmp/rightFileToComape_"))
				if (physicalFileRight.exists())
					physicalFileRight.delete();

			File physcalCompareFile = new File("/data/tmp/compareResult_"+ timeStamp);
			if (physcalCompareFile.exists())
				physcalCompareFile.delete();

		}

		int lineNumber = 1;

		for (String s : fileRows) {
			// Any exception while building a row drops that row without advancing lineNumber.
			try{
			// A row made of the separator alone had both sides blank and gets non-breaking-space
			// placeholders.
			if (s.equals("=====etoPromejnostMejduStoronami=====")) {
				compareResult.add(new CompareResult(lineNumber,
						"&nbsp;&nbsp;&nbsp;", "&nbsp;&nbsp;&nbsp;",
						"noChanges"));
				lineNumber++;
				continue;
			}

			String[] splitter = null;

			if (s.contains("======levayaStro4kaBilaDobavlenna======")) {
				s = s.replace("======levayaStro4kaBilaDobavlenna======", "");
				// A left-only line counts as deleted on the right when the right file is newer. On
				// equal times it counts as added on the left.
				if (leftFile_lastModification<rightFile_lastModification)
					compareResult.add(new CompareResult(lineNumber,s, "", "rightSideDeleted"));
				if (leftFile_lastModification>=rightFile_lastModification)
					compareResult.add(new CompareResult(lineNumber,s,"", "leftSideAdded"));
			}

			if (s.contains("======pravayaStro4kaBilaDobavlenna======")) {
				s = s.replace("======pravayaStro4kaBilaDobavlenna======", "");
				// A right-only line counts as deleted on the left when the left file is newer. On
				// equal times it counts as added on the right.
				if (leftFile_lastModification>rightFile_lastModification)
					compareResult.add(new CompareResult(lineNumber, "",s,	"leftSideDeleted"));
				if (leftFile_lastModification<=rightFile_lastModification)
					compareResult.add(new CompareResult(lineNumber, "",s,	"rightSideAdded"));
			}

			if (s.contains("=======etiDveStro4kiRaznie=========")) {
				String differSign = "modified";
				// The text checked still contains the separator string. A matching option
				// exception downgrades the row from modified to exception.
				if (findOptionExceptions(s)) {
					differSign = "exception";
				} else {
					isDiffer = true;
				}
				splitter = s.split("=======etiDveStro4kiRaznie=========");
				// split drops trailing empty strings, so an empty right side leaves one element
				// and falls into the catch. There, a marker at the very end means only left text
				// exists.
				try {
				compareResult.add(new CompareResult(lineNumber, splitter[0],
						splitter[1], differSign));
				}catch (Exception e)
				{
					String cutted=s.replace("=======etiDveStro4kiRaznie=========", "");
					int index=s.indexOf("=======etiDveStro4kiRaznie=========");
					if (s.indexOf("=======etiDveStro4kiRaznie=========")>0
							&&(cutted.length()==index))
						compareResult.add(new CompareResult(lineNumber,cutted,				
								"&nbsp;&nbsp;&nbsp;", differSign));
					if (s.indexOf("=======etiDveStro4kiRaznie=========")==0
							&&cutted.length()>0) {
						splitter = s.split("=====etoPromejnostMejduStoronami=====");
						compareResult.add(new CompareResult(lineNumber,"&nbsp;&nbsp;&nbsp;",
								cutted,	differSign));
					}
				}
				

			}

			if (s.contains("=====etoPromejnostMejduStoronami=====")) {
				splitter = s.split("=====etoPromejnostMejduStoronami=====", -1);
				compareResult.add(new CompareResult(lineNumber, splitter[0],
						splitter[1], "noChanges"));
			}
			lineNumber++;
			}catch (Exception e){}
		}

		// A single-row result gets one blank unchanged row appended, numbered after it.
		if (compareResult.size() == 1)
			compareResult.add(new CompareResult(lineNumber, "", "", "noChanges"));

		return compareResult;

	}
	/**
	 * looks trough resulting compare file for any signs of difference, checks result against optionExceptions
	 * @param maxLineLength length of line to calculate the half of it which is compared text boundary
	 * @param compareResultFileName path of the compare result file, deleted afterwards
	 * @return returns true if no differences found
	 * @throws Exception 
	 */
	public boolean automaticCompare(int maxLineLength, String compareResultFileName) throws Exception{


			File compareResultFile = new File(compareResultFileName);
            // The width is rounded up the same way as in manualCompareLogi, so the marker column
            // is located identically.
            if (maxLineLength % 2 == 1) 
            	maxLineLength++;

			int indexOfDifferSign = maxLineLength / 2;
			BufferedReader in = null;
			try{
			in = new BufferedReader(new FileReader(
					compareResultFile.getAbsoluteFile()));

			String str = null;
			while ((str = in.readLine()) != null) {

				if (str.trim().isEmpty())
					continue;

				if (str.length() < indexOfDifferSign)
					continue;

				// Only rows carrying a difference marker are checked. Unchanged and short lines
				// never cause a false result.
				if ((str.charAt(indexOfDifferSign - 1) != '<')
						&& (str.charAt(indexOfDifferSign - 1) != '>')
						&& (str.charAt(indexOfDifferSign - 1) != '|')
						&& (str.charAt(indexOfDifferSign - 1) != '\\')
						)continue;

				// The first marked row not covered by an option exception ends the scan with
				// false.
				if (findOptionExceptions(str)) {
					continue;
				} else  {
					return false;
				} 


			}
			return true;
			}
			finally{
			// The reader is closed and the result file deleted on every exit, including a thrown
			// exception.
			if (in!=null) in.close();
			
			if (compareResultFile.exists())compareResultFile.delete();
			}
	}
	/**
	 * 
	 * Checks if compared string=text contains any signs=elements of optionExceptionList passed to the class to be registered as exception in comparison.
	 * @param text the compared line
	 * @return true if any option exception matches the text
	 */
	public boolean findOptionExceptions(String text) {
		
		// A null or empty exception list matches nothing, so every marked difference counts.
		if (optionExceptionList==null)return false;
		for (OptionException oEx : optionExceptionList) {

			String exception = oEx.getNAME();
			// Each NAME is compiled as a regex and searched anywhere in the text; a plain
			// substring match is also accepted. An invalid regex is skipped and only the
			// substring check applies.
			boolean isFound = false;
			try {
				Pattern p = Pattern.compile(exception);
				Matcher m = p.matcher(text);
				isFound = m.find();
			} catch (PatternSyntaxException e) {
				// falls through to the substring check below
			}
			if (isFound)
				return true;

			if (text.contains(exception))
				return true;
		}
		return false;

	}
}
