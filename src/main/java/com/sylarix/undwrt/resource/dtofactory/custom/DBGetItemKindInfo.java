/*
 * Builds and runs SQL queries that list the insured items and coverage kinds of a proposal (type
 * T), policy (P) or endorsement (E), turning each row into a CommonDangerItemInfoDto. getItemInfo
 * is the entry point. For risk codes starting with 26 or 27 it hands off to getItemInfoForE, which
 * reads per-kind totals by column name. Otherwise it takes SQL from getStatementT, getStatementP
 * or getStatementE and reads fixed column positions. Each statement builder returns either a
 * grouped summary or a detailed row query based on the same 26/27 prefix test, so reader and
 * builder must take the same branch. The caller supplies the DBManager, and no state is kept
 * between calls.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.CommonDangerItemInfoDto;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Has no fields, so one instance can serve any number of calls; all database work goes through the
 * DBManager passed to each method.
 */
public class DBGetItemKindInfo implements Serializable {

    /**
     * 描述：获得标的险别信息
     *
     * @param businessNo
     * @param riskCode
     * @return Collection
     * @throws Exception
     */
    public Collection getItemInfo(String businessNo, String riskCode, String businessType, DBManager db) throws Exception {
        // riskCode and businessType must be non-null, since startsWith and equals are called on
        // them directly.
        String statement = null;
        ResultSet rs = null;
        Collection c = null;
        CommonDangerItemInfoDto dto = null;

        //26、27险种按险别汇总查询
        if (riskCode.startsWith("26") || riskCode.startsWith("27")) {
            // Risk codes starting with 26 or 27 get per-kind totals instead of one row per item
            // kind; the delegate re-runs the same type dispatch and receives the grouped queries.
            return getItemInfoForE(businessNo, riskCode, businessType, db);
        } else {
            // Only the exact, case-sensitive values T, P and E pick a statement; any other value
            // leaves statement null going into executeQuery.
            if (businessType.equals("T")) {
                statement = getStatementT(businessNo, riskCode, businessType, db);
            } else if (businessType.equals("P")) {
                statement = getStatementP(businessNo, riskCode, businessType, db);
            } else if (businessType.equals("E")) {
                statement = getStatementE(businessNo, riskCode, businessType, db);
            }
            rs = db.executeQuery(statement);
            c = new ArrayList();

            // The reads below are positional, so they depend on the select-list order in
            // getStatementT and getStatementP (17 columns) and getStatementE (20 columns); adding
            // or moving a column there means renumbering here.
            if (!businessType.equals("E")) {
                while (rs.next()) {
                    try {
                        dto = new CommonDangerItemInfoDto();
                        dto.setBusinessNo(db.getString(rs, 1));
                        dto.setRiskCode(db.getString(rs, 2));
                        dto.setItemKindNo(db.getInt(rs, 3));
                        dto.setKindCode(db.getString(rs, 4));
                        dto.setKindName(db.getString(rs, 5));
                        dto.setItemCode(db.getString(rs, 6));
                        dto.setItemDetailName(db.getString(rs, 7));
                        dto.setAddressNo(db.getInt(rs, 8));
                        dto.setPostCode(db.getString(rs, 9));
                        // Column 9 is the address code from the address table; it fills both
                        // postCode and addressCode, and is null when an item kind has no matching
                        // address row.
                        dto.setAddressCode(db.getString(rs, 9));
                        dto.setAddressName(db.getString(rs, 10));
                        dto.setCurrency(db.getString(rs, 11));
                        dto.setAmount(db.getDouble(rs, 12));
                        dto.setPremium(db.getDouble(rs, 13));
                        dto.setCalculateFlag(db.getString(rs, 14));
                        // currency1 and exchangeRate1 come from the fee row whose currency equals
                        // the item's currency; with no such fee row the left join leaves them
                        // null.
                        dto.setCurrency2(db.getString(rs, 15));
                        dto.setExchangeRate(db.getDouble(rs, 16));
                        // tolPremium is the sum of premium1 over every fee row of the business
                        // number, so all DTOs from one call carry the same total.
                        dto.setTolPremium(db.getDouble(rs, 17));
                        c.add(dto);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // Any read failure is printed and replaced by a generic Exception with a
                        // fixed message; the cause is not attached, so callers see only the
                        // message.
                        throw new Exception("查询数据产生了错误");
                    }
                }
            } else {//批单特殊处理金额
                // Endorsement rows have 20 columns: change amount and change premium follow amount
                // and premium, which shifts the later positions by two, and the endorse flag comes
                // last.
                while (rs.next()) {
                    try {
                        dto = new CommonDangerItemInfoDto();
                        dto.setBusinessNo(db.getString(rs, 1));
                        dto.setRiskCode(db.getString(rs, 2));
                        dto.setItemKindNo(db.getInt(rs, 3));
                        dto.setKindCode(db.getString(rs, 4));
                        dto.setKindName(db.getString(rs, 5));
                        dto.setItemCode(db.getString(rs, 6));
                        dto.setItemDetailName(db.getString(rs, 7));
                        dto.setAddressNo(db.getInt(rs, 8));
                        dto.setPostCode(db.getString(rs, 9));
                        dto.setAddressCode(db.getString(rs, 9));
                        dto.setAddressName(db.getString(rs, 10));
                        dto.setCurrency(db.getString(rs, 11));
                        // Positions 12 and 14 read 0 when the row's endorse flag is I, because of
                        // the decode in getStatementE; the change values at 13 and 15 are read as
                        // stored.
                        dto.setAmount(db.getDouble(rs, 12));
                        dto.setChgAmount(db.getDouble(rs, 13));
                        dto.setPremium(db.getDouble(rs, 14));
                        dto.setChgPremium(db.getDouble(rs, 15));
                        dto.setCalculateFlag(db.getString(rs, 16));
                        dto.setCurrency2(db.getString(rs, 17));
                        dto.setExchangeRate(db.getDouble(rs, 18));
                        dto.setTolPremium(db.getDouble(rs, 19));
                        dto.setEndorseFlag(db.getString(rs, 20));
                        c.add(dto);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        throw new Exception("查询数据产生了错误");
                    }
                }
            }
            // A query with no rows returns an empty list, not null.
            return c;
        }
    }

