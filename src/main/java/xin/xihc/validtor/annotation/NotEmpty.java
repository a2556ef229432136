/*
 * Field annotation, read at runtime, that rejects null, blank strings, and empty arrays or Lists,
 * reporting msg.
 */
package xin.xihc.validtor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 不可为空
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NotEmpty {
    String msg() default "不允许为空";
}
