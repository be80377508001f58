/*
 * Request body carrying threshold details for two targets, volume and aggregate, each a
 * ThresholdSettingDetails that stays null when the caller leaves it out. Both are read and written
 * through their getter and setter pairs.
 */
package com.soltevo.nvpf.restapi.model.setting;

import com.soltevo.nvpf.api.model.setting.ThresholdSettingDetails;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ThresholdSettingRequest {
    private ThresholdSettingDetails volume;
    private ThresholdSettingDetails aggregate;

    public ThresholdSettingDetails getVolume() {
        return volume;
    }

    public void setVolume(ThresholdSettingDetails volume) {
        this.volume = volume;
    }

    public ThresholdSettingDetails getAggregate() {
        return aggregate;
    }

    public void setAggregate(ThresholdSettingDetails aggregate) {
        this.aggregate = aggregate;
    }
}
