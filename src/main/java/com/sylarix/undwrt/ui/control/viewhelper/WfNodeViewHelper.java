/*
 * Renders a collection of SWfNodeDto as an HTML option string. "Model" gives one entry per DTO.
 * "Node" gives the nodes of a single model. When modelNo is 0, that model is taken from the first
 * DTO.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.undwrt.dto.domain.SWfNodeDto;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title:WfNodeViewHelper</p>
 * <p>Description: WfNode的表现层处理</p>
 * 
 */
public class WfNodeViewHelper {
	
	
	private static final Log logger = LogFactory.getLog(WfNodeViewHelper.class);
	
	/**
	 * Declared void, so it is an ordinary no-op method, not a constructor.
	 */
	public void WfNodeViewHelper() {
	}	
	
	/**
	 * 收集号组设置界面加载模板/节点下拉列表
	 * @param wfNodeDtoList Collection 工作流节点对象列表
	 * @param option String 读取选择option:Model 模版 Node 节点
	 * @param modelNo int 在读取节点列表时传入模板号
	 * @return resultOfCode 模板列表
	 */
	public String listContentToRequest(Collection wfNodeDtoList,String option,int modelNo)
							throws Exception{
		
		String resultOfCode = "";
		Iterator itwfnode = wfNodeDtoList.iterator();
		SWfNodeDto  wfNodeDto = null;
		int count = 0;
		
		while (itwfnode.hasNext()) {
			wfNodeDto = (SWfNodeDto)itwfnode.next();
		    count++;
		    logger.debug("listContentToRequest(Collection, String, int) - bbb"
		    		+ wfNodeDto.getModelNo());
		    // Models are not deduplicated, so a model shared by several node DTOs is listed once
		    // per DTO.
		    if (option.equals("Model")) {
		    	resultOfCode += "<option value=" + wfNodeDto.getModelNo() + "-" + wfNodeDto.getModelName() + ">"
		    			     + wfNodeDto.getModelNo() + "-" + wfNodeDto.getModelName() + "</option>\n";
		    }
		    /** 第一个模版信息的节点列表要作为缺省读入，所以需要在此标志 **/
		    if (option.equals("Node")) {
		    	// Example: modelNo 0 with a first DTO of model 3 lists only model 3's nodes. Any
		    	// option other than "Model" or "Node" returns "".
		    	if (count==1&&modelNo==0) {
		    		modelNo = wfNodeDto.getModelNo();
		    		logger.debug("listContentToRequest(Collection, String, int) - 第1个模板号"
		    				+ modelNo);
		    	}
				if (wfNodeDto.getModelNo() == modelNo) {
		    		resultOfCode += "<option value=" + wfNodeDto.getNodeNo() + "-"+ wfNodeDto.getNodeName()+ ">"
		    					 + wfNodeDto.getNodeNo() + "-" + wfNodeDto.getNodeName() +"</option>\n";
		    	}
		    }
		}		
		
		return resultOfCode;		
	}
	
}
