/*
 * Holds a staff member's id, name, department and role, all set once through the constructor and
 * read through getters. It also supplies the BaseDto hooks: a record is valid only with a
 * non-blank name, name is declared unique, and deptId with roleId form one combined key.
 */
package com.tordedex.commons.mybatis.example;

import com.tordedex.commons.mybatis.BaseDto;

/**
 * 示例数据传输对象：员工，名称唯一，部门与角色联合唯一
 */
public class StaffDto extends BaseDto {

    private Long id;

    private String name;

    private Long deptId;

    private Long roleId;

    public StaffDto(Long id, String name, Long deptId, Long roleId) {
        this.id = id;
        this.name = name;
        this.deptId = deptId;
        this.roleId = roleId;
    }

    @Override
    public boolean isValid() {
        // The null check runs first so a null name returns false instead of throwing, and a name
        // made only of spaces is also invalid.
        return name != null && !name.isBlank();
    }

    @Override
    public String[] uniqueFields() {
        return new String[]{"name"};
    }

    @Override
    public String[] unionKeyFields() {
        // The two names form one combined key, not two separate unique fields.
        return new String[]{"deptId", "roleId"};
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getDeptId() {
        return deptId;
    }

    public Long getRoleId() {
        return roleId;
    }
}
