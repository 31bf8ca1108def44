package com.sylarix.claimjq.compe.dto.domain;

import java.io.Serializable;

/*****************************************************************************
 * 
 * <p/>外网索赔权限验证：封装锁定数据表（Locked_Data）[集合0]  <br>
 * 对象类.
 * 
 */


public class CIJQCompeRes_LockedDataDto extends CIJQCompeRes_LockedDataDtoBase
		implements Serializable {
		
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;


}
