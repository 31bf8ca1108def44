package com.sylarix.claimjq.compe.dto.domain;

import java.io.Serializable;

/*****************************************************************************
 * 
 * <p/>外网索赔权限验证及数据查询共享：封装被追偿数据信息表（RecoverData）[集合3]  <br>
 * 对象类.
 * 
 */


public class CIJQCpsRes_BerecoverDataDto extends CIJQCpsRes_BerecoverDataDtoBase
		implements Serializable {
		
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;


}
