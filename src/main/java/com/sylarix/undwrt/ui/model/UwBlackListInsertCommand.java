/*
 * Wraps one blacklist DTO for a later reflective call to insert on the blacklist facade, returning
 * that method's result, or null if insert is declared void.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwBlackListInsertCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwBlackListInsertCommand(com.sylarix.undwrt.dto.domain.UwBlackListDto uwBlackListDto ) throws Exception{
		  params=new Object[]{uwBlackListDto};
		  // getMethod matches the declared DTO class exactly, so an insert method taking a subtype
		  // or supertype of this DTO would not be found.
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwBlackListDto.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwBlackListFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("insert",paramTypes);
		  return method.invoke(object,params);
      }
 }
