/*
 * Spring component that builds ESXi host views for the REST layer. One method asks the backing
 * service for the recommended NFS and QFULL settings of an ESXi version and copies each setting
 * that is present into typed settings objects. The other turns raw host details into a full host
 * record and derives a display status from the host's monitor status, skipped flag and status
 * reason. Both methods build fresh objects on every call and keep no shared state beyond the
 * injected services.
 */
package com.soltevo.nvpf.restapi.util;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.HostApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.host.HostDetails;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.EsxiHostRecommendedValues;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostDetailsToHostFullDetailsTransformer;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostFullDetails;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.NfsSettingsMap;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.Status;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.qFullSettingsMap;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Utility class : Host System
 */
@Component
public class ESXiUtil {

    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    /**
     * Supplies both recommended-setting maps, looked up by category name and version.
     */
    @Autowired
    protected ExoforceApiService exoforceApiService;

    @Autowired
    protected HostApiService hostApiService;

    /**
     * Makes two service calls in sequence, NFS first and then QFULL. If either one throws
     * ApiException, the caller gets a VscApiException and no partial result.
     */
    public EsxiHostRecommendedValues getEsxiHostRecommendedValues(String version) throws InvalidSessionException,
	    VscApiException {
	EsxiHostRecommendedValues esxHostRecommendedValue = new EsxiHostRecommendedValues();
	
	HashMap<String, Integer> nfsHash = new HashMap<String, Integer>();
	HashMap<String, Integer> qFullHash = new HashMap<String, Integer>();
	NfsSettingsMap nfsSettingsMap = new NfsSettingsMap();
	qFullSettingsMap qFullSettingsMap = new qFullSettingsMap();
	
	try {
	// Version is recorded before any lookup, so the result always echoes the version it was asked
	// for.
	esxHostRecommendedValue.setVersion(version);
	
	//fill NFS Hash Settings with version number
	nfsHash = exoforceApiService.getHostRecommendedSetting("NFS", version);
		// Each key is copied only when it appears in the map. A key that is absent leaves that
		// setting object's field unset, so versions that lack a given setting simply omit it.
		if(nfsHash.get("NFS.HeartbeatFrequency") != null) 
			nfsSettingsMap.setHeartbeatFrequency(nfsHash.get("NFS.HeartbeatFrequency"));
		
	        if(nfsHash.get("NFS.HeartbeatMaxFailures") != null) 
	            nfsSettingsMap.setHeartbeatMaxFailures(nfsHash.get("NFS.HeartbeatMaxFailures"));
	        
		if(nfsHash.get("NFS.HeartbeatTimeout") != null) 
			nfsSettingsMap.setHeartbeatTimeout(nfsHash.get("NFS.HeartbeatTimeout"));
		
	        if(nfsHash.get("NFS.MaxQueueDepth") != null) 
	            nfsSettingsMap.setMaxQueueDepth(nfsHash.get("NFS.MaxQueueDepth"));
	        
	        if(nfsHash.get("NFS41.MaxVolumes") != null) 
	            nfsSettingsMap.setMaxVolumes_nfs41(nfsHash.get("NFS41.MaxVolumes"));
	        
	        if(nfsHash.get("NFS.MaxVolumes") != null) 
	            nfsSettingsMap.setMaxVolumes(nfsHash.get("NFS.MaxVolumes"));
	        
	        if(nfsHash.get("Net.TcpipHeapMax") != null) 
	            nfsSettingsMap.setTcpIpHeapMax(nfsHash.get("Net.TcpipHeapMax"));
	        
	        if(nfsHash.get("Net.TcpipHeapSize") != null) 
	            nfsSettingsMap.setTcpIpHeapSize(nfsHash.get("Net.TcpipHeapSize"));
	        
	        //set nfs settings to esxi host recommended values 
	        esxHostRecommendedValue.setNfsSettings(nfsSettingsMap);
	        
	//fill qFull Hash Settings with version number
        qFullHash = exoforceApiService.getHostRecommendedSetting("QFULL", version);
                // Block-delete and hardware-locking flags travel in the same QFULL map as the
                // queue-full values.
                if(qFullHash.get("Disk.QFullSampleSize") != null) 
                     qFullSettingsMap.setqFullSampleSize(qFullHash.get("Disk.QFullSampleSize"));
                
                if(qFullHash.get("Disk.QFullThreshold") != null) 
                    qFullSettingsMap.setqFullThreshold(qFullHash.get("Disk.QFullThreshold"));
                
                if(qFullHash.get("VMFS3.EnableBlockDelete") != null) 
                    qFullSettingsMap.setEnableBlockDelete(qFullHash.get("VMFS3.EnableBlockDelete"));
                
                if(qFullHash.get("VMFS3.HardwareAcceleratedLocking") != null) 
                    qFullSettingsMap.setHardwareAcceleratedLocking(qFullHash.get("VMFS3.HardwareAcceleratedLocking"));
                
                //set qFull settings to esxi host recommended values 
                esxHostRecommendedValue.setqFullSettings(qFullSettingsMap);

	return esxHostRecommendedValue;
	} catch (ApiException e) {
	    // Reports any setting lookup failure under the host-details error code and message.
	    throw new VscApiException(NvpfApplicationErrorCodes.GetHostDetails.errorCodeLevel(),
	    MsgKey.HOSTSYSTEM_DETAILS_RETRIEVAL_ERROR.localize());
	}
    }
    
