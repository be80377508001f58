/*
 * Describes a FlexVol for REST output: its name, aggregate name and aggregate UUID, and four size
 * figures. PROPERTY access makes JAXB read the getters, so the annotations on each size getter
 * rename the element and route the value through the custom converters. Jackson does the same
 * through @JsonProperty and @JsonSerialize. Null fields are left out of JSON. The Swagger model
 * name FlexVol_rest keeps this class apart from other FlexVol types in the generated API docs.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.soltevo.nvpf.restapi.util.JsonByteToMbSerializer;
import com.soltevo.nvpf.restapi.util.XMLByteToMbMarsheller;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlAccessorType(XmlAccessType.PROPERTY)
@ApiModel(value = "FlexVol_rest")
public class FlexVol implements Serializable {
    /**
     * A fixed id keeps Java serialization compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String          name;
    private String          aggrName;
    private String aggregateUuid;
    /**
     * The sizes are held as BigDecimal. Any size left null is omitted from JSON.
     */
    private BigDecimal size;
    private BigDecimal sizeAvailable;
    private BigDecimal sizeTotal;
    private BigDecimal sizeUsed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAggrName() {
        return aggrName;
    }

    public void setAggrName(String aggrName) {
        this.aggrName = aggrName;
    }

    public String getAggregateUuid() {
        return aggregateUuid;
    }

    public void setAggregateUuid(String aggregateUuid) {
        this.aggregateUuid = aggregateUuid;
    }

    
    @XmlElement(name="sizeInMb")
    @JsonProperty("sizeInMb")
    @JsonSerialize(using=JsonByteToMbSerializer.class)
    @XmlJavaTypeAdapter(value=XMLByteToMbMarsheller.class)
    public BigDecimal getSize() {
        return size;
    }

    public void setSize(BigDecimal size) {
        this.size = size;
    }

    /**
     * The same converter pair applies here under availableSizeInMb. Changing one annotation and
     * not its partner makes the JSON and XML outputs differ.
     */
    @XmlElement(name="availableSizeInMb")
    @JsonProperty("availableSizeInMb")
    @JsonSerialize(using=JsonByteToMbSerializer.class)
    @XmlJavaTypeAdapter(value=XMLByteToMbMarsheller.class)
    public BigDecimal getSizeAvailable() {
        return sizeAvailable;
    }

    public void setSizeAvailable(BigDecimal sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    /**
     * The total size goes out as totalSizeInMb through the same converters.
     */
    @XmlElement(name="totalSizeInMb")
    @JsonProperty("totalSizeInMb")
    @JsonSerialize(using=JsonByteToMbSerializer.class)
    @XmlJavaTypeAdapter(value=XMLByteToMbMarsheller.class)
    public BigDecimal getSizeTotal() {
        return sizeTotal;
    }

    public void setSizeTotal(BigDecimal sizeTotal) {
        this.sizeTotal = sizeTotal;
    }

    /**
     * The used size goes out as usedSizeInMb through the same converters. Keep all four getters
     * annotated alike so the units match across fields.
     */
    @XmlElement(name="usedSizeInMb")
    @JsonProperty("usedSizeInMb")
    @JsonSerialize(using=JsonByteToMbSerializer.class)
    @XmlJavaTypeAdapter(value=XMLByteToMbMarsheller.class)
    public BigDecimal getSizeUsed() {
        return sizeUsed;
    }

    public void setSizeUsed(BigDecimal sizeUsed) {
        this.sizeUsed = sizeUsed;
    }

}
