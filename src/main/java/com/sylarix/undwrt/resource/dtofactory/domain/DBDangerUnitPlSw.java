/*
 * Looks up the single dangerunitplsw row for one policy number and returns its policyno and flag
 * in a DangerUnitPlSwDto, or null when no row matches.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.DangerUnitPlSwDto;

import java.sql.ResultSet;

public class DBDangerUnitPlSw {
    public DBManager dbManager = null;

    public DBDangerUnitPlSw(DBManager p_dbManager) {
        this.dbManager = p_dbManager;
    }

    public DangerUnitPlSwDto findByPrimaryKey(String policyNo) throws Exception {
        DangerUnitPlSwDto dangerUnitPlSwDto = null;
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append(" select policyno, ");
        sqlBuffer.append(" flag ");
        sqlBuffer.append(" from dangerunitplsw ");
        sqlBuffer.append(" where policyno = ?");
        // The query is prepared, bound and run on the shared manager's current statement in that
        // order; columns are read by name, and only the first matching row is used.
        dbManager.prepareStatement(sqlBuffer.toString());
        dbManager.setString(1, policyNo);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            dangerUnitPlSwDto = new DangerUnitPlSwDto();
            dangerUnitPlSwDto.setPolicyNo(rs.getString("policyno"));
            dangerUnitPlSwDto.setFlag(rs.getString("flag"));
        }
        rs.close();
        return dangerUnitPlSwDto;
    }
}