    /**
     * 描述：拼装投保单标的险别查询语句
     *
     * @param businessNo
     * @param riskCode
     * @param businessType
     * @param db
     * @return String
     * @throws Exception
     */
    public String getStatementT(String businessNo, String riskCode, String businessType, DBManager db
    ) throws Exception {

        String statement = "";
        // For 26/27 risk codes the query returns one row per distinct KindCode, KindName,
        // ItemCode, ItemDetailName and Discount of the proposal, with quantity, value, amount and
        // premium summed under the aliases getItemInfoForE reads.
        if (riskCode.startsWith("26") || riskCode.startsWith("27")) {
            statement = new StringBuffer(
                    "SELECT KindCode,KindName,ItemCode,ItemDetailName,Discount, SUM(quantity) AS SumQuantity, SUM(VALUE) AS SumValue, SUM(amount) AS SumAmount, SUM(premium) AS SumPremium "
            ).append("FROM PrpTitemkind  Where ProposalNo='").append(escapeLiteral(businessNo)).append("'")
                    .append(" GROUP BY KindCode,KindName,ItemCode,ItemDetailName,Discount").
                    toString();
        } else {

            // The inner query joins each item kind of the proposal to its address on proposal
            // number and address number; the left join keeps item kinds with no address row. The
            // outer left join to the fee table adds currency1 and exchangeRate1. The select order
            // must match the 17 positional reads in getItemInfo. Rows come ordered by item kind
            // number, then item code.
            statement = new StringBuffer("select itemBaseInfo.businessNo,itemBaseInfo.riskCode,")
                    .append("itemBaseInfo.itemKindNo,")
                    .append("itemBaseInfo.kindCode,")
                    .append("itemBaseInfo.kindName,")
                    .append("itemBaseInfo.itemCode,")
                    .append("itemBaseInfo.itemDetailName,")
                    .append("itemBaseInfo.addressno,")
                    .append("itemBaseInfo.addresscode,")
                    .append("itemBaseInfo.addressName,")
                    .append("itemBaseInfo.currency,")
                    .append("itemBaseInfo.amount,")
                    .append("itemBaseInfo.premium,")
                    .append("itemBaseInfo.calculateFlag,")
                    .append("exch.currency1,")
                    .append("exch.exchangeRate1,")
                    .append("(select sum(premium1) from prptfee where proposalno='")
                    .append(escapeLiteral(businessNo)).append("') tolPremium ")
                    .append("from ")
                    .append("(select item.proposalno businessNo,")
                    .append("item.riskCode,")
                    .append("itemKindNo,")
                    .append("kindCode,")
                    .append("kindName,")
                    .append("itemCode,")
                    .append("itemDetailName,")
                    .append("item.addressno,")
                    .append("addresscode,")
                    .append("addressName,")
                    .append("item.currency,")
                    .append("item.amount,")
                    .append("item.premium,")
                    .append("item.calculateFlag ")
                    .append("from prptitemkind item left join  prptaddress address ")
                    .append("on  item.proposalno = address.proposalno ")
                    .append("and item.addressno = address.addressno ")
                    .append("where  item.proposalno ='").append(escapeLiteral(businessNo)).append("') ")
                    .append("itemBaseInfo  left join prptfee  exch ")
                    .append("on itemBaseInfo.currency = exch.currency and itemBaseInfo.businessNo = exch.proposalno ")
                    .append(" ORDER BY itemkindNo,itemCode")
                    .toString();

        }
        return statement;
    }

