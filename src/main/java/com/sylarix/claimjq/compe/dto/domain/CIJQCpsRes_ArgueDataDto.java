package com.sylarix.claimjq.compe.dto.domain;

import java.io.Serializable;

/*****************************************************************************
 * 
 * <p/>外网索赔权限验证及数据查询共享：封装争议数据信息表（ArgueData）[集合3]  <br>
 * 对象类.
 * 
 */


public class CIJQCpsRes_ArgueDataDto extends CIJQCpsRes_ArgueDataDtoBase
		implements Serializable {
		
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;


}
