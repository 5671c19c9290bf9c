package com.zenrelix.system.base.exception;

/**
 * Stand-in for the platform's WorkFlowException.
 */
public class WorkFlowException extends Exception {
}
