/*
 * Field annotation, read at runtime, that rejects only a null value and reports msg. Empty strings
 * and collections pass.
 */
package xin.xihc.validtor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 不可为null
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {
    String msg() default "不允许为null";
}
