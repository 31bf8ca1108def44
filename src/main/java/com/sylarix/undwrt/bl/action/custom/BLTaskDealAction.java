/*
 * Serves batch handling of underwriting and claim-check tasks kept as WfLog workflow records. It
 * fills picklists of ID types and of risk codes grouped by category, and it pages task queries,
 * enriching each row with a company name and, for claim-check rows, merging rows that share a
 * report number. The batch operations come in pairs: a prepare method marks or splits the selected
 * tasks, and a batch method then closes each task's current log entry and writes the follow-up
 * entry together with its notion records. Every WfLog update is guarded by the node status the
 * caller saw, so a row already changed elsewhere updates nothing and gets no follow-up entry.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.bl.action.custom.BLClaimAction;
import com.sylarix.newClaim.bl.facade.BLPrpLinjuryFacadeBase;
import com.sylarix.newClaim.dto.domain.PrpLinjuryPersonDto;
import com.sylarix.platform.dto.domain.PrpDclassDto;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.platform.dto.domain.PrpDriskDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDclass;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDrisk;
import com.sylarix.platform.ui.control.action.UIPrpDriskConfigAction;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfPathAction;
import com.sylarix.undwrt.bl.action.domain.BLUwNotionAction;
import com.sylarix.undwrt.dto.custom.RiskCategoryCodeDto;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.util.LabelValueBean;

/**
 * 功能：案件批量处理   <br>
 * 模块：核保   <br>
 */




public class BLTaskDealAction{

    /**
     * 新建 <br>
     */
    public BLTaskDealAction() {
    }



    /**
     * 功能：案件批量处理-获得证件类型   <br>
     * @param dbManager:
     * @return
     * @throws Exception
     */
	public List findIdentifyTypeList(DBManager dbManager) throws Exception{

		// 得到证件类型list集合
		DBPrpDcode dbPrpDcode=new DBPrpDcode(dbManager);
		String conditions="CodeType='IdentifyType'";
		// Each PrpDcodeDto of type IdentifyType becomes one option, in the order the query returns
		// them.
		List codeCollection=(List)dbPrpDcode.findByConditions(conditions);

		//定义list
		PrpDcodeDto codeDto=null;
		LabelValueBean lvBean=null;
		List identifyTypeList=new ArrayList();
		// Index 0 holds an empty bean so the list starts with a blank choice; the codes follow
		// from index 1.
		identifyTypeList.add(0, new LabelValueBean());
		for(int i=0;i<codeCollection.size();i++){
			codeDto=(PrpDcodeDto)codeCollection.get(i);
			// The label shown is the Chinese code name and the submitted value is the code itself.
			lvBean=new LabelValueBean(codeDto.getCodeCName(),codeDto.getCodeCode());
			identifyTypeList.add(lvBean);
		}

		return identifyTypeList;

	}


