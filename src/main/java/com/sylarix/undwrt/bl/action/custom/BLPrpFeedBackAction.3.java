package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.interf.BLPolicyToReins;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes underwriting results back onto the proposal and policy records,
 * using the given database manager.
 */
public class BLPrpFeedBackAction {

    private static final Log logger = LogFactory.getLog(BLPrpFeedBackAction.class);

    /**
     * 打回单子修改提单节点状态
     */
    private void echoProposal(DBManager dbManager, String businessNo, String status, String underwriteCode,
                              DateTime underwriteDate, String flag, String serverName, String dbname,
                              String businessSource) throws UserException, SQLException, Exception {
        DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpTmainDto prpTmainDto = new PrpTmainDto();
        PrpDuserDto prpDuserDto = new PrpDuserDto();
        try {
            // Records whose source is "reins" are left untouched; the check runs first, so no
            // lookup or update happens for them. A null businessSource throws
            // NullPointerException, which the generic catch rethrows.
            if (businessSource.trim().equals("reins")) {
                return;
            }
            UndwrtLogger.printData("[提交核保入口（6） 执行后打回修改更新prptmain开始 ]\t" + businessNo);
            // 获取该节点核保人员的编码和核保时间，更新核保节点状态信息
            prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
            // Status "3" changes nothing on the proposal here, unlike the policy path, which swaps
            // in the approver.
            if (status.trim().equals("3")) {
            }
            // Status "2" clears the approver code on the proposal, and this is saved by the same
            // update as the underwriting fields.
            if (status.trim().equals("2")) {
                // 状态为2时清空复核人编码
                prpTmainDto.setApproverCode("");
            }
            // The user lookup must come before setting the name; with no matching user,
            // getUserName on the result would fail before the update runs.
            prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);
            prpTmainDto.setUnderWriteFlag(status);
            prpTmainDto.setUnderWriteCode(underwriteCode);
            prpTmainDto.setUnderWriteName(prpDuserDto.getUserName());
            prpTmainDto.setUnderWriteEndDate(underwriteDate);
            dbPrpTmain.update(prpTmainDto);
            UndwrtLogger.printData(
                    "[提交核保入口（7） 执行后打回修改更新prptmain结束 ]\t" + businessNo + "flag=" + status);
            return;
        } catch (UserException ue) {
            throw ue;
        } catch (SQLException sqle) {
            logger.error("echoProposal(DBManager, String, String, String, DateTime, String, String, String, String)", sqle);
            throw sqle;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 打回单子修改复核节点
     */
    private void echoPolicy(DBManager dbManager, String businessNo, String status, String underwriteCode,
                            DateTime underwriteDate, String flag, String serverName, String dbname,
                            String businessSource) throws UserException, SQLException, Exception {
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = new PrpCmainDto();
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpDuserDto prpDuserDto = new PrpDuserDto();
        BLPolicy blPolicy = null;
        BLPolicyToReins blPolicyToReins = null;
        // The pool shares the caller's manager, so any work done through it runs in the caller's
        // connection and transaction.
        DbPool dbPool = new DbPool();
        dbPool.setDBManager(dbManager);
        try {
            if (businessSource.trim().equals("reins")) {
                return;
            }
            // The status decides which user is written: for "3" the approver code read from this
            // same record replaces the passed underwriter, so the name lookup and the saved code
            // both use the approver.
            prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
            if (status.trim().equals("3")) {
                // 状态为3时，核保人取复核人编码
                underwriteCode = prpCmainDto.getApproverCode();
            }
            prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);
            prpCmainDto.setUnderWriteFlag(status);
            prpCmainDto.setUnderWriteCode(underwriteCode);
            prpCmainDto.setUnderWriteName(prpDuserDto.getUserName());
            prpCmainDto.setUnderWriteEndDate(underwriteDate);
            dbPrpCmain.update(prpCmainDto);
            return;
        } catch (UserException ue) {
            throw ue;
        } catch (SQLException sqle) {
            logger.error("echoPolicy(DBManager, String, String, String, DateTime, String, String, String, String)", sqle);
            throw sqle;
        } catch (Exception e) {
            throw e;
        }
    }


}
