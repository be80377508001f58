/*
 * Carries the details of one LUN, with its volume and aggregate figures, as a plain data holder
 * that JAXB and Jackson turn into XML or JSON. Code elsewhere fills it through the setters and the
 * REST layer serializes it; nothing here computes, checks or links values. Most wire names come
 * from the field annotations, so the Java names and the XML or JSON keys differ for most fields.
 * No field has a default, so a fresh object serializes to an empty element or an empty JSON
 * object.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LunDetailsResponse {

        /**
         * Has no rename annotation, so it appears as name in both XML and JSON.
         */
        private String name;
        /**
         * Jackson joins this field with getLunStatus and setLunStatus under one property, so the
         * rename to status applies to both reading and writing JSON. The Java name lunStatus still
         * shows in toString.
         */
        @XmlElement(name="status")
        @JsonProperty(value = "status")
    	private State lunStatus;
        /**
         * Boolean rather than boolean, so an unset value stays null and is dropped from the output
         * instead of reading as false.
         */
        @XmlElement(name="spaceReserveEnabled")
        @JsonProperty(value = "spaceReserveEnabled")
        private Boolean srenabled;
        @XmlElement(name="lunPath")
        @JsonProperty(value = "lunPath")
        private String lunpath;
        @XmlElement(name="serialNumber")
        @JsonProperty(value = "serialNumber")
        private String serial;
        /**
         * The size fields are stored exactly as given. Nothing here checks that used plus free
         * matches capacity or fixes a unit, so callers must agree on both.
         */
        @XmlElement(name="lunUsed")
        @JsonProperty(value = "lunUsed")
        private Long lunused;
        @XmlElement(name="lunFree")
        @JsonProperty(value = "lunFree")
        private Long lunfree;
        @XmlElement(name="lunCapacity")
        @JsonProperty(value = "lunCapacity")
        private Long luncapacity;
        @XmlElement(name="lunType")
        @JsonProperty(value = "lunType")
        private String luntype;
        /**
         * Like name and volState, protocol has no annotation and keeps its Java name as its XML
         * and JSON key.
         */
        private String protocol;
        @XmlElement(name="iGroupName")
        @JsonProperty(value = "iGroupName")
        private String igroupname;
        @XmlElement(name="iGroupType")
        @JsonProperty(value = "iGroupType")
        private String igrouptype;
        @XmlElement(name="portSetName")
        @JsonProperty(value = "portSetName")
        private String portsetname;
        /**
         * Integer rather than int, so a missing ID is omitted instead of being sent as 0.
         */
        @XmlElement(name="lunId")
        @JsonProperty(value = "lunId")
        private Integer lunid;
        @XmlElement(name="aluaCapable")
        @JsonProperty(value = "aluaCapable")
        private String aluacapable;
        @XmlElement(name="durableName")
        @JsonProperty(value = "durableName")
        private String durablename;
        /**
         * The vol fields are stored as given. volusage is not derived from volused and volcapacity
         * anywhere in this class.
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
        /**
         * Carries no annotation, so with field access JAXB writes it as volState, and Jackson
         * takes the same name from getVolState.
         */
        private State volState;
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
         * The key here is volAutoGrowEnabled with a capital G, while NFSDetailsResponse spells its
         * key volAutogrowEnabled. Code that reads both responses must use each spelling.
         */
        @XmlElement(name="volAutoGrowEnabled")
        @JsonProperty(value = "volAutoGrowEnabled")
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
         * Aggregate figures are only stored, never computed. This class has no aggrstatus field,
         * which NFSDetailsResponse does carry.
         */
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
        
		/**
		 * The accessors read or replace the field with no checks, so setting null removes that key
		 * from the JSON on the next serialization. Jackson matches each accessor pair to its field
		 * by the lower-cased name after get or set, which is why the field annotations still
		 * rename the JSON keys.
		 */
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Boolean getSrenabled() {
			return srenabled;
		}
		public void setSrenabled(Boolean srenabled) {
			this.srenabled = srenabled;
		}
		public String getLunpath() {
			return lunpath;
		}
		public void setLunpath(String lunpath) {
			this.lunpath = lunpath;
		}
		public String getSerial() {
			return serial;
		}
		public void setSerial(String serial) {
			this.serial = serial;
		}
		public Long getLunused() {
			return lunused;
		}
		public void setLunused(Long lunused) {
			this.lunused = lunused;
		}
		public Long getLunfree() {
			return lunfree;
		}
		public void setLunfree(Long lunfree) {
			this.lunfree = lunfree;
		}
		public Long getLuncapacity() {
			return luncapacity;
		}
		public void setLuncapacity(Long luncapacity) {
			this.luncapacity = luncapacity;
		}
		public String getLuntype() {
			return luntype;
		}
		public void setLuntype(String luntype) {
			this.luntype = luntype;
		}
		public String getProtocol() {
			return protocol;
		}
		public void setProtocol(String protocol) {
			this.protocol = protocol;
		}
		public String getIgroupname() {
			return igroupname;
		}
		public void setIgroupname(String igroupname) {
			this.igroupname = igroupname;
		}
		public String getIgrouptype() {
			return igrouptype;
		}
		public void setIgrouptype(String igrouptype) {
			this.igrouptype = igrouptype;
		}
		public String getPortsetname() {
			return portsetname;
		}
		public void setPortsetname(String portsetname) {
			this.portsetname = portsetname;
		}
		public Integer getLunid() {
			return lunid;
		}
		public void setLunid(Integer lunid) {
			this.lunid = lunid;
		}
		public String getAluacapable() {
			return aluacapable;
		}
		public void setAluacapable(String aluacapable) {
			this.aluacapable = aluacapable;
		}
		public String getDurablename() {
			return durablename;
		}
		public void setDurablename(String durablename) {
			this.durablename = durablename;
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
		/**
		 * These State accessors sit apart from the rest but act the same way: the value is stored
		 * by reference with no check.
		 */
		public State getVolState() {
			return volState;
		}
		public void setVolState(State volState) {
			this.volState = volState;
		}
		public State getLunStatus() {
			return lunStatus;
		}
		public void setLunStatus(State lunStatus) {
			this.lunStatus = lunStatus;
		}
		/**
		 * Lists every field in declaration order under its Java name, not its wire name. Log lines
		 * therefore read lunStatus and srenabled where the JSON says status and
		 * spaceReserveEnabled, and unset fields print as null. A new field must be added here by
		 * hand to show up.
		 */
		@Override
		public String toString() {
			return "LunDetailsResponse [name=" + name + ", lunStatus=" + lunStatus + ", srenabled=" + srenabled
					+ ", lunpath=" + lunpath + ", serial=" + serial + ", lunused=" + lunused + ", lunfree=" + lunfree
					+ ", luncapacity=" + luncapacity + ", luntype=" + luntype + ", protocol=" + protocol
					+ ", igroupname=" + igroupname + ", igrouptype=" + igrouptype + ", portsetname=" + portsetname
					+ ", lunid=" + lunid + ", aluacapable=" + aluacapable + ", durablename=" + durablename
					+ ", volused=" + volused + ", volfree=" + volfree + ", volcapacity=" + volcapacity + ", volusage="
					+ volusage + ", volname=" + volname + ", volState=" + volState + ", voltype=" + voltype
					+ ", volreserve=" + volreserve + ", volguarantee=" + volguarantee + ", volautogrowenabled="
					+ volautogrowenabled + ", volautogrowinc=" + volautogrowinc + ", volautogrowmax=" + volautogrowmax
					+ ", volsnapautodeletestate=" + volsnapautodeletestate + ", volfractionalreserve="
					+ volfractionalreserve + ", volaggregate=" + volaggregate + ", aggrsize=" + aggrsize + ", aggrused="
					+ aggrused + ", aggrfree=" + aggrfree + ", aggrusage=" + aggrusage + "]";
		}
        
}