    /**
     * 功能：根据险种大类D、Y、Q、E、H、I，查询所有险种<br>
     * @param dbManager
     * @return
     * @throws Exception
     */
	public List findRiskCodeByRiskCategory(DBManager dbManager) throws Exception{

		//险种大类数组
		String[] riskCategory={"D","Y","Q","E","H","I"};

		//险种集合
		List riskCodeCollection=new ArrayList();

		//ClassDto集合
		DBPrpDclass dbPrpDclass=new DBPrpDclass(dbManager);
		DBPrpDrisk dbPrpDrisk=new DBPrpDrisk(dbManager);
		List classCollection=null;
		List riskCollection=null;
		PrpDclassDto prpDclassDto=null;
		PrpDriskDto prpDriskDto=null;
		RiskCategoryCodeDto riskCategoryCodeDto=null;

		//根据险种大类和险种小类（Class）查询险种（Risk）
		for(int i=0;i<riskCategory.length;i++){
			classCollection=(List)dbPrpDclass.findByConditions("RiskCategory='"+riskCategory[i]+"' and ValidStatus='1'");

			for(int j=0;j<classCollection.size();j++){

				prpDclassDto=(PrpDclassDto)classCollection.get(j);
				// Risks are fetched per class, valid ones only, sorted by risk code; a risk listed
				// under two classes is added once for each.
				riskCollection=(List)dbPrpDrisk.findByConditions("ClassCode='"+prpDclassDto.getClassCode()+"' and ValidStatus='1'ORDER BY RISKCODE");

					for(int k=0;k<riskCollection.size();k++){
					    prpDriskDto=(PrpDriskDto)riskCollection.get(k);

					    riskCategoryCodeDto = new RiskCategoryCodeDto();

					    // Each risk is tagged with the category letter of the outer loop, so
					    // callers can filter one flat list by category.
					    riskCategoryCodeDto.setRiskCategory(riskCategory[i]);
					    riskCategoryCodeDto.setRiskCode(prpDriskDto.getRiskCode());
					    riskCategoryCodeDto.setRiskName(prpDriskDto.getRiskCName());

					    riskCodeCollection.add(riskCategoryCodeDto);
					}
			}
		}

		return riskCodeCollection;
	}

    /**
     * 功能：分页方式查询e保通WfLog记录   <br>
     * @param dbManager:
     * @param statement:查询条件
     * @param pageNo:查询页码
     * @param rowsPerPage:一页行数
     * @param bln
     * @return
     * @throws Exception
     */
	public PageRecord findByStatement(DBManager dbManager,String statement,int pageNo,int rowsPerPage,boolean bln)throws Exception{

	    //创建数据对象
        DBWfLog dbWfLog=new DBWfLog(dbManager);
        DBPrpDcompany dbPrpDcompany=new DBPrpDcompany(dbManager);

        //查询语句字符串
        String strSqlStatement="";

        // Row bounds are zero-based offsets: pageNo 3 with 10 rows per page gives start 20 and end
        // 30, which selects rows 21 to 30.
        int intStartNum=0,intEndNum=0;

		//确定起始行、结束行
        intStartNum=(pageNo-1)*rowsPerPage;
        intEndNum=pageNo*rowsPerPage;

        //拼接查询语句
        StringBuffer strBuffer = new StringBuffer();
        // The caller's statement is wrapped in Oracle ROWNUM paging: the inner query keeps rows up
        // to intEndNum and the outer one drops rows up to intStartNum, so only the requested page
        // comes back.
        strSqlStatement=" SELECT * FROM ( Select RowNum As LineNum,T.* From ( "+strBuffer.toString()+statement +") T Where RowNum<="+intEndNum+") Where LineNum>"+intStartNum;

        //查询WfLog记录条数
        UndwrtLogger.printData("[核保、核赔任务查询(查询WfLog记录条数)执行前 ]\t"+strSqlStatement );
        // The total is counted on the unwrapped statement, so it covers every matching row, not
        // just this page.
        int totalCount = dbWfLog.getCountNew(statement);
        UndwrtLogger.printData("[核保、核赔任务查询(查询WfLog记录条数)执行后 ]\t"+strSqlStatement );

        //查询WfLog
        UndwrtLogger.printData("[核保、核赔任务查询(查询WfLog)执行前 ]\t"+strSqlStatement );
        // Paging is already done in SQL, so the zero arguments ask for all rows of the wrapped
        // query.
        List bigCollection=(List)dbWfLog.findByStatement(strSqlStatement,0,0,false);
        UndwrtLogger.printData("[核保、核赔任务查询(查询WfLog)执行后 ]\t"+strSqlStatement );


		List collection=new ArrayList();
        int startIndex = rowsPerPage * (pageNo-1);
        int endIndex = startIndex + rowsPerPage;
        PrpDcompanyDto prpDcompanyDto=null;
        WfLogDto wfLogDto=null;

        String strAcciName="";//事故人姓名

        BLClaimAction blClaimAction = new BLClaimAction();
        // Each row of the page is enriched; the in-memory bounds computed above are not used here.
        for (int i = 0 ; i < bigCollection.size() && i<bigCollection.size() ; i ++){
            wfLogDto=(WfLogDto)bigCollection.get(i);

            //根据所属机构代码取所属机构名称
            prpDcompanyDto=dbPrpDcompany.findByPrimaryKey(wfLogDto.getComCode());

            // The company record is expected to exist for each ComCode; a null lookup would end
            // the whole query with an exception.
            wfLogDto.setComName(prpDcompanyDto.getComCName());

            //根据报案号取事故人姓名
            PrpLinjuryPersonDto prpLinjuryPersonDto  = new PrpLinjuryPersonDto();
            BLPrpLinjuryFacadeBase bLPrpLinjuryFacadeBase = new BLPrpLinjuryFacadeBase();
            // The business number is used as the key of the injured-person record; rows without
            // one keep their AcciName unchanged.
            prpLinjuryPersonDto = bLPrpLinjuryFacadeBase.findByPrimaryKey(wfLogDto.getBusinessNo());
            if(prpLinjuryPersonDto!=null){
            	wfLogDto.setAcciName(prpLinjuryPersonDto.getAcciName());
            }

            collection.add(bigCollection.get(i));
        }

        // The total from the count query and the page's rows are passed together so the view can
        // show page links.
        PageRecord pageRecord = new PageRecord(totalCount, pageNo , 1 , rowsPerPage , collection);
        return pageRecord;

	}


