/*
 * Wraps one blacklist DTO and, when executed, invokes update by reflection on a new blacklist
 * facade instance.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwBlackListUpdateCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwBlackListUpdateCommand(com.sylarix.undwrt.dto.domain.UwBlackListDto uwBlackListDto ) throws Exception{
		  params=new Object[]{uwBlackListDto};
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwBlackListDto.class};
		}
     public Object executeCommand() throws Exception{
	      // Class.forName throws ClassNotFoundException, and newInstance fails without an
	      // accessible no-argument constructor; both propagate through executeCommand's throws
	      // Exception.
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwBlackListFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("update",paramTypes);
		  return method.invoke(object,params);
      }
 }
