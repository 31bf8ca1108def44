/*
 * Fetches the item rows of one danger unit for a business of type T, P or E. Each item row is
 * joined to fee rows of the same currency, which supply an exchange currency, an exchange rate and
 * a total premium. getDangerUnitItemInfo chooses the tables from businessType, builds the SQL, and
 * maps each row into a CommonDangerItemInfoDto. E rows carry extra change columns and a flag, so
 * they use their own column positions. An empty result throws, so callers receive at least one
 * item or an exception.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.CommonDangerItemInfoDto;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通过批单号查询批单所对应的危险单位标的的相关信息
 */
public class DBGetDangerUnitItemInfo implements Serializable{
  private static final Log  logger = LogFactory.getLog(DBGetDangerUnitItemInfo.class);

    public DBGetDangerUnitItemInfo() {
    }

    /**
     * 通过批单号查询批单所对应的危险单位标的的相关信息
     * @param businessNo 单据号（批单号、保单号、投保单号）
     * @param businessType 单据类型 (投保单、保单、批单)
     * @param dangerNo 风险点
     * @param dbManager
     * @return  查询结构的集合
     * @throws Exception sql
     */
    public Collection getDangerUnitItemInfo(String businessNo,String dangerNo, String businessType, DBManager dbManager) throws Exception {
        Collection collection = null;
      String statementStr = null;
      CommonDangerItemInfoDto commonDangerItemInfoDto = null;

      // The join on proposal number and currency keeps only items whose currency has a prptfee
      // row. tolPremium is a scalar subquery over every fee row of the proposal, so each returned
      // row carries the same value.
      if(businessType.equals("T")){
        statementStr = "select item.proposalno businessNo,item.riskCode,dangerNo,serialNo,kindFlag,kindCode,kindName,itemCode,"
          +"itemDetailName,postCode,addressName,item.currency,item.amount,item.premium,item.calculateFlag,currency1,exchangeRate1,"
          +" (select sum(premium1) from prptfee where proposalno='"+escapeSql(businessNo)+"') tolPremium "
          +"from prptdangeritem item, prptfee  exch "
          + "where item.proposalno = exch.proposalno  and item.currency = exch.currency "
          + "and item.proposalno='"+escapeSql(businessNo)+"' and dangerno='"+escapeSql(dangerNo)+"' order by serialno" ;
      }else if(businessType.equals("P")){
          // This is the same shape as the T query, over the policy tables prpcdangeritem and
          // prpcfee.
          statementStr = "select item.policyno businessNo,item.riskCode,dangerNo,serialNo,kindFlag,kindCode,kindName,itemCode,"
              +"itemDetailName,postCode,addressName,item.currency,item.amount,item.premium,item.calculateFlag,currency1,exchangeRate1,"
              +" (select sum(premium1) from prpcfee where policyno='"+escapeSql(businessNo)+"') tolPremium "
              +"from prpcdangeritem item, prpcfee  exch "
              + "where item.policyno = exch.policyno  and item.currency = exch.currency "
              + "and item.policyno='"+escapeSql(businessNo)+"' and dangerno='"+escapeSql(dangerNo)+"' order by serialno" ;
      }else if(businessType.equals("E")){
    	  // The endorsement's policy number is needed because prpcpfee is filtered by policy,
    	  // while the items are filtered by endorseNo.
    	  DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
    	  PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
    	  String policyno = prpPmainDto.getPolicyNo();
          // This SELECT adds chgAmount, chgPremium and a flag, so its columns after currency sit
          // at different positions than in the T and P queries. substr keeps only the first
          // character of flag, so AB becomes A.
          statementStr = "select item.endorseNo businessNo,item.riskCode,dangerNo,serialNo,kindFlag,kindCode,kindName,itemCode,"
              +"itemDetailName,postCode,addressName,item.currency,item.amount,item.chgAmount,item.premium,item.chgPremium,item.calculateFlag,substr(item.flag,1,1) flag,currency1,exchangeRate1,"
              +" (select sum(premium1) from prpcpfee where policyno='"+escapeSql(policyno)+"') tolPremium "
              +"from prppdangeritem item, prpcpfee  exch "
              + "where item.currency = exch.currency "
              + "and item.endorseNo ='"+escapeSql(businessNo)+"' and dangerno='"+escapeSql(dangerNo)+"' and exch.policyno ='"+escapeSql(policyno)+"' order by serialno" ;
      }
      if(logger.isDebugEnabled())
      {
    	  logger.debug("getDangerUnitItemInfo(String, String, String, DBManager) - " + statementStr);
      }
      ResultSet resultSet = dbManager.executeQuery(statementStr);
      collection = (Collection)new ArrayList();
      // The two loops differ only in column positions. A column added to a SELECT means shifting
      // every later index in the matching loop.
      if(!businessType.equals("E")){
          while (resultSet.next()) {
              try {
              	commonDangerItemInfoDto = new CommonDangerItemInfoDto();
              	commonDangerItemInfoDto.setBusinessNo(dbManager.getString(resultSet, 1));
              	commonDangerItemInfoDto.setRiskCode(dbManager.getString(resultSet, 2));
              	// dangerNo is matched as quoted text in the SQL but read back here as an int.
              	commonDangerItemInfoDto.setDangerNo(dbManager.getInt(resultSet, 3));
              	// The serialNo column, the fourth selected, is stored as the item kind number.
              	commonDangerItemInfoDto.setItemKindNo(dbManager.getInt(resultSet, 4));
              	commonDangerItemInfoDto.setKindFlag(dbManager.getString(resultSet, 5));
              	commonDangerItemInfoDto.setKindCode(dbManager.getString(resultSet, 6));
              	commonDangerItemInfoDto.setKindName(dbManager.getString(resultSet, 7));
              	commonDangerItemInfoDto.setItemCode(dbManager.getString(resultSet, 8));
              	commonDangerItemInfoDto.setItemDetailName(dbManager.getString(resultSet, 9));
              	commonDangerItemInfoDto.setPostCode(dbManager.getString(resultSet, 10));
              	commonDangerItemInfoDto.setAddressName(dbManager.getString(resultSet, 11));
              	commonDangerItemInfoDto.setCurrency(dbManager.getString(resultSet, 12));
              	commonDangerItemInfoDto.setAmount(dbManager.getDouble(resultSet, 13));
              	commonDangerItemInfoDto.setPremium(dbManager.getDouble(resultSet, 14));
              	commonDangerItemInfoDto.setCalculateFlag(dbManager.getString(resultSet, 15));
              	// currency1 and exchangeRate1 come from the joined fee row, not from the item.
              	commonDangerItemInfoDto.setCurrency2(dbManager.getString(resultSet, 16));
              	commonDangerItemInfoDto.setExchangeRate(dbManager.getDouble(resultSet, 17));
              	// Rows keep the serialno order of the query, because an ArrayList preserves
              	// insertion order.
              	commonDangerItemInfoDto.setTolPremium(dbManager.getDouble(resultSet, 18));
              	collection.add(commonDangerItemInfoDto);
              } catch (Exception e) {
              	logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                  throw new Exception("查询数据产生了错误");
              }
          }
      }else if(businessType.equals("E")){
          while (resultSet.next()) {
              try {
              	commonDangerItemInfoDto = new CommonDangerItemInfoDto();
              	commonDangerItemInfoDto.setBusinessNo(dbManager.getString(resultSet, 1));
              	commonDangerItemInfoDto.setRiskCode(dbManager.getString(resultSet, 2));
              	commonDangerItemInfoDto.setDangerNo(dbManager.getInt(resultSet, 3));
              	commonDangerItemInfoDto.setItemKindNo(dbManager.getInt(resultSet, 4));
              	commonDangerItemInfoDto.setKindFlag(dbManager.getString(resultSet, 5));
              	commonDangerItemInfoDto.setKindCode(dbManager.getString(resultSet, 6));
              	commonDangerItemInfoDto.setKindName(dbManager.getString(resultSet, 7));
              	commonDangerItemInfoDto.setItemCode(dbManager.getString(resultSet, 8));
              	commonDangerItemInfoDto.setItemDetailName(dbManager.getString(resultSet, 9));
              	commonDangerItemInfoDto.setPostCode(dbManager.getString(resultSet, 10));
              	commonDangerItemInfoDto.setAddressName(dbManager.getString(resultSet, 11));
              	commonDangerItemInfoDto.setCurrency(dbManager.getString(resultSet, 12));
              	commonDangerItemInfoDto.setAmount(dbManager.getDouble(resultSet, 13));
              	// For E the change columns sit between the base figures: amount 13, chgAmount 14,
              	// premium 15 and chgPremium 16.
              	commonDangerItemInfoDto.setChgAmount(dbManager.getDouble(resultSet, 14));
              	commonDangerItemInfoDto.setPremium(dbManager.getDouble(resultSet, 15));
              	commonDangerItemInfoDto.setChgPremium(dbManager.getDouble(resultSet, 16));
              	commonDangerItemInfoDto.setCalculateFlag(dbManager.getString(resultSet, 17));
              	// This is the one-character flag cut by substr in the E query.
              	commonDangerItemInfoDto.setFlag(dbManager.getString(resultSet, 18));
              	commonDangerItemInfoDto.setCurrency2(dbManager.getString(resultSet, 19));
              	commonDangerItemInfoDto.setExchangeRate(dbManager.getDouble(resultSet, 20));
              	commonDangerItemInfoDto.setTolPremium(dbManager.getDouble(resultSet, 21));
              	collection.add(commonDangerItemInfoDto);
              } catch (Exception e) {
              	logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                  throw new Exception("查询数据产生了错误");
              }
          }
      }
      resultSet.close();
      // An item whose currency has no matching fee row is dropped by the inner join, so an empty
      // result can mean either no items for the danger unit or no fee row in their currency.
      if(collection.size()==0){
    	 throw new Exception("没有相关的危险单位标的信息或兑换率信息");
      }
      if(logger.isDebugEnabled())
      {
    	  // Logs the row count only when debug logging is enabled, so the count is not built
    	  // otherwise.
    	  logger.debug("getDangerUnitItemInfo(String, String, String, DBManager) - " + "collection.size()= " + collection.size());
       }

      return collection;
  }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
