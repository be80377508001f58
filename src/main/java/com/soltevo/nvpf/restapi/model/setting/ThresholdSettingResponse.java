/*
 * Response that adds one ThresholdSetting to the fields inherited from VscApiResponse; threshold
 * stays null until the handler sets it, so readers must allow for a response without it.
 */
package com.soltevo.nvpf.restapi.model.setting;

import com.soltevo.nvpf.api.model.setting.ThresholdSetting;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ThresholdSettingResponse extends VscApiResponse {
    private ThresholdSetting threshold;

    public ThresholdSetting getThreshold() {
        return threshold;
    }

    public void setThreshold(ThresholdSetting threshold) {
        this.threshold = threshold;
    }
}
