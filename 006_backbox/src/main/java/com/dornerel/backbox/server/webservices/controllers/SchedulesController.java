/*
 * Serves the JSON endpoints under /schedules that create, read, update, delete and list backup
 * schedules. Every handler except the echo and error handlers reads the caller's site id from the
 * request's BackBoxPrincipal and hands it to ScheduleManager, so each lookup and change is made on
 * behalf of that site. Each such handler carries a @Permissions annotation naming roles, section,
 * action and category. Incoming NAME, DESCRIPTION, SCHEDULE and SITE_NAME values pass through
 * stripJS before they reach the manager, and the same fields of returned objects pass through
 * stripXSS before Jackson writes them out. showAllJobs reads the Quartz scheduler directly through
 * the ScheduleCreator singleton, and any exception a handler throws is answered by handleError as
 * a 500 JSON body.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.ScheduleManager;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.impl.matchers.GroupMatcher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping("/schedules")
public class SchedulesController {
    /**
     * Used only by handleError to render the error model as JSON; one instance per controller is
     * reused across requests.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private final ScheduleManager scheduleManager;

    @Autowired
    public SchedulesController(ScheduleManager scheduleManager) {
        this.scheduleManager = scheduleManager;
    }

    @RequestMapping(value = "", method = RequestMethod.POST,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "add")
    public
    @ResponseBody
    Schedule addSchedule(HttpServletRequest request, @RequestBody Schedule schedule) throws Exception {
        // A null body skips stripping but is still passed on to addSchedule as null; stripJS runs
        // before the manager call so stored text never holds the removed script content.
        if (schedule != null) {
            schedule.setNAME(OutputSanitizationUtils.stripJS(schedule.getNAME()));
            schedule.setDESCRIPTION(OutputSanitizationUtils.stripJS(schedule.getDESCRIPTION()));
            schedule.setSCHEDULE(OutputSanitizationUtils.stripJS(schedule.getSCHEDULE()));
            schedule.setSITE_NAME(OutputSanitizationUtils.stripJS(schedule.getSITE_NAME()));
        }
        // The principal must be a BackBoxPrincipal; any other principal type makes this cast throw
        // ClassCastException, which handleError turns into a 500. The principal's name goes along
        // as the acting user.
        Schedule result = scheduleManager.addSchedule(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                schedule, request.getUserPrincipal().getName());
        // The returned object's fields are overwritten in place, so from here on result holds the
        // output-encoded text, not the stored text.
        if (result != null) {
            // sanitize output
            result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
            result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
            result.setSCHEDULE(OutputSanitizationUtils.stripXSS(result.getSCHEDULE()));
            result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
        }
        return result;
    }

    @RequestMapping(value = "/{scheduleId}", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "read")
    public
    @ResponseBody
    Schedule getSchedule(HttpServletRequest request, @PathVariable int scheduleId) throws Exception {
        // The caller's own site id is passed together with the requested scheduleId so the manager
        // can resolve the id within that site; a null result goes out unchanged.
        Schedule result = scheduleManager.getScheduleByID(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                scheduleId);
        if (result != null) {
            // sanitize output
            result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
            result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
            result.setSCHEDULE(OutputSanitizationUtils.stripXSS(result.getSCHEDULE()));
            result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
        }
        return result;
    }

    @RequestMapping(value = "", method = RequestMethod.PUT,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "edit")
    public
    @ResponseBody
    Schedule modifySchedule(HttpServletRequest request, @RequestBody Schedule schedule) throws Exception {
        if (schedule != null) {
            schedule.setNAME(OutputSanitizationUtils.stripJS(schedule.getNAME()));
            schedule.setDESCRIPTION(OutputSanitizationUtils.stripJS(schedule.getDESCRIPTION()));
            schedule.setSCHEDULE(OutputSanitizationUtils.stripJS(schedule.getSCHEDULE()));
            schedule.setSITE_NAME(OutputSanitizationUtils.stripJS(schedule.getSITE_NAME()));
        }
        // The schedule id travels inside the body, not in the path, so the body alone tells the
        // manager which record to update.
        Schedule result = scheduleManager.updateScheduleByID(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                schedule, request.getUserPrincipal().getName());
        if (result != null) {
            // sanitize output
            result.setNAME(OutputSanitizationUtils.stripXSS(result.getNAME()));
            result.setDESCRIPTION(OutputSanitizationUtils.stripXSS(result.getDESCRIPTION()));
            result.setSCHEDULE(OutputSanitizationUtils.stripXSS(result.getSCHEDULE()));
            result.setSITE_NAME(OutputSanitizationUtils.stripXSS(result.getSITE_NAME()));
        }
        return result;
    }

    @RequestMapping(value = "/{scheduleId}", method = RequestMethod.DELETE,
            headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "delete")
    public
    @ResponseBody
    void deleteSchedule(HttpServletRequest request, @PathVariable int scheduleId) throws Exception {
        // Nothing is returned; success is an empty response, and any failure in the manager
        // surfaces through handleError.
        scheduleManager.deleteSchedule(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                scheduleId, request.getUserPrincipal().getName());
    }

    @RequestMapping(value = "/multiple", method = RequestMethod.DELETE,
            headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "delete")
    public
    @ResponseBody
    void deleteSchedule(HttpServletRequest request, @RequestBody int[] scheduleIds) throws Exception {

        // Each id is deleted in its own manager call, so a failure stops the loop part way: for
        // [3, 7, 9], an exception on 7 leaves 3 deleted and 9 untouched, and the client gets a
        // 500. An empty array deletes nothing.
        for(int id : scheduleIds){
            scheduleManager.deleteSchedule(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                    id, request.getUserPrincipal().getName());
        }
    }

    @RequestMapping(value = "/scheduleList/{siteId}", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "read")
    public
    @ResponseBody
    List<Schedule> getSchedulesList(HttpServletRequest request, @PathVariable int siteId) throws Exception {
        // Two site ids reach the manager: the caller's own, read from the principal, and the one
        // named in the path.
        List<Schedule> result = scheduleManager.getSchedulesBySiteId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),siteId);
        if (result != null) {
            // Null entries in the list are skipped and returned as they are.
            for (Schedule schedule : result) {
                if (schedule != null) {
                    // sanitize output
                    schedule.setNAME(OutputSanitizationUtils.stripXSS(schedule.getNAME()));
                    schedule.setDESCRIPTION(OutputSanitizationUtils.stripXSS(schedule.getDESCRIPTION()));
                    schedule.setSCHEDULE(OutputSanitizationUtils.stripXSS(schedule.getSCHEDULE()));
                    schedule.setSITE_NAME(OutputSanitizationUtils.stripXSS(schedule.getSITE_NAME()));
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/showAllJobs", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "read")
    public
    @ResponseBody
    List<String> getJobList(HttpServletRequest request) throws Exception {
        // Reads the live Quartz scheduler rather than going through ScheduleManager, so this code
        // applies no site filter to the jobs it lists.
        ScheduleCreator scheduleCreator = ScheduleCreator.getInstance();
        Scheduler scheduler = scheduleCreator.getScheduler();
        List<String> returnList = new ArrayList<>();
        // Walks every job group, then every job key in that group, building one line of text per
        // job.
        for (String groupName : scheduler.getJobGroupNames()) {
            for (JobKey jobKey : scheduler.getJobKeys(GroupMatcher.jobGroupEquals(groupName))) {
                String jobName = jobKey.getName();
                String jobGroup = jobKey.getGroup();

                //get job's trigger
                List<Trigger> triggers = (List<Trigger>) scheduler.getTriggersOfJob(jobKey);
                // Only the first trigger's next fire time is reported. A job with no trigger makes
                // get(0) throw IndexOutOfBoundsException, which handleError answers with a 500.
                Date nextFireTime = triggers.get(0).getNextFireTime();
                // Each line reads like "[jobName] : nightly [groupName] : g1 - " followed by
                // Date.toString() of the next fire time, or "null" when the trigger will not fire
                // again.
                returnList.add("[jobName] : " + jobName + " [groupName] : "
                        + jobGroup + " - " + nextFireTime);
            }
        }
        return returnList;
    }

    @RequestMapping(value = "", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "read")
    public
    @ResponseBody
    List<Schedule> getScheduleList(HttpServletRequest request) throws Exception {
        // Lists schedules for the caller's site only; unlike getSchedulesList, no site id comes
        // from the request.
        List<Schedule> result = scheduleManager.getScheduleList(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        if (result != null) {
            for (Schedule schedule : result) {
                if (schedule != null) {
                    // sanitize output
                    schedule.setNAME(OutputSanitizationUtils.stripXSS(schedule.getNAME()));
                    schedule.setDESCRIPTION(OutputSanitizationUtils.stripXSS(schedule.getDESCRIPTION()));
                    schedule.setSCHEDULE(OutputSanitizationUtils.stripXSS(schedule.getSCHEDULE()));
                    schedule.setSITE_NAME(OutputSanitizationUtils.stripXSS(schedule.getSITE_NAME()));
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/size", method = RequestMethod.POST,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "read")
    public
    @ResponseBody
    int getScheduleSize(HttpServletRequest request) throws Exception {
        // Counts schedules for the caller's site, passing null as the manager's second argument.
        return scheduleManager.countSchedules(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), null);
    }

    @RequestMapping(value = "/checkBeforeDelete", method = RequestMethod.POST,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "read")
    public
    @ResponseBody
    List<BackupJob> getJobsAssignedToScheduler(HttpServletRequest request, @RequestBody String IDs) throws Exception {

        List<BackupJob> result = new ArrayList<>();

        // The body is a plain string of schedule ids joined by "___". For example, "4___12" splits
        // into "4" and "12", while "4______12" also yields an empty piece in between, which the
        // inner check skips. A null or empty body returns an empty list.
        if (IDs != null && !IDs.equals("")) {
            String[] ids = IDs.split("___");
            for (String id : ids) {
                if (id != null && !id.equals("")) {
                    // Integer.valueOf throws NumberFormatException on a piece that is not a whole
                    // number, which becomes a 500. addAll keeps duplicates, so an id given twice
                    // adds its jobs twice.
                    result.addAll(scheduleManager.getJobsAssignedToScheduler(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), Integer.valueOf(id)));
                }
            }
        }

        if(result != null){
            for(BackupJob job : result){
                if(job != null){
                    // sanitize output text
                    job.setNAME(OutputSanitizationUtils.stripXSS(job.getNAME()));
                    job.setDESCRIPTION(OutputSanitizationUtils.stripXSS(job.getDESCRIPTION()));
                    job.setSTATUS(OutputSanitizationUtils.stripXSS(job.getSTATUS()));
                    job.setGroupName(OutputSanitizationUtils.stripXSS(job.getGroupName()));
                    job.setRunOnceDateAndHour(OutputSanitizationUtils.stripXSS(job.getRunOnceDateAndHour()));

                    // The nested items are sanitized too, since their ITEM_NAME is serialized as
                    // part of each job.
                    ArrayList<Items_IN_BackupJob> jobList = job.getItemsIN_BackupJob();
                    if(jobList != null){
                        for(Items_IN_BackupJob item : jobList) {
                            if(item != null){
                                item.setITEM_NAME(OutputSanitizationUtils.stripXSS(item.getITEM_NAME()));
                            }
                        }
                    }
                }
            }
        }
        return result;

    }

    @RequestMapping(value = "/getScheduleBySite", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "schedules",
            action = "schedules",
            category = "read")
    public
    @ResponseBody
    List<Schedule> getSchedulesBySite(HttpServletRequest request) throws Exception {
        // Fetches by the caller's site through getScheduleBySite, a separate manager call from
        // getScheduleList.
        List<Schedule> result = scheduleManager.getScheduleBySite(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        if (result != null) {
            for (Schedule schedule : result) {
                if (schedule != null) {
                    // sanitize output
                    schedule.setNAME(OutputSanitizationUtils.stripXSS(schedule.getNAME()));
                    schedule.setDESCRIPTION(OutputSanitizationUtils.stripXSS(schedule.getDESCRIPTION()));
                    schedule.setSCHEDULE(OutputSanitizationUtils.stripXSS(schedule.getSCHEDULE()));
                    schedule.setSITE_NAME(OutputSanitizationUtils.stripXSS(schedule.getSITE_NAME()));
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/echo", method = RequestMethod.GET,
            headers = "Accept=*/*")
    @Permissions(skip = true)
    public
    @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        // Skips permission checks, so any client that reaches the path gets the fixed reply
        // "echo".
        return "echo";
    }

    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        // Builds a model with the single key "General Error" mapped to the exception message,
        // which may be null. The @ResponseStatus sets the 500 status.
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
