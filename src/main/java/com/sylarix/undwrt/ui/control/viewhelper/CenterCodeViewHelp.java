/*
 * Resolves a company code to its level-2 ancestor by loading each company record and following its
 * upper company code until a level-2 record is reached.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.platform.bl.facade.BLPrpDcompanyFacade;
import com.sylarix.platform.dto.domain.PrpDcompanyDto;

public class CenterCodeViewHelp {
	
	/*
	 * 沿上级机构逐级查找，返回级别为2的机构代码；机构级别小于2时返回0000000000
	 */
	public String getCenterCode(String centerCode) throws Exception {
		String centercode = "";
		try{
			BLPrpDcompanyFacade bLPrpDcompanyFacade = new BLPrpDcompanyFacade();
			PrpDcompanyDto prpDcompanyDto = new PrpDcompanyDto();
			if(centerCode==null||"".equals(centerCode)){
				centercode = "0000000000";
			}
			prpDcompanyDto = bLPrpDcompanyFacade.findByPrimaryKey(centerCode);
			// Example: a level-4 code loads its level-3 parent, then its level-2 grandparent,
			// whose own code is returned; a missing record ends the loop and keeps the current
			// value.
			while(null!=prpDcompanyDto){
				//若核保机构级别比2大，则将根据该核保机构的上级核保机构查找相应的中心及机构及信息
				if(Integer.parseInt(prpDcompanyDto.getComLevel())>2){
					prpDcompanyDto= bLPrpDcompanyFacade.findByPrimaryKey(prpDcompanyDto.getUpperComCode());
				}
				//等于2则取该机构代码
				else if(Integer.parseInt(prpDcompanyDto.getComLevel())==2){
					centercode = prpDcompanyDto.getComCode();
					break;
				}
				else{//小于2
					centercode = "0000000000";
					break;
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return centercode;
	}
}
