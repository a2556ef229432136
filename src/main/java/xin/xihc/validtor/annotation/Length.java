/*
 * Field annotation, read at runtime, that bounds a value's size between min and max inclusive. A
 * null value fails only when min is above 0.
 */
package xin.xihc.validtor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 长度
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Length {
    String msg() default "长度不符合要求";
    
    int min() default 0;
    
    int max() default Integer.MAX_VALUE;
}