	/**
	 * 功能：分页方式查询e保通WfLog记录（仅合并核赔使用）   <br>
	 * @param dbManager
	 * @param statement
	 * @param pageNo
	 * @param rowsPerPage
	 * @param bln
	 * @return
	 * @throws Exception
	 */
	public PageRecord findByStatementDistinct(DBManager dbManager,String statement,int pageNo,int rowsPerPage,boolean bln)throws Exception{

	    //创建数据对象
		DBWfLog dbWfLog=new DBWfLog(dbManager);
        DBPrpDcompany dbPrpDcompany=new DBPrpDcompany(dbManager);

        //查询WfLog --合并核赔任务
        UndwrtLogger.printData("[核保任务查询(查询WfLog--合并核赔)执行前 ]\t"+statement );
        // Rows come back unpaged, because merging must see every row before the page can be cut.
        List bigCollection=(List)dbWfLog.findByStatementDistinct(statement,0,0,true);
        UndwrtLogger.printData("[核保任务查询(查询WfLog--合并核赔)执行后 ]\t"+statement );

        //循环处理WfLog集合中重复出险人信息
        List listNew = new LinkedList();
        WfLogDto wfLogDtoThis = null;
        WfLogDto wfLogDtoCompared = null;


        //浮点型转换
        DecimalFormat df = new DecimalFormat("#.00");

        for(int i = 0;i < bigCollection.size();i++){
    	   // Each row of the raw result is either kept as a new entry in listNew or folded into an
    	   // entry already kept.
    	   wfLogDtoThis= (WfLogDto)bigCollection.get(i);
    	   //如果为合并核赔则需要对合并后的案件信息进行还原
    	   wfLogDtoThis.setAmendRelateFlowID(wfLogDtoThis.getRelateFlowID());
    	   // The original related flow and log numbers are copied into the Amend fields before any
    	   // merge can overwrite RelateFlowID and RelateLogNo.
    	   wfLogDtoThis.setAmendRelateLogNo(wfLogDtoThis.getRelateLogNo());

    	   if(!listNew.isEmpty()){
    	    	int count = 0;//出险人是否相同的标记
    	    	for(int j = 0; j < listNew.size(); j++){
    	    		wfLogDtoCompared= (WfLogDto)listNew.get(j);
    	    		// A row matches a kept entry with the same report number but a different risk
    	    		// code; rows with the same report number and the same risk code stay separate.
    	    		if((wfLogDtoCompared.getRegistNo().equals(wfLogDtoThis.getRegistNo()))
    	    				&& (! wfLogDtoCompared.getRiskCode().equals(wfLogDtoThis.getRiskCode()))){//同一报案人,险种不同
    	    			count++;
    	    			// The break leaves wfLogDtoCompared pointing at the matching entry;
    	    			// without it the variable would end on the last kept entry.
    	    			break;
    	    		}
    	    	}
    	    	if(count == 0){
    	    		listNew.add(wfLogDtoThis);
    	    	}else{
    	    		// The kept entry records the absorbed row's flow, log, business, policy, claim
    	    		// and risk values as its related case.
    	    		wfLogDtoCompared.setRelateFlowID(wfLogDtoThis.getFlowID());
    	    		wfLogDtoCompared.setRelateLogNo(wfLogDtoThis.getLogNo());
    	    		wfLogDtoCompared.setRelatedBusinessno(wfLogDtoThis.getBusinessNo());
    	    		wfLogDtoCompared.setRelatedPolicyNo(wfLogDtoThis.getPolicyNo());
    	    		wfLogDtoCompared.setRelatedClaimNo(wfLogDtoThis.getClaimNo());
    	    		wfLogDtoCompared.setRelatedRiskCode(wfLogDtoThis.getRiskCode());

    	    		// Paid sums are added and rounded to two decimals through the "#.00" format:
    	    		// 100.5 plus 200.25 gives 300.75.
    	    		wfLogDtoCompared.setSumpaid(Double.parseDouble(df.format(wfLogDtoCompared.getSumpaid()+wfLogDtoThis.getSumpaid())));
    	    		// A third row with the same report number and another risk code folds into the
    	    		// same entry again, replacing the related fields and adding its sum, while the
    	    		// flag stays "2".
    	    		wfLogDtoCompared.setCountRecoder("2");
    	    	}
    	   }else{
    		   listNew.add(wfLogDtoThis);
    	   }
       }
       bigCollection.clear();
       // The raw list is refilled with the merged entries, so the total below counts merged cases,
       // not database rows.
       bigCollection.addAll(listNew);
       int totalCount = bigCollection.size();

// 在LIST中做分页

         List collection=new ArrayList();
        int startIndex = rowsPerPage * (pageNo-1);
        int endIndex = startIndex + rowsPerPage;
        PrpDcompanyDto prpDcompanyDto=null;
        WfLogDto wfLogDto=null;

        String strAcciName="";//事故人姓名

        BLClaimAction blClaimAction = new BLClaimAction();
        // The page is cut in memory: pageNo 2 with 10 rows per page reads indices 10 to 19,
        // stopping early at the end of the list.
        for (int i = startIndex ; i < endIndex && i<bigCollection.size() ;i ++ ){
            wfLogDto=(WfLogDto)bigCollection.get(i);

            //根据所属机构代码取所属机构名称
            prpDcompanyDto=dbPrpDcompany.findByPrimaryKey(wfLogDto.getComCode());

            // Only the company name is filled here; the injured person's name is not looked up in
            // this path.
            wfLogDto.setComName(prpDcompanyDto.getComCName());

            collection.add(bigCollection.get(i));
        }

        PageRecord pageRecord = new PageRecord(totalCount, pageNo , 1 , rowsPerPage , collection);
        return pageRecord;

	}

