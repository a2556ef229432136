/*
 * Checks an object's fields against the field annotations in this package and reports the first
 * field that fails. valid gets the class's field list and per-field annotations from
 * getBeanClassProp, which builds them once per class through getAllFields and caches them in
 * classMap for later calls on the same class. Fields are checked from the topmost superclass down,
 * and each field's annotations in the order the field carries them. The first failure stops the
 * check and records the field name with that annotation's msg.
 */
package xin.xihc.validtor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import xin.xihc.validtor.annotation.Length;
import xin.xihc.validtor.annotation.NotEmpty;
import xin.xihc.validtor.annotation.NotNull;
import xin.xihc.validtor.annotation.Number;
import xin.xihc.validtor.annotation.Regx;

/**
 * 校验
 * <p>会根据属性上的注解校验指定的属性.
 */
public final class ValidateUtil {
    private ValidateUtil() {
    }
    
    /**
     * Shared across threads and keyed by runtime class. A class with no instance non-final fields
     * is never stored, so it is rescanned on each call.
     */
    private static Map<Class<?>, BeanClassProp> classMap = new ConcurrentHashMap<>();
    
    /**
     * 校验<p>
     * 如果查找不到对应的注解,那么校验通过<br>
     * 为空对象的校验失败
     *
     * @param val 需要校验的对象
     * @return 校验结果
     */
    public static ValidateResult valid(Object val) {
        ValidateResult res = new ValidateResult();
        if (null == val) {
            res.toFail(null, "为空对象");
            return res;
        }
        // Null means the class has no non-static, non-final fields, so there is nothing to check.
        BeanClassProp beanClassProp = getBeanClassProp(val.getClass());
        if (null == beanClassProp) {
            return res.toSuccess();
        }
        Map<String, Annotation[]> fieldAnnotations = beanClassProp.getFieldAnnotations();
        for (Field field : beanClassProp.getFields()) {
            field.setAccessible(true);
            try {
                // The value is read before the annotation lookup, so any field that fails to read
                // fails validation.
                Object obj_val = field.get(val);
                // A field with no annotations at all has no key and is skipped. Annotations
                // unrelated to validation fall through the instanceof chain below and are ignored.
                if (!fieldAnnotations.containsKey(field.getName())) {
                    //本属性没有注解
                    continue;
                }
                Annotation[] validAnnotations = fieldAnnotations.get(field.getName());
                for (Annotation annotation : validAnnotations) {
                    // ---------------- 校验非空 -----------------
                    if (annotation instanceof NotNull) {
                        if (null == obj_val) {
                            res.toFail(field.getName(), ((NotNull)annotation).msg());
                            return res;
                        }
                    }
                    // ---------------- 校验不为空 -----------------
                    else if (annotation instanceof NotEmpty) {
                        // Null, blank strings, empty arrays and empty Lists fail here. Any other
                        // non-null type, such as a Map or Set, always passes.
                        if (isNullEmpty(obj_val)) {
                            res.toFail(field.getName(), ((NotEmpty)annotation).msg());
                            return res;
                        }
                    }
                    // ---------------- 校验内容长度 -----------------
                    else if (annotation instanceof Length) {
                        // A null value passes Length only when min is 0 or less. The continue
                        // moves on to this field's next annotation, not to the next field.
                        if (null == obj_val) {
                            if (((Length)annotation).min() > 0) {
                                res.toFail(field.getName(), ((Length)annotation).msg());
                                return res;
                            }
                            continue;
                        }
                        //获取值的长度
                        int length = 0;
                        // Size is chosen by the declared field type: an array counts its elements,
                        // a List-typed field uses size(), and anything else uses its trimmed text.
                        // So " ab " has length 2 and the number 123 has length 3.
                        if (field.getType().isArray()) {
                            //数组
                            length = Array.getLength(obj_val);
                        }
                        else if (List.class.isAssignableFrom(field.getType())) {
                            //list
                            length = ((List<?>)obj_val).size();
                        }
                        else {
                            length = obj_val.toString().trim().length();
                        }
                        // Both bounds are inclusive: with min 2 and max 5, lengths 2 through 5
                        // pass.
                        if (length < ((Length)annotation).min()) {
                            res.toFail(field.getName(), ((Length)annotation).msg());
                            return res;
                        }
                        if (length > ((Length)annotation).max()) {
                            res.toFail(field.getName(), ((Length)annotation).msg());
                            return res;
                        }
                    }
                    // ---------------- 校验数值大小 -----------------
                    else if (annotation instanceof Number) {
                        if (null == obj_val) {
                            res.toFail(field.getName(), ((Number)annotation).msg());
                            return res;
                        }
                        Number numberAnno = (Number)annotation;
                        try {
                            // The value is compared as a double parsed from its text. Text that
                            // does not parse throws NumberFormatException, which the catch below
                            // turns into a failure.
                            Double value = Double.valueOf(obj_val.toString());
                            if (value.compareTo(Double.valueOf(numberAnno.min())) < 0) {
                                res.toFail(field.getName(), numberAnno.msg());
                                return res;
                            }
                            if (value.compareTo(Double.valueOf(numberAnno.max())) > 0) {
                                res.toFail(field.getName(), numberAnno.msg());
                                return res;
                            }
                        }
                        catch (RuntimeException e) {
                            e.printStackTrace();
                            res.toFail(field.getName(), numberAnno.msg());
                            return res;
                        }
                        //精度为负数时不校验
                        if (numberAnno.precision() >= 0) {
                            //获取小数精度
                            int decimals = 0;
                            // Decimals are counted from the value's text. "3.14" has length 4 and
                            // its dot at index 1, giving 4 - 1 - 1 = 2. A Double 1.0 prints as
                            // "1.0" and so counts one decimal.
                            if (obj_val.toString().indexOf(".") >= 0) {
                                decimals = obj_val.toString().length() - obj_val.toString().indexOf(".") - 1;
                            }
                            if (decimals > numberAnno.precision()) {
                                res.toFail(field.getName(), numberAnno.msg());
                                return res;
                            }
                        }
                    }
                    // ---------------- 校验正则表达式 -----------------
                    else if (annotation instanceof Regx) {
                        if (null == obj_val) {
                            res.toFail(field.getName(), ((Regx)annotation).msg());
                            return res;
                        }
                        String[] regxs = ((Regx)annotation).regx();
                        // Every non-blank pattern must match the value's whole text. An invalid
                        // pattern throws, and the outer catch reports it with the exception text.
                        for (String regx : regxs) {
                            if (isNullEmpty(regx)) {
                                continue;
                            }
                            if (!Pattern.matches(regx, obj_val.toString())) {
                                res.toFail(field.getName(), ((Regx)annotation).msg());
                                return res;
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any exception on this field is printed and fails validation on this field.
                e.printStackTrace();
                res.toFail(field.getName(), e.toString());
                return res;
            }
        }
        return res;
    }
    
    /**
     * 获取对象注解
     */
    private static BeanClassProp getBeanClassProp(Class<?> clazz) {
        // Check and insert are separate steps, so two threads may each build an entry for the same
        // class. The later put then replaces the earlier one with an entry built the same way.
        if (classMap.containsKey(clazz)) {
            return classMap.get(clazz);
        }
        BeanClassProp res = new BeanClassProp();
        res.setClazz(clazz);
        
        // 属性
        List<Field> allFields = getAllFields(clazz, false, false);
        if (allFields.size() < 1) {
            return null;
        }
        res.setFields(allFields.toArray(new Field[allFields.size()]));
        
        //属性注解
        for (int i = 0; i < allFields.size(); i++) {
            allFields.get(i).setAccessible(true);
            // Every annotation on the field is stored under the field name, not only validation
            // ones. A field without any annotation gets no key, and valid relies on that to skip
            // it.
            Annotation[] validAnnotations = allFields.get(i).getAnnotations();
            if (validAnnotations.length > 0) {
                res.getFieldAnnotations().put(allFields.get(i).getName(), validAnnotations);
            }
        }
        
        classMap.put(clazz, res);
        
        return res;
    }
    
    /**
     * 获取所有字段
     */
    private static List<Field> getAllFields(Class<?> clazz, boolean containFinal, boolean containStatic) {
        List<Field> res = new ArrayList<>(10);
        if (null == clazz) {
            return res;
        }
        // Walks from the given class up to, but not including, Object. Static and final fields are
        // left out unless the flags ask for them.
        while (!clazz.equals(Object.class)) {
            List<Field> declaredFields = new ArrayList<>(10);
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                if (!containStatic && Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                if (!containFinal && Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                declaredFields.add(field);
            }
            // Each class's fields are inserted at the front, so superclass fields come first. For
            // B extends A, the list is A's fields and then B's.
            res.addAll(0, declaredFields);
            
            clazz = clazz.getSuperclass();
        }
        return res;
    }
    
    /**
     * Null, whitespace-only strings, zero-length arrays and empty Lists count as empty. Any other
     * non-null object does not.
     */
    private static final boolean isNullEmpty(Object obj) {
        if (null == obj) {
            return true;
        }
        if (obj instanceof String) {
            return "".equals(((String)obj).trim());
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) < 1;
        }
        if (obj instanceof List) {
            return ((List<?>)obj).size() < 1;
        }
        return false;
    }
    
}
