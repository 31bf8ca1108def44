/*
 * Builds query-condition strings from request parameters and runs the query, delete and save
 * commands for underwriter grade records. Each request method fills parallel arrays of parameter
 * names and type codes, gets each field's operator and value from UIQueryAction, and passes
 * everything back to UIQueryAction to form one condition string. That string then goes to
 * findByConditions or findByConditionsOfName. Delete runs one command per record, while save hands
 * the whole collection to a single command, and no state is kept between calls.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.ui.model.UwGradeDeleteCommand;
import com.sylarix.undwrt.ui.model.UwGradeFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.UwGradeFindByConditionsOfNameCommand;
import com.sylarix.undwrt.ui.model.UwGradeSaveCommand;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * 核保师级别维护 UIAction层
 */

public class UIUwGradeAction {

    /**
     * 功能：根据request对象获得查询条件
     *
     * @param httpServletRequest
     * @return
     */
    public String requestGenQueryConditions(HttpServletRequest httpServletRequest) {
        String conditions = "";
        // The four arrays are parallel: index i of each describes the same request field, so a new
        // field needs a slot at the same index in every array, and all the array sizes must grow
        // together.
        String[] parameters = new String[4];
        String[] datatypes = new String[4];
        String[] tags = new String[4];
        String[] values = new String[4];

        //获取查询条件
        UIQueryAction uiQueryAction = new UIQueryAction();

        parameters[0] = "UserCode";
        // Each parameter is paired with the type code at its index; UserCode takes "0" and the
        // three numbered fields below take "1", and the codes reach getConditions unchanged.
        datatypes[0] = "0";

        parameters[1] = "ModelNo";
        datatypes[1] = "1";

        parameters[2] = "NodeNo";
        datatypes[2] = "1";

        parameters[3] = "GroupNo";
        datatypes[3] = "1";

        //获取用户选取的“条件符”
        tags = uiQueryAction.getTags(httpServletRequest, parameters);

        //获取用户输入的值
        values = uiQueryAction.getValues(httpServletRequest, parameters);

        // Null is passed for the column list here, whereas requestGenUserConditions supplies one.
        conditions = uiQueryAction.getConditions(httpServletRequest,
                                                 parameters, datatypes, tags,
                                                 values, null);

        return conditions;
    }

    /**
     * 功能：根据查询条件查询核保师级别信息
     *
     * @param conditions
     * @return
     */
    public Collection findByConditions(String conditions) throws Exception {
        UwGradeFindByConditionsCommand uwGradeFindByConditionsCommand = new
                UwGradeFindByConditionsCommand(conditions);
        // The command result is cast to Collection, so any other result type fails here with
        // ClassCastException.
        return (Collection) uwGradeFindByConditionsCommand.execute();
    }

    /**
     * 核保师级别维护 删除
     *
     * @param uwGradeDtoList
     */
    public void delete(Collection uwGradeDtoList) throws Exception {
        // Every element must be a UwGradeDto or the cast throws ClassCastException; an empty
        // collection runs no command, and a null one throws NullPointerException on iterator().
        Iterator itgrade = uwGradeDtoList.iterator();
        while (itgrade.hasNext()) {
            UwGradeDto uwGradeDto = (UwGradeDto) itgrade.next();
            // A record is identified for deletion by user code, model number, node number and
            // group number together.
            UwGradeDeleteCommand uwGradeDeleteCommand = new
                    UwGradeDeleteCommand(uwGradeDto.getUserCode(),
                                         uwGradeDto.getModelNo(),
                                         uwGradeDto.getNodeNo(),
                                         uwGradeDto.getGroupNo());
            // Commands run one at a time in iteration order; if one throws, the loop ends and the
            // later records are not deleted by this call.
            uwGradeDeleteCommand.execute();
        }
    }

    /**
     * 核保师级别维护 保存
     *
     * @param uwGradeDtoList
     */
    public void save(Collection uwGradeDtoList) throws Exception {
        // Unlike delete, the whole collection goes to one command, so saving takes a single
        // execute call.
        UwGradeSaveCommand uwGradeSaveCommand = new
                UwGradeSaveCommand(uwGradeDtoList);
        uwGradeSaveCommand.execute();
    }

    /**
     * 功能：根据request对象获得用户查询条件
     *
     * @param httpServletRequest
     * @return
     */
    public String requestGenUserConditions(HttpServletRequest
                                           httpServletRequest) {
        String conditions = "";
        String[] parameters = new String[2];
        String[] datatypes = new String[2];
        String[] tags = new String[2];
        String[] values = new String[2];
        // A fifth parallel array names a column for each parameter, usercode and username, and
        // getConditions receives it in place of null.
        String[] columns = new String[2];

        //获取查询条件
        UIQueryAction uiQueryAction = new UIQueryAction();

        parameters[0] = "ByUUserCode";
        datatypes[0] = "0";
        columns[0] = "usercode";

        parameters[1] = "ByUUserName";
        datatypes[1] = "0";
        columns[1] = "username";

        //获取用户选取的“条件符”
        tags = uiQueryAction.getTags(httpServletRequest, parameters);

        //获取用户输入的值
        values = uiQueryAction.getValues(httpServletRequest, parameters);

        conditions = uiQueryAction.getConditions(httpServletRequest,
                                                 parameters, datatypes, tags,
                                                 values, columns);

        return conditions;
    }

    /**
     * 功能：根据查询条件查询核保师级别及用户名信息
     *
     * @param conditions
     * @return
     */
    public Collection findByConditionsOfName(String conditions) throws
            Exception {
        UwGradeFindByConditionsOfNameCommand
                uwGradeFindByConditionsOfNameCommand = new
                UwGradeFindByConditionsOfNameCommand(conditions);
        // As in findByConditions, a result that is not a Collection fails the cast with
        // ClassCastException.
        return (Collection) uwGradeFindByConditionsOfNameCommand.execute();
    }
}