	/**
	 * 功能：查询e保通WfLog记录（仅合并核赔使用）   <br>
	 * @param dbManager
	 * @param statement
	 * @param bln
	 * @return
	 * @throws Exception
	 */
	public Collection findByStatementDistinctCollection(DBManager dbManager,String statement,boolean bln)throws Exception{

	    //创建数据对象
		DBWfLog dbWfLog=new DBWfLog(dbManager);
        DBPrpDcompany dbPrpDcompany=new DBPrpDcompany(dbManager);

        //查询WfLog --合并核赔任务
        UndwrtLogger.printData("[核保任务查询(查询WfLog--合并核赔)执行前 ]\t"+statement );
        // Returns the distinct rows as read, without merging, paging or company names.
        List bigCollection=(List)dbWfLog.findByStatementDistinct(statement,0,0,true);
        UndwrtLogger.printData("[核保任务查询(查询WfLog--合并核赔)执行后 ]\t"+statement );

        return bigCollection;

	}




	/**
	 * 功能：案件批量处理中待处理状态的案件提交上级处理：判断案件是否具备提交上级的条件   <br>
	 * @param dbManager
	 * @param checkboxSelectCollection
	 * @return
	 * @throws Exception
	 */
	public List[] prepareBatchSubmitSuperior(DBManager dbManager, List checkboxSelectCollection)throws Exception {

		//存放具备提交上级处理的List
		//存放不具备提交上级处理的List
		List[] submitList={new ArrayList(),new ArrayList()};

		//数据操作对象
		BLSWfPathAction blSwfPathAction =new BLSWfPathAction();

		//操作对象
		SWfPathDto swfPathDto=null;
		WfLogDto wfLogDto=null;

		//得到待选择的核保节点的list
		for(int i=0;i<checkboxSelectCollection.size();i++){

			// 得到上级处理的节点（具备处理条件）
			wfLogDto=(WfLogDto)checkboxSelectCollection.get(i);
			// The path's end node is the superior node for this task; null means no path to a
			// superior is configured.
			swfPathDto = blSwfPathAction.getPathEndNode(dbManager, wfLogDto);

			//如果配置了提交上级处理，则可以提交上级处理
			if (swfPathDto != null){
			    // The next node is stored on the selected DTO itself, and batchSubmitSuperior
			    // later reads it back from the same object.
			    wfLogDto.setNextNodeNo(swfPathDto.getEndNodeNo());
			    wfLogDto.setNextNodeName(swfPathDto.getEndNodeName());

			    submitList[0].add(wfLogDto);
			}
			//如果没有配置提交上级处理，则不可以提交上级
			else{
			    submitList[1].add(wfLogDto);
			}
		}

		// Index 0 holds tasks that can be submitted and index 1 holds those that cannot; every
		// input task lands in exactly one.
		return submitList;

	}

