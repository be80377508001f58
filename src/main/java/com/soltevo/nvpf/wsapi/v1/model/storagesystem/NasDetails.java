package com.soltevo.nvpf.wsapi.v1.model.storagesystem;

import com.soltevo.nvpf.api.model.storagesystem.DedupeData;

import java.util.List;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.storagesystem.NasDetails},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class NasDetails {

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

    /** ipaddress */
    private String ipaddress;

    /** exportpath */
    private String exportpath;

    /** vmfspath */
    private String vmfspath;

    /** qtreestatus */
    private String qtreestatus;

    /** qtreeactualpath */
    private String qtreeactualpath;

    /** qtreesecurity */
    private String qtreesecurity;

    /** readonlyhosts */
    private List<String> readonlyhosts;

    /** readwritehosts */
    private List<String> readwritehosts;

    /** rootaccesshosts */
    private List<String> rootaccesshosts;

    /** mountedhosts */
    private List<String> mountedhosts;

    /** anonymoususer */
    private String anonymoususer;

    /** datastore */
    private String datastore;

    /** datastorestatus */
    private String datastorestatus;

    /** datastoreused */
    private Long datastoreused;

    /** datastorefree */
    private Long datastorefree;

    /** datastorecapacity */
    private Long datastorecapacity;

    /** datastoreusage */
    private Integer datastoreusage;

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

    /** volconvertucode */
    private String volconvertucode;

    /** volcreateucode */
    private String volcreateucode;

    /** volnoatimeupdate */
    private String volnoatimeupdate;

    /** volaggregate */
    private String volaggregate;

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
        // Unlike Lun and ProvisioningTargetStorageSystemDetail, every numeric and flag property
        // here is boxed, so each can be null.
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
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
     * @return the ipaddress
     */
    public String getIpaddress() {
        // The property is ipaddress, all lower case, unlike ipAddress in Host. Both Dozer and the
        // XML element use this spelling, so renaming it to match Host changes what the copy and
        // the XML use.
        return ipaddress;
    }

    /**
     * @param ipaddress the ipaddress to set
     */
    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    /**
     * @return the exportpath
     */
    public String getExportpath() {
        return exportpath;
    }

    /**
     * @param exportpath the exportpath to set
     */
    public void setExportpath(String exportpath) {
        this.exportpath = exportpath;
    }

    /**
     * @return the vmfspath
     */
    public String getVmfspath() {
        return vmfspath;
    }

    /**
     * @param vmfspath the vmfspath to set
     */
    public void setVmfspath(String vmfspath) {
        this.vmfspath = vmfspath;
    }

    /**
     * @return the qtreestatus
     */
    public String getQtreestatus() {
        // The qtree properties are plain strings, kept as given.
        return qtreestatus;
    }

    /**
     * @param qtreestatus the qtreestatus to set
     */
    public void setQtreestatus(String qtreestatus) {
        this.qtreestatus = qtreestatus;
    }

    /**
     * @return the qtreeactualpath
     */
    public String getQtreeactualpath() {
        return qtreeactualpath;
    }

    /**
     * @param qtreeactualpath the qtreeactualpath to set
     */
    public void setQtreeactualpath(String qtreeactualpath) {
        this.qtreeactualpath = qtreeactualpath;
    }

    /**
     * @return the qtreesecurity
     */
    public String getQtreesecurity() {
        return qtreesecurity;
    }

    /**
     * @param qtreesecurity the qtreesecurity to set
     */
    public void setQtreesecurity(String qtreesecurity) {
        this.qtreesecurity = qtreesecurity;
    }

    /**
     * @return the readonlyhosts
     */
    public List<String> getReadonlyhosts() {
        // Returns the stored list itself, not a copy, so adding a host through it changes this
        // object. The same holds for the other host lists.
        return readonlyhosts;
    }

    /**
     * @param readonlyhosts the readonlyhosts to set
     */
    public void setReadonlyhosts(List<String> readonlyhosts) {
        // Keeps the list it is given. Null is allowed and stays null.
        this.readonlyhosts = readonlyhosts;
    }

    /**
     * @return the readwritehosts
     */
    public List<String> getReadwritehosts() {
        return readwritehosts;
    }

    /**
     * @param readwritehosts the readwritehosts to set
     */
    public void setReadwritehosts(List<String> readwritehosts) {
        this.readwritehosts = readwritehosts;
    }

    /**
     * @return the rootaccesshosts
     */
    public List<String> getRootaccesshosts() {
        return rootaccesshosts;
    }

    /**
     * @param rootaccesshosts the rootaccesshosts to set
     */
    public void setRootaccesshosts(List<String> rootaccesshosts) {
        this.rootaccesshosts = rootaccesshosts;
    }

    /**
     * @return the mountedhosts
     */
    public List<String> getMountedhosts() {
        return mountedhosts;
    }

    /**
     * @param mountedhosts the mountedhosts to set
     */
    public void setMountedhosts(List<String> mountedhosts) {
        this.mountedhosts = mountedhosts;
    }

    /**
     * @return the anonymoususer
     */
    public String getAnonymoususer() {
        return anonymoususer;
    }

    /**
     * @param anonymoususer the anonymoususer to set
     */
    public void setAnonymoususer(String anonymoususer) {
        this.anonymoususer = anonymoususer;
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
     * @return the datastorestatus
     */
    public String getDatastorestatus() {
        return datastorestatus;
    }

    /**
     * @param datastorestatus the datastorestatus to set
     */
    public void setDatastorestatus(String datastorestatus) {
        this.datastorestatus = datastorestatus;
    }

    /**
     * @return the datastoreused
     */
    public Long getDatastoreused() {
        // The sizes are Long, not long, so null means no value was given, which stays distinct
        // from 0.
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
     * @return the datastorecapacity
     */
    public Long getDatastorecapacity() {
        // datastoreused, datastorefree and datastorecapacity are set one by one, and nothing here
        // checks that used plus free equals capacity.
        return datastorecapacity;
    }

    /**
     * @param datastorecapacity the datastorecapacity to set
     */
    public void setDatastorecapacity(Long datastorecapacity) {
        this.datastorecapacity = datastorecapacity;
    }

    /**
     * @return the datastoreusage
     */
    public Integer getDatastoreusage() {
        // datastoreusage is stored as given, not worked out from the sizes. With used 30 and
        // capacity 120 it may hold any value, not only 25.
        return datastoreusage;
    }

    /**
     * @param datastoreusage the datastoreusage to set
     */
    public void setDatastoreusage(Integer datastoreusage) {
        this.datastoreusage = datastoreusage;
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
        // volused, volfree, volcapacity and volusage follow the same rules as the datastore sizes:
        // nullable, independent, and not derived from each other.
        return volcapacity;
    }

    /**
     * @param volcapacity the volcapacity to set
     */
    public void setVolcapacity(Long volcapacity) {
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
        // dedupeData holds the api model type itself, not a SOAP mirror, so its XML shape follows
        // that class.
        return dedupeData;
    }

    /**
     * @param dedupeData the dedupeData to set
     */
    public void setDedupeData(DedupeData dedupeData) {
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
        // volreserve, volguarantee and volfractionalreserve are strings, not numbers, and pass
        // through as given text.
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
     * @return the volautogrowenabled
     */
    public Boolean getVolautogrowenabled() {
        // This is a Boolean wrapper with a get prefix. JavaBeans accepts an is getter only for
        // primitive boolean, so renaming this to isVolautogrowenabled would hide the property from
        // JAXB and Dozer. Null means no value was given.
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
        // The snapshot autodelete state and trigger are plain strings, not enums, so any text
        // passes through.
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
        // volsnapblocksreserved and volsnapreserveusedactual are separate nullable Longs, and
        // neither is checked against the other.
        return volsnapblocksreserved;
    }

    /**
     * @param volsnapblocksreserved the volsnapblocksreserved to set
     */
    public void setVolsnapblocksreserved(Long volsnapblocksreserved) {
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
     * @return the volconvertucode
     */
    public String getVolconvertucode() {
        return volconvertucode;
    }

    /**
     * @param volconvertucode the volconvertucode to set
     */
    public void setVolconvertucode(String volconvertucode) {
        this.volconvertucode = volconvertucode;
    }

    /**
     * @return the volcreateucode
     */
    public String getVolcreateucode() {
        return volcreateucode;
    }

    /**
     * @param volcreateucode the volcreateucode to set
     */
    public void setVolcreateucode(String volcreateucode) {
        this.volcreateucode = volcreateucode;
    }

    /**
     * @return the volnoatimeupdate
     */
    public String getVolnoatimeupdate() {
        return volnoatimeupdate;
    }

    /**
     * @param volnoatimeupdate the volnoatimeupdate to set
     */
    public void setVolnoatimeupdate(String volnoatimeupdate) {
        this.volnoatimeupdate = volnoatimeupdate;
    }

    /**
     * @return the volaggregate
     */
    public String getVolaggregate() {
        // volaggregate is a plain string held apart from the aggr properties, and nothing here
        // ties them together.
        return volaggregate;
    }

    /**
     * @param volaggregate the volaggregate to set
     */
    public void setVolaggregate(String volaggregate) {
        this.volaggregate = volaggregate;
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
        // aggrsize, aggrused, aggrfree and aggrusage follow the same rules: nullable, set one by
        // one, and not derived from each other.
        return aggrsize;
    }

    /**
     * @param aggrsize the aggrsize to set
     */
    public void setAggrsize(Long aggrsize) {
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
        // moref is stored as given, and nothing checks its form.
        return moref;
    }

    /**
     * @param moref the moref to set
     */
    public void setMoref(String moref) {
        this.moref = moref;
    }
}
