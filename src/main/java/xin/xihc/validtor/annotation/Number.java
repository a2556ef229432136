/*
 * Field annotation, read at runtime, that bounds a numeric value parsed from its text between min
 * and max inclusive. It can also limit the number of decimal places. Null or unparseable values
 * fail.
 */
package xin.xihc.validtor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数值大小
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Number {
    String msg() default "数值不合理";
    
    /**
     * 最小
     */
    double min() default Double.MIN_VALUE;
    
    /**
     * 最大
     */
    double max() default Double.MAX_VALUE;
    
    /**
     * 小数精度<br>
     * 只校验小数点后的位数,负数为长度无限
     */
    int precision() default -1;
}
