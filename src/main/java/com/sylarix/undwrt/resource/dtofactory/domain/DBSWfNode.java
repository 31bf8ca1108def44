/*
 * Adds to DBSWfNodeBase a query that lists the workflow models whose nodes match a caller-supplied
 * condition. It reads through the inherited dbManager and returns one DTO per model.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBSWfNode extends DBSWfNodeBase
{

    private static Log logger = LogFactory.getLog(DBSWfNode.class);

    public DBSWfNode(DBManager dbManager)
    {
        super(dbManager);
    }

    /**
    * 取出模型编号与模型名称
    * @param sql 查询条件
    * @return 模型编号与模型名称集合
    * @throws Exception
    */
    public Collection getModelInfo(String sql) throws Exception
    {
        // DISTINCT collapses the many node rows of one model into a single ModelNo and ModelName
        // pair; the caller's condition follows WHERE unchanged.
        String selectSql = "Select distinct ModelNo,ModelName From SWfNode Where " + sql;
        logger.debug(selectSql);
        Collection collection = new ArrayList();
        SWfNodeDto sWfNodeDto = null;
        ResultSet resultSet = dbManager.executeQuery(selectSql);
        while (resultSet.next())
        {
            // Each DTO carries only the model number and name, and its other fields keep the
            // values a new SWfNodeDto starts with.
            sWfNodeDto = new SWfNodeDto();
            sWfNodeDto.setModelNo(dbManager.getInt(resultSet, 1));
            sWfNodeDto.setModelName(dbManager.getString(resultSet, 2));
            collection.add(sWfNodeDto);
        }
        resultSet.close();
        logger.info("DBWfNodeBase.getModelInfo() success!");
        return collection;
    }

}
