/*
 * Calls findByPrimaryKey by reflection on a newly created blacklist facade, with the blacklist
 * number as key, and returns the result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwBlackListFindByPrimaryKeyCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwBlackListFindByPrimaryKeyCommand(int blacklistNo ) throws Exception{
		  params=new Object[]{new Integer(blacklistNo)};
		  paramTypes=new Class[]{int.class};
		}
     public Object executeCommand() throws Exception{
	      // The class is resolved and a new facade instance is created on every execution.
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwBlackListFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("findByPrimaryKey",paramTypes);
		  return method.invoke(object,params);
      }
 }
