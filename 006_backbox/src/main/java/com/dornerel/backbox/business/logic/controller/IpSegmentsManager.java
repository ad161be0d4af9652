package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.IpScanResult;
import com.dornerel.backbox.business.objects.IpSegment;
import com.dornerel.backbox.data.access.DBIpSegmentsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.commons.net.util.SubnetUtils.SubnetInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IpSegmentsManager {
	@Autowired
	private PingManager pingManager;
	@Autowired
	DBIpSegmentsManager dbIpSegmentsManager;
	
	public List<IpSegment> getAllSegments(int siteId) throws Exception {
		return dbIpSegmentsManager.getAllSegments(siteId);
	}
	
	public String addSegment(IpSegment segment) throws Exception {
		SubnetInfo subnetUtilsInfo = (new SubnetUtils(segment.getSegmentIp()+"/"+segment.getSubnetMaskCidr())).getInfo();			
		// Lowest address of the segment as numeric
		long minAddress = subnetUtilsInfo.asInteger(subnetUtilsInfo.getLowAddress()) & 0xffffffffL;
		// Highest address of the segment as numeric
		long maxAddress = subnetUtilsInfo.asInteger(subnetUtilsInfo.getHighAddress()) & 0xffffffffL;
		String errorMsg = dbIpSegmentsManager.isAddSegmentLegit(segment, minAddress, maxAddress);
		if (errorMsg == null) {
			dbIpSegmentsManager.addSegment(segment,minAddress, maxAddress);				
		}
		return errorMsg;	
	}
	
	public String updateSegment(IpSegment segment) throws Exception {
		// Same bounds as in addSegment; the update runs only when the edit check returns null,
		// otherwise its message is passed back.
		SubnetInfo subnetUtilsInfo = (new SubnetUtils(segment.getSegmentIp()+"/"+segment.getSubnetMaskCidr())).getInfo();			
		// Lowest address of the segment as numeric
		long minAddress = subnetUtilsInfo.asInteger(subnetUtilsInfo.getLowAddress()) & 0xffffffffL;
		// Highest address of the segment as numeric
		long maxAddress = subnetUtilsInfo.asInteger(subnetUtilsInfo.getHighAddress()) & 0xffffffffL;
		String errorMsg = dbIpSegmentsManager.isEditSegmentLegit(segment, minAddress, maxAddress);
		if (errorMsg == null) {
			dbIpSegmentsManager.updateSegment(segment,minAddress, maxAddress);				
		}
		return errorMsg;	
	}
	
	public void deleteSegments(List<Integer> segmentIds) throws Exception {
		dbIpSegmentsManager.deleteSegments(segmentIds);
	}
	
	public List<IpScanResult> scanIpRange(int segmentId, int subnetMaskCidr, String fromIp, String toIp) throws Exception {
		List<IpScanResult> relevantAddresses = new ArrayList<IpScanResult>();
		Set<String> addressListForPing = new HashSet<String>();

		// Only the head of this list is ever compared, so stored addresses match only if they come
		// in the same ascending order as allAddresses; a matched entry is removed and reused with
		// preExisting set.
		List<IpScanResult> existingAddresses = dbIpSegmentsManager.getAddressesForSegment(segmentId);
		
		SubnetInfo subnetUtilsInfo = (new SubnetUtils(fromIp+"/"+subnetMaskCidr)).getInfo();
		// Usable hosts only, in ascending order, so index i lines up with minAddressInRange + i.
		String[] allAddresses = subnetUtilsInfo.getAllAddresses();	

		// Lowest address of the range as numeric
		long minAddressInRange = subnetUtilsInfo.asInteger(subnetUtilsInfo.getLowAddress()) & 0xffffffffL;
		
		long fromAddress = subnetUtilsInfo.asInteger(fromIp) & 0xffffffffL;
		long toAddress = subnetUtilsInfo.asInteger(toIp) & 0xffffffffL;
		
		int i=0;
		// Find fromAddress in allAddresses array
		if (fromAddress < minAddressInRange) {
			fromAddress = minAddressInRange;
		}
		else {
			while (minAddressInRange+i < fromAddress) {
				i++;
			}
		}
		// Stops at toIp or at the last usable host, whichever comes first; fromAddress and i
		// always advance together.
		while (fromAddress <= toAddress && i < allAddresses.length) {
			if (existingAddresses.size() > 0 && allAddresses[i].equals(existingAddresses.get(0).getIp())) {
				existingAddresses.get(0).setPreExisting(true);
				relevantAddresses.add(existingAddresses.remove(0));
				// When the next stored entry has the same IP, i is not advanced, so every stored
				// occurrence of that address is emitted before moving on.
				if (existingAddresses.size() > 0 && existingAddresses.get(0).getIp().equals(allAddresses[i])) {	
					// In this case we keep the address in the array so we will include the other occurrences of this address
				}
				else {
					i++;
					fromAddress++;	
				}
			}
			else {
				// An address with no stored entry starts with ping status and DNS name both
				// PENDING.
				IpScanResult address = new IpScanResult();
				address.setIp(allAddresses[i]);
				address.setPreExisting(false);
				address.setPingStatus("PENDING");
				address.setDnsName("PENDING");
				relevantAddresses.add(address);
				i++;
				fromAddress++;
			}
			// The set keeps each IP once even when several stored rows share it.
			addressListForPing.add(relevantAddresses.get(relevantAddresses.size()-1).getIp());
			
		}
		//Start ping for the range:		
		pingManager.setIpAddressesList(addressListForPing.toArray(new String[addressListForPing.size()]));
		// The address list is set just before starting, so the run covers exactly the IPs of this
		// range.
		pingManager.startPing();
		
		return relevantAddresses;	
	}
	
	public String addAddressesToSegment(int segmentId, List<IpScanResult> addresses) throws Exception {
		String errorMsg = dbIpSegmentsManager.addAddressesToSegment(segmentId,addresses);
		return errorMsg;				
	}
	
	public void updateSegmentAddress(IpSegment segmentAddress) throws Exception {
		// The prefix only serves to build SubnetUtils; just the address itself is converted to its
		// unsigned value for storage.
		SubnetInfo subnetUtilsInfo = (new SubnetUtils(segmentAddress.getSegmentAddressIp()+"/"+segmentAddress.getSubnetMaskCidr())).getInfo();			
		// Address IP as numeric
		long address = subnetUtilsInfo.asInteger(segmentAddress.getSegmentAddressIp()) & 0xffffffffL;	
		dbIpSegmentsManager.updateSegmentAddress(segmentAddress, address);
	}
	
	public void deleteSegmentAddress(int segmentId, String ip, int deviceId) throws Exception {				
		dbIpSegmentsManager.deleteSegmentAddress(segmentId, ip, deviceId);
	}
	
	public void addDevicesToSegments(List<Device> devices) throws Exception {
		for (Device device : devices) {
			// SubnetUtils throws IllegalArgumentException on a malformed host; it is caught per
			// device, so the rest of the list is still processed.
			try {
				String[] octets = device.getHOST().split("\\.");
				// Verify that the IP is valid (4 octets)
				if (octets.length == 4  // Verify that IP address is not 0 or 255 at the end since we should not insert an address like that 
					&& !"0".equals(octets[3]) && !"255".equals(octets[3])) {
					SubnetInfo subnetUtilsInfo = (new SubnetUtils(device.getHOST()+"/24")).getInfo();			
					// IP as numeric
					long address = subnetUtilsInfo.asInteger(subnetUtilsInfo.getAddress()) & 0xffffffffL;	
					// Lowest address of the segment as numeric
					long minAddress = subnetUtilsInfo.asInteger(subnetUtilsInfo.getLowAddress()) & 0xffffffffL;
					// Highest address of the segment as numeric
					long maxAddress = subnetUtilsInfo.asInteger(subnetUtilsInfo.getHighAddress()) & 0xffffffffL;
					
					int segmentId = dbIpSegmentsManager.createSegmentForDeviceIfNotExist(device,address,minAddress,maxAddress);
										
					// Only a positive segment ID leads to the device being recorded as an address
					// of that segment.
					if (segmentId > 0) {					
						long deviceAddress = subnetUtilsInfo.asInteger(subnetUtilsInfo.getAddress()) & 0xffffffffL;	
						dbIpSegmentsManager.addDeviceAsSegmentAddress(segmentId, device, deviceAddress);						
					}
				}
			} catch (IllegalArgumentException e) {
				//invalid ip
			}
		}
	}
	
	public void deleteDevicesFromSegmentAddresses(List<Device> devices) throws Exception {
		// IDs are collected in list order for one data-layer call; an empty list passes an empty
		// array.
		int[] deviceIds = new int[devices.size()];
		for (int i=0; i<devices.size(); i++) {
			deviceIds[i] = devices.get(i).getDEVICE_ID();
		}
		dbIpSegmentsManager.deleteDevicesFromSegmentAddresses(deviceIds);
		
	}
}
