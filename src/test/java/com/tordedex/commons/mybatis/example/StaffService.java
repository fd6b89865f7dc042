/*
 * Binds the Staff entity and StaffMapper to the shared result service, with StaffVo as the view
 * type.
 */
package com.tordedex.commons.mybatis.example;

import com.tordedex.commons.extension.domain.service.OptService;
import com.tordedex.commons.mybatis.BaseResultServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 示例业务：员工
 */
@Service
public class StaffService extends BaseResultServiceImpl<Staff, StaffMapper> {

    public StaffService() {
        // Each StaffService builds its own OptService here instead of receiving one from Spring.
        super(Staff.class, StaffVo.class, new OptService());
    }
}
