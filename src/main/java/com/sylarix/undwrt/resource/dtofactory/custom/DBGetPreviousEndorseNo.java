/*
 * Lists the earlier endorsements of one policy. It selects endorsement numbers lower than the
 * given one, skipping endorsement type 56, with the newest first. Each is wrapped in a PrpPmainDto
 * that carries only the endorsement number. The result set is closed before returning, even when a
 * read fails.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class DBGetPreviousEndorseNo {
    /**
     * Function: 根据当前批单号查找比此批单号小的批单号
     *
     * @param endorseNo : 当前批单号
     * @param policyNo  : 保单号
     * @return collection
     */
    public Collection getPreviousEndorseNo(String endorseNo, String policyNo, DBManager dbManager) throws Exception {

        ResultSet rs = null;//结果集
        Collection endorseNoResult = new ArrayList();
        PrpPmainDto prpPmainDto = null;
        String strCondition = "";

        //获取保单下比当前批单号小的批单号，不含批改类型56
        strCondition = new StringBuffer("select prppmain.endorseno from prppmain,prpphead ")
                .append("where prppmain.endorseno= prpphead.endorseno and endorType!='56' and prppmain.endorseno < '")
                .append(escapeLiteral(endorseNo)).append("' ")
                .append("and prppmain.policyno='").append(escapeLiteral(policyNo))
                .append("' order by prppmain.endorseno desc").toString();
        // The less-than test compares endorsement numbers as text, so it follows numeric order
        // only while all the numbers have the same length.
        rs = dbManager.executeQuery(strCondition);
        try {
        //逐条封装批单号

        while (rs.next()) {
            try {
                prpPmainDto = new PrpPmainDto();
                prpPmainDto.setEndorseNo(dbManager.getString(rs, 1));
                endorseNoResult.add(prpPmainDto);


            }
            catch (Exception e) {
                e.printStackTrace();
                throw new Exception("查询数据产生了错误");
            }

        }
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
        return endorseNoResult;
    }

    /**
     * Doubles single quotes so both numbers fit inside quoted SQL literals.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
