/*
 * Implements an interface at run time; each call to its methods returns a fresh BaseIntent built
 * from the method's ActivityInfo class and from the arguments tagged with IntentParam.
 */
package aldevel.appbase.jumper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 由接口方法上的@ActivityInfo和参数上的@IntentParam生成BaseIntent
 */
public class JumperProxy {

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // Every called method must carry @ActivityInfo; otherwise getAnnotation returns null
            // and this line throws.
            BaseIntent intent = new BaseIntent(method.getAnnotation(ActivityInfo.class).clz());
            Annotation[][] annotations = method.getParameterAnnotations();
            // args is null for no-argument methods; arguments without an IntentParam tag are
            // skipped.
            for (int i = 0; args != null && i < args.length; i++) {
                for (Annotation an : annotations[i]) {
                    if (an instanceof IntentParam) {
                        intent.putExtra(((IntentParam) an).value(), args[i]);
                    }
                }
            }
            return intent;
        });
    }
}