    /**
     * 描述：拼装保单标的险别查询语句
     *
     * @param businessNo
     * @param riskCode
     * @param businessType
     * @param db
     * @return String
     * @throws Exception
     */
    public String getStatementP(String businessNo, String riskCode, String businessType, DBManager db
    ) throws Exception {
        String statement = "";

        // Same two query shapes as getStatementT, but against the policy tables keyed by policy
        // number.
        if (riskCode.startsWith("26") || riskCode.startsWith("27")) {

            statement = new StringBuffer(
                    "SELECT KindCode,KindName,ItemCode,ItemDetailName,Discount, SUM(quantity) AS SumQuantity, SUM(VALUE) AS SumValue, SUM(amount) AS SumAmount, SUM(premium) AS SumPremium "
            ).append("FROM PrpCitemkind  WHERE PolicyNo='").append(escapeLiteral(businessNo)).append("'")
                    .append(" GROUP BY KindCode,KindName,ItemCode,ItemDetailName,Discount")
                    .toString();

        } else {
            // Mirrors the proposal query column for column, so getItemInfo reads both alike; only
            // the ordering differs, by item code alone.
            statement = new StringBuffer("select itemBaseInfo.businessNo,itemBaseInfo.riskCode,")
                    .append("itemBaseInfo.itemKindNo,")
                    .append("itemBaseInfo.kindCode,")
                    .append("itemBaseInfo.kindName,")
                    .append("itemBaseInfo.itemCode,")
                    .append("itemBaseInfo.itemDetailName,")
                    .append("itemBaseInfo.addressno,")
                    .append("itemBaseInfo.addresscode,")
                    .append("itemBaseInfo.addressName,")
                    .append("itemBaseInfo.currency,")
                    .append("itemBaseInfo.amount,")
                    .append("itemBaseInfo.premium,")
                    .append("itemBaseInfo.calculateFlag,")
                    .append("exch.currency1,")
                    .append("exch.exchangeRate1,")
                    .append("(select sum(premium1) from prpcfee where policyno='")
                    .append(escapeLiteral(businessNo)).append("') tolPremium ")
                    .append("from ")
                    .append("(select item.policyno businessNo,")
                    .append("item.riskCode,")
                    .append("itemKindNo,")
                    .append("kindCode,")
                    .append("kindName,")
                    .append("itemCode,")
                    .append("itemDetailName,")
                    .append("item.addressno,")
                    .append("addresscode,")
                    .append("addressName,")
                    .append("item.currency,")
                    .append("item.amount,")
                    .append("item.premium,")
                    .append("item.calculateFlag ")
                    .append("from prpcitemkind item left join  prpcaddress address ")
                    .append("on  item.policyno = address.policyno ")
                    .append("and item.addressno = address.addressno ")
                    .append("where  item.policyno ='").append(escapeLiteral(businessNo)).append("') ")
                    .append("itemBaseInfo  left join prpcfee  exch ")
                    .append("on itemBaseInfo.currency = exch.currency and itemBaseInfo.businessNo = exch.policyno ")
                    .append(" ORDER BY itemcode ").toString();
        }
        return statement;
    }

