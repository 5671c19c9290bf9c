package com.zenrelix.system.permission.service;

import com.zenrelix.system.permission.entity.RoleEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's RoleService: a role exists when the property ecbp.roles.<enCode>
 * is set; its id is its code.
 */
@Service
public class RoleService {

    @Autowired
    private Environment environment;

    public List<RoleEntity> getListByEnCode(String enCode) {
        List<RoleEntity> list = new ArrayList<>();
        if (environment.containsProperty("ecbp.roles." + enCode)) {
            RoleEntity entity = new RoleEntity();
            entity.setId(enCode);
            list.add(entity);
        }
        return list;
    }
}
