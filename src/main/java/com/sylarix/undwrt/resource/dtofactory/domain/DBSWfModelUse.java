/*
 * Removes bindings between workflow models and the risk and company codes they apply to, extending
 * DBSWfModelUseBase. deleteAll runs one DELETE per DTO in the SWfmodeluse table, matching on model
 * number, risk code and company code. It works through the dbManager inherited from the base
 * class.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工作流模型使用情况明细数据库操作实现类
 * 模型库中的模型与适用的险种或机构绑定操作
 */
public class DBSWfModelUse extends DBSWfModelUseBase
{

    private static Log logger = LogFactory.getLog(DBSWfModelUse.class);

    public DBSWfModelUse(DBManager dbManager)
    {
        super(dbManager);
    }

    /**
     * 删除所要解绑的模型
     * @param c
     * @throws Exception
     */
    public void deleteAll(Collection c) throws Exception
    {
        // The cast requires an ArrayList, so any other Collection throws ClassCastException. An
        // empty list deletes nothing.
        ArrayList deleteArrayList = (ArrayList) c;
        SWfModelUseDto sWfModelUseDto = null;
        String sql = "";
        if (logger.isDebugEnabled())
            logger.debug("deleteAll(Collection) - deleteArrayList = " + deleteArrayList.size());
        //删除所有选中的数据
        for (int i = 0; i < deleteArrayList.size(); i++)
        {
            sWfModelUseDto = (SWfModelUseDto) deleteArrayList.get(i);
            // The model number is written into the SQL text, while the risk and company codes are
            // bound as parameters 1 and 2. Because the text differs per model, the statement is
            // prepared again for every element.
            sql = "DELETE FROM SWfmodeluse WHERE modelno =" + sWfModelUseDto.getModelNo()
                + " AND riskcode = ?"
                + " AND comcode = ?";
            if (logger.isDebugEnabled())
                logger.debug("deleteAll(Collection) - delete conditon:::::::" + sql);
            dbManager.prepareStatement(sql);
            dbManager.setString(1, sWfModelUseDto.getRiskCode());
            dbManager.setString(2, sWfModelUseDto.getComCode());
            dbManager.executePreparedUpdate();
        }
    }
}
