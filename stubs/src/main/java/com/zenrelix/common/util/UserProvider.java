package com.zenrelix.common.util;

import com.zenrelix.common.base.UserInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's UserProvider (sign-in): always the one configured user,
 * property ecbp.user.id.
 */
@Component
public class UserProvider {

    @Autowired
    private Environment environment;

    public UserInfo get() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(environment.getProperty("ecbp.user.id"));
        return userInfo;
    }
}
