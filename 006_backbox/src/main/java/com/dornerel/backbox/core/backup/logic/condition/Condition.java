/*
 * Evaluates conditions read from JSON against a backup context. getConditions deserializes a list
 * of condition objects with Jackson and calls init on each, which substitutes environment
 * variables into both arguments and sets isMet from the named check. The operator field, OR by
 * default, is only stored and returned here; it plays no part in the evaluation.
 */
package com.dornerel.backbox.core.backup.logic.condition;

import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class Condition
{

    /**
     * Operator codes for combining conditions; a new condition defaults to OR.
     */
    public final static int                OR = 2;
    public final static int                AND = 1;
    
  private static final Logger logger = BackBoxLogger.getLogger();

  private String arg1; 
  private String condition;
  private String arg2;
  private int operator=OR;
  
  /**
   * Starts true and most checks only clear it, so a blank or unknown condition name counts as met.
   */
  private boolean isMet=true;
  
  /**
   * Must run after the fields are set, since it overwrites arg1 and arg2 with their
   * variable-substituted values; condition names are matched ignoring case.
   */
  public void init(BackupContext backupContext)
  {
    if (!StringUtils.isNullOrBlank(condition)){
      
      logger.debug("Checking condition for " + StringUtils.filter(arg1) + " " + condition + " " + StringUtils.filter(arg2));
      
      arg1 = backupContext.getEnvironmentVariables().ApplyVariables(arg1);
      arg2 = backupContext.getEnvironmentVariables().ApplyVariables(arg2);
      
      logger.debug("Checking condition(ApplyVariables) for " + StringUtils.filter(arg1) + " " + condition + " " + StringUtils.filter(arg2));
      
      // The numeric and contains checks only run with a non-blank second argument; with a blank
      // one they leave isMet true.
      if (!StringUtils.isNullOrBlank(arg2)){
        Double d1,d2;
        d1 = null;
        d2 = null;
        // Both sides are parsed as doubles, so "1" equal "1.0" is met, while text that does not
        // parse makes the check fail.
        if ("equal".equalsIgnoreCase(condition)){
          try{
            d1 = Double.valueOf(arg1);
            d2 = Double.valueOf(arg2);
          }
          catch (NumberFormatException | NullPointerException nfe){
            isMet=false;
          }
          if ((d1==null)||(d2==null)||(!d1.equals(d2)))
            isMet = false; 
        }
        else if ("notequal".equalsIgnoreCase(condition)){
          try{
            d1 = Double.valueOf(arg1);
            d2 = Double.valueOf(arg2);
          }
          catch (NumberFormatException | NullPointerException nfe){
            isMet=false;
          }
          if ((d1==null)||(d2==null)||(d1.equals(d2)))
            isMet = false;
        }
        else if ("less".equalsIgnoreCase(condition)){
          try{
            d1 = Double.valueOf(arg1);
            d2 = Double.valueOf(arg2);
          }
          catch (NumberFormatException | NullPointerException nfe){
            isMet=false;
          }
          if ((d1==null)||(d2==null)||(d1.compareTo(d2)>=0))
            isMet = false;
        }
        else if ("greater".equalsIgnoreCase(condition)){
          try{
            d1 = Double.valueOf(arg1);
            d2 = Double.valueOf(arg2);
          }
          catch (NumberFormatException | NullPointerException nfe){
            isMet=false;
          }
          if ((d1==null)||(d2==null)||(d1.compareTo(d2)<=0))
            isMet = false;
        }
        else if ("contains".equalsIgnoreCase(condition)){
          if ((arg1==null)||(!arg1.contains(arg2)))
            isMet = false;
        }
        else if ("notcontains".equalsIgnoreCase(condition)){
          if ((arg1!=null)&&(arg1.contains(arg2)))
            isMet = false;
        }
      }
      // These checks run whatever the second argument is. regex uses find, so the pattern may
      // match any part of arg1, and an invalid pattern counts as not met.
      if ("regex".equalsIgnoreCase(condition)){
        if ((arg1==null)||(arg1.equals(""))||(arg2==null)){
          isMet=false;
        } else {
          try{
            isMet = Pattern.compile(arg2).matcher(arg1).find();
          }
          catch (PatternSyntaxException pse){
            isMet=false;
          }
        }
      }
      else if ("exists".equalsIgnoreCase(condition)){
        if (StringUtils.isNullOrBlank(arg1))
          isMet = false;
      }
      else if ("isempty".equalsIgnoreCase(condition)){
        if (!StringUtils.isNullOrBlank(arg1))
          isMet = false;
      }
      else if ("isnotempty".equalsIgnoreCase(condition)){
        if (StringUtils.isNullOrBlank(arg1))
          isMet = false;
      }
    }
    
    if (StringUtils.isNullOrBlank(arg1))
      logger.debug("Unconditional call");
    else {
      logger.debug("Meet condition for " + StringUtils.filter(arg1) + " " + condition + " " + StringUtils.filter(arg2) + " :" + isMet);
    }
    
  }
  
  /**
   * Returns an empty list for null or empty JSON or when parsing fails. If an init call throws,
   * the error is logged and the parsed list is returned with later conditions unevaluated, keeping
   * their default isMet of true.
   */
  public static List<Condition> getConditions(String conditionJson, BackupContext backupContext)
  {
    List<Condition> conditions=new ArrayList<Condition>();
    try
    {
      if ((conditionJson!=null)&&(conditionJson.length()>0)){
        ObjectMapper mapper = new ObjectMapper();
        conditions = (List<Condition>)mapper.readValue(conditionJson, mapper.getTypeFactory().constructCollectionType(List.class, Condition.class));
        for (Condition cond: conditions){
          cond.init(backupContext);
        }
      }
    }
    catch (Exception e)
    {
      logger.error("Failed to get conditions",e);
    }
    return conditions;
  }

  public String getArg1()
  {
    return arg1;
  }

  public void setArg1(String arg1)
  {
    this.arg1 = arg1;
  }

  public String getCondition()
  {
    return condition;
  }

  public void setCondition(String condition)
  {
    this.condition = condition;
  }

  public String getArg2()
  {
    return arg2;
  }

  public void setArg2(String arg2)
  {
    this.arg2 = arg2;
  }

  public boolean IsMet()
  {
    return isMet;
  }

  public int getOperator()
  {
    return operator;
  }

  public void setOperator(int operator)
  {
    this.operator = operator;
  }
  
  
}
