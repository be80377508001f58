/*
 * A large mutable record that gathers, for one datastore, fields about the storage system, a LUN
 * with its igroup and initiators, the datastore, its volume including autogrow and snapshot
 * settings, and the aggr group. Every field is a boxed type, String, list or object reference, so
 * null means not set. The accessors only store and return values, without checking or deriving
 * any. Nothing keeps the related size fields consistent with each other; whatever fills the object
 * is responsible for that. No equals, hashCode or toString is declared here.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

/**
 * This class represents the model for storing san details for the given
 * datastore
 */
public class SanDetails extends ModelObject {
    /**
     * Serialization version id; it has the same value as NasDetailsHeader's, which Java allows
     * because the id is checked per class.
     */
    private static final long serialVersionUID = 6229947264299210156L;
    private String name;
    private String partner;
    private String clusterparent;
    /**
     * status and storagestatus are Boolean, so each can be true, false or null; unboxing a null
     * into a boolean throws NullPointerException.
     */
    private Boolean status;
    /**
     * The usage fields (lunusage, datastoreusage, volusage, aggrusage) are Integer while the
     * matching size fields are Long; no method here computes a usage from the sizes.
     */
    private Integer lunusage;
    private Long lunused;
    private Long lunfree;
    /**
     * luncapacity, lunused and lunfree are set independently: setting capacity to 100 and used to
     * 40 leaves lunfree null, not 60, until a caller sets it.
     */
    private Long luncapacity;
    private Boolean srenabled;
    private Boolean thinprov;
    private String ipaddress;
    private Long storagecapacity;
    private String lunpath;
    private String serial;
    private Boolean storagestatus;
    private String luntype;
    private String protocol;
    /**
     * igroupname, igrouptype and portsetname are plain Strings with no link to the initiators list
     * beyond being held in the same record.
     */
    private String igroupname;
    private String igrouptype;
    private String portsetname;
    /**
     * Holds the caller's list reference; setInitiators does not copy, so edits to the passed list
     * are visible through getInitiators.
     */
    private List<String> initiators;
    private Integer lunid;
    /**
     * aluacapable is a String while multistatealua is a Boolean, so the two are set and read with
     * different types.
     */
    private String aluacapable;
    private Boolean multistatealua;
    private String datastore;
    /**
     * Datastore capacity, used and free follow the same pattern as the LUN sizes: three
     * independent Long values with no check that used plus free equals capacity.
     */
    private Long datastorecapacity;
    private Long datastoreused;
    private Long datastorefree;
    private Integer datastoreusage;
    private String durablename;
    private Long volused;
    private Long volfree;
    private Long volcapacity;
    private Integer volusage;
    /**
     * A reference to a DedupeData object, stored and returned as is.
     */
    private DedupeData dedupeData;
    private String volname;
    private String volstatus;
    private String voltype;
    private String volreserve;
    private String volguarantee;
    private String volaggregate;
    /**
     * The autogrow flag, increment and max are separate values; nothing ties the increment or max
     * to whether autogrow is enabled.
     */
    private Boolean volautogrowenabled;
    private Long volautogrowinc;
    private Long volautogrowmax;
    private String volsnapautodeletestate;
    private String volsnapautodeletetrigger;
    /**
     * volsnapblocksreserved and volsnapreserveusedactual are Long, but the reserve and guarantee
     * settings around them are Strings kept as text.
     */
    private Long volsnapblocksreserved;
    private Long volsnapreserveusedactual;
    private String volfractionalreserve;
    private String aggrstatus;
    /**
     * aggrsize, aggrused and aggrfree are again independent Longs, separate from the volume sizes
     * above.
     */
    private Long aggrsize;
    private Long aggrused;
    private Long aggrfree;
    private Integer aggrusage;
    /**
     * Stored as a String with no format check.
     */
    private String moref;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getClusterparent() {
        return clusterparent;
    }

    public void setClusterparent(String clusterparent) {
        this.clusterparent = clusterparent;
    }

