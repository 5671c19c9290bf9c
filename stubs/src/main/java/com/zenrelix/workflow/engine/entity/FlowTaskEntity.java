package com.zenrelix.workflow.engine.entity;

import lombok.Data;

/**
 * Stand-in for the platform's FlowTaskEntity: a workflow task (status 0 = draft, otherwise submitted).
 */
@Data
public class FlowTaskEntity {
    private String id;
    private String processId;
    private Integer status;
    private String title;
}
