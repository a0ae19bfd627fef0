/*
 * Wraps an ArrayList. getItems hands out that live list, so a caller's changes to it show up here.
 */
package com.zenvonex.pavo.cache;

import java.util.ArrayList;
import java.util.List;

public class ValueList<V> {
	private List<V> items = new ArrayList<V>();
	public final void add(V values){
		items.add(values);
	}
	public final List<V> getItems(){
		return items;
	}
	public final void removeAt(int index){
		
		items.remove(index);
	}
}
