/*
 * Calls update by reflection on a newly created material facade, passing the material DTO given to
 * the constructor.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwMaterialUpdateCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwMaterialUpdateCommand(com.sylarix.undwrt.dto.domain.UwMaterialDto uwMaterialDto ) throws Exception{
		  params=new Object[]{uwMaterialDto};
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwMaterialDto.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwMaterialFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("update",paramTypes);
		  // Exceptions from update come back wrapped in InvocationTargetException, whose getCause
		  // holds the original exception.
		  return method.invoke(object,params);
      }
 }
