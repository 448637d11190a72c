/*
 * Copies values into a new instance of another class. Each field declared directly on the source
 * class, not inherited ones, is paired with the source's getX method and the target's setX method.
 * An optional FieldFilter narrows which fields are copied.
 */
package norrevex.norrevex.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** 
 * 通过同名的getter/setter把一个对象的字段值复制到另一个类的新实例中
 */  
public class ObjectConvertor {  
  
    /**
     * Return false to skip a field; a null filter copies every declared field.
     */
    public static interface FieldFilter {  
        boolean accept(java.lang.reflect.Field field);  
    }  
  
  public<K, V> V toAnotherObj(K obj, Class<V> objClass) {  
    return this.toAnotherObj(obj, objClass, null);  
  }  
  
    public<K, V> V toAnotherObj(K obj, Class<V> objClass, FieldFilter fieldFilter) {  
       V anotherObj = null;
        try {  
         // objClass needs an accessible no-argument constructor; if creating the instance fails,
         // the method returns null.
         anotherObj = objClass.newInstance();  
            Class<?> clazz = obj.getClass();  
         for (java.lang.reflect.Field field : this.getMatchedFields(clazz, fieldFilter)) {  
                String fieldName = field.getName();  
                // For a field "price" this yields getPrice and setPrice. The setter must be
                // declared on objClass itself and take exactly the field's type.
                String uppcaseFieldName =  Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);  
                String getMethodName = "get" + uppcaseFieldName;  
                String setMethodName = "set" + uppcaseFieldName;  
              Method getMethod = clazz.getDeclaredMethod(getMethodName);  
                  getMethod.setAccessible(true);  
                  Object value = getMethod.invoke(obj);  
                  Method setMethod = objClass.getDeclaredMethod(setMethodName, field.getType());  
                setMethod.setAccessible(true);  
                  setMethod.invoke(anotherObj, value);  
            }  
        } catch (Exception e) {  
              // Any failure, such as a missing getter or setter, stops the copy at that field, and
              // the instance is returned with only the earlier fields set.
              e.printStackTrace();  
        }  
        return anotherObj;  
    }  
      
    private Field[] getMatchedFields(Class<?> clazz, FieldFilter fieldFilter) {  
        List<Field> matchedFields = new ArrayList<Field>();  
         for (Field field : clazz.getDeclaredFields()) {  
            if (fieldFilter != null && !fieldFilter.accept(field))   
                continue;  
             matchedFields.add(field);  
        }  
        return matchedFields.toArray(new Field[0]);  
    }  
}
