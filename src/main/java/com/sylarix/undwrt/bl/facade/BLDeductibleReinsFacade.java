/*
 * Reads reinsurance data tied to deductibles from the data source named by the
 * sysconst.UNDWRTDATASOURCE setting. getDeductibleReins looks first for reinsurance rows locked to
 * a certificate and danger number and, when none exist, falls back to the policy's base rows,
 * restamping them in memory as rows for that certificate. The two enquiry methods fetch
 * FeoEnquiryDto records by primary key or by a caller-supplied condition. Each method opens its
 * DBManager before its try block, logs and rethrows any failure, and closes the connection in
 * finally.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.claim.bl.action.domain.BLPrpPheadAction;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.out.bl.action.domain.BLFeoEnquiryAction;
import com.sylarix.reins.out.bl.action.domain.BLFeoReinsReceiveAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLDeductibleReinsFacade{

     private static final Log logger = LogFactory.getLog(BLDeductibleReinsFacade.class);

     /**
      * 取免赔额有关的再保信息
      * @param policyNO 保单号码
      * @param certiNo 证号
      * @param intDangerNo 险别
      * @return  (Collection)FeoReinsReceiveDto
      * @throws Exception
      */
     public Collection getDeductibleReins(String policyNO,String certiNo,int intDangerNo) throws Exception {

            PrpTmainDto prpTmainDto = null;
            DBManager dbManager = new DBManager();
            BLPrpPheadAction blPrpPheadAction = new BLPrpPheadAction();
            BLFeoReinsReceiveAction blFeoReinsReceiveAction = new BLFeoReinsReceiveAction();
            Collection collection = new ArrayList();

            // Because open runs before the try, the finally close applies only once the connection
            // is open; a failure in open propagates directly.
            dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

            // The first query matches policy, certificate and danger number; the int is written as
            // a quoted literal, so danger 3 becomes dangerno='3'.
            try {
                //1.找锁定的保单
                collection= blFeoReinsReceiveAction.findByConditions(dbManager," policyno='"+escapeSql(policyNO)+"' and certiNo ='"+escapeSql(certiNo)+"' and dangerno='"+intDangerNo+"'");

                //2.没有锁定的保单，找该保单最新有效的再保信息
                if(collection==null || collection.size()<=0){
                    // The fallback ignores certificate and danger number and takes the policy's
                    // rows whose endorseno and certino are both null.
                    collection= blFeoReinsReceiveAction.findByConditions(dbManager," policyno='"+escapeSql(policyNO)+"' and endorseno is null and certino is null");
                    Iterator iterator =collection.iterator();
                    FeoReinsReceiveDto feoReinsReceiveDto = null;
                    while(iterator.hasNext()){
                      feoReinsReceiveDto = (FeoReinsReceiveDto)iterator.next();
                      // Each fallback row is changed in memory only: endorseNo is blanked and
                      // certiNo and dangerNo are set from the request, so for policy P,
                      // certificate C1 and danger 2 every returned row reads C1 and 2. Nothing is
                      // written back here.
                      feoReinsReceiveDto.setEndorseNo("");
                      feoReinsReceiveDto.setCertiNo(certiNo);
                      feoReinsReceiveDto.setDangerNo(intDangerNo);
                    }
                }//if

            } catch (SQLException se) {
                logger.error("getPrpTmain(String, String)", se);
                throw se;
            } catch (Exception e) {
                logger.error("getPrpTmain(String, String)", e);
                throw e;
            } finally {
                dbManager.close();
            }

            return collection;
    }

    /**
    * 取免赔额有关的再保信息
    * @param enquiryNo 询价单号码
    * @return FeoEnquiryDto
    * @throws Exception
    */
    public FeoEnquiryDto getDeductibleFeoenquiry(String enquiryNo) throws Exception {

        PrpTmainDto prpTmainDto = null;
        DBManager dbManager = new DBManager();
        BLPrpPheadAction blPrpPheadAction = new BLPrpPheadAction();
        FeoEnquiryDto feoEnquiryDto = null;
        BLFeoEnquiryAction blFeoEnquiryAction = new BLFeoEnquiryAction();

        dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

        try {

            feoEnquiryDto = blFeoEnquiryAction.findByPrimaryKey(dbManager,enquiryNo);

        } catch (SQLException se) {
            logger.error("getPrpTmain(String, String)", se);
            throw se;
        } catch (Exception e) {
            logger.error("getPrpTmain(String, String)", e);
            throw e;
        } finally {
            dbManager.close();
        }

        return feoEnquiryDto;
    }

    /**
     * 取免赔额有关的再保信息 根据条件取FeoEnquiryDto列表
     * @param condtions sql条件字符串
     * @return Collection  FeoEnquiryDto列表
     * @throws Exception
     */
    public Collection getFeoenquiryListByCondition(String condtions) throws Exception {
        PrpTmainDto prpTmainDto = null;
        DBManager dbManager = new DBManager();
        BLPrpPheadAction blPrpPheadAction = new BLPrpPheadAction();
        FeoEnquiryDto feoEnquiryDto = null;
        BLFeoEnquiryAction blFeoEnquiryAction = new BLFeoEnquiryAction();
        Collection collection = new ArrayList();
        dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

        try {
            collection= blFeoEnquiryAction.findByConditions(dbManager,condtions);

        } catch (SQLException se) {
            logger.error("getPrpTmain(String, String)", se);
            throw se;
        } catch (Exception e) {
            logger.error("getPrpTmain(String, String)", e);
            throw e;
        } finally {
            dbManager.close();
        }
        return collection;
    }

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, so a'b becomes a''b; null stays null, and string
        // concatenation then writes the word null into the literal.
        return value == null ? null : value.replace("'", "''");
    }

}
