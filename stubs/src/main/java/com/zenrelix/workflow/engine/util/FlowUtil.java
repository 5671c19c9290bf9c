package com.zenrelix.workflow.engine.util;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.zenrelix.system.base.exception.WorkFlowException;
import com.zenrelix.workflow.engine.entity.FlowTaskEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's FlowUtil: workflow tasks kept in memory, one per process id,
 * with the status they were given (0 = draft, otherwise submitted).
 */
public class FlowUtil {

    public static final Map<String, FlowTaskEntity> TASKS = new ConcurrentHashMap<>();

    public static void saveOrSubmit(String flowTaskId, String flowEngineId, String processId, JSONObject formData, Integer flowStatus, String title) throws WorkFlowException {
        FlowTaskEntity entity = new FlowTaskEntity();
        entity.setId(flowTaskId);
        entity.setProcessId(processId);
        entity.setStatus(flowStatus);
        entity.setTitle(title);
        TASKS.put(processId, entity);
    }

    @SafeVarargs
    public static FlowTaskEntity getFlowTaskSubmited(String processId, SFunction<FlowTaskEntity, ?>... columns) {
        FlowTaskEntity entity = TASKS.get(processId);
        if (entity != null && entity.getStatus() != 0) {
            return entity;
        }
        return null;
    }
}