    /**
     * 描述：拼装批单标的险别查询语句
     *
     * @param businessNo
     * @param riskCode
     * @param businessType
     * @param db
     * @return String
     * @throws Exception
     */
    public String getStatementE(String businessNo, String riskCode, String businessType, DBManager db
    ) throws Exception {
        String statement = "";
        String policyNo = "";

        // The policy number is the first 21 characters of the endorsement number, so a shorter
        // businessNo makes substring throw StringIndexOutOfBoundsException. Policy item kinds and
        // endorsement item kinds are paired on policy number, item code and item kind number, so
        // only kinds present in both tables appear. Policy sums and change sums are totalled per
        // group.
        if (riskCode.startsWith("26") || riskCode.startsWith("27")) {
            //保单号取批单号前21位
            statement = new StringBuffer("SELECT i1.KindCode,i1.KindName,i1.ItemCode,i1.ItemDetailName ")
                    .append(" ,i1.Discount,SUM(i1.Quantity) as SumQuantity ")
                    .append(",SUM(i1.value) as SumValue, sum(i1.Amount) as SumAmount ")
                    .append(",SUM(i1.Premium) as SumPremium ,sum(i2.ChgQuantity) as SumChgQuantity")
                    .append(", SUM(i2.ChgAmount) as SumChgAmount ,SUM(i2.ChgPremium) as SumChgPremium ")
                    .append("FROM PrpCitemkind i1,PrppItemKind i2 WHERE i1.PolicyNo='")
                    .append(escapeLiteral(businessNo.substring(0, 21))).append("'")
                    .append(" AND i2.endorseNo ='").append(escapeLiteral(businessNo)).append("'")
                    .append(" AND i2.PolicyNo=i1.PolicyNo")
                    .append(" AND i2.ItemCode=i1.ItemCode")
                    .append(" AND i2.ItemKindNo=i1.ItemKindNo")
                    .append(" GROUP BY i1.KindCode,i1.KindName,i1.ItemCode,i1.ItemDetailName,i1.Discount")
                    .toString();
        } else {
            statement = new StringBuffer("select itemBaseInfo.businessNo,itemBaseInfo.riskCode,")
                    .append("itemBaseInfo.itemKindNo,")
                    .append("itemBaseInfo.kindCode,")
                    .append("itemBaseInfo.kindName,")
                    .append("itemBaseInfo.itemCode,")
                    .append("itemBaseInfo.itemDetailName,")
                    .append("itemBaseInfo.addressno,")
                    .append("itemBaseInfo.addresscode,")
                    .append("itemBaseInfo.addressName,")
                    .append("itemBaseInfo.currency,")
                    .append("decode(itemBaseInfo.EndorseFlag,'I',0,itemBaseInfo.amount),")
                    .append("itemBaseInfo.chgAmount,")
                    .append("decode(itemBaseInfo.EndorseFlag,'I',0,itemBaseInfo.premium),")
                    .append("itemBaseInfo.chgPremium,")
                    .append("itemBaseInfo.calculateFlag,")
                    .append("exch.currency1,")
                    .append("exch.exchangeRate1,")
                    .append("(select sum(premium1) from prppfee where endorseno='")
                    .append(escapeLiteral(businessNo)).append("') tolPremium,")
                    .append("itemBaseInfo.endorseFlag ")
                    .append("from ")
                    .append("(select item.endorseno businessNo,")
                    .append("item.riskCode,")
                    .append("itemKindNo,")
                    .append("kindCode,")
                    .append("kindName,")
                    .append("itemCode,")
                    .append("itemDetailName,")
                    .append("item.addressno,")
                    .append("addresscode,")
                    .append("addressName,")
                    .append("item.currency,")
                    .append("item.amount,")
                    .append("item.chgAmount,")
                    .append("item.premium,")
                    .append("item.chgPremium,")
                    .append("item.calculateFlag,")
                    .append("substr(item.Flag,1,1) AS EndorseFlag ")
                    .append("from prppitemkind item left join  prppaddress address ")
                    .append("on  item.endorseno = address.endorseno ")
                    .append("and item.addressno = address.addressno ")
                    .append("where  item.endorseno ='").append(escapeLiteral(businessNo)).append("') ")
                    .append("itemBaseInfo  left join prppfee  exch ")
                    .append("on itemBaseInfo.currency = exch.currency and itemBaseInfo.businessNo = exch.endorseno ")
                    .append(" ORDER BY itemcode")
                    .toString();

        }
        return statement;
    }

