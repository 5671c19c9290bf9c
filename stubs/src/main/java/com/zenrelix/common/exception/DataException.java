package com.zenrelix.common.exception;

/**
 * Stand-in for the platform's DataException.
 */
public class DataException extends Exception {
}
