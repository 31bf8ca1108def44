/*
 * Builds an SQL WHERE fragment for the danger-unit list from request parameters, and returns one
 * page of the matching main-table rows. getCondition appends one " AND ..." clause per non-empty
 * field. Plain columns go through getCharConditions, and certificate numbers go through
 * getCertiNoConditions, which matches them via a subquery on the item table. Every user value is
 * passed through escapeSql first. The finished string, ending in an order by clause, is what
 * getPageRecord queries before cutting out the page in memory.
 */
package com.sylarix.mergeDanger.bl.action;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class BLMergeDangerQueryAction {

	/**
	 * 根据页面传入的参数组装查询条件
	 * @param request
	 * @return
	 */
	public String getCondition(HttpServletRequest request){
		//用于接收页面传过来的条件值等信息
		 String unitCertiNoTag=request.getParameter("unitCertiNoTag");
		 String unitCertiNo=request.getParameter("unitCertiNo");
		 String proposalNoTag=request.getParameter("proposalNoTag");
		 String proposalNo=request.getParameter("proposalNo");
		 String endorseNoTag=request.getParameter("endorseNoTag");
		 String endorseNo=request.getParameter("endorseNo");
		 String policyNoTag=request.getParameter("policyNoTag");
		 String policyNo=request.getParameter("policyNo");
		 String classCodeTag=request.getParameter("classCodeTag");
		 String classCode=request.getParameter("classCode");
		 String riskCodeTag=request.getParameter("riskCodeTag");
		 String riskCode=request.getParameter("riskCode");
		 String currencyTag=request.getParameter("currencyTag");
		 String currency=request.getParameter("currency");
		 String dangerDescTag=request.getParameter("dangerDescTag");
		 String dangerDesc=request.getParameter("dangerDesc");
		 String verifyFlag=request.getParameter("verifyFlag");
	             //与处理业务有关的字段
		String condition = " 1=1";
		// The " 1=1" seed lets every helper start its clause with AND, whether or not an earlier
		// clause was added. For example, unitCertiNoTag "*" with unitCertiNo "AB" appends " AND
		// unitCertiNo LIKE '%AB%' ".
		condition+=this.getCharConditions("unitCertiNo",unitCertiNoTag,unitCertiNo);
		condition+=this.getCharConditions("classCode",classCodeTag,classCode);
		condition+=this.getCharConditions("riskCode",riskCodeTag,riskCode);
		condition+=this.getCharConditions("currency",currencyTag,currency);
		condition+=this.getCharConditions("dangerDesc",dangerDescTag,dangerDesc);
		// Any other verifyFlag becomes an exact-match clause on VerifyFlag.
		if(!verifyFlag.equals("×")){  //"×"表示不限审核标志
			condition+=" AND VerifyFlag = '"+escapeSql(verifyFlag)+"'";
		}
		condition+=this.getCertiNoConditions("proposalNo",proposalNoTag,proposalNo);
		condition+=this.getCertiNoConditions("endorseNo",endorseNoTag,endorseNo);
		condition+=this.getCertiNoConditions("policyNo",policyNoTag,policyNo);
		// The sort clause must stay last, so any new filter has to be appended above this line.
		condition+=" order by unitCertiNo";
		return condition;
	}
	
	/**
	 * 根据查询条件获得当前页的分页信息
	 * @param dbManager
	 * @param condition
	 * @param pageNo
	 * @param rowsPerPage
	 * @return
	 * @throws Exception
	 */
	public PageRecord getPageRecord(DBManager dbManager,String condition,int pageNo,int rowsPerPage) throws Exception{
		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		List bigCollection = (List)dbPrpCdangerMain.findByConditions(condition);
        int totalCount=bigCollection.size();
        
        // Page numbers start at 1: pageNo 3 with rowsPerPage 30 gives start 60 and end 90.
        int start = rowsPerPage * ( pageNo - 1 );
		int end = start + rowsPerPage ;
		
		List collection = new ArrayList();
		PrpCdangerMainDto prpCdangerMainDto = new PrpCdangerMainDto();
		// The loop stops at end or at the list size, whichever comes first. With 75 rows and start
		// 60 it copies indexes 60 to 74, fifteen rows, and a start past the last row gives an
		// empty page.
		for(int i = start ; i < end && i < bigCollection.size() ; i++){
			collection.add(bigCollection.get(i));
		}
		
		//对分页信息进行封装
		PageRecord pageRecord = new PageRecord(totalCount,pageNo,1,rowsPerPage,collection);
		return pageRecord;
	}
	//--------------------------------------------------------------------以下是查询条件使用的方法--------------------------------------------------------------------------------------
	//------通用(char型条件),按比较符组装单个字段的条件,如单证号,险种编码等
	private String getCharConditions(String columns,String tag,String value){
		String condition = "";
		// A null or empty value adds nothing; otherwise quotes are doubled before the value goes
		// inside the quoted literal.
		if(value != null && !value.equals("")){
			value = escapeSql(value);
			// A null tag and any unlisted tag both fall back to equality, and "*" means contains.
			// The other symbols compare as strings, because the value is always quoted.
			if(tag == null)
				condition += " AND "+columns+" = '"+value+"' ";
			else{
				if(tag.equals("=")){
					condition += " AND "+columns+" = '"+value+"' ";
				}
				else if(tag.equals("*")){
					condition += " AND "+columns+" LIKE '%"+value+"%' ";
				}
				else if(tag.equals(">")){
					condition += " AND "+columns+" > '"+value+"' ";
				}
				else if(tag.equals("<")){
					condition += " AND "+columns+" < '"+value+"' ";
				}
				else if(tag.equals(">=")){
					condition += " AND "+columns+" >= '"+value+"' ";
				}
				else if(tag.equals("<=")){
					condition += " AND "+columns+" <= '"+value+"' ";
				}
				else 
					condition += " AND "+columns+" = '"+value+"' ";
			}
		}
		return condition;
	}
	
	//单证号要对应相应的单证类型,所以单独处理
	public String getCertiNoConditions(String parameter,String tag,String value){
		String condition = "";
		// A null tag compares the named column itself, with no upper-casing; any non-null tag
		// matches through the item table instead.
		if(value != null && !value.equals("")){
			value = escapeSql(value);
			if(tag == null)
				condition += " AND "+parameter+" = '"+value+"' ";
			else{
				// "=" asks for an exact certiNo, while every other non-null tag, even ">", becomes
				// a contains match. Each parameter maps to its own certiType: P for policyNo, E
				// for endorseNo, T for proposalNo.
				if(tag.equals("=")){
					if(parameter.equals("policyNo")){
						condition+= " AND  unitCertiNo in (select unitCertiNo from prpCdangerMainItem where certiNo = '"+value.toUpperCase()+"' and  certiType='P' )";
					}
					if(parameter.equals("endorseNo")){
						condition+= " AND  unitCertiNo in (select unitCertiNo from prpCdangerMainItem where certiNo = '"+value.toUpperCase()+"' and  certiType='E' )";
					}
					if(parameter.equals("proposalNo")){
						condition+= " AND  unitCertiNo in (select unitCertiNo from prpCdangerMainItem where certiNo = '"+value.toUpperCase()+"' and  certiType='T' )";
					}
				} 
				else {
					if(parameter.equals("policyNo")){
						condition+= " AND  unitCertiNo in (select unitCertiNo from prpCdangerMainItem where certiNo like '%"+value.toUpperCase()+"%' and  certiType='P' )";
					}
					if(parameter.equals("endorseNo")) {
						condition+= " AND  unitCertiNo in (select unitCertiNo from prpCdangerMainItem where certiNo  like '%"+value.toUpperCase()+"%' and  certiType='E' )";
					}
					if(parameter.equals("proposalNo")){
						condition+= " AND  unitCertiNo in (select unitCertiNo from prpCdangerMainItem where certiNo like '%"+value.toUpperCase()+"%' and  certiType='T' )";
					}
				}
			}
		}
		return condition;
	}
	
	//转义单引号,防止拼接SQL时被注入
	private String escapeSql(String value){
		// Doubles each single quote, so O'Neil becomes O''Neil; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
}
