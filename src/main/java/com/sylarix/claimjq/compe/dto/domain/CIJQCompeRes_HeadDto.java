package com.sylarix.claimjq.compe.dto.domain;

import java.io.Serializable;

/*****************************************************************************
 * 
 * <p/>外网索赔权限验证：封装用户信息表（Claim）[集合0]  <br>
 * 对象类.
 * 
 */


public class CIJQCompeRes_HeadDto extends CIJQCompeRes_HeadDtoBase
		implements Serializable {
		
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;


}
