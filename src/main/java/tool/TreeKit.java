/*
 * Builds and searches trees of plain objects whose id, parent id and child list are named fields,
 * read and written through ReflectKit. toTree collects the items whose parent id equals the given
 * one and fills each one's child field with a recursive toTree on that item's id. forEach walks a
 * tree depth first, hands each node with its index, siblings, depth and parent to a TreeSeek
 * callback, and stops as soon as the callback or a subtree reports a result.
 */
package tool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class TreeKit {


    //将一个扁平的list转换为带有树结构的
    public static <T> List<T> toTree(Collection<T> list, String subName, String idName, String parentIdName, Object parentId) {
        return toTree(list, subName, idName, parentIdName, parentId, t -> false);
    }

    public static <T> List<T> toTree(Collection<T> list, String subName, String idName, String parentIdName, Object parentId, Predicate<T> exclude) {
        List<T> result = new ArrayList<>();
        // A null parentId, as from an item whose id is null, gives an empty child list.
        if (Validity.isInvalid(list) || parentId == null) return result;

        // Every level scans the whole collection, so building n nodes costs about n² comparisons.
        for (T t : list) {

            if (exclude != null && exclude.test(t)) continue;

            try {
                Object tParentId = ReflectKit.getValue(t, parentIdName, true);
                // Uses equals, so the id types must match: a Long 1 parent id never matches an
                // Integer 1 id.
                if (parentId.equals(tParentId)) {
                    ReflectKit.setValue(t, subName, toTree(list, subName, idName, parentIdName, ReflectKit.getValue(t, idName, true), exclude), true);
                    result.add(t);
                }


            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        return result;
    }


    public static <T> Object forEachByNode(T treeRootNode, String subName, TreeSeek<T> seek) {
        return forEach(Collections.singletonList(treeRootNode), subName, seek);
    }

    public static <T> Object forEach(Collection<T> tree, String subName, TreeSeek<T> seek) {
        return forEach(tree, subName, 0, null, seek);
    }

    public static <T> Object forEach(Collection<T> tree, String subName, int layer, T parent, TreeSeek<T> seek) {
        Object result = null;

        if (Validity.isInvalid(tree) || Validity.isInvalid(subName)) {
            return result;
        }

        int index = 0;
        for (T t : tree) {
            //检索入的节点
            Object seekResult = seek.seek(t, index, tree, layer, parent);

            // Any non-null result ends this level at once, including Action.CONTINUE, which skips
            // the node's children and later siblings.
            if (seekResult != null) {
                return seekResult;
            }

            //检索它的子节点
            result = forEach(ReflectKit.getValue(t, subName, true), subName, layer + 1, t, seek);


            // isFound rejects Action.CONTINUE, so it never travels past the parent level, which
            // goes on with its next sibling.
            if (seek != null && seek.isFound(result)) {
                return result;
            }
            index++;
        }


        return null;
    }


    @FunctionalInterface
    public interface TreeSeek<T> {

        enum Action {
            //结束当前这一层的检索（跳过该节点的子节点及其后的兄弟节点），回到上一层继续
            CONTINUE
        }

        Object seek(T node, int index, Collection<T> siblings, int layer, T parent);

        /**
         * Null and Action.CONTINUE mean keep searching; any other value counts as found.
         */
        default boolean isFound(Object o) {
            return o != null && o != Action.CONTINUE;
        }
    }

}
