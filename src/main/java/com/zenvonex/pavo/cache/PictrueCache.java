/*
 * Stores values by key in one map and also groups them by PictureType in two per-type lists, a
 * primary and a secondary. putWithType adds the same value reference to both lists. getList reads
 * the secondary list for a type and narrows it to the values also present in the primary list.
 * clearSecondary empties only the secondary grouping, so getList returns null for a type until
 * that type is put again.
 */
package com.zenvonex.pavo.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictrueCache<K, V> {
	private Map<K, V> entries = new HashMap<K, V>();
	/**
	 * Filled only by putWithType and cleared only by clear. removeAt edits this grouping only.
	 */
	private Map<PictureType, ValueList<V>> primaryTypeLists = new HashMap<PictureType, ValueList<V>>();
	private Map<PictureType, ValueList<V>> secondaryTypeLists = new HashMap<PictureType, ValueList<V>>();
	
	public enum PictureType{
		SYMPTOM,
		DIAGNOSE,
		EFFECT
	}

	
	/*
	 * clear二级缓存中的图文列表
	 */
	public final void clearSecondary(){		
		secondaryTypeLists.clear();
	}
	public final boolean containsKey(K key){
		return entries.containsKey(key);
	}
	public final void clear(){
		entries.clear();
		primaryTypeLists.clear();
		secondaryTypeLists.clear();
	}
	public final void put(K key, V values){
		entries.put(key, values);
	}
	
	public final void putWithType(K key, V values, PictureType type){
		entries.put(key, values);
		
		ValueList<V> list = primaryTypeLists.get(type);
		if (list != null)
		{
			list.add(values);
		}
		else
		{
			list = new ValueList<V>();
			list.add(values);
			primaryTypeLists.put(type, list);
		}
		//存一份到二级缓存
		putSecondary(key,values,type);
	}
	/*
	 * 存入图文到二级hashmap,与一级共享同一份数据
	 */
	public final void putSecondary(K key, V values, PictureType type){
		entries.put(key, values);
		
		ValueList<V> list = secondaryTypeLists.get(type);
		if (list != null)
		{
			list.add(values);
		}
		else
		{
			list = new ValueList<V>();
			list.add(values);
			secondaryTypeLists.put(type, list);
		}
	}
	public final V get(K key){
	    if (key == null)
	      throw new NullPointerException("key is null");
	    return entries.get(key);
	}
	/*
	 * 从二级hashmap中获取图文列表数据
	 */
	public final List<V> getList(PictureType type){
		List<V> list = null;
		if(!secondaryTypeLists.containsKey(type)){			
			list = null;
		}else{
			list = secondaryTypeLists.get(type).getItems();
			// retainAll edits the stored secondary list itself, so the narrowing lasts into later
			// calls. For example, secondary [a,b,c] with primary [a,c] leaves [a,c].
			if(primaryTypeLists.containsKey(type)){
				list.retainAll(primaryTypeLists.get(type).getItems());
			}		
		}
		
		return list;
	}
	public final void removeAt(String picId,PictureType type, int index){
		// Removes the entry by the String picId. The index applies only to the primary list for
		// the type, and getList later drops the value from the secondary list through retainAll.
		entries.remove(picId);
		
		ValueList<V> list = primaryTypeLists.get(type);
		if (list != null)
		{
			list.removeAt(index);
		}
	}

	
}
