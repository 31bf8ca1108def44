package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.bl.action.domain.BLPrpLclaimBillManagerAction;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLclaim;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.prpall.blsvr.lp.BLClaim;
import com.sylarix.prpall.blsvr.lp.BLCompensate;
import com.sylarix.prpall.blsvr.lp.BLPrpLcaseNo;
import com.sylarix.prpall.dbsvr.lp.DBPrpLrecase;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.interf.BLPayToReins;
import com.sylarix.sff.blsvr.BLPrpIfaceExchange;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpFeedBackAction {

    /** 记录日志 */
    private static final Log logger = LogFactory
            .getLog(BLPrpFeedBackAction.class);

    /**
	 * 核赔确认，更新
	 * @param Dbname
	 *        数据源名称
	 * @param dbManager
	 *        数据库管理类
	 * @param businessNo
	 *        单证号码
	 * @param status
	 *        核保状态
	 * @param underwriteCode
	 *        核保人
	 * @param underwriteDate
	 *        核保日期
     * @param flag
     *          标志（未使用）
	 * @param serverName
	 *        服务器名
	 * @param businessSource
	 *        单证来源
	 * @throws UserException 
	 * @throws SQLException 
	 * @throws Exception 
	 */
	public void echoPreCompensate(DBManager dbManager, String businessNo, String status,
			String underwriteCode, DateTime underwriteDate, String flag, String serverName,
			String Dbname, String businessSource) throws UserException, SQLException,Exception {
		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
		DBPrpDuser dbPrpDuser  = new DBPrpDuser(dbManager);
		PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
		PrpDuserDto prpDuserDto = new PrpDuserDto();
	    DbPool dbPool = new DbPool();
		dbPool.setDBManager(dbManager);
		try {
            prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
            // 处理经办人待核批完成的情况
            if(status.trim().equals("3")) {
                // When status is "3" the underwriter is replaced by the approver stored on the
                // prepay row, so the user lookup and the written underwriter code both come from
                // that record, not from the caller's argument.
                underwriteCode = prpLprepayDto.getApproverCode();
            }
            // 处理经办人待核批被拒的情况
            if(status.trim().equals("2")) {
                // On rejection ("2") the approver is cleared on the DTO before the update below,
                // so the cleared value is persisted in the same write.
                prpLprepayDto.setApproverCode("");
            }
			// Runs after the status "3" substitution, so the user name looked up matches the code
			// that is stored. A missing user row would make the getUserName call fail.
			prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);
            prpLprepayDto.setUnderWriteFlag(status);
            //核赔人
            prpLprepayDto.setUnderWriteCode(underwriteCode);
            prpLprepayDto.setUnderWriteName(prpDuserDto.getUserName());
            prpLprepayDto.setUnderWriteEndDate(underwriteDate);
            dbPrpLprepay.update(prpLprepayDto);
            /**
			 *報文接口
			 */
            if((status.trim().equals("3")||status.trim().equals("1")) && AppConfig.get("sysconst.UFSOFT_DATAINTERFACE").equals("1")){
                // Builds a separate record that only carries the underwriting fields, because the
                // interchange call takes this type rather than the DTO. Note the date goes in as a
                // string built from underwriteDate, the same value written to the prepay row.
                com.sylarix.prpall.dbsvr.lp.DBPrpLprepay dbPrpLprepayOld = new com.sylarix.prpall.dbsvr.lp.DBPrpLprepay();
                dbPrpLprepayOld.setUnderWriteFlag(status);     
                dbPrpLprepayOld.setUnderWriteCode(underwriteCode);
                dbPrpLprepayOld.setUnderWriteName(prpDuserDto.getUserName());
                dbPrpLprepayOld.setUnderWriteEndDate(new DateTime(underwriteDate).toString());
                BLPrpIfaceExchange BlPrpIfaceExchange = new BLPrpIfaceExchange();
            	// This uses the same dbPool as the DBManager, so the interchange row shares the
            	// caller's connection with the prepay update.
            	BlPrpIfaceExchange.saveIfaceExchange(dbPool, dbPrpLprepayOld, businessNo, "1003");
            }
		}catch(UserException ue){
			throw ue;
		} catch (SQLException sqle) {
			logger.error("echoPreCompensate(DBManager, String, String, String, DateTime, String, String, String, String)", sqle);

			throw sqle;
		} catch (Exception e) {
			throw e;
		}
		
	}

	/**
	 * 核赔确认
	 * @param dbManager
	 *        数据库管理类, 数据库连接
	 * @param businessNo
	 *        单证号码
	 * @param status
	 *        核赔状态
	 * @param underwriteCode
	 *        核赔人
	 * @param underwriteDate
	 *        核赔日期
	 * @param flag
	 * 		  “1”表示要更新 核赔单状态为 已经处理过 
	 * @param serverName
	 * 		  服务器名称
	 * @param dbname
	 * 		  数据库名称
	 * @param businessSource
	 * 		  单证来源
	 * @throws UserException 
	 * @throws SQLException 
	 * @throws Exception 
	 * 
	 */
	public void echoCompensate(DBManager dbManager, String businessNo, String status,
            String underwriteCode, DateTime underwriteDate, String flag, String serverName, 
            String dbname, String businessSource) throws UserException, SQLException,Exception {
        BLClaim blclaim = new BLClaim();
        BLPayToReins blPayToReins = new BLPayToReins();

        BLCompensate blCompensate = new BLCompensate();
        BLPrpLcaseNo blcaseno = new BLPrpLcaseNo();
        BLPrpLclaimBillManagerAction blPrpLclaimBillManagerAction = new BLPrpLclaimBillManagerAction();
        
                DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
        DBPrpLrecase dbLrecase = new DBPrpLrecase();
                com.sylarix.prpall.dbsvr.lp.DBPrpLcompensate dbPrpLcompensateOld =
                new com.sylarix.prpall.dbsvr.lp.DBPrpLcompensate();
        PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
        PrpLclaimDto prpLclaimDto =new PrpLclaimDto();
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);

        PrpDuserDto prpDuserDto = new PrpDuserDto();
        DbPool dbPool = new DbPool();
        dbPool.setDBManager(dbManager);
        // Status is trimmed once here, so the later comparisons in this method operate on the
        // trimmed value.
        status = status.trim();
        // Only "0" triggers the block below. With any other value, or when the key is absent, the
        // compensate row's underwrite fields are not updated here.
        String endCaseFlag = AppConfig.get("sysconst.AUTO_ENDCASE");//AutoEndcase 自动结案：0代表：自动结案；1代表：手工结案
        String caseNo = "";               //赔案号
        String strEndcasetext = "";
        String certiNo = "";			  //赔款单号赋值
        String claimNo = "";              //报案号码
		try {
			// For reinsurance-sourced documents nothing at all is done. This comparison is
			// case-sensitive and not trimmed, unlike the checks in echoSubmit.
			if (!businessSource.equals("reins")) {
                //查询核赔单的相关信息
                prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);
                certiNo = prpLcompensateDto.getCompensateNo();
                claimNo = prpLcompensateDto.getClaimNo();

                // 处理经办人待核批完成的情况
                if(status.trim().equals("3")) {
                    underwriteCode = prpLcompensateDto.getApproverCode();
                }

                //处理经办人待核批被拒的情况
                if(status.equals("2")) {
                    prpLcompensateDto.setApproverCode("");
                }

                /****************自动结案********BGN********************/
                if(endCaseFlag!=null && endCaseFlag.equals("0")){
	                prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);
                    prpLcompensateDto.setUnderWriteFlag(status);
                    prpLcompensateDto.setUnderWriteCode(underwriteCode);
                    prpLcompensateDto.setUnderWriteName(prpDuserDto.getUserName());
                    DateTime dateTime = new DateTime();
                    // The end date is the current time, not the underwriteDate argument. The
                    // interface record further down uses underwriteDate instead, so the two can
                    // differ.
                    prpLcompensateDto.setUnderWriteEndDate(new DateTime(DateTime.current().toString(), 16));
                    dbPrpLcompensate.update(prpLcompensateDto);

                    /**
                     * 核赔审核通过时
                     */
                    if (status.equals("3") || status.equals("1")) {
                        // Accumulates paid amounts onto the claim. For example, sumPaid 1000 plus
                        // sumThisPaid 250 gives 1250. Calling this twice for the same compensate
                        // would add 250 again, since nothing here checks whether it was already
                        // counted.
                        DBPrpLclaim dbPrpLclaim = new DBPrpLclaim(dbManager);
                        double dbSumPaid = 0;//累计赔款

                        String strClaimNo = prpLcompensateDto.getClaimNo();

                        prpLclaimDto = dbPrpLclaim.findByPrimaryKey(strClaimNo);

                        dbSumPaid = prpLclaimDto.getSumPaid();
                        dbSumPaid += prpLcompensateDto.getSumThisPaid();

                        prpLclaimDto.setSumPaid(dbSumPaid);
                        prpLclaimDto.setCurrency(prpLcompensateDto.getCurrency());

                        dbPrpLclaim.update(prpLclaimDto);//更新立案表的累计赔款

                        //生成清单页
                        blPrpLclaimBillManagerAction.nyxToclaimBillManager(dbManager, businessNo);
                        /****************报文 核赔数据传输******BGN********************/
                        if (AppConfig.get("sysconst.LOCAL_COMCODE").equals("DONGAN")) {
                            dbPrpLcompensateOld.setUnderWriteFlag(status);
                            dbPrpLcompensateOld.setUnderWriteCode(underwriteCode);
                            dbPrpLcompensateOld.setUnderWriteName(prpDuserDto.getUserName());
                            dbPrpLcompensateOld.setUnderWriteEndDate(new DateTime(underwriteDate).toString());
                            dbPrpLcompensateOld.setPolicyNo(prpLcompensateDto.getPolicyNo());
                            dbPrpLcompensateOld.setRiskCode(prpLcompensateDto.getRiskCode());

                        }
                        /****************报文 核赔数据传输******END********************/

	                	/**
	                	 * 报文接口
	                	 */
	                	if (AppConfig.get("sysconst.UFSOFT_DATAINTERFACE").equals("1") && AppConfig.get("sysconst.UFSOFT_DATAINTERFACE_LP").equals("1")) {
                            BLPrpIfaceExchange BlPrpIfaceExchange = new BLPrpIfaceExchange();
		                    BlPrpIfaceExchange.saveIfaceExchange(dbPool, dbPrpLcompensateOld, businessNo,"1003");
	                  	}
                    }
                }
                /****************自动结案********END********************/   

                if(AppConfig.get("sysconst.LOCAL_COMCODE").equals("DONGAN")
                        && prpLcompensateDto.getClassCode().equals("05")){}

				// These two updates run for every non-reins call regardless of status or the auto
				// end-case setting. They copy sumdefpay into lastcompfee for every loss row of
				// this compensate number. The variable names are swapped relative to the tables
				// they update.
				String lossSql = "update prplpersonloss set lastcompfee = sumdefpay where compensateno = ? ";
				dbManager.prepareStatement(lossSql);
				dbManager.setString(1, businessNo);
				dbManager.executePreparedUpdate();
				String personLossSql = "update prplloss set lastcompfee = sumdefpay where compensateno = ? ";
				dbManager.prepareStatement(personLossSql);
				dbManager.setString(1, businessNo);
				dbManager.executePreparedUpdate();
				
				//核保单置已核章的状态
				if ("1".equals(flag)) {
					String compensateSql = " update prplcompensate set isvericback = '1' where compensateno=? ";
					dbManager.prepareStatement(compensateSql);
					dbManager.setString(1, businessNo);
					dbManager.executePreparedUpdate();
				}
            }
    	} catch (UserException ue) {
            throw ue;
    	} catch (SQLException sqle) {           
    		logger.error("echoCompensate(DBManager, String, String, String, DateTime, String, String, String, String)", sqle);     
    		throw sqle;
    	} catch (Exception e) {
    		throw e;
    	}
    }
	/**
	 * 提交核保, 承保，拒保，强制承保
	 * @param certiType
	 *        单证类型
	 * @param dbManager
	 *        数据库管理类
	 * @param businessNo
	 *        单证号
	 * @param flag
	 * 	         单证核保结果（承保，拒保，强制承保）
	 * @param businessSource
	 *        单证来源
	 * @return blnReturn 成功: true; 失败: false
	 * @throws UserException 
	 * @throws SQLException 
	 * @throws Exception 
	 */
	public boolean echoSubmit(DBManager dbManager, char certiType, String businessNo, String flag,
								 String businessSource) throws UserException, SQLException,Exception {

		// The method never returns false: every path either sets true or throws.
		boolean blnReturn = false; // 返回参数,成功: true; 失败: false

		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		PrpTmainDto prpTmainDto = new PrpTmainDto();

		PrpCmainDto prpCmainDto = new PrpCmainDto();

		PrpPheadDto prpPheadDto = new PrpPheadDto();

		PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();

		PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);

		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);

		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		
		UndwrtLogger.printData("[提交核保入口（9） 执行后提交人工核保开始 ]"+"\t"+businessNo );
		try {
			// Each supported type updates only the underwrite flag of its own main table. For "P",
			// "E" and "C", reins-sourced documents skip the write but still return true. "T" and
			// "Y" are written whatever the source.
			switch (certiType) {
			case 'T' :
				prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
				prpTmainDto.setUnderWriteFlag(flag);
				dbPrpTmain.update(prpTmainDto);
				blnReturn = true; //修改成功
				break;

			case 'P' :
				// Trimmed and case-insensitive, so " REINS" is also skipped. A null businessSource
				// throws here.
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
					 prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
					 prpCmainDto.setUnderWriteFlag(flag);
					 dbPrpCmain.update(prpCmainDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'E' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
				    prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
				    prpPheadDto.setUnderWriteFlag(flag);
				    dbPrpPhead.update(prpPheadDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'C' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
				    prpLcompensateDto = dbPrpLcompensate
								.findByPrimaryKey(businessNo);
				    prpLcompensateDto.setUnderWriteFlag(flag);
				    dbPrpLcompensate.update(prpLcompensateDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'Y' :
				prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
				prpLprepayDto.setUnderWriteFlag(flag);
				dbPrpLprepay.update(prpLprepayDto);
				blnReturn = true; //修改成功
				break;

			default :
				// Any unlisted type fails with a UserException, which the catch below rethrows
				// unchanged.
				throw new UserException(-98, -1149, "WfLog.query()", "无此单证类型");

			}
	    }catch(UserException ue) {
    		throw ue;
    	} catch (SQLException sqle) {           
    		logger.error("echoSubmit(DBManager, char, String, String, String)", sqle);     
    		throw sqle;
    	} catch (Exception e) {
    		throw e;
    	}

		return blnReturn;
	}

	/**
	 * 审批提交后回写单证的核保标志
	 */
	public boolean echoSubmitApproval(DBManager dbManager, char certiType, String businessNo, String flag,
								 String businessSource) throws UserException, SQLException,Exception {

		boolean blnReturn = false; // 返回参数,成功: true; 失败: false

		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		PrpTmainDto prpTmainDto = new PrpTmainDto();

		PrpCmainDto prpCmainDto = new PrpCmainDto();

		PrpPheadDto prpPheadDto = new PrpPheadDto();

		PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();

		PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);

		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);

		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);

		try {

			// The types A, B, R, J, O, Z, V and L are accepted without any database write and
			// report success. The remaining cases mirror echoSubmit.
			switch (certiType) {
			case 'A' :
			case 'B' :
			case 'R' :
			case 'J' :
			case 'O' :
			case 'Z' :
			case 'V' :
			case 'L' :
                blnReturn = true; //修改成功
				break;

			case 'T' :
				prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
				prpTmainDto.setUnderWriteFlag(flag);
				dbPrpTmain.update(prpTmainDto);
				blnReturn = true; //修改成功
				break;

			case 'P' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
					 prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
					 prpCmainDto.setUnderWriteFlag(flag);
					 dbPrpCmain.update(prpCmainDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'E' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
				    prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
				    prpPheadDto.setUnderWriteFlag(flag);
				    dbPrpPhead.update(prpPheadDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'C' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
				    prpLcompensateDto = dbPrpLcompensate
								.findByPrimaryKey(businessNo);
				    prpLcompensateDto.setUnderWriteFlag(flag);
				    dbPrpLcompensate.update(prpLcompensateDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'Y' :
				prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
				prpLprepayDto.setUnderWriteFlag(flag);
				dbPrpLprepay.update(prpLprepayDto);
				blnReturn = true; //修改成功
				break;

			default :
				// This differs from echoSubmit's default in error code and arguments, though both
				// signal an unsupported type.
				throw new UserException(-98, -2001, this.getClass().getName());

			}
	    }catch(UserException ue) {
    		throw ue;
    	} catch (SQLException sqle) {           
    		// The log label names echoSubmit, so errors from this method appear under that name in
    		// the log.
    		logger.error("echoSubmit(DBManager, char, String, String, String)", sqle);     
    		throw sqle;
    	} catch (Exception e) {
    		throw e;
    	}

		return blnReturn;
	}

}
