/*
 * Removes a group identified by group number, company code and risk code, by calling delete on the
 * group facade through reflection.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGroupDeleteCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGroupDeleteCommand(int groupNo,java.lang.String comCode,java.lang.String riskCode ) throws Exception{
		  // The int group number goes first, and params and paramTypes must keep the same order as
		  // the facade's delete(int, String, String).
		  params=new Object[]{new Integer(groupNo),comCode,riskCode};
		  paramTypes=new Class[]{int.class,java.lang.String.class,java.lang.String.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGroupFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("delete",paramTypes);
		  return method.invoke(object,params);
      }
 }