    /**
     * 描述：按险别汇总查询标的险别信息
     *
     * @param businessNo
     * @param riskCode
     * @return Collection
     * @throws Exception
     */
    public Collection getItemInfoForE(String businessNo, String riskCode, String businessType, DBManager db
    ) throws Exception {
        String statement = null;
        ResultSet rs = null;
        Collection coll = new ArrayList();
        CommonDangerItemInfoDto dto = null;

        // The column names read below exist only in the grouped queries, which the builders return
        // for risk codes starting with 26 or 27; getItemInfo calls this method only for those
        // codes.
        if (businessType.equals("T")) {
            statement = getStatementT(businessNo, riskCode, businessType, db);
        } else if (businessType.equals("P")) {
            statement = getStatementP(businessNo, riskCode, businessType, db);
        } else if (businessType.equals("E")) {
            DBPrpPmain dbPmain = new DBPrpPmain(db);
            statement = getStatementE(businessNo, riskCode, businessType, db);
        }

        rs = db.executeQuery(statement);
        if (!businessType.equals("E")) {
            while (rs.next()) {
                try {
                    dto = new CommonDangerItemInfoDto();
                    // businessNo and riskCode are copied from the arguments because the grouped
                    // query does not select them.
                    dto.setBusinessNo(businessNo);
                    dto.setRiskCode(riskCode);
                    dto.setKindCode(db.getString(rs, "KindCode"));
                    dto.setKindName(db.getString(rs, "KindName"));
                    dto.setItemCode(db.getString(rs, "ItemCode"));
                    dto.setItemDetailName(db.getString(rs, "ItemDetailName"));
                    dto.setQuantity(db.getDouble(rs, "SumQuantity"));
                    // A summed value of zero is stored as 1.00 instead: SumValue 0 gives value
                    // 1.00, while 2500 stays 2500.
                    if (db.getDouble(rs, "SumValue") == 0.00) {
                        dto.setValue(1.00);
                    } else {
                        dto.setValue(db.getDouble(rs, "SumValue"));
                    }
                    // Discount is a grouping column, so each returned DTO stands for exactly one
                    // discount.
                    dto.setDiscount(db.getDouble(rs, "Discount"));
                    dto.setAmount(db.getDouble(rs, "SumAmount"));
                    dto.setPremium(db.getDouble(rs, "SumPremium"));
                    coll.add(dto);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception("查询数据产生了错误");
                }
            }
        } else {
            // Endorsement groups also carry the summed change quantity, change amount and change
            // premium taken from the endorsement item rows.
            while (rs.next()) {
                try {
                    dto = new CommonDangerItemInfoDto();
                    dto.setBusinessNo(businessNo);
                    dto.setRiskCode(riskCode);
                    dto.setKindCode(db.getString(rs, "KindCode"));
                    dto.setKindName(db.getString(rs, "KindName"));
                    dto.setItemCode(db.getString(rs, "ItemCode"));
                    dto.setItemDetailName(db.getString(rs, "ItemDetailName"));
                    dto.setQuantity(db.getDouble(rs, "SumQuantity"));
                    if (db.getDouble(rs, "SumValue") == 0.00) {
                        dto.setValue(1.00);
                    } else {
                        dto.setValue(db.getDouble(rs, "SumValue"));
                    }
                    dto.setDiscount(db.getDouble(rs, "Discount"));
                    dto.setAmount(db.getDouble(rs, "SumAmount"));
                    dto.setPremium(db.getDouble(rs, "SumPremium"));
                    dto.setChgAmount(db.getDouble(rs, "SumChgAmount"));
                    dto.setChgPremium(db.getDouble(rs, "SumChgPremium"));
                    dto.setChgQuantity(db.getDouble(rs, "SumChgQuantity"));
                    coll.add(dto);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception("查询数据产生了错误");
                }
            }

        }
        // Empty when the query matches no rows.
        return coll;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal: A'B becomes
     * A''B. A null value returns null, which StringBuffer.append writes as the text null between
     * the quotes.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
