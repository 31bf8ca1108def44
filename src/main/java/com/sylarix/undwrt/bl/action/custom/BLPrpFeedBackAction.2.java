package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.in.resource.dtofactory.domain.DBPrpReinsNotion;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEngage;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsVerify;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsWflog;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpReinsVerify;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.undwrt.util.CommitUndToPrpins;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;

public class BLPrpFeedBackAction {

/**
 * Writes an underwriting result back to the business record for certiType P, T, E, C or Y and
 * returns true when that write-back ran. When flag is "1", it first clears this record's
 * danger-unit and facultative reinsurance rows. When status is "1" or "3", it then calls echoPrp.
 * Any other certiType throws UserException -1149.
 */
public boolean echo(DBManager dbManager, char certiType,
        String businessNo, String status, String underWriteCode,
        DateTime underWriteDate, String flag,String businessSource) throws
        UserException, SQLException, Exception {

    // Both are passed through empty to every write-back call in this method.
    String serverName = "";
    String dbName = "";

    boolean blnReturn = false;

    UndwrtLogger.printData("[提交核保入口（4） 执行后打回修改 ]\t"+businessNo);

    // Each single quote is doubled so the business number can sit inside the quoted SQL conditions
    // below. For example, AB'1 becomes AB''1.
    String businessNoLiteral = businessNo == null ? null : businessNo.replace("'", "''");

    try {

        if (flag == "1") { //如果是校验后的数据，需要删除临分表中的所有数据再保存
            String sql = "";
            
            switch (certiType) {
                    case 'P': //保险单

                        ////////////////   　　　临分数据处理              //////////////
                        sql = " PolicyNo='" + businessNoLiteral + "'";
                        UndwrtLogger.printData("[P 删除危险单位和临分 执行前 ]\t"+sql);
                        new DBPrpCdangerItem(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerTot(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerPlan(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerRisk(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerCoins(dbManager).deleteByConditions(sql);
                        new DBPrpCreinsTrial(dbManager).deleteByConditions(sql);
                        new DBPrpCreinsShare(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerUnit(dbManager).deleteByConditions(sql);

                        //*************************************************************
                        //将相关业务表 团意,记录表等临分数据一并删除，重新生成
                        //*************************************************************

                        new DBFeoReinsVerify(dbManager).deleteByConditions(sql);
                        new DBFeoReinsReceive(dbManager).deleteByConditions(sql);
                        new DBFeoEngage(dbManager).deleteByConditions(sql);
                        new DBFeoTot(dbManager).deleteByConditions(sql);
                        new DBFeoItem(dbManager).deleteByConditions(sql);
                        new DBFeoCoins(dbManager).deleteByConditions(sql);
                        new DBFeoEnquiry(dbManager).deleteByConditions(sql);

                        // The accept-side tables and the workflow log are keyed by CertiNo plus
                        // enquiryType. enquiryType is the certificate letter itself, so here the
                        // condition reads enquiryType='P'.
                        sql = " CertiNo='" + businessNoLiteral + "' and enquiryType='" +
                              certiType + "' ";
                        new DBFeoAcceptEnquiry(dbManager).deleteByConditions(sql);
                        new DBFeoAcceptDangerUnit(dbManager).deleteByConditions(
                                sql);

                        new DBFeoReinsWflog(dbManager).deleteByConditions(sql);

                        UndwrtLogger.printData("[P 删除危险单位和临分 执行后 ]\t"+sql);

                        break;

                    case 'E': //批单核保，将单证对应的临分删除,重新保存

                        ////////////////   　　　临分数据处理              ////////////////////////
                        sql = " EndorseNo='" + businessNoLiteral + "'";
                        UndwrtLogger.printData("[E 删除危险单位和临分 执行前 ]\t"+sql);
                        new DBPrpPdangerItem(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerTot(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerPlan(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerRisk(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerCoins(dbManager).deleteByConditions(sql);
                        new DBPrpPreinsTrial(dbManager).deleteByConditions(sql);
                        new DBPrpPreinsShare(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerUnit(dbManager).deleteByConditions(sql);

                        //*************************************************************
                        //将相关业务表 团意,记录表等临分数据一并删除，重新生成
                        //*************************************************************
                        new DBFeoReinsVerify(dbManager).deleteByConditions(sql);
                        new DBFeoReinsReceive(dbManager).deleteByConditions(sql);
                        new DBFeoEngage(dbManager).deleteByConditions(sql);
                        new DBFeoTot(dbManager).deleteByConditions(sql);
                        new DBFeoItem(dbManager).deleteByConditions(sql);
                        new DBFeoCoins(dbManager).deleteByConditions(sql);
                        new DBFeoEnquiry(dbManager).deleteByConditions(sql);

                        sql = " CertiNo='" + businessNoLiteral + "' and enquiryType='" +
                              certiType + "' ";
                        new DBFeoAcceptEnquiry(dbManager).deleteByConditions(sql);
                        new DBFeoAcceptDangerUnit(dbManager).deleteByConditions(
                                sql);

                        new DBFeoReinsWflog(dbManager).deleteByConditions(sql);

                        UndwrtLogger.printData("[E 删除危险单位和临分 执行后 ]\t"+sql);

                        break;

                    case 'T': //投保单核保

                        ////////////////   　　　临分数据处理              ////////////////////////
                        UndwrtLogger.printData("[T 删除危险单位和临分 执行前 ]\t"+sql);
                        // Proposal tables are matched on ProposalNo. The Feo tables below reuse
                        // this same condition.
                        sql = " ProposalNo='" + businessNoLiteral + "'";
                        new DBPrpTdangerItem(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerTot(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerPlan(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerRisk(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerCoins(dbManager).deleteByConditions(sql);
                        new DBPrpTreinstrial(dbManager).deleteByConditions(sql);
                        new DBPrpTreinsShare(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerUnit(dbManager).deleteByConditions(sql);

                        //*************************************************************
                        //将相关业务表 团意,记录表等临分数据一并删除，重新生成
                        //*************************************************************
                        new DBFeoReinsVerify(dbManager).deleteByConditions(sql);
                        new DBFeoReinsReceive(dbManager).deleteByConditions(sql);
                        new DBFeoEngage(dbManager).deleteByConditions(sql);
                        new DBFeoTot(dbManager).deleteByConditions(sql);
                        new DBFeoItem(dbManager).deleteByConditions(sql);
                        new DBFeoCoins(dbManager).deleteByConditions(sql);
                        new DBFeoEnquiry(dbManager).deleteByConditions(sql);
                        // Only proposals also clear PrpReinsNotion and PrpReinsVerify, and they
                        // match on CertiNo rather than ProposalNo.
                        sql = " CertiNo='" + businessNoLiteral + "'";
                        new DBPrpReinsNotion(dbManager).deleteByConditions(sql);
                        new DBPrpReinsVerify(dbManager).deleteByConditions(sql);

                        sql = " CertiNo='" + businessNoLiteral + "' and enquiryType='" +
                              certiType + "' ";
                        new DBFeoAcceptEnquiry(dbManager).deleteByConditions(sql);
                        new DBFeoAcceptDangerUnit(dbManager).deleteByConditions(
                                sql);

                        new DBFeoReinsWflog(dbManager).deleteByConditions(sql);

                        UndwrtLogger.printData("[T 删除危险单位和临分 执行后 ]\t"+sql);

                        break;

                    case 'C': //理赔计算书

                        ////////////////   　　　临分数据处理              ////////////////////////
                        sql = " certiNo='" + businessNoLiteral + "'";
                        UndwrtLogger.printData("[E 删除危险单位和临分 执行前 ]\t"+sql);
                        new DBPrpLdangerItem(dbManager).deleteByConditions(sql);
                        new DBPrpLdangerTot(dbManager).deleteByConditions(sql);
                        new DBPrpLdangerCoins(dbManager).deleteByConditions(sql);
                        new DBPrpLreinsTrial(dbManager).deleteByConditions(sql);
                        new DBPrpLreinsShare(dbManager).deleteByConditions(sql);
                        new DBPrpLdangerUnit(dbManager).deleteByConditions(sql);

                        //*************************************************************
                        //删除相关业务表 团意,记录表等临分数据一并删除，重新生成
                        //*************************************************************
                        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(
                                dbManager);
                        new BLReinsAction();
                        // This subquery reads feoenquiry to find the enquiry numbers, so the child
                        // Feo tables must be cleared before feoenquiry itself is cleared further
                        // down. If feoenquiry went first, the subquery would match nothing and the
                        // child rows would stay.
                        sql =
                                " enquiryno in (select enquiryno from feoenquiry where (compensateno='" +
                                businessNoLiteral + "' or  connectionno='" +
                                businessNoLiteral + "') and enquiryType='" +
                                certiType + "' ) ";
                        new DBFeoReinsVerify(dbManager).deleteByConditions(sql);
                        new DBFeoReinsReceive(dbManager).deleteByConditions(sql);
                        new DBFeoItem(dbManager).deleteByConditions(sql);
                        new DBFeoTot(dbManager).deleteByConditions(sql);
                        new DBFeoEngage(dbManager).deleteByConditions(sql);
                            // Claim enquiries are matched on either compensateno or connectionno,
                            // so rows linked to this calculation through either column are
                            // removed.
                            sql = " (compensateno='" + businessNoLiteral +
                                  "' or  connectionno='" +
                              businessNoLiteral + "') and enquiryType='" +
                              certiType + "' ";
                        dbFeoEnquiry.deleteByConditions(sql);

                        sql = " CertiNo='" + businessNoLiteral + "' and enquiryType='" +
                              certiType + "' ";
                        new DBFeoAcceptEnquiry(dbManager).deleteByConditions(sql);
                        new DBFeoAcceptDangerUnit(dbManager).deleteByConditions(
                                sql);
                        new DBFeoReinsWflog(dbManager).deleteByConditions(sql);
                        
                        UndwrtLogger.printData("[E 删除危险单位和临分 执行后 ]\t"+sql);

                        break;
                    // Pre-compensation has nothing to clear, but it still goes on to its
                    // write-back below.
                    case 'Y':
                    	 break;
                    // An unknown certificate type is rejected here only when the clearing branch
                    // runs. Otherwise the second switch rejects it.
                    default:

                        throw new UserException(-98, -1149,
                                "BLPrpFeedBack.echo()", "无此单证类型");

            }

        }

        // Each supported type calls its own write-back. Every path that finishes sets blnReturn to
        // true.
        switch (certiType) {
        case 'P': //保险单

            echoPolicy(dbManager, businessNo, status, underWriteCode, underWriteDate,
                       flag, serverName, dbName,businessSource);
            blnReturn = true;
            break;

        case 'T': //投保单核保

            UndwrtLogger.printData("[核保 更新投保单主表数据 执行前 ]\t"+businessNo);
            UndwrtLogger.printData("[提交核保入口（5） 执行后打回修改 ]\t"+businessNo);
            
            	 DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
            	 PrpTmainDto prpTmainDto = new PrpTmainDto();
            	 // This lookup has to come before the isPlatArea check below, because that check
            	 // reads comCode and classCode from the proposal found here.
            	 prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
            // For a business number that isFGYW accepts, and whose proposal comCode and classCode
            // pass isPlatArea, the proposal is written back only when status is "2". For every
            // other proposal it is written back whatever the status. blnReturn is true in both
            // cases.
            if(CommitUndToPrpins.isFGYW(businessNo)&&CommitUndToPrpins.isPlatArea(prpTmainDto.getComCode(),prpTmainDto.getClassCode())){
            	if("2".equals(status)){
            		echoProposal(dbManager, businessNo, status, underWriteCode, underWriteDate,
            	                flag, serverName, dbName,businessSource);
            	}
            }else{
                echoProposal(dbManager, businessNo, status, underWriteCode, underWriteDate,
                        flag, serverName, dbName,businessSource);
            }

            UndwrtLogger.printData("[核保 更新投保单主表数据 执行后 ]\t"+businessNo);

            blnReturn = true;

            break;

        case 'E': //批单核保

            echoEndor(dbManager, businessNo, status, underWriteCode, underWriteDate,
                      flag, serverName, dbName,businessSource);
            blnReturn = true;
            break;

        case 'C': //理赔计算书

            UndwrtLogger.printData("[回写理算书 执行前 ]\t"+businessNo);
            
            echoCompensate(dbManager, businessNo, status, underWriteCode,
                           underWriteDate, flag, serverName, dbName,businessSource);
            
            UndwrtLogger.printData("[回写理算书 执行后 ]\t"+businessNo);
            
           
            blnReturn = true;
            break;
        case 'Y':
        	echoPreCompensate(dbManager, businessNo, status, underWriteCode,
        			underWriteDate, flag, serverName, dbName,businessSource);
        	blnReturn = true;
        	break;
            default:

                throw new UserException(-98, -1149,
                                        "BLPrpFeedBack.echo()", "无此单证类型");
        }
        
        // This runs only after the per-type write-back. Status is trimmed first, so " 3" also
        // counts. Type Y gets here as well and is passed to echoPrp as "Y".
        if(status.trim().equals("3")||status.trim().equals("1")){
			// echoPrp takes the certificate type as a one-letter string, for example 'T' becomes
			// "T".
			String businessType = String.valueOf(certiType);
			
			UndwrtLogger.printData("[核保通过后回写业务信息 执行前 ]\t"+businessNo);
			
			echoPrp(businessType, businessNo, underWriteCode,dbManager);
			
			UndwrtLogger.printData("[核保通过后回写业务信息 执行后 ]\t"+businessNo);
			
		}

        return blnReturn;
    }
    catch (SQLException se) {
        throw se;
    }
    catch (UserException ue) {
        throw ue;
    }
    catch (Exception e) {
        throw e;
    }
}

/**
 * 审批打回修改处理
 * @param certiType char
 * @param businessNo String
 * @param status String
 * @param underWriteCode String
 * @param underWriteDate DateTime
 * @param flag String
 * @param businessSource String
 * @throws UserException
 * @throws SQLException
 * @throws Exception
 */
public boolean echoApproval(DBManager dbManager, char certiType,
                    String businessNo, String status, String underWriteCode,
                    DateTime underWriteDate, String flag,
                    String businessSource) throws
            UserException, SQLException, Exception {

    String serverName = "";
    String dbName = "";

    boolean blnReturn = false;

    try {
        if (flag == "1") { //如果是校验后的数据，需要删除临分表中的所有数据再保存

            String sql = "";
            // Quotes are doubled the same way as in echo, so the business number can be embedded
            // in the SQL condition.
            String businessNoLiteral = businessNo == null ? null : businessNo.replace("'", "''");
            // Among the types accepted here, only the claim calculation has danger-unit and
            // reinsurance rows to clear. The other listed types pass through without deleting
            // anything.
            switch (certiType) {
            case 'A':
            case 'B':
            case 'J':
            case 'L':
            case 'O':
            case 'R':
            case 'V':
            case 'Y':
            case 'Z':
            	break;

            //理赔计算书
            case 'C':
                //一次删除
                sql = " certiNo='" + businessNoLiteral + "'";
                new DBPrpLdangerItem(dbManager).deleteByConditions(sql);
                new DBPrpLdangerTot(dbManager).deleteByConditions(sql);
                new DBPrpLdangerCoins(dbManager).deleteByConditions(sql);
                new DBPrpLreinsTrial(dbManager).deleteByConditions(sql);
                new DBPrpLreinsShare(dbManager).deleteByConditions(sql);
                new DBPrpLdangerUnit(dbManager).deleteByConditions(sql);
                break;

            default:
                throw new UserException(-98, -1149,
                                        "BLPrpFeedBack.echo()", "无此单证类型");
            }

        }

        // This switch also rejects unknown types when the clearing branch did not run.
        switch (certiType) {

        //预赔付审批
        case 'Y':
            echoPreCompensate(dbManager, businessNo, status, underWriteCode,
			               underWriteDate, flag, serverName, dbName,businessSource);
			blnReturn = true;
			break;

        //理赔计算书 审批打回修改
        case 'C':
            echoCompensate(dbManager, businessNo, status, underWriteCode,
                           underWriteDate, flag, serverName, dbName,businessSource);
            blnReturn = true;
            break;
            
        // 目前没有审批打回修改的内容，所有不回写业务相关数据
        
        case 'A':
        case 'O': //Renew 核保通核保打回修改地
        case 'Z': //Preserve 核保通核保打回修改地
        case 'L': //claim 核保通核保打回修改地
        case 'R': // prpLregisterBaseInfo 表  -- 核保通核保打回修改地
        case 'J': // prpLregistList 表  -- 核保通核保打回修改地
        case 'B':
        case 'V':
            break;

        default:

            throw new UserException(-98, -1149,
                                    "BLPrpFeedBack.echo()", "无此单证类型");

        }

        return blnReturn;
    }
    catch (SQLException se) {
        throw se;
    }
    catch (UserException ue) {
        throw ue;
    }
    catch (Exception e) {
        throw e;
    }
}
}
