/*
 * Integration tests of StaffService's Result-returning methods against the example application,
 * with each test run in a transaction that is rolled back afterwards. Every test starts from three
 * rows: alice (dept 1, role 1), bob (dept 1, role 2) and carol (dept 2, role 1). List assertions
 * expect rows in that insertion order. Refusals are asserted as thrown BusinessException codes,
 * while delete failures come back as a Result code.
 */
package com.tordedex.commons.mybatis;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.tordedex.commons.extension.domain.VoProps;
import com.tordedex.commons.extension.domain.identity.ForeignId;
import com.tordedex.commons.extension.domain.identity.ForeignIds;
import com.tordedex.commons.extension.exception.BusinessException;
import com.tordedex.commons.extension.result.Result;
import com.tordedex.commons.extension.result.ResultCode;
import com.tordedex.commons.mybatis.example.ExampleApplication;
import com.tordedex.commons.mybatis.example.Staff;
import com.tordedex.commons.mybatis.example.StaffDto;
import com.tordedex.commons.mybatis.example.StaffService;
import com.tordedex.commons.mybatis.example.StaffVo;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

@SpringBootTest(classes = ExampleApplication.class)
@Transactional
class BaseResultServiceImplTest {

    @Autowired
    private StaffService service;

    private Staff alice;

    private Staff bob;

    /**
     * StaffDto arguments are id, name, deptId and roleId, and a null id means a new row.
     */
    @BeforeEach
    void seed() throws BusinessException {
        alice = save(new StaffDto(null, "alice", 1L, 1L));
        bob = save(new StaffDto(null, "bob", 1L, 2L));
        save(new StaffDto(null, "carol", 2L, 1L));
    }

    private Staff save(StaffDto dto) throws BusinessException {
        // The true flag returns the stored Staff with its generated id as data; a later test shows
        // that false gives null data.
        return (Staff) service.resultSaveAndFlushDto(dto, true).getData();
    }

    private static List<String> names(List<StaffVo> vos) {
        return vos.stream().map(StaffVo::getName).toList();
    }

    private static void assertRefused(ResultCode code, Executable call) {
        // assertThrows returns the exception, so its ResultCode can be compared directly.
        assertEquals(code, assertThrows(BusinessException.class, call).getResultCode());
    }

    @Test
    void resultByIdConvertsTheRowAndRefusesAnInvalidId() throws BusinessException {
        StaffVo vo = service.<StaffVo>resultById(alice.getId()).getData();
        assertEquals(List.of(alice.getId(), "alice", 1L), List.of(vo.getId(), vo.getName(), vo.getDeptId()));
        // With VoProps("name") only the name is filled, so id and deptId stay null even though the
        // row has them.
        StaffVo named = service.<StaffVo>resultById(alice.getId(), new VoProps("name")).getData();
        assertEquals("alice", named.getName());
        assertNull(named.getId());
        assertNull(named.getDeptId());
        // An invalid id is thrown as PARAMS_ERROR rather than returned as a failed Result.
        assertRefused(ResultCode.PARAMS_ERROR, () -> service.resultById(0L));
    }

    @Test
    void resultOneFindsTheRowOfACondition() throws BusinessException {
        // The condition uses column names, and role 2 matches only bob.
        assertEquals(bob.getId(), service.<StaffVo>resultOne(new QueryWrapper<Staff>().eq("role_id", 2L)).getData().getId());
    }

    @Test
    void resultListAllListsEveryRow() {
        assertEquals(List.of("alice", "bob", "carol"), names(service.<StaffVo>resultListAll().getData()));
    }

    @Test
    void resultListByIdsListsThoseRows() {
        assertEquals(List.of("alice", "bob"), names(service.<StaffVo>resultListByIds(List.of(alice.getId(), bob.getId())).getData()));
    }

    @Test
    void resultListListsTheRowsOfACondition() {
        // role_id 1 matches alice and carol, skipping bob.
        assertEquals(List.of("alice", "carol"), names(service.<StaffVo>resultList(new QueryWrapper<Staff>().eq("role_id", 1L)).getData()));
    }

    @Test
    void resultPageGivesThePageAndTheTotal() {
        // Page 2 of size 2 over 3 rows holds only the third row, carol, while the total still
        // counts all 3.
        IPage<StaffVo> page = service.<StaffVo>resultPage(new Page<>(2, 2)).getData();
        assertEquals(List.of("carol"), names(page.getRecords()));
        assertEquals(3, page.getTotal());
        // dept_id 1 matches alice and bob, so page 1 of size 1 holds alice and the total is 2.
        IPage<StaffVo> filtered = service.<StaffVo>resultPage(new Page<>(1, 1), new QueryWrapper<Staff>().eq("dept_id", 1L)).getData();
        assertEquals(List.of("alice"), names(filtered.getRecords()));
        assertEquals(2, filtered.getTotal());
    }

    @Test
    void resultSaveDtoInsertsUpdatesAndRefusesInvalidOrClashingDtos() throws BusinessException {
        // The new dave row raises the count from 3 to 4.
        assertEquals(ResultCode.SUCCESS.getCode(), service.resultSaveDto(new StaffDto(null, "dave", 3L, 3L)).getCode());
        assertEquals(4, service.count());
        // Updating alice keeps her own name, which passes because her id is excluded from the
        // uniqueness check.
        service.resultSaveDto(new StaffDto(alice.getId(), "alice", 5L, 5L));
        assertEquals(5L, service.getById(alice.getId()).getDeptId());
        assertRefused(ResultCode.PARAMS_ERROR, () -> service.resultSaveDto(new StaffDto(null, "", 6L, 6L)));
        assertRefused(ResultCode.PARAMS_ERROR, () -> service.resultSaveDto(null));
        // A new row named bob is refused because the name is unique, and so is renaming alice to
        // bob.
        assertRefused(ResultCode.DATA_EXISTED, () -> service.resultSaveDto(new StaffDto(null, "bob", 6L, 6L)));
        assertRefused(ResultCode.DATA_EXISTED, () -> service.resultSaveDto(new StaffDto(alice.getId(), "bob", 6L, 6L)));
        // dept 1 with role 2 repeats bob's combination, so a new row with it is refused.
        assertRefused(ResultCode.DATA_EXISTED, () -> service.resultSaveDto(new StaffDto(null, "erin", 1L, 2L)));
        // None of the refused saves changed alice or added rows.
        assertEquals("alice", service.getById(alice.getId()).getName());
        assertEquals(4, service.count());
    }

