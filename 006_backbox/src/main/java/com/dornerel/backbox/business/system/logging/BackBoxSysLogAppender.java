/*
 * Extends Log4j's syslog appender so that each event with a String message is resent with a prefix
 * of the current date and time and the IP address of the first interface that InterfacesManager
 * lists. The date and clock patterns follow the settings held by TimeAndDateManager, and all other
 * events pass to syslog unchanged.
 */
package com.dornerel.backbox.business.system.logging;

import com.dornerel.backbox.business.logic.controller.InterfacesManager;
import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.system.iface.IFaceEntry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.catalina.realm.DataSourceRealm;
import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.net.SyslogAppender;
import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.ThrowableInformation;

public class BackBoxSysLogAppender extends SyslogAppender
{

    private static final Logger logger = Logger.getLogger(DataSourceRealm.class);

    // Event copy used to rebuild the event with a rewritten message.
    private class LoggingEventProxy extends LoggingEvent
    {
        /**
         * Copies every field it is given, so the rebuilt event differs from the source only in its
         * message.
         */
        public LoggingEventProxy(String fqnOfCategoryClass, Category logger,
                                 long timeStamp, Level level, String message, String threadName,
                                 ThrowableInformation throwable, String ndc, LocationInfo info, Map properties)
        {
            super(fqnOfCategoryClass, logger, timeStamp, level, message,
                threadName, throwable, ndc, info, properties);
        }

    }

    @Override
    public void append(LoggingEvent event)
    {
        // Prepend a prefix to every event.
        if (event.getMessage() instanceof String)
        {
            // Add formatted date and host to each log message
            String host = "";
            // If the lookup fails or finds no interface, host stays empty and the prefix is still
            // sent.
            try {
                InterfacesManager im = new InterfacesManager();
                host = im.getAllInterfaces().get(0).getIp();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Date date = new Date();
            
            String dateFormatString ;
            String dateTimeFormatString ;
            try {
                // Adapts the configured pattern for SimpleDateFormat, so DD/MM/YYYY becomes
                // dd-MM-YYYY.
                dateFormatString = TimeAndDateManager.getDateEntry().getDATE_FORMAT();
                dateFormatString = dateFormatString.replaceAll("/","-").replaceAll(" ","").replace("DD","dd");
                // Any time setting that contains "12" gives a 12-hour clock with an AM/PM marker.
                if (TimeAndDateManager.getDateEntry().getTIME_FORMAT().indexOf("12")>-1)
                    dateTimeFormatString="h:mm:ss a";
                else
                    dateTimeFormatString="HH:mm:ss";
            }
            catch (Exception e) {
                // Any failure, such as a null setting, falls back to MMM dd HH:mm:ss.
                dateFormatString = "MMM dd";
                dateTimeFormatString = "HH:mm:ss";
                logger.error(e);
            }            
            // The pattern's trailing space and the space added next leave two spaces before the
            // host, or three when host is empty.
            DateFormat df = new SimpleDateFormat(dateFormatString+" "+dateTimeFormatString+" ");
            String curDate = df.format(date);
            String msg = curDate + " " + host + " " + event.getMessage();
            // Timestamp, level, thread, throwable, NDC, location and properties carry over
            // unchanged.
            LoggingEventProxy eventProxy = new LoggingEventProxy(event.getFQNOfLoggerClass(),
                event.getLogger(), event.getTimeStamp(), event.getLevel(), msg,
                event.getThreadName(), event.getThrowableInformation(),
                event.getNDC(), event.getLocationInformation(),
                event.getProperties());
            event = eventProxy;
        }
        super.append(event);
    }
 }
