package com.sylarix.claimjq.compe.dto.domain;

import java.io.Serializable;

/*****************************************************************************
 * 
 * <p/>外网索赔权限验证及数据查询共享：封装基本信息表（BasePart）[集合1]  <br>
 * 对象类.
 * 
 */


public class CIJQCpsRes_BasePartDto extends CIJQCpsRes_BasePartDtoBase
		implements Serializable {
		
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;


}
