package xin.xihc.validtor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * One class's entry in the cache of {@link ValidateUtil}: its checkable fields and their
 * annotations.
 */
class BeanClassProp {
    
    private Class<?> clazz;
    
    /**
     * Non-static, non-final fields, superclass fields first.
     */
    private Field[] fields;
    
    /**
     * Field name to that field's annotations.
     */
    private Map<String, Annotation[]> fieldAnnotations = new HashMap<>();
    
    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }
    
    public Field[] getFields() {
        return fields;
    }
    
    public void setFields(Field[] fields) {
        this.fields = fields;
    }
    
    public Map<String, Annotation[]> getFieldAnnotations() {
        return fieldAnnotations;
    }
}
