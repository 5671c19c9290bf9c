package com.zenrelix.workflow.engine.model.flowtask;

/**
 * Stand-in for the platform's FlowTaskRequest: base class of the workflow form requests.
 */
public class FlowTaskRequest {
}
