/*
 * Tests network discovery and IP address management over the running server, reusing the
 * BackBoxServerTest harness. A discovery scan is started over a one-address range and its status
 * route is polled until it reports 100, then the last scanned devices are read. The IP management
 * test creates a small segment, lists a range in it and polls the ping results. The last test
 * saves a scheduled discovery and checks the Quartz job data directly through the scheduler
 * singleton.
 */
package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.schedule.ScheduleCreator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpClient;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;

/**
 * Network discovery and IP management over the running server's routes, against the snmpd of .ci/run
 * (community public on 127.0.0.1).
 */
class DiscoveryTest {

	private static final ObjectMapper JSON = new ObjectMapper();

	@BeforeAll
	static void start() throws Exception {
		BackBoxServerTest.start();
	}

	@AfterAll
	static void stop() throws Exception {
		BackBoxServerTest.stop();
	}

	@Test
	void snmpScanListsTheLocalAgentAndARangeWithoutAnswerListsNothing() throws Exception {
		HttpClient admin = login("admin", "password");
		// The response is ignored; the credentials only need to exist before the scans run.
		call(admin, "PUT", "/rest/data/discovery/addSnmpCredentials",
				"{\"credentialName\":\"public\",\"snmpVersion\":2,\"snmpCommunity\":\"public\",\"timeout\":1000}");

		JsonNode found = scan(admin, "127.0.0.1");
		// The local agent answers, so exactly one device is listed, named after the local host
		// name.
		assertEquals(1, found.size(), found.toString());
		assertEquals("127.0.0.1", found.get(0).get("HOST").asText());
		assertEquals(java.net.InetAddress.getLocalHost().getHostName(), found.get(0).get("DEVICE_NAME").asText());

		// An address with no agent yields an empty list.
		assertEquals(0, scan(admin, "127.0.0.3").size());
	}

	@Test
	void segmentRangeScanPingsTheLocalAddress() throws Exception {
		HttpClient admin = login("admin", "password");
		// A segment that overlaps another is refused: the devices' sync may have made 127.0.0.0/24 first.
		call(admin, "POST", "/rest/data/devices/ipAddressManagement",
				"{\"segmentName\":\"loopback\",\"segmentIp\":\"127.0.0.0\",\"subnetMask\":\"255.255.255.252\",\"subnetMaskCidr\":30,\"siteId\":0}");
		// Starting at -1 makes the assertion fail when no segment with that network address is
		// listed; when several match, the last one wins.
		int id = -1;
		for (JsonNode segment : JSON.readTree(call(admin, "GET", "/rest/data/devices/ipAddressManagement", null))) {
			if ("127.0.0.0".equals(segment.get("segmentIp").asText())) {
				id = segment.get("id").asInt();
			}
		}
		assertTrue(id > 0);

		// The path holds the segment id, the prefix length and the start and end of the range;
		// both addresses of the two-address range must be listed, the local one first.
		JsonNode listed = JSON.readTree(call(admin, "GET", "/rest/data/devices/ipAddressManagement/scanIpRange/" + id + "/30/127.0.0.1/127.0.0.2/", null));
		assertEquals("127.0.0.1", listed.get(0).get("ip").asText(), listed.toString());
		assertEquals(2, listed.size());
		JsonNode pinged = JSON.readTree("{}");
		// Ping answers arrive asynchronously, so the map is polled every 200 ms for up to 50
		// tries, about ten seconds.
		for (int i = 0; i < 50 && !pinged.has("127.0.0.1"); i++) {
			Thread.sleep(200);
			pinged = JSON.readTree(call(admin, "GET", "/rest/data/devices/ipAddressManagement/ping", null));
		}
		assertTrue(pinged.get("127.0.0.1").asBoolean(), pinged.toString());
	}

	@Test
	void scheduledScanKeepsItsAgent() throws Exception {
		HttpClient admin = login("admin", "password");
		// nanoTime makes the schedule name unique per run.
		int scheduleId = JSON.readTree(call(admin, "POST", "/rest/data/schedules", "{\"name\":\"scan" + System.nanoTime()
				+ "\",\"description\":\"test\",\"site_ID\":0,\"schedule\":\"D:1:0:3:0\"}")).get("id").asInt();
		String saved = call(admin, "GET", "/rest/data/discovery/loadDiscoveryMenuDetails", null);
		// A blank answer means no discovery has been saved yet, so id 0 creates one; otherwise the
		// saved record is updated.
		int id = saved.isBlank() ? 0 : JSON.readTree(saved).get("id").asInt();
		// The last path segment, 3, is the agent id the assertion below expects in the job's data.
		assertTrue(call(admin, "POST", "/rest/data/discovery/saveDiscoveryMenuDetails/" + id + "/127.0.0.1/127.0.0.1/255.255.255.0/" + scheduleId + "/3", null).contains("DONE"));
		id = JSON.readTree(call(admin, "GET", "/rest/data/discovery/loadDiscoveryMenuDetails", null)).get("id").asInt();
		// The job is found by a key made of the discovery id and, as the group, the schedule id.
		assertEquals(3, ScheduleCreator.getInstance().getScheduler().getJobDetail(new JobKey("discoveryScan_" + id, String.valueOf(scheduleId)))
				.getJobDataMap().getInt("agentId"));
	}

	private static JsonNode scan(HttpClient admin, String ip) throws Exception {
		// The range starts and ends at the given address; the call must answer DONE before
		// polling.
		String started = call(admin, "GET", "/rest/data/discovery/startScan/" + ip + "/" + ip + "/255.255.255.0/0/1", null);
		assertTrue(started.contains("DONE"), started);
		// Polls the progress every 200 ms for up to 100 tries, about twenty seconds; the assertion
		// after the loop fails if 100 was never reached.
		for (int i = 0; i < 100 && !"100".equals(call(admin, "GET", "/rest/data/discovery/scanStatus", null)); i++) {
			Thread.sleep(200);
		}
		assertEquals("100", call(admin, "GET", "/rest/data/discovery/scanStatus", null));
		return JSON.readTree(call(admin, "POST", "/rest/data/discovery/lastScannedDevices/false/false", null));
	}
}
