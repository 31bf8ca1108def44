/*
 * Stores one material DTO and, when executed, calls insert by reflection on a new material facade
 * instance.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwMaterialInsertCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwMaterialInsertCommand(com.sylarix.undwrt.dto.domain.UwMaterialDto uwMaterialDto ) throws Exception{
		  params=new Object[]{uwMaterialDto};
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwMaterialDto.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwMaterialFacade");
      	      // newInstance needs an accessible no-argument constructor on the facade; without
      	      // one, it throws before insert is looked up.
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("insert",paramTypes);
		  return method.invoke(object,params);
      }
 }
