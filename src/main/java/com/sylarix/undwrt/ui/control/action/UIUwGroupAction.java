/*
 * Builds query-condition strings from request parameters and runs the policy-risk underwriting
 * group commands for group-number lookup, query, delete and save. requestGenQueryConditions fills
 * parallel arrays of names and type codes, gets operators and values from UIQueryAction, and has
 * it assemble the condition string that findByConditions consumes. Delete issues one command per
 * record, while save sends the whole collection at once.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.dto.domain.UwGroupDto;
import com.sylarix.undwrt.ui.model.UwGroupDeleteCommand;
import com.sylarix.undwrt.ui.model.UwGroupFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.UwGroupGetGroupNoCommand;
import com.sylarix.undwrt.ui.model.UwGroupSaveCommand;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * 保单险种核保组维护 UIAction层
 */

public class UIUwGroupAction {

    /**
     * 获取核保组号
     *
     * @param conditions
     * @return
     * @throws Exception
     */
    public Collection getGroupNo(String conditions) throws Exception {
        UwGroupGetGroupNoCommand uwGroupGetGroupNoCommand = new
                UwGroupGetGroupNoCommand(conditions);
        // The command result is cast to Collection, so any other type throws ClassCastException.
        return (Collection) uwGroupGetGroupNoCommand.execute();
    }

    /**
     * 功能：根据request对象获得查询条件
     *
     * @param httpServletRequest
     * @return
     */
    public String requestGenQueryConditions(HttpServletRequest
                                            httpServletRequest) {
        String conditions = "";
        // The arrays are parallel by index; adding a field means extending all four at the same
        // position.
        String[] parameters = new String[3];
        String[] datatypes = new String[3];
        String[] tags = new String[3];
        String[] values = new String[3];

        //获取查询条件
        UIQueryAction uiQueryAction = new UIQueryAction();

        parameters[0] = "GroupNo";
        // GroupNo takes type code "1", while ComCode and RiskCode take "0"; the codes go unchanged
        // to getConditions.
        datatypes[0] = "1";

        parameters[1] = "ComCode";
        datatypes[1] = "0";

        parameters[2] = "RiskCode";
        datatypes[2] = "0";

        //获取用户选取的“条件符”
        tags = uiQueryAction.getTags(httpServletRequest, parameters);

        //获取用户输入的值
        values = uiQueryAction.getValues(httpServletRequest, parameters);

        // Null is passed for the column list.
        conditions = uiQueryAction.getConditions(httpServletRequest,
                                                 parameters, datatypes, tags,
                                                 values, null);

        return conditions;
    }

    /**
     * 功能：根据查询条件查询核保组信息
     *
     * @param conditions
     * @return
     */
    public Collection findByConditions(String conditions) throws Exception {
        UwGroupFindByConditionsCommand uwGroupFindByConditionsCommand = new
                UwGroupFindByConditionsCommand(conditions);
        return (Collection) uwGroupFindByConditionsCommand.execute();
    }

    /**
     * 保单险种核保组维护 删除
     *
     * @param uwGroupDtoList
     */
    public void delete(Collection uwGroupDtoList) throws Exception {
        // Each element must be a UwGroupDto; an empty collection deletes nothing, and a null one
        // throws NullPointerException.
        Iterator itgroup = uwGroupDtoList.iterator();
        while (itgroup.hasNext()) {
            UwGroupDto uwGroupDto = (UwGroupDto) itgroup.next();
            // Group number, company code and risk code together identify the record to delete.
            UwGroupDeleteCommand uwGroupDeleteCommand = new
                    UwGroupDeleteCommand(uwGroupDto.getGroupNo(),
                                         uwGroupDto.getComCode(),
                                         uwGroupDto.getRiskCode());
            // If one command throws, the loop stops and the remaining records are left undeleted
            // by this call.
            uwGroupDeleteCommand.execute();
        }
    }

    /**
     * 保单险种核保组维护 保存
     *
     * @param uwGroupDtoList
     */
    public void save(Collection uwGroupDtoList) throws Exception {
        // The whole collection is saved through a single command rather than record by record.
        UwGroupSaveCommand uwGroupSaveCommand = new
                UwGroupSaveCommand(uwGroupDtoList);
        uwGroupSaveCommand.execute();
    }
}
