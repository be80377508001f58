package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Connection settings and provisioning settings of a storage system, with its localized type.
 * provisioningSetting is left unset (and out of the JSON) when no provisioning detail is known.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetSettingsForStorageSystemResponse extends VscApiResponse {

    private String type;
    /**
     * Like provisioningSetting, this is left out of the JSON while null.
     */
    private StorageSystemSetting settings;
    private ProvisioningSetting provisioningSetting;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public StorageSystemSetting getSettings() {
        return settings;
    }

    public void setSettings(StorageSystemSetting settings) {
        this.settings = settings;
    }

    public ProvisioningSetting getProvisioningSetting() {
        return provisioningSetting;
    }

    public void setProvisioningSetting(ProvisioningSetting provisioningSetting) {
        this.provisioningSetting = provisioningSetting;
    }
}