	/**
	 * 功能：案件批量处理中待处理状态的案件提交上级处理:更改被提交案件状态为已处理，产生已提交节点   <br>
	 * @param dbManager
	 * @param taskCollection
	 * @param notionCollection
	 * @param prpDuserDto
	 * @throws Exception
	 */
	public void batchSubmitSuperior(DBManager dbManager, List taskCollection, List notionCollection, PrpDuserDto prpDuserDto)  throws Exception{

		//当前时间
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    // One timestamp is taken for the whole batch, so every closed and every new entry shares
	    // the same time.
	    String todayDate = sdf.format(new Date());

	    //数据操作对象
	    DBWfLog dbWfLog = new DBWfLog(dbManager);
	    BLUwNotionAction blUwNotionAction=new BLUwNotionAction();

	    //操作对象
	    UwNotionDto uwNotionDto=null;
	    WfLogDto taskWfLogDto = null;
	    WfLogDto wfLogDto = null;

        //更新WfLog记录条数
        int updateRowCount = 0;
        String conditions = null;

		//将NodeStatus由待处理更新为已处理
		for(int i=0;i<taskCollection.size();i++){

		    //得到需要更新的WfLog记录
		    taskWfLogDto=(WfLogDto)taskCollection.get(i);

		    // The stored record is reloaded so fields the caller did not send are written back as
		    // they are.
		    wfLogDto = dbWfLog.findByPrimaryKey(taskWfLogDto.getFlowID(), taskWfLogDto.getLogNo());


			// Status 4 marks the current underwriting step as finished, with the operator and
			// department of the submitting user.
			wfLogDto.setNodeStatus("4");//核保操作完成
			wfLogDto.setOperatorCode(taskWfLogDto.getOperatorCode());
			wfLogDto.setOperatorName(taskWfLogDto.getOperatorName());
			wfLogDto.setDeptCode(taskWfLogDto.getDeptCode());
			wfLogDto.setDeptName(taskWfLogDto.getDeptName());
			wfLogDto.setHandleTime(todayDate);
			wfLogDto.setSubmitTime(todayDate);

		    //核保任务提交上级处理时，更新待处理状态节点为已处理，并生成一条已提交状态的待办记录
		    // 更新条件：案件号、节点号、处理状态

			conditions = "FlowId='"+escapeSqlLiteral(taskWfLogDto.getFlowID())+"' and LogNo="+taskWfLogDto.getLogNo()+" and NodeStatus='"+escapeSqlLiteral(taskWfLogDto.getNodeStatus())+"'";
			updateRowCount = dbWfLog.update(wfLogDto,conditions);

			//生成已提交的待办记录
			if (updateRowCount > 0){
			    wfLogDto.setNodeStatus("1");//待处理
			    // The same DTO is reused as the follow-up entry: log number plus one, status 1, on
			    // the superior node found earlier, with operator, department and handling times
			    // cleared.
			    wfLogDto.setLogNo(taskWfLogDto.getLogNo()+1);
			    wfLogDto.setNodeNo(taskWfLogDto.getNextNodeNo());
			    wfLogDto.setNodeName(taskWfLogDto.getNextNodeName());
				wfLogDto.setOperatorCode("");
				wfLogDto.setOperatorName("");
				wfLogDto.setFlowInTime(todayDate);
				wfLogDto.setDeptCode("");
				wfLogDto.setDeptName("");
				wfLogDto.setHandleTime("");
				wfLogDto.setSubmitTime("");
			    dbWfLog.insert(wfLogDto);

			    //更新UwNotion记录
			    uwNotionDto =(UwNotionDto)notionCollection.get(i);
                // The grouped notion is split by ungroup and each part is inserted.
                blUwNotionAction.insertAll(dbManager, blUwNotionAction.ungroup(uwNotionDto));
			}
		}

	}

