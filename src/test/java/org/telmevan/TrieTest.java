/*
 * Tests that insert returns one shared node per key, with depth equal to the key's length, and
 * that the node keeps its words sorted and unique. Only the root returns itself for an unknown
 * character, and only when the flag is false.
 */
package org.telmevan;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class TrieTest {
  @Test
  public void insertKeepsSortedUniqueWordsPerKey() {
    Trie root = new Trie();
    Trie node = root.insert("ab");
    assertEquals(2, node.depth);
    assertSame(node, root.insert("ab"));
    assertSame(node, root.getChild('a', true).getChild('b', true));
    assertTrue(node.getWords().isEmpty());
    node.addWord("cab");
    node.addWords(Arrays.asList("abc", "cab", "bca"));
    assertEquals(Arrays.asList("abc", "bca", "cab"), Arrays.asList(node.getWords().toArray()));
    assertTrue(root.insert("a").getWords().isEmpty());
  }

  @Test
  public void onlyTheRootFallsBackForUnknownCharacters() {
    Trie root = new Trie();
    Trie a = root.insert("a");
    assertSame(root, root.getChild('z', false));
    // With the flag true, a missing child yields null instead of the root.
    assertNull(root.getChild('z', true));
    assertNull(a.getChild('z', false));
    assertSame(a, root.getChild('a', false));
  }
}
