package com.zenrelix.workflow.engine.service;

import com.zenrelix.workflow.engine.entity.FlowTaskEntity;
import com.zenrelix.workflow.engine.util.FlowUtil;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's FlowTaskService: finds the draft task (status 0) of a process.
 */
@Service
public class FlowTaskService {

    public FlowTaskEntity getDraftTaskByProcessId(String processId) {
        FlowTaskEntity entity = FlowUtil.TASKS.get(processId);
        if (entity != null && entity.getStatus() == 0) {
            return entity;
        }
        return null;
    }
}
