/*
 * Reads reinsurance trial rows for one business number and danger number, and returns them as
 * PrpTreinstrialViewInfoDto objects. The business type chooses one of three trial tables, the key
 * column to match and the column list. Each result row, in serialno order, is copied into a new
 * DTO. The quote and number helpers shape the two caller values before they are spliced into the
 * SQL text. The caller's DBManager runs the query and reads the typed columns.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.PrpTreinstrialViewInfoDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 系统名称 : UNDERWRT
 * 文 件 名 : DBGetReinsTriaInfo.java
 * 内容摘要 :查询分保险别DTO定义的DBDAO类
 */
public class DBGetReinsTriaInfo {
    /**
     * Static and shared by all instances; only row-mapping failures are logged through it.
     */
    private static final Log logger = LogFactory.getLog(DBGetReinsTriaInfo.class);

    /**
     * 获得分保试算信息
     * 
     * @param businessNo
     *            业务号
     * @param dangerNo
     *            风险批次号
     * @param businessType
     *            T-投保单<br>
     *            P-保单<br>
     *            E-批单
     * @param dbManager
     * @return Collection(PrpTreinstrialViewInfoDto)
     * @throws Exception
     */
    public Collection getReinsTrialInfo(String businessNo, String dangerNo, String businessType, DBManager dbManager)
            throws Exception {

        // 声明一个string类
        String statementStr = null;

        // 声明一个结果集
        ResultSet result;

        // 声明一个PrpTreinstrialViewInfoDto
        PrpTreinstrialViewInfoDto prpTreinstrialViewInfoDto = null;

        // 声明一个结果集合
        Collection prpTreinstrialViewInfoDtoCollection = new ArrayList();

        // equals is called on the argument, so a null businessType throws NullPointerException
        // here. A code other than T, P or E matches no branch, so no query runs and the method
        // returns an empty collection.
        if (businessType.equals("T")) {
            // Type T matches proposalno in prptreinstrial and joins fhtreaty for refno. It selects
            // eight columns, and the positions read below (1 refno through 8 flag) must stay in
            // step with this order.
            statementStr = new StringBuffer()
                    .append("select b.refno,a.sharerate,a.limitamount,a.amount,a.premium,")
                    .append("a.commission,a.acceptanceAmount,a.flag ")
                    .append("from prptreinstrial a,fhtreaty b where a.treatyno=b.treatyno and ")
                    .append("proposalno='").append(quote(businessNo)).append("' ")
                    .append("and dangerno=").append(number(dangerNo))
                    .append(" order by a.serialno").toString();
            // number() has already parsed dangerNo, so a non-numeric value fails with
            // NumberFormatException before this query runs.
            result = dbManager.executeQuery(statementStr);

            // 遍历结果集
            while (result.next()) {
                try {
                    // A new DTO is built for each row. businessNo and dangerNo come from the
                    // arguments, not the row, so every DTO in the result carries the same two
                    // values.
                    prpTreinstrialViewInfoDto = new PrpTreinstrialViewInfoDto();
                    prpTreinstrialViewInfoDto.setBusinessNo(businessNo);
                    // dangerNo is parsed again, as an int, for the DTO: for "3" the SQL got
                    // dangerno=3 and the DTO gets 3.
                    prpTreinstrialViewInfoDto.setDangerNo(Integer.parseInt(dangerNo));
                    prpTreinstrialViewInfoDto.setRefNo(dbManager.getString(result, 1));
                    prpTreinstrialViewInfoDto.setShareRate(dbManager.getDouble(result, 2));
                    prpTreinstrialViewInfoDto.setLimitAmount(dbManager.getDouble(result, 3));
                    prpTreinstrialViewInfoDto.setAmount(dbManager.getDouble(result, 4));
                    prpTreinstrialViewInfoDto.setPremium(dbManager.getDouble(result, 5));
                    prpTreinstrialViewInfoDto.setCommission(dbManager.getDouble(result, 6));
                    prpTreinstrialViewInfoDto.setAcceptanceAmount(dbManager.getDouble(result, 7));
                    prpTreinstrialViewInfoDto.setFlag(dbManager.getString(result, 8));
                    prpTreinstrialViewInfoDtoCollection.add(prpTreinstrialViewInfoDto);
                }

                catch (Exception e) {
                    logger.error("getReinsTrialInfo(String, String, String, DBManager)", e);
                    // The original exception is logged above. The caller receives a new Exception
                    // carrying only this message, and mapping stops at the first failing row.
                    throw new Exception("查询数据产生了错误");
                }
            }

            result.close();
        }

        else if (businessType.equals("P")) {
            // Type P matches policyno in prpcreinstrial. The list has no limitamount, so it has
            // seven columns and every index from amount on is one lower than in the T branch
            // (amount is 3 here, 4 there). LimitAmount is never set on these DTOs.
            statementStr = new StringBuffer()
                    .append("select b.refno,a.sharerate,a.amount,a.premium,")
                    .append("a.commission,a.acceptanceAmount,a.flag ")
                    .append("from prpcreinstrial a,fhtreaty b where a.treatyno=b.treatyno and ")
                    .append("policyno='").append(quote(businessNo)).append("' ")
                    .append("and dangerno=").append(number(dangerNo))
                    .append(" order by a.serialno").toString();
            result = dbManager.executeQuery(statementStr);
            // 遍历结果集
            while (result.next()) {
                try {
                    prpTreinstrialViewInfoDto = new PrpTreinstrialViewInfoDto();
                    prpTreinstrialViewInfoDto.setBusinessNo(businessNo);
                    prpTreinstrialViewInfoDto.setDangerNo(Integer.parseInt(dangerNo));
                    prpTreinstrialViewInfoDto.setRefNo(dbManager.getString(result, 1));
                    prpTreinstrialViewInfoDto.setShareRate(dbManager.getDouble(result, 2));
                    prpTreinstrialViewInfoDto.setAmount(dbManager.getDouble(result, 3));
                    prpTreinstrialViewInfoDto.setPremium(dbManager.getDouble(result, 4));
                    prpTreinstrialViewInfoDto.setCommission(dbManager.getDouble(result, 5));
                    prpTreinstrialViewInfoDto.setAcceptanceAmount(dbManager.getDouble(result, 6));
                    prpTreinstrialViewInfoDto.setFlag(dbManager.getString(result, 7));
                    prpTreinstrialViewInfoDtoCollection.add(prpTreinstrialViewInfoDto);
                }

                catch (Exception e) {
                    logger.error("getReinsTrialInfo(String, String, String, DBManager)", e);
                    throw new Exception("查询数据产生了错误");
                }
            }

            result.close();
        }

        else if (businessType.equals("E")) {
            // Type E matches endorseno in prpPreinstrial and adds the change columns, thirteen in
            // all. Here amount comes before limitamount (3 then 4), the reverse of the T branch,
            // so the indices below follow this list only.
            statementStr = new StringBuffer()
                    .append("select b.refno,a.sharerate,a.amount,a.limitamount,a.premium,")
                    .append("a.commission,a.chgamount,a.chglimitamount,a.chgPremium,")
                    .append("a.chgCommission,a.acceptanceAmount,a.acceptanceChgAmount,a.flag ")
                    .append("from prpPreinstrial a,fhtreaty b where a.treatyno=b.treatyno and ")
                    .append("endorseno='").append(quote(businessNo)).append("' ")
                    .append("and dangerno=").append(number(dangerNo))
                    .append(" order by a.serialno").toString();

            result = dbManager.executeQuery(statementStr);
            // 遍历结果集
            while (result.next()) {
                try {
                    prpTreinstrialViewInfoDto = new PrpTreinstrialViewInfoDto();
                    prpTreinstrialViewInfoDto.setBusinessNo(businessNo);
                    prpTreinstrialViewInfoDto.setDangerNo(Integer.parseInt(dangerNo));
                    prpTreinstrialViewInfoDto.setRefNo(dbManager.getString(result, 1));
                    prpTreinstrialViewInfoDto.setShareRate(dbManager.getDouble(result, 2));
                    prpTreinstrialViewInfoDto.setAmount(dbManager.getDouble(result, 3));
                    prpTreinstrialViewInfoDto.setLimitAmount(dbManager.getDouble(result, 4));
                    prpTreinstrialViewInfoDto.setPremium(dbManager.getDouble(result, 5));
                    prpTreinstrialViewInfoDto.setCommission(dbManager.getDouble(result, 6));
                    // Indices 7 to 10 hold the change amounts, limit, premium and commission, and
                    // index 12 holds the acceptance change amount. These setters are used only in
                    // this branch.
                    prpTreinstrialViewInfoDto.setChgAmount(dbManager.getDouble(result, 7));
                    prpTreinstrialViewInfoDto.setChgLimitAmount(dbManager.getDouble(result, 8));
                    prpTreinstrialViewInfoDto.setChgPremium(dbManager.getDouble(result, 9));
                    prpTreinstrialViewInfoDto.setChgCommission(dbManager.getDouble(result, 10));
                    prpTreinstrialViewInfoDto.setAcceptanceAmount(dbManager.getDouble(result, 11));
                    prpTreinstrialViewInfoDto.setChgAcceptanceAmount(dbManager.getDouble(result, 12));
                    prpTreinstrialViewInfoDto.setFlag(dbManager.getString(result, 13));
                    prpTreinstrialViewInfoDtoCollection.add(prpTreinstrialViewInfoDto);
                }

                catch (Exception e) {
                    logger.error("getReinsTrialInfo(String, String, String, DBManager)", e);
                    throw new Exception("查询数据产生了错误");
                }
            }

            result.close();
        }

        // Never null: the list is empty when the type matched no branch or the query returned no
        // rows.
        return prpTreinstrialViewInfoDtoCollection;
    }

    /**
     * Doubles each single quote so the value stays inside its quoted SQL literal: a'b becomes
     * a''b. Null stays null, and StringBuffer appends it as the text null.
     */
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Trims, parses as a long and prints the number back, so " 007 " becomes 7. Text that is not a
     * whole number within long range throws NumberFormatException, and null yields null.
     */
    private static String number(String value) {
        return value == null ? null : String.valueOf(Long.parseLong(value.trim()));
    }
}
