/*
 * Extends the MyBatis-Plus ServiceImpl with view-object reads, checked DTO saves, and lists,
 * counts and combined batch inserts keyed by foreign ids. Reads fetch entities through inherited
 * query methods and pass each one to toVo, which uses the shared OptService to convert into
 * voClass, filling only the properties VoProps names. Saves first run every DTO through
 * toCheckedModel, which validates it, converts it to modelClass and queries for clashes on unique
 * and union-key fields. Foreign-id methods check each group with foreignCheck, map property names
 * to columns through the table metadata of modelClass, and AND one IN condition per group.
 * Refusals are thrown as BusinessException with PARAMS_ERROR or DATA_EXISTED.
 */
package com.tordedex.commons.mybatis;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.tordedex.commons.extension.domain.VoProps;
import com.tordedex.commons.extension.domain.identity.ForeignId;
import com.tordedex.commons.extension.domain.identity.ForeignIds;
import com.tordedex.commons.extension.domain.service.OptService;
import com.tordedex.commons.extension.exception.BusinessException;
import com.tordedex.commons.extension.result.ResultCode;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 基础业务处理实现类 公共方法及自定义方法
 *
 * @param <M> Mapper接口
 * @param <T> 实体对象
 */
public class BaseServiceImpl<M extends BaseMapper<T>, T extends BaseModel<T>> extends ServiceImpl<M, T> implements BaseService<T> {

    /**
     * Entity class used for table-metadata lookups and as the target of toModel; the unchecked
     * casts there assume it is T's class.
     */
    private final Class<? extends BaseModel> modelClass;

    /**
     * Every toVo converts into this class, and the Vo type a caller picks is only cast, so a
     * mismatched type fails with ClassCastException at the caller.
     */
    private final Class<? extends BaseVo> voClass;

    /**
     * Converter used in both directions, entity to view object and DTO or entity to entity.
     */
    private final OptService optService;

    /**
     * 构造基础业务处理实现类
     *
     * @param modelClass 模型类
     * @param voClass    视图对象类
     * @param optService 实体与视图对象的转换服务
     */
    public BaseServiceImpl(Class<? extends BaseModel> modelClass, Class<? extends BaseVo> voClass, OptService optService) {
        this.modelClass = modelClass;
        this.voClass = voClass;
        this.optService = optService;
    }

    @Override
    public <Vo extends BaseVo> Vo getVoById(Long id) throws BusinessException {
        // Overloads without VoProps pass null, which copies every same-named property.
        return getVoById(id, null);
    }

    @Override
    public <Vo extends BaseVo> Vo getVoById(Long id, VoProps voProps) throws BusinessException {
        // The id goes through accessCheck before any query, so an invalid id throws instead of
        // returning null; the tests expect PARAMS_ERROR for 0.
        accessCheck(id);
        // A missing row gives null from getById, which convert turns into a null view object.
        return toVo(getById(id), voProps);
    }

    @Override
    public <Vo extends BaseVo> Vo getOneVo(Wrapper<T> queryWrapper) throws BusinessException {
        return getOneVo(queryWrapper, null);
    }

