/*
 * Reads and writes object fields by reflection whatever their access level, and copies field
 * values from an object into an instance of a subclass. getFiled finds a declared field,
 * optionally walking up the superclasses, and makes it accessible; getValue and setValue rely on
 * it, and toSub copies class by class up both hierarchies. The cglib helpers read a proxy's
 * CGLIB$CALLBACK_0 field, then that callback's type field, to reach the class to copy through
 * toSub. Access failures caught here are printed and turned into null or a no-op.
 */
package tool;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectKit {

    //把 t 的字段值逐层复制到子类对象 sub 中
    public static <T, S extends T> S toSub(T t, S sub) {
        // t and sub must be non-null, because getClass is called before the private overload
        // checks for null.
        return toSub(t.getClass(), sub.getClass(), t, sub);
    }


    private static <T, S extends T> S toSub(Class<?> tClass, Class<?> subClass, T t, S sub) {
        if (tClass != null && subClass != null && t != null && sub != null) {
            try {
                //如果是同类，暴力抽取字段
                if (tClass == subClass) {
                    Field[] tFields = tClass.getDeclaredFields();
                    for (Field f : tFields) {
                        f.setAccessible(true);
                        int m = f.getModifiers();
                        // Static and final fields are left out, so a final field keeps the value
                        // sub was constructed with.
                        if (!Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                            // subClass equals tClass here, so the same-named field is always found
                            // without searching parents.
                            Field sField = getFiled(subClass, f.getName(), false);
                            sField.set(sub, f.get(t));
                        }
                    }
                    // Both classes move up in step, since they are equal, and copying stops once
                    // Object is reached.
                    if (tClass != Object.class) {
                        toSub(tClass.getSuperclass(), subClass.getSuperclass(), t, sub);
                    }
                }
                //如果不是同类，在子类的父类中找同类
                else {
                    // Walks subClass up until it reaches tClass; if it never does, subClass
                    // becomes null, nothing is copied and sub is returned unchanged.
                    toSub(tClass, subClass.getSuperclass(), t, sub);
                }
                return sub;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return sub;
    }


    public static <R, T> R getValue(T t, String name, boolean byChain) {
        return getValue(t, t.getClass(), name, byChain);
    }

    public static <T> void setValue(T t, String name, Object value, boolean byChain) {
        setValue(t, t.getClass(), name, value, byChain);
    }


    /**
     * The cast to R is unchecked, so a wrong type surfaces as a ClassCastException where the
     * caller uses the result.
     */
    private static <R, T> R getValue(T t, Class<?> tClass, String name, boolean seekInParent) {
        if (t == null || tClass == null || name == null) {
            return null;
        }


        Field f = getFiled(tClass, name, seekInParent);
        try {
            //如果找到这个属性在对象中
            if (f != null) {
                return (R) f.get(t);
            }
            //如果没有这个属性在对象中
            else {
                return null;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    private static <T> void setValue(T t, Class<?> tClass, String name, Object value, boolean seekInParent) {
        if (t == null || tClass == null || name == null) {
            return;
        }

        Field f = getFiled(tClass, name, seekInParent);
        try {
            //如果找到这个属性在对象中
            if (f != null) {
                f.set(t, value);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * getDeclaredField sees fields of any access level but only those declared on that class. With
     * seekInParent, a private id declared in Base and looked up on Child fails on Child, then is
     * found on Base; past Object the class is null and the result is null.
     */
    public static Field getFiled(Class<?> clazz, String name, boolean seekInParent) {
        if (clazz == null || name == null) {
            return null;
        }
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            return seekInParent ? getFiled(clazz.getSuperclass(), name, seekInParent) : null;
        }

    }


    //cglib代理层层穿透类拷贝
    public static <T> T copyFormCglibProxy(T proxy, T toCopy) {
        Class<?> clazz = getClassFromCglib(proxy);
        return clazz == null ? null : toSub(clazz, toCopy.getClass(), proxy, toCopy);
    }


    /**
     * Gives null when the proxy has no CGLIB$CALLBACK_0 field or that field holds null.
     */
    public static <T> Class<T> getClassFromCglib(T proxy) {
        Object cglib = getValue(proxy, "CGLIB$CALLBACK_0", true);
        return cglib == null ? null : getValue(cglib, "type", true);
    }


}
