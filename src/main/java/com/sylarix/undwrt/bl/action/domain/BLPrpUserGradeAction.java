/*
 * Adds a raw query path, excuteSql, on top of the inherited PrpUserGradeDto operations, which runs
 * the caller's conditions through DBPrivilege from the custom data-access package.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.function.insutil.dto.domain.PrpUserGradeDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBPrivilege;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpUserGradeAction extends BLPrpUserGradeActionBase {

    private static Log logger = LogFactory.getLog(BLPrpUserGradeAction.class);

    public void convertDto(DBManager dbManager, PrpUserGradeDto prpUserGradeDto, String mode) throws Exception {
    }

    public Collection excuteSql(DBManager dbManager, String conditions) throws Exception {
        //返回的collection数据结果集
        Collection prpUserGradeDtoList = new ArrayList();
        // conditions reach DBPrivilege unchanged, with no blank-to-"1=1" substitution, and its
        // result replaces the empty list created above.
        prpUserGradeDtoList = new DBPrivilege(dbManager).excuteSql(conditions, 0, 0);
        return prpUserGradeDtoList;
    }

}