    /**
     * Builds one HostFullDetails from the host-details list and then stamps a Status on it, based
     * on the Host.
     */
    public HostFullDetails setHostDetails(Host host, List<HostDetails> hostdetails) {
	Status status = new Status();
	HostFullDetails hostFullDetail = new HostFullDetails();
	HostDetailsToHostFullDetailsTransformer mapper = new HostDetailsToHostFullDetailsTransformer(); 
	String hostStatus = "";
	
	 // Every iteration replaces hostFullDetail, so only the last element's mapping survives. With
	 // an empty list, the blank object created above is what gets returned.
	 for(HostDetails hostdetail : hostdetails) {
	    hostFullDetail = mapper.transform(hostdetail);
	    		}

	 // A null monitor status leaves hostStatus as the empty string. The empty string matches none
	 // of the named cases and ends in the alert branch.
	 if(host.getMonitorStatus() != null) {
			hostStatus = host.getMonitorStatus();}

	 // A missing status reason forces unknown before every other check, including the skipped
	 // flag.
	 if(host.getStatusReason() == null  || hostStatus == null) {
		 status.setType(StatusType.unknown.name());
		 status.setReason(MsgKey.UNKNOWN.localize());
		 status.setDetails(MsgKey.HOSTSYSTEM_STATUS_REASON_UNKNOWN.localize());
		 hostFullDetail.setStatus(status);
		 } else {
			 // The skipped flag takes precedence over whatever the monitor status says.
			 if(host.isSkipped()) {
				 	  status.setType(StatusType.unknown.name());
					  status.setReason(MsgKey.UNKNOWN.localize());
					  status.setDetails(MsgKey.HOSTSYSTEM_STATUS_REASON_SKIPPED.localize());
					  hostFullDetail.setStatus(status);
			 } else if(hostStatus.equalsIgnoreCase("unknown")) {
			  	  status.setType(StatusType.unknown.name());
				  status.setReason(MsgKey.UNKNOWN.localize());
				  status.setDetails(MsgKey.HOSTSYSTEM_STATUS_REASON_UNKNOWN.localize());
				  hostFullDetail.setStatus(status);
				  } else if(hostStatus.equalsIgnoreCase("reboot")) {
					  // "reboot" in any letter case maps to alert, with a reboot-pending reason.
					  status.setType(StatusType.alert.name());
					  status.setReason(MsgKey.REBOOTPENDING.localize());
					  status.setDetails(MsgKey.HOSTSYSTEM_STATUS_REASON_REBOOT.localize());
					  hostFullDetail.setStatus(status);
				 	  } else if(hostStatus.equalsIgnoreCase("yes") || hostStatus.equalsIgnoreCase("green")) {
				 		  // Both "yes" and "green" count as normal. For example, "GREEN" with a
				 		  // status reason present and the host not skipped ends here.
				 		  status.setType(StatusType.normal.name());
						  status.setReason(MsgKey.NORMAL.localize());
						  status.setDetails(MsgKey.HOSTSYSTEM_STATUS_REASON_NORMAL.localize());
						  hostFullDetail.setStatus(status);
						  }else if(hostStatus.equalsIgnoreCase("updating")) {
							  // Updating keeps the unknown type but gets its own reason and
							  // details.
							  status.setType(StatusType.unknown.name());
							  status.setReason(MsgKey.UPDATING.localize());
							  status.setDetails(MsgKey.HOSTSYSTEM_STATUS_REASON_UPDATING.localize());
							  hostFullDetail.setStatus(status); 
						  } else {
			     // Any other value, including an empty monitor status, is reported as an alert.
			     status.setType(StatusType.alert.name());
				 status.setReason(MsgKey.ALERT.localize());
				 status.setDetails(MsgKey.HOSTSYSTEM_STATUS_REASON_ALERT.localize());
				 hostFullDetail.setStatus(status); }
		 }
	    
	return hostFullDetail;
}
}
