/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.ExtensionTaskTypeInfo;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.RuntimeFault;
import com.vmware.vijava.vim25.TaskInfo;

import java.rmi.RemoteException;

/**
 * Creates tasks of the types registered extensions define, on an inventory entity. The task is
 * only recorded in the state; nothing runs it.
 */
public class TaskManager {
    private final ServerConnection serverConnection;

    TaskManager(ServerConnection serverConnection) {
        this.serverConnection = serverConnection;
    }

    public TaskInfo createTask(final ManagedObject obj, final String taskTypeId, final String initiatedBy,
            final boolean cancelable) throws RemoteException {
        return StubStore.write(new StubStore.Call<TaskInfo>() {
            @Override
            public TaskInfo run(StubState state) throws RemoteException {
                String user = serverConnection.requireUser(state);
                StubState.EntityDef e = new ManagedEntity(serverConnection, obj.getMOR()).record(state);
                if (!state.hasPrivilege(user, e.id, "Task.Create")) {
                    throw new RuntimeFault("NoPermission: " + user + " does not hold Task.Create on " + obj.getMOR());
                }
                if (!isRegisteredTaskType(state, taskTypeId)) {
                    throw new RuntimeFault("InvalidArgument: no registered extension defines task type " + taskTypeId);
                }
                StubState.TaskDef task = new StubState.TaskDef();
                task.id = "task-" + (++state.lastTaskId);
                task.taskType = taskTypeId;
                task.entity = e.type + ":" + e.id;
                task.initiatedBy = initiatedBy;
                task.created = System.currentTimeMillis();
                state.tasks.add(task);

                ManagedObjectReference taskRef = new ManagedObjectReference();
                taskRef.setType("Task");
                taskRef.setVal(task.id);
                // In this stub the cancelable argument is ignored and never set on the returned
                // TaskInfo, unlike vCenter, whose TaskInfo records whether the new task may be
                // cancelled.
                TaskInfo info = new TaskInfo();
                info.setKey(task.id);
                info.setTask(taskRef);
                info.setDescriptionId(taskTypeId);
                info.setEntity(obj.getMOR());
                info.setEntityName(e.name);
                return info;
            }
        });
    }

    private static boolean isRegisteredTaskType(StubState state, String taskTypeId) {
        for (Extension x : state.extensions) {
            if (x.getTaskList() == null) {
                continue;
            }
            for (ExtensionTaskTypeInfo t : x.getTaskList()) {
                if (t.getTaskID() != null && t.getTaskID().equals(taskTypeId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
