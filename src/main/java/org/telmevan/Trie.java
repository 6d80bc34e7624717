/*
 * Character trie whose nodes may each hold a sorted set of words. insert walks or creates one
 * child per character and returns the last node, where callers attach words with addWord. When a
 * lookup uses getChild with isInput false, the root falls back to itself for unknown characters.
 */
package org.telmevan;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class Trie {
  final Map<Character, Trie> children = new HashMap<>();
  final int depth;
  Trie parent;
  private Set<String> words;
  // Fallback node for missing children: the root points to itself, other nodes have none
  private final Trie wildcard;

  private Trie(int depth) {
    this.depth = depth;
    this.wildcard = depth == 0 ? this : null;
  }

  public Trie() {
    this(0);
  }

  final Trie getChild(Character c, boolean isInput) {
    Trie result = children.get(c);
    // For a missing 'x' with isInput false, the root returns itself and a deeper node returns
    // null.
    return result == null && !isInput && wildcard != null ? wildcard : result;
  }

  public final Trie insert(String word) {
    Trie child, node = this;
    for (char c : word.toCharArray()) {
      // Passing true turns off the root fallback, so a missing child is created instead of the
      // walk resuming at the root.
      child = node.getChild(c, true);
      if (child == null) {
        child = new Trie(node.depth + 1);
        node.children.put(c, child);
      }

      node = child;
    }

    return node;
  }

  public final void addWord(String value) {
    if (words == null) {
      // Created lazily; TreeSet keeps the words sorted and without duplicates.
      words = new TreeSet<>();
    }

    words.add(value);
  }

  public final void addWords(Collection<String> data) {
    for (String value : data) {
      addWord(value);
    }
  }

  public final Collection<String> getWords() {
    // Returns the live set rather than a copy.
    return words != null ? words : Collections.emptyList();
  }
}
