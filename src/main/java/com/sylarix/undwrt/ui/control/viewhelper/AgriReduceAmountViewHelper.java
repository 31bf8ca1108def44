package com.sylarix.undwrt.ui.control.viewhelper;
import com.sylarix.nyx.blsvr.BLPlantingEndorHead;
import com.sylarix.nyx.schema.PlantingEndorHeadSchema;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.pg.BLPrpPhead;
import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.utility.database.DbPool;

import javax.servlet.http.HttpServletRequest;

public class AgriReduceAmountViewHelper {

	// Ordinary method that shares the class name; it is not a constructor
	public void AgriReduceAmountViewHelper() {}

	public void deleteEndorse(HttpServletRequest httpServletRequest,
			DbPool dbPool, DbPool dbPool1, DBManager dbManager, DBWfLog dbWfLog,
			String businessNo) throws Exception {

		String policyNo = httpServletRequest.getParameter("PolicyNo");
		BLCPolicy bLCPolicy = new BLCPolicy();
		BLEndorse bLEndorse = new BLEndorse();
		// 先清空批单下保单
		DBPrpPhead dbPrpPhead = new DBPrpPhead();
		String conditions = "";

		BLPrpPhead bLPrpPhead = new BLPrpPhead();
		new PrpPheadSchema();
		BLPlantingEndorHead BLPlantingEndorHead1 = new BLPlantingEndorHead();
		PlantingEndorHeadSchema PlantingEndorHeadInfo = new  PlantingEndorHeadSchema();

		// 查询保单下所有批单，清空
		String safePolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
		// Single quotes in PolicyNo are doubled before being spliced into the SQL text, so a quote
		// cannot end the literal early. A missing parameter becomes the text 'null' and matches no
		// policy.
		conditions = "policyNo = '" + safePolicyNo
				+ "' and UnderWriteFlag not in ('1','3')";
		bLPrpPhead.query(dbPool, conditions);
		// Only endorsements whose UnderWriteFlag is neither '1' nor '3' are visited, and each one
		// is cancelled separately.
		for (int m = 0; m < bLPrpPhead.getSize(); m++) {
			dbPrpPhead.getInfo(dbPool,bLPrpPhead.getArr(m).getEndorseNo());
			 // 清除所有险别,清空标的信息，删除批单
				bLCPolicy.cancel(dbPool, policyNo, "Y");
				bLEndorse.cancel(dbPool, bLPrpPhead.getArr(m).getEndorseNo());
				//删除UW_UWTRACE表中的数据
				dbWfLog.deleteUWTrace(dbManager,bLPrpPhead.getArr(m).getEndorseNo());
				BLPlantingEndorHead1.getData(dbPool1,bLPrpPhead.getArr(m).getEndorseNo());
				// Only the first planting endorsement head is used; when none exists, the
				// insurance-list cleanup on dbPool1 is skipped.
				if(BLPlantingEndorHead1.getSize()>0){
					PlantingEndorHeadInfo = BLPlantingEndorHead1.getArr(0);
					String inusreListCode=PlantingEndorHeadInfo.getInusreListCode();//农险承保批次号
					bLCPolicy.cancelPlantInsurList(dbPool1, inusreListCode);
					bLEndorse.cancelPlantInsureList(dbPool1,bLPrpPhead.getArr(m).getEndorseNo());
				}
		}
		


	}
}
