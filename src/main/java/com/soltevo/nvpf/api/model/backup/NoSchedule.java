/*
 * A Schedule subclass with no fields of its own that always reports ONE_TIME.
 */
package com.soltevo.nvpf.api.model.backup;

public class NoSchedule extends Schedule{

	private static final long serialVersionUID = -4069196964993838275L;


	public ScheduleTypeEnum getScheduleType()
    {
        return ScheduleTypeEnum.ONE_TIME;
    }

}
