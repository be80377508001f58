/*
 * Holds the details of one NFS export, with its volume and aggregate figures, as a plain data
 * holder for JAXB and Jackson. Callers fill it through the setters and the REST layer serializes
 * it; nothing here derives, checks or relates any value. Field annotations give the wire names.
 * With FIELD access and NON_NULL, any null field is left out of both XML and JSON.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NFSDetailsResponse {

	/**
	 * name and state carry no annotation, so they keep their Java names as keys, and Jackson finds
	 * state through getState.
	 */
	private String name;
	private State state;
	/**
	 * Stored under the Java name qtreeactualpath but published as nfsPathName, so searching the
	 * code for the wire name will not find the field.
	 */
	@XmlElement(name="nfsPathName")
	@JsonProperty(value = "nfsPathName")
	private String qtreeactualpath;
	/**
	 * Published as fileSystemSecurity. The string is passed through with no check on what it
	 * holds.
	 */
	@XmlElement(name="fileSystemSecurity")
	@JsonProperty(value = "fileSystemSecurity")
	private String qtreesecurity;
	/**
	 * In XML each host list becomes a wrapper element holding one child per entry; two hosts, for
	 * example, give readOnlyHosts with two readOnlyHost children. In JSON it is a plain array
	 * under the wrapper name. A null list is left out of both, while an empty list still appears
	 * as an empty wrapper element and an empty JSON array.
	 */
	@XmlElementWrapper(name="readOnlyHosts")
	@XmlElement(name="readOnlyHost")
	@JsonProperty(value = "readOnlyHosts")
	private List<String> readonlyhosts;
	@XmlElementWrapper(name="readWriteHosts")
	@XmlElement(name="readWriteHost")
	@JsonProperty(value = "readWriteHosts")
	private List<String> readwritehosts;
	@XmlElementWrapper(name="rootAccessHosts")
	@XmlElement(name="rootAccessHost")
	@JsonProperty(value = "rootAccessHosts")
	private List<String> rootaccesshosts;
	/**
	 * Kept as a plain string; nothing here checks its form.
	 */
	@XmlElement(name="anonymousUser")
	@JsonProperty(value = "anonymousUser")
	private String anonymoususer;
	/**
	 * Volume sizes are stored as given. volusage is not computed from volused and volcapacity in
	 * this class.
	 */
	@XmlElement(name="volUsed")
	@JsonProperty(value = "volUsed")
	private Long volused;
	@XmlElement(name="volFree")
	@JsonProperty(value = "volFree")
	private Long volfree;
	@XmlElement(name="volCapacity")
	@JsonProperty(value = "volCapacity")
	private Long volcapacity;
	@XmlElement(name="volUsage")
	@JsonProperty(value = "volUsage")
	private Integer volusage;
	@XmlElement(name="volName")
	@JsonProperty(value = "volName")
	private String volname;
	@XmlElement(name="volType")
	@JsonProperty(value = "volType")
	private String voltype;
	@XmlElement(name="volReserve")
	@JsonProperty(value = "volReserve")
	private String volreserve;
	@XmlElement(name="volGuarantee")
	@JsonProperty(value = "volGuarantee")
	private String volguarantee;
	/**
	 * The key is spelled volAutogrowEnabled here, while LunDetailsResponse uses
	 * volAutoGrowEnabled, so clients reading both responses see two spellings.
	 */
	@XmlElement(name="volAutogrowEnabled")
	@JsonProperty(value = "volAutogrowEnabled")
	private Boolean volautogrowenabled;
	@XmlElement(name="volAutoGrowinc")
	@JsonProperty(value = "volAutoGrowinc")
	private Long volautogrowinc;
	@XmlElement(name="volAutoGrowmax")
	@JsonProperty(value = "volAutoGrowmax")
	private Long volautogrowmax;
	@XmlElement(name="volSnapAutoDeleteState")
	@JsonProperty(value = "volSnapAutoDeleteState")
	private String volsnapautodeletestate;
	@XmlElement(name="volFractionalReserve")
	@JsonProperty(value = "volFractionalReserve")
	private String volfractionalreserve;
	@XmlElement(name="volAggregate")
	@JsonProperty(value = "volAggregate")
	private String volaggregate;
	/**
	 * aggrstatus is a plain string, unlike the State type used for state.
	 */
	@XmlElement(name="aggrStatus")
	@JsonProperty(value = "aggrStatus")
	private String aggrstatus;	
	@XmlElement(name="aggrSize")
	@JsonProperty(value = "aggrSize")
	private Long aggrsize;
	@XmlElement(name="aggrUsed")
	@JsonProperty(value = "aggrUsed")
	private Long aggrused;
	@XmlElement(name="aggrFree")
	@JsonProperty(value = "aggrFree")
	private Long aggrfree;
	@XmlElement(name="aggrUsage")
	@JsonProperty(value = "aggrUsage")
	private Integer aggrusage;
	@XmlElement(name="vmfsPath")
	@JsonProperty(value = "vmfsPath")
	private String vmfspath;
	
	
	/**
	 * The accessors read or replace the field without checks. Jackson pairs each accessor with its
	 * field by name, so the field annotations rename the JSON keys.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getQtreeactualpath() {
		return qtreeactualpath;
	}
	public void setQtreeactualpath(String qtreeactualpath) {
		this.qtreeactualpath = qtreeactualpath;
	}
	public String getQtreesecurity() {
		return qtreesecurity;
	}
	public void setQtreesecurity(String qtreesecurity) {
		this.qtreesecurity = qtreesecurity;
	}
	public List<String> getReadonlyhosts() {
		return readonlyhosts;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up when this
	 * object is serialized.
	 */
	public void setReadonlyhosts(List<String> readonlyhosts) {
		this.readonlyhosts = readonlyhosts;
	}
	public List<String> getReadwritehosts() {
		return readwritehosts;
	}
	public void setReadwritehosts(List<String> readwritehosts) {
		this.readwritehosts = readwritehosts;
	}
	public List<String> getRootaccesshosts() {
		return rootaccesshosts;
	}
	public void setRootaccesshosts(List<String> rootaccesshosts) {
		this.rootaccesshosts = rootaccesshosts;
	}
	public String getAnonymoususer() {
		return anonymoususer;
	}
	public void setAnonymoususer(String anonymoususer) {
		this.anonymoususer = anonymoususer;
	}
	public Long getVolused() {
		return volused;
	}
	public void setVolused(Long volused) {
		this.volused = volused;
	}
	public Long getVolfree() {
		return volfree;
	}
	public void setVolfree(Long volfree) {
		this.volfree = volfree;
	}
	public Long getVolcapacity() {
		return volcapacity;
	}
	public void setVolcapacity(Long volcapacity) {
		this.volcapacity = volcapacity;
	}
	public Integer getVolusage() {
		return volusage;
	}
	public void setVolusage(Integer volusage) {
		this.volusage = volusage;
	}
	public String getVolname() {
		return volname;
	}
	public void setVolname(String volname) {
		this.volname = volname;
	}
	public String getVoltype() {
		return voltype;
	}
	public void setVoltype(String voltype) {
		this.voltype = voltype;
	}
	public String getVolreserve() {
		return volreserve;
	}
	public void setVolreserve(String volreserve) {
		this.volreserve = volreserve;
	}
	public String getVolguarantee() {
		return volguarantee;
	}
	public void setVolguarantee(String volguarantee) {
		this.volguarantee = volguarantee;
	}
	public Boolean getVolautogrowenabled() {
		return volautogrowenabled;
	}
	public void setVolautogrowenabled(Boolean volautogrowenabled) {
		this.volautogrowenabled = volautogrowenabled;
	}
	public Long getVolautogrowinc() {
		return volautogrowinc;
	}
	public void setVolautogrowinc(Long volautogrowinc) {
		this.volautogrowinc = volautogrowinc;
	}
	public Long getVolautogrowmax() {
		return volautogrowmax;
	}
	public void setVolautogrowmax(Long volautogrowmax) {
		this.volautogrowmax = volautogrowmax;
	}
	public String getVolsnapautodeletestate() {
		return volsnapautodeletestate;
	}
	public void setVolsnapautodeletestate(String volsnapautodeletestate) {
		this.volsnapautodeletestate = volsnapautodeletestate;
	}
	public String getVolfractionalreserve() {
		return volfractionalreserve;
	}
	public void setVolfractionalreserve(String volfractionalreserve) {
		this.volfractionalreserve = volfractionalreserve;
	}
	public String getVolaggregate() {
		return volaggregate;
	}
	public void setVolaggregate(String volaggregate) {
		this.volaggregate = volaggregate;
	}
	public String getAggrstatus() {
		return aggrstatus;
	}
	public void setAggrstatus(String aggrstatus) {
		this.aggrstatus = aggrstatus;
	}
	public Long getAggrsize() {
		return aggrsize;
	}
	public void setAggrsize(Long aggrsize) {
		this.aggrsize = aggrsize;
	}
	public Long getAggrused() {
		return aggrused;
	}
	public void setAggrused(Long aggrused) {
		this.aggrused = aggrused;
	}
	public Long getAggrfree() {
		return aggrfree;
	}
	public void setAggrfree(Long aggrfree) {
		this.aggrfree = aggrfree;
	}
	public Integer getAggrusage() {
		return aggrusage;
	}
	public void setAggrusage(Integer aggrusage) {
		this.aggrusage = aggrusage;
	}
	public String getVmfspath() {
		return vmfspath;
	}
	public void setVmfspath(String vmfspath) {
		this.vmfspath = vmfspath;
	}
	/**
	 * The state accessors sit at the end but behave like the rest.
	 */
	public State getState() {
		return state;
	}
	public void setState(State state) {
		this.state = state;
	}
	
	
	
}
