package com.zenrelix.common.base;

import lombok.Data;

/**
 * Stand-in for the platform's UserInfo: the signed-in user.
 */
@Data
public class UserInfo {
    private String userId;
}
