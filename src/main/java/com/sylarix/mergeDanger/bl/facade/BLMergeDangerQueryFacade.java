/*
 * Serves three screens: a new danger-unit search, paging through the last search, and the detail
 * of one unit. Each method opens "undwrtDataSource", begins a transaction, reads through
 * BLMergeDangerQueryAction or the table classes, fills a result map and commits. On any exception
 * it rolls back, prints the trace and rethrows, and the connection is closed in every case.
 * findByCondition must run first in a session, because it stores the built WHERE fragment under
 * "mergeDangerCondition", and findByConditionContinue reads that key back.
 */
package com.sylarix.mergeDanger.bl.facade;

import com.sylarix.mergeDanger.bl.action.BLMergeDangerQueryAction;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class BLMergeDangerQueryFacade {

	/**
	 * 根据条件查询信息
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> findByCondition(HttpServletRequest request) throws Exception{
		Map<String, Object> resultMap = new HashMap<String, Object>();

		DBManager dbManager = new DBManager();
		BLMergeDangerQueryAction blMergeDangerQueryAction = new BLMergeDangerQueryAction();
		try 
		{
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			
			ParamUtils paramUtils = new ParamUtils(request);
			
			//获得查询条件,并将其存入session中
			String condition = blMergeDangerQueryAction.getCondition(request);
			HttpSession session = request.getSession();
			// The condition is saved before paging, so later page requests reuse it without
			// rereading the search fields.
			session.setAttribute("mergeDangerCondition", condition);
			
			//获取该页面所需要的显示信息
			int pageNo = paramUtils.getIntParameter("pageNo", 1);
			int rowsPerPage = paramUtils.getIntParameter("rowsPerPage", 30);
			PageRecord pageRecord = blMergeDangerQueryAction.getPageRecord(dbManager, condition, pageNo, rowsPerPage);
			resultMap.put("pageRecord", pageRecord);
			
			dbManager.commitTransaction();
		}
		catch (Exception e) 
		{
			dbManager.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}
		finally
		{
			dbManager.close();
		}
		return resultMap;
	}
	
	/**
	 * 根据条件查询信息
	 * 主要是根据session中的条件获得查询信息的
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> findByConditionContinue(HttpServletRequest request) throws Exception{
		Map<String, Object> resultMap = new HashMap<String, Object>();

		DBManager dbManager = new DBManager();
		BLMergeDangerQueryAction blMergeDangerQueryAction = new BLMergeDangerQueryAction();
		try 
		{
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			
			ParamUtils paramUtils = new ParamUtils(request);
			HttpSession session = request.getSession();
			// The condition comes from the session rather than the request, so only pageNo and
			// rowsPerPage change between pages.
			String condition = (String)session.getAttribute("mergeDangerCondition");
			
			//获取该页面所需要的显示信息
			int pageNo = paramUtils.getIntParameter("pageNo", 1);
			int rowsPerPage = paramUtils.getIntParameter("rowsPerPage", 30);
			PageRecord pageRecord = blMergeDangerQueryAction.getPageRecord(dbManager, condition, pageNo, rowsPerPage);
			resultMap.put("pageRecord", pageRecord);
			
			dbManager.commitTransaction();
		}
		catch (Exception e) 
		{
			dbManager.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}
		finally
		{
			dbManager.close();
		}
		return resultMap;
	}
	
	/**
	 * 查看某条记录的详细信息
	 * @param request
	 * @return
	 * @throws Exception
	 */
		public Map<String, Object> showDetail(HttpServletRequest request) throws Exception{
			Map<String, Object> resultMap = new HashMap<String, Object>();
			
			DBManager dbManager = new DBManager();
			BLMergeDangerQueryAction blMergeDangerQueryAction = new BLMergeDangerQueryAction();
			try 
			{
				dbManager.open("undwrtDataSource");
				dbManager.beginTransaction();
				
				ParamUtils paramUtils = new ParamUtils(request);
				// The key is escaped once and then placed in both queries below.
				String unitCertiNo = escapeSql(request.getParameter("unitCertiNo"));
				
				//在主表中查询该记录的信息
				DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
				// Only the first matching main row is kept. If none matches, next() throws
				// NoSuchElementException, which the catch rolls back and rethrows.
				PrpCdangerMainDto prpCdangerMainDto =(PrpCdangerMainDto)dbPrpCdangerMain.findByConditions(" unitCertiNo='"+unitCertiNo+"'").iterator().next();
				//在明细中查询该记录的信息
				DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
				// Items are limited to certiType E, P and T, the same three types the search
				// subqueries use.
				Collection prpCdangerMainItemList = dbPrpCdangerMainItem.findByConditions(" unitCertiNo='"+unitCertiNo+"' and certiType in ('E' , 'P' , 'T')");
				
				
				resultMap.put("prpCdangerMainDto", prpCdangerMainDto);
				resultMap.put("prpCdangerMainItemList", prpCdangerMainItemList);
				
				dbManager.commitTransaction();
			}
			catch (Exception e)
			{
				dbManager.rollbackTransaction();
				e.printStackTrace();
				throw e;
			}
			finally
			{
				dbManager.close();
			}
			return resultMap;
		}
		
	//转义单引号,防止拼接SQL时被注入
	private String escapeSql(String value){
		return value == null ? null : value.replace("'", "''");
	}
}
