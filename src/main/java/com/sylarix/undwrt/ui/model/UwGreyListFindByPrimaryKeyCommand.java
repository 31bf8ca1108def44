/*
 * Fetches a grey-list entry by its number by calling findByPrimaryKey by reflection on the
 * grey-list facade, returning the result without a cast.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGreyListFindByPrimaryKeyCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGreyListFindByPrimaryKeyCommand(int greyListNo ) throws Exception{
		  params=new Object[]{new Integer(greyListNo)};
		  paramTypes=new Class[]{int.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGreyListFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("findByPrimaryKey",paramTypes);
		  // Any exception thrown by findByPrimaryKey reaches the caller wrapped in
		  // InvocationTargetException rather than as its own type.
		  return method.invoke(object,params);
      }
 }
