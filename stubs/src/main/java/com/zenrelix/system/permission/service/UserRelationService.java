package com.zenrelix.system.permission.service;

import com.zenrelix.system.permission.entity.UserRelationEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's UserRelationService: the users of a role, from the property
 * ecbp.roles.<role id> (user ids separated by commas).
 */
@Service
public class UserRelationService {

    @Autowired
    private Environment environment;

    public List<UserRelationEntity> getListByObjectId(String objectId) {
        List<UserRelationEntity> list = new ArrayList<>();
        String[] userIds = environment.getProperty("ecbp.roles." + objectId, String[].class, new String[0]);
        for (String userId : userIds) {
            UserRelationEntity entity = new UserRelationEntity();
            entity.setUserId(userId);
            list.add(entity);
        }
        return list;
    }
}
