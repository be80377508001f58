package com.soltevo.nvpf.wsapi.v1.model.storagesystem;

import com.soltevo.nvpf.api.model.storagesystem.DedupeData;

import java.util.List;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.storagesystem.SanDetails},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class SanDetails {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** partner */
    private String partner;

    /** clusterparent */
    private String clusterparent;

    /** status */
    private Boolean status;

    /** lunusage */
    private Integer lunusage;

    /** lunused */
    private Long lunused;

    /** lunfree */
    private Long lunfree;

    /** luncapacity */
    private Long luncapacity;

    /** srenabled */
    private Boolean srenabled;

    /** thinprov */
    private Boolean thinprov;

    /** ipaddress */
    private String ipaddress;

    /** storagecapacity */
    private Long storagecapacity;

    /** lunpath */
    private String lunpath;

    /** serial */
    private String serial;

    /** storagestatus */
    private Boolean storagestatus;

    /** luntype */
    private String luntype;

    /** protocol */
    private String protocol;

    /** igroupname */
    private String igroupname;

    /** igrouptype */
    private String igrouptype;

    /** portsetname */
    private String portsetname;

    /** initiators */
    private List<String> initiators;

    /** lunid */
    private Integer lunid;

    /** aluacapable */
    private String aluacapable;

    /** multistatealua */
    private Boolean multistatealua;

    /** datastore */
    private String datastore;

    /** datastorecapacity */
    private Long datastorecapacity;

    /** datastoreused */
    private Long datastoreused;

    /** datastorefree */
    private Long datastorefree;

    /** datastoreusage */
    private Integer datastoreusage;

    /** durablename */
    private String durablename;

    /** volused */
    private Long volused;

    /** volfree */
    private Long volfree;

    /** volcapacity */
    private Long volcapacity;

    /** volusage */
    private Integer volusage;

    /** dedupeData */
    private DedupeData dedupeData;

    /** volname */
    private String volname;

    /** volstatus */
    private String volstatus;

    /** voltype */
    private String voltype;

    /** volreserve */
    private String volreserve;

    /** volguarantee */
    private String volguarantee;

    /** volaggregate */
    private String volaggregate;

    /** volautogrowenabled */
    private Boolean volautogrowenabled;

    /** volautogrowinc */
    private Long volautogrowinc;

    /** volautogrowmax */
    private Long volautogrowmax;

    /** volsnapautodeletestate */
    private String volsnapautodeletestate;

    /** volsnapautodeletetrigger */
    private String volsnapautodeletetrigger;

    /** volsnapblocksreserved */
    private Long volsnapblocksreserved;

    /** volsnapreserveusedactual */
    private Long volsnapreserveusedactual;

    /** volfractionalreserve */
    private String volfractionalreserve;

    /** aggrstatus */
    private String aggrstatus;

    /** aggrsize */
    private Long aggrsize;

    /** aggrused */
    private Long aggrused;

    /** aggrfree */
    private Long aggrfree;

    /** aggrusage */
    private Integer aggrusage;

    /** moref */
    private String moref;

    /**
     * @return the id
     */
    public String getId() {
        // Every field is a wrapper or reference type, so an unset property stays null. Null then
        // passes through a Dozer copy as null rather than becoming a default value.
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        // Dozer pairs properties by getter and setter names. Renaming a pair here without renaming
        // the matching property on the api SanDetails stops that value from being copied, and
        // nothing here reports it.
        this.id = id;
    }

    /**
     * @return the vcenterServerUuid
     */
    public String getVcenterServerUuid() {
        return vcenterServerUuid;
    }

    /**
     * @param vcenterServerUuid the vcenterServerUuid to set
     */
    public void setVcenterServerUuid(String vcenterServerUuid) {
        // Stored verbatim. An empty string and null are kept as different values.
        this.vcenterServerUuid = vcenterServerUuid;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the partner
     */
    public String getPartner() {
        return partner;
    }

    /**
     * @param partner the partner to set
     */
    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * @return the clusterparent
     */
    public String getClusterparent() {
        return clusterparent;
    }

    /**
     * @param clusterparent the clusterparent to set
     */
    public void setClusterparent(String clusterparent) {
        this.clusterparent = clusterparent;
    }

    /**
     * @return the status
     */
    public Boolean getStatus() {
        // Unboxing this into a primitive boolean throws a NullPointerException when the flag was
        // never set, so check for null first.
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Boolean status) {
        // Any value is accepted without checks, including null. Null means the flag was not set,
        // which is different from false.
        this.status = status;
    }

    /**
     * @return the lunusage
     */
    public Integer getLunusage() {
        // The usage fields (lunusage, datastoreusage, volusage, aggrusage) are Integer, while the
        // size fields beside them are Long. Changing one side's type alters what a name-based copy
        // has to convert.
        return lunusage;
    }

    /**
     * @param lunusage the lunusage to set
     */
    public void setLunusage(Integer lunusage) {
        // No range check is done here, so negative or out-of-range values are stored as given.
        this.lunusage = lunusage;
    }

    /**
     * @return the lunused
     */
    public Long getLunused() {
        return lunused;
    }

    /**
     * @param lunused the lunused to set
     */
    public void setLunused(Long lunused) {
        // Used, free and capacity are stored separately and nothing here keeps them consistent.
        // For example, 30 used plus 70 free does not have to equal the capacity that was set.
        this.lunused = lunused;
    }

    /**
     * @return the lunfree
     */
    public Long getLunfree() {
        return lunfree;
    }

    /**
     * @param lunfree the lunfree to set
     */
    public void setLunfree(Long lunfree) {
        this.lunfree = lunfree;
    }

    /**
     * @return the luncapacity
     */
    public Long getLuncapacity() {
        return luncapacity;
    }

    /**
     * @param luncapacity the luncapacity to set
     */
    public void setLuncapacity(Long luncapacity) {
        // Long allows values beyond the int range. Narrowing this type would overflow large values
        // instead of failing.
        this.luncapacity = luncapacity;
    }

    /**
     * @return the srenabled
     */
    public Boolean getSrenabled() {
        return srenabled;
    }

    /**
     * @param srenabled the srenabled to set
     */
    public void setSrenabled(Boolean srenabled) {
        this.srenabled = srenabled;
    }

    /**
     * @return the thinprov
     */
    public Boolean getThinprov() {
        return thinprov;
    }

    /**
     * @param thinprov the thinprov to set
     */
    public void setThinprov(Boolean thinprov) {
        this.thinprov = thinprov;
    }

    /**
     * @return the ipaddress
     */
    public String getIpaddress() {
        return ipaddress;
    }

    /**
     * @param ipaddress the ipaddress to set
     */
    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    /**
     * @return the storagecapacity
     */
    public Long getStoragecapacity() {
        return storagecapacity;
    }

    /**
     * @param storagecapacity the storagecapacity to set
     */
    public void setStoragecapacity(Long storagecapacity) {
        this.storagecapacity = storagecapacity;
    }

    /**
     * @return the lunpath
     */
    public String getLunpath() {
        return lunpath;
    }

    /**
     * @param lunpath the lunpath to set
     */
    public void setLunpath(String lunpath) {
        this.lunpath = lunpath;
    }

    /**
     * @return the serial
     */
    public String getSerial() {
        return serial;
    }

    /**
     * @param serial the serial to set
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * @return the storagestatus
     */
    public Boolean getStoragestatus() {
        return storagestatus;
    }

    /**
     * @param storagestatus the storagestatus to set
     */
    public void setStoragestatus(Boolean storagestatus) {
        this.storagestatus = storagestatus;
    }

    /**
     * @return the luntype
     */
    public String getLuntype() {
        return luntype;
    }

    /**
     * @param luntype the luntype to set
     */
    public void setLuntype(String luntype) {
        this.luntype = luntype;
    }

    /**
     * @return the protocol
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @param protocol the protocol to set
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @return the igroupname
     */
    public String getIgroupname() {
        return igroupname;
    }

    /**
     * @param igroupname the igroupname to set
     */
    public void setIgroupname(String igroupname) {
        this.igroupname = igroupname;
    }

    /**
     * @return the igrouptype
     */
    public String getIgrouptype() {
        return igrouptype;
    }

    /**
     * @param igrouptype the igrouptype to set
     */
    public void setIgrouptype(String igrouptype) {
        this.igrouptype = igrouptype;
    }

    /**
     * @return the portsetname
     */
    public String getPortsetname() {
        return portsetname;
    }

    /**
     * @param portsetname the portsetname to set
     */
    public void setPortsetname(String portsetname) {
        this.portsetname = portsetname;
    }

    /**
     * @return the initiators
     */
    public List<String> getInitiators() {
        // Returns the stored list itself, so a caller that adds or removes entries changes this
        // object's state. The result is null when nothing was set.
        return initiators;
    }

    /**
     * @param initiators the initiators to set
     */
    public void setInitiators(List<String> initiators) {
        // The list passed in is stored as is, not copied, so later changes the caller makes to
        // that list show up here too. A null argument leaves initiators null rather than empty,
        // and duplicates are kept.
        this.initiators = initiators;
    }

    /**
     * @return the lunid
     */
    public Integer getLunid() {
        return lunid;
    }

    /**
     * @param lunid the lunid to set
     */
    public void setLunid(Integer lunid) {
        // lunid is an Integer, so null (not set) and 0 are distinct values.
        this.lunid = lunid;
    }

    /**
     * @return the aluacapable
     */
    public String getAluacapable() {
        return aluacapable;
    }

    /**
     * @param aluacapable the aluacapable to set
     */
    public void setAluacapable(String aluacapable) {
        // aluacapable is a String while multistatealua is a Boolean. A copy by name needs both
        // sides of each pair to keep compatible types.
        this.aluacapable = aluacapable;
    }

    /**
     * @return the multistatealua
     */
    public Boolean getMultistatealua() {
        return multistatealua;
    }

    /**
     * @param multistatealua the multistatealua to set
     */
    public void setMultistatealua(Boolean multistatealua) {
        this.multistatealua = multistatealua;
    }

    /**
     * @return the datastore
     */
    public String getDatastore() {
        return datastore;
    }

    /**
     * @param datastore the datastore to set
     */
    public void setDatastore(String datastore) {
        this.datastore = datastore;
    }

    /**
     * @return the datastorecapacity
     */
    public Long getDatastorecapacity() {
        return datastorecapacity;
    }

    /**
     * @param datastorecapacity the datastorecapacity to set
     */
    public void setDatastorecapacity(Long datastorecapacity) {
        // The datastore figures are independent fields. This setter does not update datastorefree,
        // datastoreused or datastoreusage.
        this.datastorecapacity = datastorecapacity;
    }

    /**
     * @return the datastoreused
     */
    public Long getDatastoreused() {
        return datastoreused;
    }

    /**
     * @param datastoreused the datastoreused to set
     */
    public void setDatastoreused(Long datastoreused) {
        this.datastoreused = datastoreused;
    }

    /**
     * @return the datastorefree
     */
    public Long getDatastorefree() {
        return datastorefree;
    }

    /**
     * @param datastorefree the datastorefree to set
     */
    public void setDatastorefree(Long datastorefree) {
        this.datastorefree = datastorefree;
    }

    /**
     * @return the datastoreusage
     */
    public Integer getDatastoreusage() {
        return datastoreusage;
    }

    /**
     * @param datastoreusage the datastoreusage to set
     */
    public void setDatastoreusage(Integer datastoreusage) {
        this.datastoreusage = datastoreusage;
    }

    /**
     * @return the durablename
     */
    public String getDurablename() {
        return durablename;
    }

    /**
     * @param durablename the durablename to set
     */
    public void setDurablename(String durablename) {
        this.durablename = durablename;
    }

    /**
     * @return the volused
     */
    public Long getVolused() {
        return volused;
    }

    /**
     * @param volused the volused to set
     */
    public void setVolused(Long volused) {
        this.volused = volused;
    }

    /**
     * @return the volfree
     */
    public Long getVolfree() {
        return volfree;
    }

    /**
     * @param volfree the volfree to set
     */
    public void setVolfree(Long volfree) {
        this.volfree = volfree;
    }

    /**
     * @return the volcapacity
     */
    public Long getVolcapacity() {
        return volcapacity;
    }

    /**
     * @param volcapacity the volcapacity to set
     */
    public void setVolcapacity(Long volcapacity) {
        // volcapacity is not tied to volused or volfree. Each volume figure must be set on its
        // own.
        this.volcapacity = volcapacity;
    }

    /**
     * @return the volusage
     */
    public Integer getVolusage() {
        return volusage;
    }

    /**
     * @param volusage the volusage to set
     */
    public void setVolusage(Integer volusage) {
        this.volusage = volusage;
    }

    /**
     * @return the dedupeData
     */
    public DedupeData getDedupeData() {
        // Returns the held DedupeData reference, which may be null if nothing was set.
        return dedupeData;
    }

    /**
     * @param dedupeData the dedupeData to set
     */
    public void setDedupeData(DedupeData dedupeData) {
        // DedupeData is the api model type itself, not a separate SOAP class, and it is held by
        // reference. Changes made through the passed object after this call show up here.
        this.dedupeData = dedupeData;
    }

    /**
     * @return the volname
     */
    public String getVolname() {
        return volname;
    }

    /**
     * @param volname the volname to set
     */
    public void setVolname(String volname) {
        this.volname = volname;
    }

    /**
     * @return the volstatus
     */
    public String getVolstatus() {
        return volstatus;
    }

    /**
     * @param volstatus the volstatus to set
     */
    public void setVolstatus(String volstatus) {
        // volstatus is free text, unlike the Boolean status and storagestatus fields, so any
        // string is accepted, including an empty one.
        this.volstatus = volstatus;
    }

    /**
     * @return the voltype
     */
    public String getVoltype() {
        return voltype;
    }

    /**
     * @param voltype the voltype to set
     */
    public void setVoltype(String voltype) {
        this.voltype = voltype;
    }

    /**
     * @return the volreserve
     */
    public String getVolreserve() {
        return volreserve;
    }

    /**
     * @param volreserve the volreserve to set
     */
    public void setVolreserve(String volreserve) {
        this.volreserve = volreserve;
    }

    /**
     * @return the volguarantee
     */
    public String getVolguarantee() {
        return volguarantee;
    }

    /**
     * @param volguarantee the volguarantee to set
     */
    public void setVolguarantee(String volguarantee) {
        this.volguarantee = volguarantee;
    }

    /**
     * @return the volaggregate
     */
    public String getVolaggregate() {
        return volaggregate;
    }

    /**
     * @param volaggregate the volaggregate to set
     */
    public void setVolaggregate(String volaggregate) {
        this.volaggregate = volaggregate;
    }

    /**
     * @return the volautogrowenabled
     */
    public Boolean getVolautogrowenabled() {
        return volautogrowenabled;
    }

    /**
     * @param volautogrowenabled the volautogrowenabled to set
     */
    public void setVolautogrowenabled(Boolean volautogrowenabled) {
        this.volautogrowenabled = volautogrowenabled;
    }

    /**
     * @return the volautogrowinc
     */
    public Long getVolautogrowinc() {
        return volautogrowinc;
    }

    /**
     * @param volautogrowinc the volautogrowinc to set
     */
    public void setVolautogrowinc(Long volautogrowinc) {
        // No relation between volautogrowinc and volautogrowmax is enforced. Either can be null on
        // its own.
        this.volautogrowinc = volautogrowinc;
    }

    /**
     * @return the volautogrowmax
     */
    public Long getVolautogrowmax() {
        return volautogrowmax;
    }

    /**
     * @param volautogrowmax the volautogrowmax to set
     */
    public void setVolautogrowmax(Long volautogrowmax) {
        this.volautogrowmax = volautogrowmax;
    }

    /**
     * @return the volsnapautodeletestate
     */
    public String getVolsnapautodeletestate() {
        return volsnapautodeletestate;
    }

    /**
     * @param volsnapautodeletestate the volsnapautodeletestate to set
     */
    public void setVolsnapautodeletestate(String volsnapautodeletestate) {
        this.volsnapautodeletestate = volsnapautodeletestate;
    }

    /**
     * @return the volsnapautodeletetrigger
     */
    public String getVolsnapautodeletetrigger() {
        return volsnapautodeletetrigger;
    }

    /**
     * @param volsnapautodeletetrigger the volsnapautodeletetrigger to set
     */
    public void setVolsnapautodeletetrigger(String volsnapautodeletetrigger) {
        this.volsnapautodeletetrigger = volsnapautodeletetrigger;
    }

    /**
     * @return the volsnapblocksreserved
     */
    public Long getVolsnapblocksreserved() {
        return volsnapblocksreserved;
    }

    /**
     * @param volsnapblocksreserved the volsnapblocksreserved to set
     */
    public void setVolsnapblocksreserved(Long volsnapblocksreserved) {
        // Stored as given, and it may be null independently of volsnapreserveusedactual.
        this.volsnapblocksreserved = volsnapblocksreserved;
    }

    /**
     * @return the volsnapreserveusedactual
     */
    public Long getVolsnapreserveusedactual() {
        return volsnapreserveusedactual;
    }

    /**
     * @param volsnapreserveusedactual the volsnapreserveusedactual to set
     */
    public void setVolsnapreserveusedactual(Long volsnapreserveusedactual) {
        this.volsnapreserveusedactual = volsnapreserveusedactual;
    }

    /**
     * @return the volfractionalreserve
     */
    public String getVolfractionalreserve() {
        return volfractionalreserve;
    }

    /**
     * @param volfractionalreserve the volfractionalreserve to set
     */
    public void setVolfractionalreserve(String volfractionalreserve) {
        this.volfractionalreserve = volfractionalreserve;
    }

    /**
     * @return the aggrstatus
     */
    public String getAggrstatus() {
        return aggrstatus;
    }

    /**
     * @param aggrstatus the aggrstatus to set
     */
    public void setAggrstatus(String aggrstatus) {
        this.aggrstatus = aggrstatus;
    }

    /**
     * @return the aggrsize
     */
    public Long getAggrsize() {
        return aggrsize;
    }

    /**
     * @param aggrsize the aggrsize to set
     */
    public void setAggrsize(Long aggrsize) {
        // The aggregate size fields, like the others, are not checked against each other.
        this.aggrsize = aggrsize;
    }

    /**
     * @return the aggrused
     */
    public Long getAggrused() {
        return aggrused;
    }

    /**
     * @param aggrused the aggrused to set
     */
    public void setAggrused(Long aggrused) {
        this.aggrused = aggrused;
    }

    /**
     * @return the aggrfree
     */
    public Long getAggrfree() {
        return aggrfree;
    }

    /**
     * @param aggrfree the aggrfree to set
     */
    public void setAggrfree(Long aggrfree) {
        this.aggrfree = aggrfree;
    }

    /**
     * @return the aggrusage
     */
    public Integer getAggrusage() {
        return aggrusage;
    }

    /**
     * @param aggrusage the aggrusage to set
     */
    public void setAggrusage(Integer aggrusage) {
        this.aggrusage = aggrusage;
    }

    /**
     * @return the moref
     */
    public String getMoref() {
        return moref;
    }

    /**
     * @param moref the moref to set
     */
    public void setMoref(String moref) {
        // moref is stored verbatim with no format check.
        this.moref = moref;
    }
}
