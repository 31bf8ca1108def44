/*
 * Finds a material entry by package ID and file name by invoking findByPrimaryKey on the material
 * facade by reflection, returning the result without a cast.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwMaterialFindByPrimaryKeyCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwMaterialFindByPrimaryKeyCommand(java.lang.String packageID,java.lang.String fileName ) throws Exception{
		  params=new Object[]{packageID,fileName};
		  paramTypes=new Class[]{java.lang.String.class,java.lang.String.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwMaterialFacade");
      	      Object object=objectClass.newInstance();
		  // The caller must cast the returned Object, since invoke does no type checking on the
		  // result.
		  Method method=objectClass.getMethod("findByPrimaryKey",paramTypes);
		  return method.invoke(object,params);
      }
 }