    @Test
    void resultSaveAndFlushDtoGivesTheStoredEntity() throws BusinessException {
        // dave is stored with a generated id that can be read back.
        Staff stored = (Staff) service.resultSaveAndFlushDto(new StaffDto(null, "dave", 3L, 3L), true).getData();
        assertNotNull(stored.getId());
        assertEquals("dave", service.getById(stored.getId()).getName());
        // With false the data is null, yet erin is still saved, so the count is 3 + dave + erin =
        // 5.
        assertNull(service.resultSaveAndFlushDto(new StaffDto(null, "erin", 4L, 4L), false).getData());
        assertEquals(5, service.count());
    }

    @Test
    void resultSaveBatchDtoSavesAllOrNothing() throws BusinessException {
        // Updating bob to robert keeps dept 1 with role 2, which passes because his own id is
        // excluded; robert keeps bob's place in the list.
        service.resultSaveBatchDto(List.of(new StaffDto(null, "dave", 3L, 3L), new StaffDto(bob.getId(), "robert", 1L, 2L)));
        service.resultSaveBatchDto(List.of(new StaffDto(null, "erin", 4L, 4L)), 1);
        assertEquals(List.of("alice", "robert", "carol", "dave", "erin"), names(service.<StaffVo>resultListAll().getData()));
        // The null-name DTO refuses the batch before frank is written.
        assertRefused(ResultCode.PARAMS_ERROR, () -> service.resultSaveBatchDto(List.of(new StaffDto(null, "frank", 5L, 5L), new StaffDto(null, null, 6L, 6L))));
        // erin repeats a stored name, and frank is again not stored because the clash is found
        // before any write, so the count stays at 5.
        assertRefused(ResultCode.DATA_EXISTED, () -> service.resultSaveBatchDto(List.of(new StaffDto(null, "frank", 5L, 5L), new StaffDto(null, "erin", 6L, 6L))));
        assertEquals(5, service.count());
    }

    @Test
    void resultSaveBatchSavesOneRowPerCombination() throws BusinessException {
        // dept [7] with roles [8, 9] saves two rows, (7,8) and (7,9).
        service.resultSaveBatch(new ForeignIds("deptId", List.of(7L)), new ForeignIds("roleId", List.of(8L, 9L)));
        List<Staff> saved = service.list(new ForeignId("deptId", 7L));
        // Roles are sorted because the order of the saved rows is not asserted.
        assertEquals(List.of(8L, 9L), saved.stream().map(Staff::getRoleId).sorted().toList());
        // An empty id set is refused before anything is saved.
        assertRefused(ResultCode.PARAMS_ERROR, () -> service.resultSaveBatch(new ForeignIds("roleId", List.of())));
    }

    @Test
    void listsAndCountsByForeignIds() throws BusinessException {
        // Both conditions must hold, and only alice is in dept 1 with role 1.
        assertEquals(List.of("alice"), names(service.<StaffVo>resultList(new ForeignId("deptId", 1L), new ForeignId("roleId", 1L)).getData()));
        // dept 1 with role 1 or 2 matches alice and bob.
        assertEquals(List.of("alice", "bob"), names(service.<StaffVo>resultList(new ForeignIds("deptId", List.of(1L)), new ForeignIds("roleId", List.of(1L, 2L))).getData()));
        // Role 1 counts alice and carol, and departments 1 and 2 together count all 3 rows.
        assertEquals(2, service.count(new ForeignId("roleId", 1L)));
        assertEquals(3, service.count(new ForeignIds("deptId", List.of(1L, 2L))));
        // teamId is not a Staff property, so it cannot be mapped to a column.
        assertRefused(ResultCode.PARAMS_ERROR, () -> service.resultList(new ForeignId("teamId", 1L)));
        assertRefused(ResultCode.PARAMS_ERROR, () -> service.count(new ForeignId("roleId", -1L)));
        // An empty array of ids is refused as well.
        assertRefused(ResultCode.PARAMS_ERROR, () -> service.list(new ForeignId[0]));
    }

    @Test
    void resultDeleteByIdFailsForAMissingRow() {
        assertEquals(ResultCode.SUCCESS.getCode(), service.resultDeleteById(alice.getId()).getCode());
        assertNull(service.getById(alice.getId()));
        // Deleting the same id again returns DELETE_FAIL as a code instead of throwing.
        assertEquals(ResultCode.DELETE_FAIL.getCode(), service.resultDeleteById(alice.getId()).getCode());
    }

    @Test
    void resultBatchDeleteByIdsDeletesThoseRows() {
        // Removing alice and bob in one call leaves only carol.
        Result<?> result = service.resultBatchDeleteByIds(List.of(alice.getId(), bob.getId()));
        assertEquals(ResultCode.SUCCESS.getCode(), result.getCode());
        assertEquals(List.of("carol"), names(service.<StaffVo>resultListAll().getData()));
    }
}
