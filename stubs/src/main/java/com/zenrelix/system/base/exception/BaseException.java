package com.zenrelix.system.base.exception;

/**
 * Stand-in for the platform's BaseException.
 */
public class BaseException extends Exception {
}
