/*
 * Reads PrpCmainSub rows that match a caller's WHERE clause into PrpCmainSubSchema objects through
 * the DBManager passed to the constructor.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.prpall.schema.PrpCmainSubSchema;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DBPrpCmainSub {
    private DBManager dbManager = null;

    public DBPrpCmainSub(DBManager dbManager) {
        super();
        this.dbManager = dbManager;
    }

    /**
      * 根据传入条件得出PrpCmainSub结果列表(可为空)
      * @param conditions
      * @return List
      * @exception Exception
      */
    public List findByConditions(String conditions) throws Exception {

        // 200 is only the initial capacity; the StringBuffer grows when conditions is longer.
        StringBuffer buffer = new StringBuffer(200);
        buffer.append("SELECT ");
        buffer.append("PolicyNo,MainPolicyNo,EndorseNo,Flag FROM PrpCmainSub WHERE ");
        // conditions is appended after WHERE exactly as given.
        buffer.append(conditions);

        ResultSet rs = dbManager.executeQuery(buffer.toString());
        List list = new ArrayList();
        PrpCmainSubSchema prpCmainSubSchema = null;
        // Columns are read by position, 1 to 4 in the order of the SELECT list, so the list and
        // these indexes must change together.
        while (rs.next()) {
            prpCmainSubSchema = new PrpCmainSubSchema();
            prpCmainSubSchema.setPolicyNo(dbManager.getString(rs, 1));
            prpCmainSubSchema.setMainPolicyNo(dbManager.getString(rs, 2));
            prpCmainSubSchema.setEndorseNo(dbManager.getString(rs, 3));
            prpCmainSubSchema.setFlag(dbManager.getString(rs, 4));
            list.add(prpCmainSubSchema);
        }
        rs.close();
        return list;
    }
}
