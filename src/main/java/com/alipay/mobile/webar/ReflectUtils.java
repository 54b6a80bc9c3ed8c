/*
 * Reflection helpers that call a method by name or read a field by name, and return null after
 * logging on any Throwable, including a null instance.
 */
package com.alipay.mobile.webar;

import com.alipay.mobile.nebula.util.H5Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object invokeMethod(Object instance,String mathodName,Object[] parameters,Class[] parameterTypes) {

        try {
            // getDeclaredMethod finds methods declared on the runtime class itself, including
            // private ones, but not inherited ones.
            Method method = instance.getClass().getDeclaredMethod(mathodName,parameterTypes);
          return  method.invoke(instance, parameters);
        } catch (Throwable e) {
            H5Log.e("ReflectUtils",e);
        }
        return null;
    }

    public static Object getFieldValue(Object instance,String filedName) {
       try {
          // getField finds only public fields, including inherited public ones.
          Field field = instance.getClass().getField(filedName);
          return field.get(instance);
      } catch (Throwable e) {
           H5Log.e("ReflectUtils",e);
       }
       return null;
    }
}
