/*
 * A Gson JsonElement that holds an ordered, growable list of children, filled through add and read
 * back by iteration in insertion order. Copying, equality and hashing all follow the backing
 * ArrayList, so two lists are equal when they hold equal children in the same order.
 */
package com.umeng.novel.pro;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ElementList extends JsonElement implements Iterable<JsonElement> {

  private final List<JsonElement> elements = new ArrayList<>();

  public void add(JsonElement element) {
    // A null argument is stored as JsonNull.INSTANCE, so iterating never yields null and
    // equality compares placeholders.
    if (element == null) {
      element = JsonNull.INSTANCE;
    }
    elements.add(element);
  }
  
  @Override public ElementList deepCopy() {
    ElementList result = new ElementList();
    // Each child is deep-copied, so later changes to the copy never reach the original's children.
    for (JsonElement element : elements) {
      result.add(element.deepCopy());
    }
    return result;
  }

  @Override public String getAsString(){
	  // Only a list with exactly one element has a string form, taken from that element; an empty
	  // list or one with two or more children throws IllegalStateException.
	  if(elements.size() == 1) {
		  return elements.get(0).getAsString();
	  }
	  else {
		  throw new IllegalStateException();
	  }
  }

  @Override public boolean equals(Object o) {
    return o == this || o instanceof ElementList && ((ElementList) o).elements.equals(elements);
  }

  @Override public int hashCode() {
    return elements.hashCode();
  }

  @Override public Iterator<JsonElement> iterator() {
    return elements.iterator();
  }
}