	/**
	 * 功能：案件批量处理中待处理状态的案件提交下级处理：判断是否具备提交下级处理的条件   <br>
	 * @param dbManager
	 * @param checkboxSelectCollection
	 * @return
	 * @throws Exception
	 */
	public List prepareBatchSubmitJunior(DBManager dbManager, List checkboxSelectCollection)throws Exception {

		//存放具备提交上级处理的List
		//存放不具备提交上级处理的List
		List[] submitList={new ArrayList(),new ArrayList()};

		//数据操作对象
		DBWfLog dbWfLog = new DBWfLog(dbManager);

		//操作对象
		WfLogDto wfLogDto=null;
		WfLogDto tmpWfLogDto = null;
	    PrpDriskConfigDto riskConfigDto = null;

	    //得到待选择的核保节点的list
		for(int i=0;i<checkboxSelectCollection.size();i++){

		    //得到下级处理的节点
		    wfLogDto=(WfLogDto)checkboxSelectCollection.get(i);
			// 回退标志的处理
			riskConfigDto = UIPrpDriskConfigAction.queryRiskConfig
			(wfLogDto.getComCode(),wfLogDto.getRiskCode(),"UndwrtBackType");
			// With no UndwrtBackType configuration, or a value of "1" after trimming, the task
			// goes back to the node stored on its own record; any other value sends it to node 1.
			if (riskConfigDto == null || StringUtils.trimToEmpty(riskConfigDto.getConfigValue()).equals("1")){
					tmpWfLogDto = dbWfLog.findByPrimaryKey(wfLogDto.getFlowID(), wfLogDto.getLogNo());
					wfLogDto.setNextNodeNo(tmpWfLogDto.getNodeNo());
					wfLogDto.setNextNodeName(tmpWfLogDto.getNodeName());
			}else {
					// Node 1 is the policy-issuing clerk, named here as 出单员.
					wfLogDto.setNextNodeNo(1);
					wfLogDto.setNextNodeName("出单员");
			}
		}

		// The same list is returned, each DTO now carrying its target node; no task is rejected at
		// this step.
		return checkboxSelectCollection;

	}


