package unnamed;

import java.lang.reflect.Method;

/**
 * Calls a method that the platform may hide or lack.
 */
public class ReflectUtils {
    /**
     * Calls target's method of that name and parameter types (null for none), searching the
     * class and its superclasses; returns its result, or null when it is missing or fails.
     */
    public static Object invoke(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        // Walks up from the runtime class, and getDeclaredMethod also finds private methods. A
        // null target throws here instead of returning null.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                // An exception thrown by the method itself also yields null, so null does not tell
                // failure from a null result.
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                Logger.w("upgrade_reflect", "invoke " + methodName + " failed : " + e);
                return null;
            }
        }
        Logger.w("upgrade_reflect", "no method " + methodName + " in " + target.getClass().getName());
        return null;
    }
}
