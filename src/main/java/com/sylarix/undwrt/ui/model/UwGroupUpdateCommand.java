/*
 * Calls update by reflection on a newly created group facade, handing it the group DTO given at
 * construction.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGroupUpdateCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGroupUpdateCommand(com.sylarix.undwrt.dto.domain.UwGroupDto uwGroupDto ) throws Exception{
		  params=new Object[]{uwGroupDto};
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwGroupDto.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGroupFacade");
      	      Object object=objectClass.newInstance();
		  // A wrong method name or parameter type fails here at run time with
		  // NoSuchMethodException, because the facade is never referenced statically.
		  Method method=objectClass.getMethod("update",paramTypes);
		  return method.invoke(object,params);
      }
 }
