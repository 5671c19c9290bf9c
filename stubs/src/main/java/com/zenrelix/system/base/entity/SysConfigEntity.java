package com.zenrelix.system.base.entity;

import lombok.Data;

/**
 * Stand-in for the platform's SysConfigEntity: one key/value setting.
 */
@Data
public class SysConfigEntity {
    private String keyName;
    private String keyValue;
}
