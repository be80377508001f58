/*
 * Gathers NAS details from several levels into a single bean: export and qtree, datastore, volume
 * and its settings, and aggregate, plus a DedupeData for deduplication details. Every member is a
 * plain getter and setter pair, and nothing is computed, checked or kept in step between fields,
 * so the record is only as consistent as whoever fills it. Each numeric field is a Long or Integer
 * wrapper that may be null, and each list is held by reference.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

public class NasDetails extends ModelObject
{

    private static final long serialVersionUID = 6229947264299210156L;

    private String name;

    private String partner;

    private String clusterparent;

    /**
     * ipaddress and exportpath are stored as given, with no parsing of the address or path format.
     */
    private String ipaddress;

    private String exportpath;

    private String vmfspath;

    /**
     * The qtree fields are text, so status and security values are compared as strings by whoever
     * reads them; no set of allowed values is enforced here.
     */
    private String qtreestatus;

    private String qtreeactualpath;

    private String qtreesecurity;

    /**
     * The four host lists are kept by reference and stay null until set. Code that iterates them
     * needs a null check, and changes to a list after it is set show up in this object.
     */
    private List<String> readonlyhosts;

    private List<String> readwritehosts;

    private List<String> rootaccesshosts;

    private List<String> mountedhosts;

    private String anonymoususer;

    private String datastore;

    /**
     * Datastore used, free and capacity are Long and usage is Integer, all nullable. None is
     * derived from the others: setting used to 40 and capacity to 100 leaves datastoreusage null,
     * not 40, and datastorefree null, not 60, until their own setters are called.
     */
    private String datastorestatus;

    private Long datastoreused;

    private Long datastorefree;

    private Long datastorecapacity;

    private Integer datastoreusage;

    /**
     * The volume figures follow the same pattern: four independent values, none derived from the
     * rest. volused plus volfree need not equal volcapacity unless the caller makes them so.
     */
    private Long volused;

    private Long volfree;

    private Long volcapacity;

    private Integer volusage;

    /**
     * The DedupeData is held by reference and is null until setDedupeData is called. getDedupeData
     * returns that same object, so changes made through it show up here.
     */
    private DedupeData dedupeData;

    private String volname;

    private String volstatus;

    private String voltype;

    /**
     * volreserve, volguarantee and volfractionalreserve are text, not numbers, so any arithmetic
     * on them needs parsing outside this class.
     */
    private String volreserve;

    private String volguarantee;

    /**
     * volautogrowenabled is a Boolean wrapper, so null means not set. Using it directly in an if
     * would throw NullPointerException while unboxing.
     */
    private Boolean volautogrowenabled;

    /**
     * The autogrow increment and maximum are stored independently. Their relation to each other
     * and to volcapacity is not enforced here.
     */
    private Long volautogrowinc;

    private Long volautogrowmax;

    /**
     * Snapshot autodelete state and trigger are text, while the reserved blocks and used reserve
     * are Long values that may be null.
     */
    private String volsnapautodeletestate;

    private String volsnapautodeletetrigger;

    private Long volsnapblocksreserved;

    private Long volsnapreserveusedactual;

    private String volfractionalreserve;

    /**
     * volconvertucode, volcreateucode and volnoatimeupdate are kept as text exactly as supplied;
     * no boolean conversion happens here.
     */
    private String volconvertucode;

    private String volcreateucode;

    private String volnoatimeupdate;

    /**
     * volaggregate is text, and the aggr fields below are filled separately; nothing in this class
     * ties their values to each other.
     */
    private String volaggregate;

    private String aggrstatus;

    /**
     * The aggregate figures mirror the volume and datastore ones: aggrsize, aggrused and aggrfree
     * are Long, and aggrusage is Integer. None is computed from another, so aggrusage stays null
     * until set even when size and used are known.
     */
    private Long aggrsize;

    private Long aggrused;

    private Long aggrfree;

    private Integer aggrusage;

    /**
     * moref is stored and returned unchanged as text; nothing in this class reads it.
     */
    private String moref;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPartner()
    {
        return partner;
    }

    public void setPartner(String partner)
    {
        this.partner = partner;
    }

    public String getClusterparent()
    {
        return clusterparent;
    }

    public void setClusterparent(String clusterparent)
    {
        this.clusterparent = clusterparent;
    }

    public String getIpaddress()
    {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress)
    {
        this.ipaddress = ipaddress;
    }

    public String getExportpath()
    {
        return exportpath;
    }

    public void setExportpath(String exportpath)
    {
        this.exportpath = exportpath;
    }

    public String getVmfspath()
    {
        return vmfspath;
    }

    public void setVmfspath(String vmfspath)
    {
        this.vmfspath = vmfspath;
    }

    public String getQtreestatus()
    {
        return qtreestatus;
    }

    public void setQtreestatus(String qtreestatus)
    {
        this.qtreestatus = qtreestatus;
    }

    public String getQtreeactualpath()
    {
        return qtreeactualpath;
    }

    public void setQtreeactualpath(String qtreeactualpath)
    {
        this.qtreeactualpath = qtreeactualpath;
    }

    public String getQtreesecurity()
    {
        return qtreesecurity;
    }

    public void setQtreesecurity(String qtreesecurity)
    {
        this.qtreesecurity = qtreesecurity;
    }

    public List<String> getReadonlyhosts()
    {
        return readonlyhosts;
    }

    public void setReadonlyhosts(List<String> readonlyhosts)
    {
        this.readonlyhosts = readonlyhosts;
    }

    public List<String> getReadwritehosts()
    {
        return readwritehosts;
    }

    public void setReadwritehosts(List<String> readwritehosts)
    {
        this.readwritehosts = readwritehosts;
    }

    public List<String> getRootaccesshosts()
    {
        return rootaccesshosts;
    }

    public void setRootaccesshosts(List<String> rootaccesshosts)
    {
        this.rootaccesshosts = rootaccesshosts;
    }

    public List<String> getMountedhosts()
    {
        return mountedhosts;
    }

    public void setMountedhosts(List<String> mountedhosts)
    {
        this.mountedhosts = mountedhosts;
    }

    public String getAnonymoususer()
    {
        return anonymoususer;
    }

    public void setAnonymoususer(String anonymoususer)
    {
        this.anonymoususer = anonymoususer;
    }

    public String getDatastore()
    {
        return datastore;
    }

    public void setDatastore(String datastore)
    {
        this.datastore = datastore;
    }

    public String getDatastorestatus()
    {
        return datastorestatus;
    }

    public void setDatastorestatus(String datastorestatus)
    {
        this.datastorestatus = datastorestatus;
    }

    public Long getDatastoreused()
    {
        return datastoreused;
    }

    public void setDatastoreused(Long datastoreused)
    {
        this.datastoreused = datastoreused;
    }

    public Long getDatastorefree()
    {
        return datastorefree;
    }

    public void setDatastorefree(Long datastorefree)
    {
        this.datastorefree = datastorefree;
    }

    public Long getDatastorecapacity()
    {
        return datastorecapacity;
    }

    public void setDatastorecapacity(Long datastorecapacity)
    {
        this.datastorecapacity = datastorecapacity;
    }

    public Integer getDatastoreusage()
    {
        return datastoreusage;
    }

    public void setDatastoreusage(Integer datastoreusage)
    {
        this.datastoreusage = datastoreusage;
    }

    public Long getVolused()
    {
        return volused;
    }

    public void setVolused(Long volused)
    {
        this.volused = volused;
    }

    public Long getVolfree()
    {
        return volfree;
    }

    public void setVolfree(Long volfree)
    {
        this.volfree = volfree;
    }

    public Long getVolcapacity()
    {
        return volcapacity;
    }

    public void setVolcapacity(Long volcapacity)
    {
        this.volcapacity = volcapacity;
    }

    public Integer getVolusage()
    {
        return volusage;
    }

    public void setVolusage(Integer volusage)
    {
        this.volusage = volusage;
    }

    public DedupeData getDedupeData()
    {
        return dedupeData;
    }

    public void setDedupeData(DedupeData dedupeData)
    {
        this.dedupeData = dedupeData;
    }

    public String getVolname()
    {
        return volname;
    }

    public void setVolname(String volname)
    {
        this.volname = volname;
    }

    public String getVolstatus()
    {
        return volstatus;
    }

    public void setVolstatus(String volstatus)
    {
        this.volstatus = volstatus;
    }

    public String getVoltype()
    {
        return voltype;
    }

    public void setVoltype(String voltype)
    {
        this.voltype = voltype;
    }

    public String getVolreserve()
    {
        return volreserve;
    }

    public void setVolreserve(String volreserve)
    {
        this.volreserve = volreserve;
    }

    public String getVolguarantee()
    {
        return volguarantee;
    }

    public void setVolguarantee(String volguarantee)
    {
        this.volguarantee = volguarantee;
    }

    public Boolean getVolautogrowenabled()
    {
        return volautogrowenabled;
    }

    public void setVolautogrowenabled(Boolean volautogrowenabled)
    {
        this.volautogrowenabled = volautogrowenabled;
    }

    public Long getVolautogrowinc()
    {
        return volautogrowinc;
    }

    public void setVolautogrowinc(Long volautogrowinc)
    {
        this.volautogrowinc = volautogrowinc;
    }

    public Long getVolautogrowmax()
    {
        return volautogrowmax;
    }

    public void setVolautogrowmax(Long volautogrowmax)
    {
        this.volautogrowmax = volautogrowmax;
    }

    public String getVolsnapautodeletestate()
    {
        return volsnapautodeletestate;
    }

    public void setVolsnapautodeletestate(String volsnapautodeletestate)
    {
        this.volsnapautodeletestate = volsnapautodeletestate;
    }

    public String getVolsnapautodeletetrigger()
    {
        return volsnapautodeletetrigger;
    }

    public void setVolsnapautodeletetrigger(String volsnapautodeletetrigger)
    {
        this.volsnapautodeletetrigger = volsnapautodeletetrigger;
    }

    public Long getVolsnapblocksreserved()
    {
        return volsnapblocksreserved;
    }

    public void setVolsnapblocksreserved(Long volsnapblocksreserved)
    {
        this.volsnapblocksreserved = volsnapblocksreserved;
    }

    public Long getVolsnapreserveusedactual()
    {
        return volsnapreserveusedactual;
    }

    public void setVolsnapreserveusedactual(Long volsnapreserveusedactual)
    {
        this.volsnapreserveusedactual = volsnapreserveusedactual;
    }

    public String getVolfractionalreserve()
    {
        return volfractionalreserve;
    }

    public void setVolfractionalreserve(String volfractionalreserve)
    {
        this.volfractionalreserve = volfractionalreserve;
    }

    public String getVolconvertucode()
    {
        return volconvertucode;
    }

    public void setVolconvertucode(String volconvertucode)
    {
        this.volconvertucode = volconvertucode;
    }

    public String getVolcreateucode()
    {
        return volcreateucode;
    }

    public void setVolcreateucode(String volcreateucode)
    {
        this.volcreateucode = volcreateucode;
    }

    public String getVolnoatimeupdate()
    {
        return volnoatimeupdate;
    }

    public void setVolnoatimeupdate(String volnoatimeupdate)
    {
        this.volnoatimeupdate = volnoatimeupdate;
    }

    public String getVolaggregate()
    {
        return volaggregate;
    }

    public void setVolaggregate(String volaggregate)
    {
        this.volaggregate = volaggregate;
    }

    public String getAggrstatus()
    {
        return aggrstatus;
    }

    public void setAggrstatus(String aggrstatus)
    {
        this.aggrstatus = aggrstatus;
    }

    public Long getAggrsize()
    {
        return aggrsize;
    }

    public void setAggrsize(Long aggrsize)
    {
        this.aggrsize = aggrsize;
    }

    public Long getAggrused()
    {
        return aggrused;
    }

    public void setAggrused(Long aggrused)
    {
        this.aggrused = aggrused;
    }

    public Long getAggrfree()
    {
        return aggrfree;
    }

    public void setAggrfree(Long aggrfree)
    {
        this.aggrfree = aggrfree;
    }

    public Integer getAggrusage()
    {
        return aggrusage;
    }

    /**
     * Stores any Integer, null included, with no range check, so a value that disagrees with
     * aggrsize and aggrused is kept as given.
     */
    public void setAggrusage(Integer aggrusage)
    {
        this.aggrusage = aggrusage;
    }

    public String getMoref()
    {
        return moref;
    }

    public void setMoref(String moref)
    {
        this.moref = moref;
    }
}
