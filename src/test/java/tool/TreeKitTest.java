/*
 * Checks that TreeKit builds a tree from a flat list linked by parent ids and walks it depth
 * first. Fields are named by strings, so Node must keep the names children, id and parentId.
 * toString prints each id followed by its non-empty children, as in 1[2[3], 4]. The walk callback
 * receives the node, its index among its siblings, the sibling list, its depth from 0 and its
 * parent, and its return value steers the walk.
 */
package tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TreeKitTest {

    static class Node {
        Integer id;
        Integer parentId;
        List<Node> children;

        Node(Integer id, Integer parentId) {
            this.id = id;
            this.parentId = parentId;
        }

        @Override
        public String toString() {
            return id + (children == null || children.isEmpty() ? "" : children.toString());
        }
    }

    private static List<Node> flat() {
        // Roots 1 and 5 have parent id 0; 2 and 4 hang under 1, and 3 hangs under 2.
        return Arrays.asList(new Node(1, 0), new Node(2, 1), new Node(3, 2), new Node(4, 1), new Node(5, 0));
    }

    private static List<Node> tree() {
        return TreeKit.toTree(flat(), "children", "id", "parentId", 0);
    }

    /** Walks the tree with the given node id answered by the given value, recording each visit. */
    private static Object walk(List<String> visits, int id, Object answer) {
        return TreeKit.forEach(tree(), "children", (node, index, siblings, layer, parent) -> {
            visits.add(node.id + ":" + index + ":" + layer + ":" + (parent == null ? "-" : parent.id));
            // Returning null lets the walk go on; any other answer is handed back to TreeKit.
            return node.id == id ? answer : null;
        });
    }

    @Test
    public void toTreeBuildsLevelsInListOrder() {
        assertEquals("[1[2[3], 4], 5]", tree().toString());
    }

    @Test
    public void toTreeExcludesSubtreeAndNeedsParentIdAndItems() {
        // Excluding node 2 drops its child 3 as well. A null root id or an empty list gives an
        // empty tree.
        List<Node> tree = TreeKit.toTree(flat(), "children", "id", "parentId", 0, node -> node.id == 2);
        assertEquals("[1[4], 5]", tree.toString());
        assertTrue(TreeKit.toTree(flat(), "children", "id", "parentId", null).isEmpty());
        assertTrue(TreeKit.toTree(new ArrayList<Node>(), "children", "id", "parentId", 0).isEmpty());
    }

    @Test
    public void forEachVisitsDepthFirstWithIndexLayerAndParent() {
        List<String> visits = new ArrayList<>();
        assertNull(walk(visits, -1, null));
        assertEquals(Arrays.asList("1:0:0:-", "2:0:1:1", "3:0:2:2", "4:1:1:1", "5:1:0:-"), visits);

        visits.clear();
        // Starting from node 1 gives it depth 0 and never reaches its sibling 5.
        TreeKit.forEachByNode(tree().get(0), "children", (node, index, siblings, layer, parent) -> {
            visits.add(node.id + ":" + layer);
            return null;
        });
        assertEquals(Arrays.asList("1:0", "2:1", "3:2", "4:1"), visits);
    }

    @Test
    public void forEachStopsOnFoundAndSkipsRestOfLevelOnContinue() {
        List<String> visits = new ArrayList<>();
        // A found value ends the walk after 1, 2 and 3 are visited and is returned as is.
        assertSame("found", walk(visits, 3, "found"));
        assertEquals(3, visits.size());

        visits.clear();
        // CONTINUE at node 2 skips both its child 3 and its later sibling 4, so the walk resumes
        // at 5 and still returns null.
        assertNull(walk(visits, 2, TreeKit.TreeSeek.Action.CONTINUE));
        assertEquals(Arrays.asList("1:0:0:-", "2:0:1:1", "5:1:0:-"), visits);
    }
}
