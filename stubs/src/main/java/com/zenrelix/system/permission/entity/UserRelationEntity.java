package com.zenrelix.system.permission.entity;

import lombok.Data;

/**
 * Stand-in for the platform's UserRelationEntity: a user belonging to a role.
 */
@Data
public class UserRelationEntity {
    private String userId;
}
