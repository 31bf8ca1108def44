/*
 * Retrieves a group by group number, company code and risk code through a reflective
 * findByPrimaryKey call on a new group facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGroupFindByPrimaryKeyCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGroupFindByPrimaryKeyCommand(int groupNo,java.lang.String comCode,java.lang.String riskCode ) throws Exception{
		  params=new Object[]{new Integer(groupNo),comCode,riskCode};
		  // Null codes pass through to the facade, since invoke accepts null for String
		  // parameters; only the boxed group number can never be null.
		  paramTypes=new Class[]{int.class,java.lang.String.class,java.lang.String.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGroupFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("findByPrimaryKey",paramTypes);
		  return method.invoke(object,params);
      }
 }
