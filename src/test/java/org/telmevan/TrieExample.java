/*
 * Prints the sorted, deduplicated words under "tea", the empty list at "te", and whether an
 * unknown root child falls back to root.
 */
package org.telmevan;

import java.util.Arrays;

import org.junit.Test;

public class TrieExample {
  @Test
  public void run() {
    Trie root = new Trie();
    root.insert("tea").addWords(Arrays.asList("eat", "ate", "tea", "eat"));
    System.out.println("tea -> " + root.insert("tea").getWords());
    System.out.println("te -> " + root.insert("te").getWords());
    System.out.println("root child 'x' is root: " + (root.getChild('x', false) == root));
  }
}
