/*
 * Field annotation, read at runtime, whose non-blank patterns must each match the value's whole
 * text. A null value fails.
 */
package xin.xihc.validtor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 校验正则
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Regx {
    String msg() default "不符合正则要求";
    
    /**
     * 正则表达式
     */
    String[] regx();
}