    /**
     * Returns the Boolean itself, so writing if (getStatus()) on an unset value throws
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getLunusage() {
        return lunusage;
    }

    public void setLunusage(Integer lunusage) {
        this.lunusage = lunusage;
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

    public Boolean getSrenabled() {
        return srenabled;
    }

    public void setSrenabled(Boolean srenabled) {
        this.srenabled = srenabled;
    }

    public Boolean getThinprov() {
        return thinprov;
    }

    public void setThinprov(Boolean thinprov) {
        this.thinprov = thinprov;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public Long getStoragecapacity() {
        return storagecapacity;
    }

    /**
     * Stores a Long that may be null; storagecapacity is kept apart from the LUN, datastore and
     * volume capacities and is not summed from them.
     */
    public void setStoragecapacity(Long storagecapacity) {
        this.storagecapacity = storagecapacity;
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

    public Boolean getStoragestatus() {
        return storagestatus;
    }

    public void setStoragestatus(Boolean storagestatus) {
        this.storagestatus = storagestatus;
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

    public List<String> getInitiators() {
        return initiators;
    }

    public void setInitiators(List<String> initiators) {
        this.initiators = initiators;
    }

    public Integer getLunid() {
        return lunid;
    }

    /**
     * Accepts null or any Integer; no uniqueness or range is enforced for the lunid.
     */
    public void setLunid(Integer lunid) {
        this.lunid = lunid;
    }

    public String getAluacapable() {
        return aluacapable;
    }

    public void setAluacapable(String aluacapable) {
        this.aluacapable = aluacapable;
    }

    public Boolean getMultistatealua() {
        return multistatealua;
    }

    public void setMultistatealua(Boolean multistatealua) {
        this.multistatealua = multistatealua;
    }
    
    public String getDatastore() {
        return datastore;
    }

    public void setDatastore(String datastore) {
        this.datastore = datastore;
    }

    public Long getDatastorecapacity() {
        return datastorecapacity;
    }

    public void setDatastorecapacity(Long datastorecapacity) {
        this.datastorecapacity = datastorecapacity;
    }

    public Long getDatastoreused() {
        return datastoreused;
    }

    public void setDatastoreused(Long datastoreused) {
        this.datastoreused = datastoreused;
    }

    public Long getDatastorefree() {
        return datastorefree;
    }

    public void setDatastorefree(Long datastorefree) {
        this.datastorefree = datastorefree;
    }

    public Integer getDatastoreusage() {
        return datastoreusage;
    }

    /**
     * Any Integer, including null or a negative value, is accepted as is.
     */
    public void setDatastoreusage(Integer datastoreusage) {
        this.datastoreusage = datastoreusage;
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

    /**
     * Overwrites only volcapacity; volused, volfree and volusage keep their earlier values and may
     * no longer match it.
     */
    public void setVolcapacity(Long volcapacity) {
        this.volcapacity = volcapacity;
    }

    public Integer getVolusage() {
        return volusage;
    }

    public void setVolusage(Integer volusage) {
        this.volusage = volusage;
    }

    /**
     * Returns the same object that was set, so changes made through it alter this record's dedupe
     * data.
     */
    public DedupeData getDedupeData() {
        return dedupeData;
    }

    public void setDedupeData(DedupeData dedupeData) {
        this.dedupeData = dedupeData;
    }

    public String getVolname() {
        return volname;
    }

    public void setVolname(String volname) {
        this.volname = volname;
    }

    public String getVolstatus() {
        return volstatus;
    }

    public void setVolstatus(String volstatus) {
        this.volstatus = volstatus;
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

    public String getVolaggregate() {
        return volaggregate;
    }

    public void setVolaggregate(String volaggregate) {
        this.volaggregate = volaggregate;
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

    /**
     * Stored as given; a zero or negative increment is not rejected here.
     */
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

    public String getVolsnapautodeletetrigger() {
        return volsnapautodeletetrigger;
    }

    public void setVolsnapautodeletetrigger(String volsnapautodeletetrigger) {
        this.volsnapautodeletetrigger = volsnapautodeletetrigger;
    }

    public Long getVolsnapblocksreserved() {
        return volsnapblocksreserved;
    }

    public void setVolsnapblocksreserved(Long volsnapblocksreserved) {
        this.volsnapblocksreserved = volsnapblocksreserved;
    }

    public Long getVolsnapreserveusedactual() {
        return volsnapreserveusedactual;
    }

    public void setVolsnapreserveusedactual(Long volsnapreserveusedactual) {
        this.volsnapreserveusedactual = volsnapreserveusedactual;
    }

    public String getVolfractionalreserve() {
        return volfractionalreserve;
    }

    /**
     * Kept as text, so a numeric reserve value has to be parsed by the reader.
     */
    public void setVolfractionalreserve(String volfractionalreserve) {
        this.volfractionalreserve = volfractionalreserve;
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

    /**
     * Like the other usage setters, stores the caller's Integer without recomputing it from
     * aggrused and aggrsize.
     */
    public void setAggrusage(Integer aggrusage) {
        this.aggrusage = aggrusage;
    }

    public String getMoref() {
        return moref;
    }

    /**
     * Like every setter here, overwrites the field without checking or returning the previous
     * value.
     */
    public void setMoref(String moref) {
        this.moref = moref;
    }
}
