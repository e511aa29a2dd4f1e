/*
 * Runtime method annotation whose value ApiInvokeHandler passes to builder.url before rxPutJson or
 * rxDefaultPutJson.
 */
package aldevel.appbase.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put Json
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PutJson {
    String value();
}
