/*
 * Checks ReflectKit's copying and lookup of fields on the class chain Base, Parent, Child, with
 * Sibling as an unrelated branch, and its handling of CGLIB proxies. toSub copies ancestor fields
 * into a subclass instance, and setValue, getValue and getFiled find fields by name. For these
 * three, a chain flag decides whether superclasses are searched. The proxy test builds a Parent
 * subclass with Enhancer whose callback carries the target class.
 */
package tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;

import org.junit.Test;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

public class ReflectKitTest {

    public static class Base {
        static int made;
        int a;
        /**
         * Each instance takes the next value of the shared static counter, so a source object and
         * its target always have different serials.
         */
        final int serial = ++made;
    }

    public static class Parent extends Base {
        String b;
    }

    public static class Child extends Parent {
        String c = "own";
    }

    public static class Sibling extends Parent {
    }

    /** Keeps the proxied class in a field named type, as the callers' lazy-loading callbacks do. */
    static class LazyLoader implements MethodInterceptor {
        final Class<?> type;

        LazyLoader(Class<?> type) {
            this.type = type;
        }

        @Override
        public Object intercept(Object obj, Method method, Object[] args, MethodProxy proxy) throws Throwable {
            // Forwards every call to the superclass method, so the proxy behaves as a plain
            // Parent.
            return proxy.invokeSuper(obj, args);
        }
    }

    private static Parent parent() {
        Parent parent = new Parent();
        parent.a = 7;
        parent.b = "b";
        return parent;
    }

    @Test
    public void toSubCopiesParentAndGrandparentFields() {
        Child child = new Child();
        int serial = child.serial;
        assertSame(child, ReflectKit.toSub(parent(), child));
        assertEquals(7, child.a);
        assertEquals("b", child.b);
        // The target's own field c and its final serial are left as they were by the copy.
        assertEquals("own", child.c);
        assertEquals(serial, child.serial);
    }

    @Test
    public void toSubFromNoAncestorLeavesTargetUnchanged() {
        Sibling sibling = new Sibling();
        sibling.a = 7;
        Child child = new Child();
        // Sibling is not an ancestor of Child, so nothing is copied and a keeps its default 0.
        assertSame(child, ReflectKit.toSub(sibling, child));
        assertEquals(0, child.a);
    }

    @Test
    public void fieldsByNameSearchParentsOnlyWithChainFlag() {
        Child child = new Child();
        // Field a is declared in Base, so without the chain flag it is not found on Child and the
        // write is dropped.
        ReflectKit.setValue(child, "a", 5, false);
        assertEquals(0, child.a);
        ReflectKit.setValue(child, "a", 5, true);
        assertEquals(5, child.a);
        assertNull(ReflectKit.getValue(child, "a", false));
        assertEquals(Integer.valueOf(5), ReflectKit.getValue(child, "a", true));
        assertEquals("own", ReflectKit.getValue(child, "c", false));
        assertNull(ReflectKit.getFiled(Child.class, "a", false));
        assertEquals(Base.class, ReflectKit.getFiled(Child.class, "a", true).getDeclaringClass());
    }

    @Test
    public void missingFieldGivesNullAndSetsNothing() {
        Child child = new Child();
        ReflectKit.setValue(child, "missing", "x", true);
        assertNull(ReflectKit.getValue(child, "missing", true));
        assertNull(ReflectKit.getFiled(Child.class, "missing", true));
        assertEquals("own", child.c);
    }

    @Test
    public void copyFromCglibProxy() {
        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(Parent.class);
        enhancer.setCallback(new LazyLoader(Parent.class));
        Parent proxy = (Parent) enhancer.create();
        // The fields are set directly on the proxy instance, and the copy is a plain Parent that
        // carries their values.
        proxy.a = 3;
        proxy.b = "loaded";

        assertEquals(Parent.class, ReflectKit.getClassFromCglib(proxy));
        Parent copy = ReflectKit.copyFormCglibProxy(proxy, new Parent());
        assertEquals(Parent.class, copy.getClass());
        assertEquals(3, copy.a);
        assertEquals("loaded", copy.b);

        // An object that is not a proxy gives null from both calls.
        assertNull(ReflectKit.getClassFromCglib(parent()));
        assertNull(ReflectKit.copyFormCglibProxy(parent(), new Parent()));
    }
}