    @Override
    public <Vo extends BaseVo> Vo getOneVo(Wrapper<T> queryWrapper, VoProps voProps) throws BusinessException {
        return toVo(getOne(queryWrapper), voProps);
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listAllVo() {
        return listAllVo(null);
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listAllVo(VoProps voProps) {
        return toVoList(list(), voProps);
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listVoByIds(Collection<Long> ids) {
        return listVoByIds(ids, null);
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listVoByIds(Collection<Long> ids, VoProps voProps) {
        return toVoList(listByIds(ids), voProps);
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listVo(Wrapper<T> queryWrapper) {
        return listVo(queryWrapper, null);
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listVo(Wrapper<T> queryWrapper, VoProps voProps) {
        return toVoList(list(queryWrapper), voProps);
    }

    @Override
    public <Vo extends BaseVo> IPage<Vo> pageVo(IPage<T> page) {
        return pageVo(page, null, null);
    }

    @Override
    public <Vo extends BaseVo> IPage<Vo> pageVo(IPage<T> page, VoProps voProps) {
        return pageVo(page, null, voProps);
    }

    @Override
    public <Vo extends BaseVo> IPage<Vo> pageVo(IPage<T> page, Wrapper<T> queryWrapper) {
        return pageVo(page, queryWrapper, null);
    }

    @Override
    public <Vo extends BaseVo> IPage<Vo> pageVo(IPage<T> page, Wrapper<T> queryWrapper, VoProps voProps) {
        // page runs the count and the limited select, and convert maps only the records while
        // keeping the paging numbers. For example, 3 rows at page 2 of size 2 give one record and
        // a total of 3.
        return page(page, queryWrapper).convert(model -> this.<Vo>toVo(model, voProps));
    }

    @Override
    public <Dto extends BaseDto> boolean saveDto(Dto dto) throws BusinessException {
        // saveOrUpdate inserts when the model id is null and otherwise updates the row with that
        // id, inserting it if absent.
        return saveOrUpdate(toCheckedModel(dto));
    }

    @Override
    public <Dto extends BaseDto> Optional<T> saveAndFlushDto(Dto dto) throws BusinessException {
        T model = toCheckedModel(dto);
        // The insert writes the generated id back into model, so getById re-reads the stored row;
        // a failed save gives an empty Optional.
        return saveOrUpdate(model) ? Optional.ofNullable(getById(model.getId())) : Optional.empty();
    }

    @Override
    public <Dto extends BaseDto> boolean saveBatchDto(Collection<Dto> dtoList) throws BusinessException {
        return saveBatchDto(dtoList, DEFAULT_BATCH_SIZE);
    }

    @Override
    public <Dto extends BaseDto> boolean saveBatchDto(Collection<Dto> dtoList, int batchSize) throws BusinessException {
        // The whole collection is checked here and each DTO inside the loop, so any refusal is
        // thrown before a single row is written.
        if (!BaseDto.isValid(dtoList)) {
            throw BusinessException.from(ResultCode.PARAMS_ERROR);
        }
        List<T> models = new ArrayList<>();
        for (Dto dto : dtoList) {
            models.add(toCheckedModel(dto));
        }
        return saveOrUpdateBatch(models, batchSize);
    }

    @Override
    public boolean saveBatchDto(ForeignIds... foreignIdsList) throws BusinessException {
        // foreignCheck ensures at least one group and no empty id set, so the combination below
        // always yields at least one row.
        foreignCheck(foreignIdsList);
        TableInfo tableInfo = TableInfoHelper.getTableInfo(modelClass);
        // 每组外键id与已有组合逐一组合，每个组合一行
        List<T> models = Collections.singletonList(tableInfo.newInstance());
        // For example, deptId [7] then roleId [8, 9] grows 1 row into 1 row and then into 2 rows,
        // (7,8) and (7,9); the row count is the product of the set sizes.
        for (ForeignIds foreignIds : foreignIdsList) {
            List<T> combined = new ArrayList<>();
            for (T model : models) {
                for (Long id : foreignIds.getIds()) {
                    // toModel copies every property of the partial row into a new instance, so
                    // values set in earlier passes carry over and no two rows share one object.
                    T copy = toModel(model);
                    tableInfo.setPropertyValue(copy, foreignIds.getName(), id);
                    combined.add(copy);
                }
            }
            // models is replaced rather than modified, so the immutable starting list is never
            // written to.
            models = combined;
        }
        return saveBatch(models);
    }

    @Override
    public List<T> list(ForeignId... foreignIdList) throws BusinessException {
        // Each single id becomes a one-element set, so a ForeignId filters by column IN (id).
        return list(toForeignIds(foreignIdList));
    }

    @Override
    public List<T> list(ForeignIds... foreignIdsList) throws BusinessException {
        return list(foreignWrapper(foreignIdsList));
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listVo(ForeignId... foreignIdList) throws BusinessException {
        return listVo(null, foreignIdList);
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listVo(VoProps voProps, ForeignId... foreignIdList) throws BusinessException {
        return toVoList(list(foreignIdList), voProps);
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listVo(ForeignIds... foreignIdsList) throws BusinessException {
        return listVo(null, foreignIdsList);
    }

    @Override
    public <Vo extends BaseVo> List<Vo> listVo(VoProps voProps, ForeignIds... foreignIdsList) throws BusinessException {
        return toVoList(list(foreignIdsList), voProps);
    }

    @Override
    public int count(ForeignId foreignId) throws BusinessException {
        // toForeignIds returns one group for the one argument, taken at index 0.
        return count(toForeignIds(foreignId)[0]);
    }

    @Override
    public int count(ForeignIds foreignIds) throws BusinessException {
        // Math.toIntExact throws ArithmeticException instead of wrapping when the count exceeds
        // the int range.
        return Math.toIntExact(count(foreignWrapper(foreignIds)));
    }

    @SuppressWarnings("unchecked")
    private <Vo extends BaseVo> Vo toVo(T model, VoProps voProps) {
        // The cast is unchecked because voClass is only known at run time.
        return (Vo) optService.convert(model, voClass, voProps);
    }

    private <Vo extends BaseVo> List<Vo> toVoList(List<T> models, VoProps voProps) {
        return models.stream().map(model -> this.<Vo>toVo(model, voProps)).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private T toModel(Object source) {
        return (T) optService.convert(source, modelClass, null);
    }

    /**
     * 校验DTO并转换为模型，DTO非法时抛出参数错误异常，违反唯一性时抛出数据已存在异常
     */
    private <Dto extends BaseDto> T toCheckedModel(Dto dto) throws BusinessException {
        // dto.isValid decides validity, and a null DTO is refused the same way.
        if (dto == null || !dto.isValid()) {
            throw BusinessException.from(ResultCode.PARAMS_ERROR);
        }
        T model = toModel(dto);
        TableInfo tableInfo = TableInfoHelper.getTableInfo(modelClass);
        for (String field : dto.uniqueFields()) {
            // The column is resolved before the value is read, so a unique field that is not a
            // model property fails with PARAMS_ERROR even when its value is null.
            String column = column(field);
            Object value = tableInfo.getPropertyValue(model, field);
            // Null values are not checked, and the DTO's own id is excluded so an update may keep
            // its value. For example, re-saving alice with her id passes, while a new DTO named
            // bob is refused.
            if (value != null && existsOther(new QueryWrapper<T>().eq(column, value), dto.fetchId())) {
                throw BusinessException.from(ResultCode.DATA_EXISTED);
            }
        }
        QueryWrapper<T> unionWrapper = new QueryWrapper<>();
        for (String field : dto.unionKeyFields()) {
            String column = column(field);
            Object value = tableInfo.getPropertyValue(model, field);
            // If any union-key field is null, the combination is not checked and the model is
            // returned as it is.
            if (value == null) {
                return model;
            }
            unionWrapper.eq(column, value);
        }
        // The length test keeps an empty wrapper from running, since it would match every row and
        // refuse any save into a non-empty table.
        if (dto.unionKeyFields().length > 0 && existsOther(unionWrapper, dto.fetchId())) {
            throw BusinessException.from(ResultCode.DATA_EXISTED);
        }
        return model;
    }

    /**
     * 是否存在符合条件且id不为给定id的数据
     */
    private boolean existsOther(QueryWrapper<T> wrapper, Long id) {
        String keyColumn = TableInfoHelper.getTableInfo(modelClass).getKeyColumn();
        // The ne condition applies only when id is non-null, giving key column <> id, and it is
        // added to the caller's wrapper.
        return count(wrapper.ne(id != null, keyColumn, id)) > 0;
    }

    /**
     * 模型属性名对应的数据库列名，模型不存在该属性时抛出参数错误异常
     */
    private String column(String property) throws BusinessException {
        // Scans the table's mapped fields by property name and returns the column of the first
        // match.
        return TableInfoHelper.getTableInfo(modelClass).getFieldList().stream()
                .filter(field -> field.getProperty().equals(property))
                .map(TableFieldInfo::getColumn)
                .findFirst()
                .orElseThrow(() -> BusinessException.from(ResultCode.PARAMS_ERROR));
    }

    /**
     * 校验外键参数：不能为空，属性须为模型属性，id集合不能为空且每个id合法
     */
    private void foreignCheck(ForeignIds... foreignIdsList) throws BusinessException {
        // ObjectUtils.isEmpty is true for a null or zero-length array.
        if (ObjectUtils.isEmpty(foreignIdsList)) {
            throw BusinessException.from(ResultCode.PARAMS_ERROR);
        }
        for (ForeignIds foreignIds : foreignIdsList) {
            // Called only for its exception when the name is not a mapped property; the result is
            // discarded.
            column(foreignIds.getName());
            if (CollectionUtils.isEmpty(foreignIds.getIds())) {
                throw BusinessException.from(ResultCode.PARAMS_ERROR);
            }
            for (Long id : foreignIds.getIds()) {
                // Every id in every group must pass accessCheck, or the whole call is refused.
                accessCheck(id);
            }
        }
    }

    private QueryWrapper<T> foreignWrapper(ForeignIds... foreignIdsList) throws BusinessException {
        foreignCheck(foreignIdsList);
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        for (ForeignIds foreignIds : foreignIdsList) {
            // Conditions chain with AND, so deptId [1] and roleId [1, 2] select rows in department
            // 1 whose role is 1 or 2.
            wrapper.in(column(foreignIds.getName()), foreignIds.getIds());
        }
        return wrapper;
    }

    private static ForeignIds[] toForeignIds(ForeignId... foreignIdList) {
        // A null array stays null so that foreignCheck refuses it, and each single id is wrapped
        // into its own group.
        return foreignIdList == null ? null : Arrays.stream(foreignIdList)
                .map(foreignId -> new ForeignIds(foreignId.getName(), Collections.singletonList(foreignId.getId())))
                .toArray(ForeignIds[]::new);
    }
}