	/**
	 * 功能：案件批量处理中待处理状态的案件提交下级处理:更改被提交案件状态为已处理，产生已提交节点   <br>
	 * @param dbManager
	 * @param taskCollection
	 * @param notionCollection
	 * @param prpDuserDto
	 * @throws Exception
	 */
	public void batchSubmitJunior(DBManager dbManager, List taskCollection, List notionCollection, PrpDuserDto prpDuserDto)  throws Exception{

	    //数据操作对象
	    DBWfLog dbWfLog = new DBWfLog(dbManager);

	    //操作对象
	    WfLogDto taskWfLogDto = null;

	    WfLogDto tmpWfLogDto = null;
	    PrpDriskConfigDto riskConfigDto = null;
	    BLUwNotionAction blUwNotionAction=new BLUwNotionAction();
	    //操作对象
	    UwNotionDto uwNotionDto=null;

	    //当前时间
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String todayDate = sdf.format(new Date());

        //更新WfLog记录条数
        int updateRowCount = 0;
        String conditions = null;

		for(int i=0;i<taskCollection.size();i++){

		    //得到需要更新的WfLog记录
		    taskWfLogDto=(WfLogDto)taskCollection.get(i);
		    // The stored record is loaded and closed the same way as in batchSubmitSuperior,
		    // guarded by the status the caller saw.
		    tmpWfLogDto = dbWfLog.findByPrimaryKey(taskWfLogDto.getFlowID(), taskWfLogDto.getLogNo());

			tmpWfLogDto.setNodeStatus("4");//核保操作完成
			tmpWfLogDto.setOperatorCode(taskWfLogDto.getOperatorCode());
			tmpWfLogDto.setOperatorName(taskWfLogDto.getOperatorName());
			tmpWfLogDto.setDeptCode(taskWfLogDto.getDeptCode());
			tmpWfLogDto.setDeptName(taskWfLogDto.getDeptName());
			tmpWfLogDto.setHandleTime(todayDate);
			tmpWfLogDto.setSubmitTime(todayDate);

		    //核保任务提交下级处理时，更新待处理状态节点为已处理，并生成一条回退状态的待办记录
			conditions ="FlowId='"+escapeSqlLiteral(taskWfLogDto.getFlowID())+"' and LogNo="+taskWfLogDto.getLogNo()+" and NodeStatus='"+escapeSqlLiteral(taskWfLogDto.getNodeStatus())+"'";
					
			updateRowCount = dbWfLog.update(tmpWfLogDto,conditions);

            //生成回退的待办记录
            if (updateRowCount > 0){
            	// Unlike a submission to a superior, the follow-up entry gets status 5, marking it
            	// as sent back to the node chosen by prepareBatchSubmitJunior.
            	tmpWfLogDto.setNodeStatus("5");//回退
            	tmpWfLogDto.setNodeNo(taskWfLogDto.getNextNodeNo());
	            tmpWfLogDto.setNodeName(taskWfLogDto.getNextNodeName());
	            // The new entry takes the next log number in the flow, so the returned task
	            // follows the closed one.
	            tmpWfLogDto.setLogNo(taskWfLogDto.getLogNo() + 1);
				tmpWfLogDto.setFlowInTime(todayDate);
				tmpWfLogDto.setOperatorCode("");
				tmpWfLogDto.setOperatorName("");
				tmpWfLogDto.setDeptCode("");
				tmpWfLogDto.setDeptName("");
				tmpWfLogDto.setHandleTime("");
				tmpWfLogDto.setSubmitTime("");
	            dbWfLog.insert(tmpWfLogDto);

			    //更新UwNotion记录
			    uwNotionDto =(UwNotionDto)notionCollection.get(i);
                // Notions are paired with tasks by index here as well and are written only for
                // tasks that were updated.
                blUwNotionAction.insertAll(dbManager, blUwNotionAction.ungroup(uwNotionDto));
            }
		}
	}

