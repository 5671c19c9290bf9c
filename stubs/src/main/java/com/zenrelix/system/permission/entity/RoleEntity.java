package com.zenrelix.system.permission.entity;

import lombok.Data;

/**
 * Stand-in for the platform's RoleEntity: a role (its id is its code).
 */
@Data
public class RoleEntity {
    private String id;
}
