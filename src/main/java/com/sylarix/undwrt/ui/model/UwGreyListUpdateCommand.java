/*
 * Calls update by reflection on a newly created grey-list facade, passing the DTO given to the
 * constructor.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGreyListUpdateCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGreyListUpdateCommand(com.sylarix.undwrt.dto.domain.UwGreyListDto uwGreyListDto ) throws Exception{
		  params=new Object[]{uwGreyListDto};
		  // The DTO reference is stored as given, so any changes made to the DTO before
		  // executeCommand runs are what the facade receives.
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwGreyListDto.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGreyListFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("update",paramTypes);
		  return method.invoke(object,params);
      }
 }