	/**
	 * 功能：案件批量处理-待处理状态下案件的撤销操作：判断是否具备撤销条件  <br>
	 * @param dbManager
	 * @param taskCollection
	 * @return
	 * @throws Exception
	 */
	public List[] prepareBatchUndo(DBManager dbManager, List taskCollection)throws Exception {

		//数据对象操作
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		WfLogDto taskLogDto = null;
		WfLogDto tempLogDto = null;

		//具备撤销条件的list
		//不具备撤销条件的list

		List[] submitList={new ArrayList(),new ArrayList()};

		for(int i=0;i<taskCollection.size();i++){

			//得到待撤销的任务
			taskLogDto = (WfLogDto)taskCollection.get(i);

			//查询后一节点的任务
			//分两种情况
			//正常流转：下一个节点为已提交节点
			//回退流转：初次核保没有已提交节点（只有待处理节点），再次核保和人工核保已提交节点，其NodeNo=1
			tempLogDto = dbWfLog.findByPrimaryKey(taskLogDto.getFlowID(), taskLogDto.getLogNo()+1);

			//如果下一节点为已提交，且NodeNo不等于1，即非回退节点，则可以撤销
			if (tempLogDto.getNodeNo() != 1 && tempLogDto.getNodeStatus().equals("1")){
			    submitList[0].add(taskLogDto);
			}
			//不符合撤销的条件
			else{
			    submitList[1].add(taskLogDto);
			}

		}

		// Index 0 holds tasks that can be undone and index 1 holds those that cannot.
		return submitList;

	}


	/***
	 * 功能：案件批量处理-案件撤销处理   <br>
	 * @param dbManager
	 * @param taskCollection
	 * @throws Exception
	 */
	public void batchUndo(DBManager dbManager, List taskCollection) throws Exception{

        //数据对象操作
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		WfLogDto taskLogDto = null;
		WfLogDto tempLogDto = null;

        //更新WfLog记录条数
        int updateRowCount = 0;
        String conditions = null;

		for(int i = 0;i < taskCollection.size(); i++){

			//得到需要操作的任务
			taskLogDto = (WfLogDto)taskCollection.get(i);
			// The stored record is loaded so that only its status changes when it is written back.
			tempLogDto = dbWfLog.findByPrimaryKey(taskLogDto.getFlowID(), taskLogDto.getLogNo());

			//更改当前节点的状态
			tempLogDto.setNodeStatus("3");

            // The update applies only while the task's current node still has NodeStatus 1;
            // otherwise nothing changes and nothing is deleted.
            conditions = "FlowId='"+escapeSqlLiteral(taskLogDto.getFlowID())+"' and LogNo="+taskLogDto.getLogNo()+" and NodeStatus='1'";
            updateRowCount = dbWfLog.update(tempLogDto,conditions);

            //删除后节点的记录
            if (updateRowCount > 0){
	            // Every later entry of the flow is removed, not just the next one: undoing log 3
	            // deletes logs 4, 5 and onward.
	            conditions = "flowId='"+ escapeSqlLiteral(taskLogDto.getFlowID()) +"' and logNo>"+ taskLogDto.getLogNo();
	            dbWfLog.deleteByConditions(conditions);
            }

		}

	}

	/**
	 * 功能：转义SQL字符串常量中的单引号   <br>
	 * @param value
	 * @return
	 */
	private static String escapeSqlLiteral(String value){
		// Each single quote is doubled, so O'Brien becomes O''Brien and stays inside its quoted
		// literal; numeric values such as LogNo are concatenated without passing through here.
		return StringUtils.replace(value, "'", "''");
	}


}
