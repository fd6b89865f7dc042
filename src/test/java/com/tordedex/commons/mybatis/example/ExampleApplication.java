/*
 * Starts the example Spring Boot application and runs a fixed sequence of StaffService calls,
 * printing each Result. Saves come first and alice's id is taken from the flushed save. Refused
 * saves are caught and printed, and then come reads by id, a page, a foreign-id list and a count.
 * Alice is deleted last, and the final list shows the remaining rows.
 */
package com.tordedex.commons.mybatis.example;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.tordedex.commons.extension.domain.VoProps;
import com.tordedex.commons.extension.domain.identity.ForeignId;
import com.tordedex.commons.extension.domain.identity.ForeignIds;
import com.tordedex.commons.extension.exception.BusinessException;
import com.tordedex.commons.extension.result.Result;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

import java.util.List;

/**
 * 示例应用：以H2内存数据库调用员工业务，打印每个Result
 */
@SpringBootApplication
public class ExampleApplication {

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Without this interceptor, page queries are not limited to the requested page.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.H2));
        return interceptor;
    }

    public static void main(String[] args) throws BusinessException {
        // try-with-resources closes the context once the script finishes.
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            StaffService service = context.getBean(StaffService.class);
            // A raw Result is kept because its data is later cast to Staff to read the id; true
            // asks for the stored entity.
            Result saved = service.resultSaveAndFlushDto(new StaffDto(null, "alice", 1L, 1L), true);
            print("save alice", saved);
            print("save bob", service.resultSaveDto(new StaffDto(null, "bob", 1L, 2L)));
            print("save batch", service.resultSaveBatchDto(List.of(new StaffDto(null, "carol", 2L, 1L), new StaffDto(null, "dave", 2L, 2L))));
            // alice's name is already stored, so this save is refused with DATA_EXISTED.
            refuse("save duplicate name", new StaffDto(null, "alice", 3L, 3L), service);
            // A blank name fails DTO validation and is refused with PARAMS_ERROR.
            refuse("save empty name", new StaffDto(null, " ", 3L, 3L), service);
            Long id = ((Staff) saved.getData()).getId();
            print("by id", service.resultById(id));
            print("by id, only name", service.resultById(id, new VoProps("name")));
            print("page 1 of size 3", service.resultPage(new Page<>(1, 3)));
            print("list by deptId 1", service.resultList(new ForeignId("deptId", 1L)));
            // Rows alice (1,1), bob (1,2), carol (2,1) and dave (2,2) all have role 1 or 2, so the
            // count is 4.
            System.out.println("count by roleId [1, 2]: " + service.count(new ForeignIds("roleId", List.of(1L, 2L))));
            print("delete alice", service.resultDeleteById(id));
            print("list all", service.resultListAll());
        }
    }

    private static void refuse(String label, StaffDto dto, StaffService service) {
        try {
            print(label, service.resultSaveDto(dto));
        } catch (BusinessException e) {
            // Refusals arrive as exceptions, so they are printed from the catch with their code
            // and message.
            System.out.println(label + ": refused " + e.getResultCode() + " (" + e.getMessage() + ")");
        }
    }

    private static void print(String label, Result<?> result) {
        // Page data is printed as its total followed by its records; any other data is printed as
        // it is.
        Object data = result.getData() instanceof IPage<?> page ? "total=" + page.getTotal() + " " + page.getRecords() : result.getData();
        System.out.println(label + ": code=" + result.getCode() + ", message=" + result.getMessage() + ", data=" + data);
    }
}
